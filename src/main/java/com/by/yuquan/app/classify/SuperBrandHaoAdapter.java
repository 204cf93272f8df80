/*
 * Lists brand sections, each with a name, a logo and a three-column nested grid of goods. The grid
 * is built by SuperBrandHaoSubAdapter from the entry's "item" list. A tap on the section's
 * ll_other area opens BrandMainActivity with the entry's "id" as a string extra, at most once per
 * second.
 */
package com.by.yuquan.app.classify;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperBrandHaoAdapter extends CommonAdapter<HashMap> {
    /**
     * Every section's listener shares this field, so the one-second window covers the whole list,
     * not each row.
     */
    private long mLastClickTime = 0;
    private Context context;
    private List<HashMap> datas;

    public SuperBrandHaoAdapter(Context context, List<HashMap> datas) {
        super(context, R.layout.item_super_brand_hao, datas);
        this.context = context;
        this.datas = datas;


    }

    @Override
    protected void convert(ViewHolder holder, HashMap itemBean, int position) {

        //模块名字
        holder.setText(R.id.tv_name, String.valueOf(itemBean.get("fq_brand_name")));
        // A new nested adapter and layout manager are made each time a row is bound, recycled rows
        // included. The "item" value must be an ArrayList of HashMap, or the cast throws
        // ClassCastException.
        SuperBrandHaoSubAdapter superBrandHaoSubAdapter = new SuperBrandHaoSubAdapter(context, (ArrayList<HashMap>) itemBean.get("item"));
        RecyclerView recyclerView = holder.getView(R.id.rv_view);
        // Three columns per section; for example, six goods fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(superBrandHaoSubAdapter);
        Glide.with(mContext).load(itemBean.get("brand_logo")).into((ImageView) holder.getView(R.id.iv_img));
       //进入品牌馆
        holder.getView(R.id.ll_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > 1000) {
                    mLastClickTime = nowTime;
                    Intent intent = new Intent(context, BrandMainActivity.class);
                    // String.valueOf turns a missing id into the text "null", which is still sent.
                    intent.putExtra("id", String.valueOf(itemBean.get("id")));
                    context.startActivity(intent);
                }
            }
        });

    }
}
