/*
 * Binds each HashMap entry to one grid cell of item_super_gridview_main. The "name" and "describe"
 * values become text, and the "img" value is loaded by Glide and cropped to a circle.
 */
package com.by.yuquan.app.classify;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class SuperBrandGridAdapter extends CommonAdapter<HashMap> {
    private Context context;
    private List<HashMap> datas;

    public SuperBrandGridAdapter(Context context, List<HashMap> datas) {
        super(context, R.layout.item_super_gridview_main, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, HashMap itemBean, int position) {
        // Both values are joined with "", so a missing key shows the text "null".
        holder.setText(R.id.tv_name, itemBean.get("name") + "");
        holder.setText(R.id.tv_fan,itemBean.get("describe") + "");
        // Built again for every bound cell; disk caching is set to keep all cached forms of the
        // image.
        RequestOptions options = new RequestOptions()
                .circleCrop()//圆
                .diskCacheStrategy(DiskCacheStrategy.ALL);//磁盘缓存全部都有
        Glide.with(context).load(itemBean.get("img")).apply(options).into((ImageView) holder.getView(R.id.iv_img));

    }
}
