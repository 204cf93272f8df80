/*
 * Binds one product cell inside a brand section: coupon price, estimated commission, coupon amount
 * and a rounded thumbnail. A tap, limited to once per second across this adapter, picks a detail
 * screen from the entry's "type" code. It passes a copy of the entry as the "good" extra.
 */
package com.by.yuquan.app.classify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 超级品牌好货的子类
 */
public class SuperBrandHaoSubAdapter extends CommonAdapter<HashMap> {
    private Context context;
    private List<HashMap> datas;
    /**
     * Shared by all cells of this adapter; each section has its own instance, so each section has
     * its own window.
     */
    private long mLastClickTime = 0;

    public SuperBrandHaoSubAdapter(Context context, List<HashMap> datas) {
        super(context, R.layout.item_super_brand_hao_sub, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, HashMap itemBean, int position) {
        // String.valueOf shows "null" when coupon_price is missing.
        holder.setText(R.id.tv_price, String.valueOf(itemBean.get("coupon_price")));
        //预估赚

        holder.setText(R.id.yuguzhuang, "预估赚￥" + itemBean.get("commission_money"));
        holder.setText(R.id.goods_coupon_money, itemBean.get("coupon_money") + "元券");
        // The corner radius is 3 dp converted to pixels, which is 9 px at a density of 3.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));//圆角
        Glide.with(context).load(itemBean.get("thumb")).apply(options)
                .into((ImageView) holder.getView(R.id.iv_img));
        //产品点击
        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > 1000) {
                    mLastClickTime = nowTime;
                    // Used when "type" is missing or its text is not a plain integer. For example,
                    // "21" parses to 21, but "21.0" throws and is swallowed, leaving 11.
                    int httpType = 11;
                    try {
                        httpType = Integer.valueOf(String.valueOf(itemBean.get("type")));
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent();
                    // Codes 11, 12 and any unknown code open ShopTaobaoInfoactivity; 21 opens
                    // ShopJingDongInfoactivity and 31 opens ShopPddInfoactivity.
                    switch (httpType) {
                        case 11:
                        case 12://淘宝
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            break;
                        case 21://京东
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            break;
                        case 31://拼多多
                            intent.setClass(context, ShopPddInfoactivity.class);
                            break;
                        default://默认淘宝
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            break;
                    }
                    // Converting to JSON and back through Gson builds a new HashMap apart from the
                    // adapter's entry, so it can be put as a Serializable extra. Gson reads its
                    // numbers back as Double.
                    intent.putExtra("good", (Serializable) new Gson().fromJson(new Gson().toJson(itemBean), HashMap.class));
                    context.startActivity(intent);
                }
            }
        });
    }
}
