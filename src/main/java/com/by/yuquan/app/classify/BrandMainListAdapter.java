/*
 * Binds each product map in the brand list to a row of item_brand_main_list. The thumbnail is
 * loaded through Glide with 3dp rounded corners. The text fields show the title, sales, coupon
 * price and list price, the coupon amount and the estimated commission. The type code selects a
 * platform badge. The backing list belongs to the caller, so changes made there and followed by a
 * notify call show up here.
 */
package com.by.yuquan.app.classify;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.base.ScreenTools;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class BrandMainListAdapter extends CommonAdapter<HashMap> {

    private Context context;
    private List<HashMap> datas;
    public BrandMainListAdapter(Context context, List<HashMap> datas)
    {
        // The row layout is fixed; CommonAdapter calls convert for each row it binds.
        super(context, R.layout.item_brand_main_list,datas);
        this.context=context;
        this.datas=datas;
    }

    @Override
    protected void convert(ViewHolder holder, HashMap itemBean, int position) {
        // The 3dp radius is converted to pixels for the current screen density.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px( 3)));
        Glide.with(context).load(itemBean.get("thumb")).apply(options).into((ImageView) holder.getView(R.id.goodsLogo));
        holder.setText(R.id.goods_title,String.valueOf(itemBean.get("title")));
        // Values are concatenated straight into the text, so a missing key shows as null.
        holder.setText(R.id.good_yishou,"已售:"+itemBean.get("volume"));
        holder.setText(R.id.home_tuijian_jiage,""+itemBean.get("coupon_price"));
        holder.setText(R.id.home_tuijian_sc_jiage,""+itemBean.get("zk_final_price"));

        Paint scPaint = ((TextView)holder.getView(R.id.home_tuijian_sc_jiage)).getPaint();
        // The strike-through flag is OR-ed in, which keeps the paint's other flags, and crosses
        // out the list price shown next to the coupon price.
        scPaint.setFlags(scPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.goods_title,""+itemBean.get("title"));
        holder.setText(R.id.goods_coupon_money,itemBean.get("coupon_money")+"元券");
        holder.setText(R.id.yuguzhuang,"预估赚￥"+itemBean.get("commission_money"));
        //平台类型 11:淘宝，12:天猫，21:京东，31:拼多多
        int type = 11;
        // A missing or non-numeric type keeps 11, and any code not listed also gets the Taobao
        // badge through default.
        try {
            type=  Integer.valueOf(String.valueOf(itemBean.get("type")));
        } catch (Exception e) {
        }
        switch (type) {
            case 11:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.taobao_icon);
        }


    }
}
