/*
 * Binds product entries held as Gson JsonObjects to AdapterView rows, recycling each row through a
 * ViewHolder stored as its tag. For each row it loads a rounded-corner thumbnail with Glide, picks
 * a source-platform icon from the numeric type field, and fills the title, coupon price,
 * struck-through final price, sales volume and coupon amount. The adapter keeps the caller's list
 * object, and thumb, type and title must be present, because the calls that read them fail on a
 * missing member.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class HomeTuijianAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This initial empty list is replaced by the constructor's argument, so the list the adapter
     * reads is always the caller's.
     */
    private ArrayList list = new ArrayList();


    public HomeTuijianAdapter(Context context, ArrayList list) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated. A recycled row gets its
        // holder back from the tag, so every field below must be set on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            //列表项布局资源
            convertView = mInflater.inflate(R.layout.home_tuijian_layout_items, null);
            holder.home_tuijian_sc_jiage = (TextView) convertView.findViewById(R.id.home_tuijian_sc_jiage);
            holder.goodsLogo = (ImageView) convertView.findViewById(R.id.goodsLogo);
            holder.form_shop_logo = (ImageView) convertView.findViewById(R.id.form_shop_logo);
            holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);
            holder.home_tuijian_jiage = (TextView) convertView.findViewById(R.id.home_tuijian_jiage);
            holder.good_yishou = (TextView) convertView.findViewById(R.id.good_yishou);
            holder.goods_share_zhuan = (TextView) convertView.findViewById(R.id.goods_share_zhuan);
            holder.goods_coupon_money = (TextView) convertView.findViewById(R.id.goods_coupon_money);
            holder.shengjizhuang = (TextView) convertView.findViewById(R.id.shengjizhuang);
            holder.yuguzhuang = (TextView) convertView.findViewById(R.id.yuguzhuang);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The strike-through flag is ORed into the existing paint flags, so other flags survive,
        // and setting it again on a recycled row changes nothing.
        holder.home_tuijian_sc_jiage.getPaint().setFlags(holder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // A corner radius of 3 dp is converted to pixels for both transforms. Images are cached on
        // disk in all forms and the memory cache stays enabled.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
        // The URL is wrapped with an empty header set, so the request carries no extra headers.
        // thumb must be a JSON string, or getAsString throws.
        GlideUrl cookie = new GlideUrl((((JsonObject) list.get(position)).get("thumb").getAsString()), new LazyHeaders.Builder().build());
        Glide.with(mContext)
                .load(cookie)
                .apply(options)
                .into(holder.goodsLogo);
        // type is read through its JSON text and then parsed, so it must be a JSON number. A value
        // of 21 gives "21" and the JD icon, while a quoted string would keep its quotes and fail
        // with NumberFormatException.
        int type = Integer.valueOf(String.valueOf(((JsonObject) list.get(position)).get("type")));
        switch (type) {
            case 11:
                //淘宝
                holder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                //天猫
                holder.form_shop_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                //京东
                holder.form_shop_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                //拼多多
                holder.form_shop_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            // Any unlisted type code falls back to the same icon as code 11.
            default:
                //淘宝
                holder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        holder.goods_title.setText(((JsonObject) list.get(position)).get("title").getAsString());
        // Both prices are shown as raw JSON text, so 19.9 displays as "19.9", a string value would
        // keep its quotes, and a missing member shows "null".
        holder.home_tuijian_jiage.setText(String.valueOf(((JsonObject) list.get(position)).get("coupon_price")));
        holder.home_tuijian_sc_jiage.setText(String.valueOf(((JsonObject) list.get(position)).get("zk_final_price")));
        // A volume of 120 displays as "已售:120".
        holder.good_yishou.setText("已售:" + ((JsonObject) list.get(position)).get("volume"));
        // A coupon_money of 5 displays as "5元券".
        holder.goods_coupon_money.setText(((JsonObject) list.get(position)).get("coupon_money") + "元券");

        return convertView;
    }

    class ViewHolder {
        public ImageView goodsLogo;
        public ImageView form_shop_logo;
        public TextView goods_title, good_yishou, home_tuijian_jiage, home_tuijian_sc_jiage, shengjizhuang, yuguzhuang, goods_share_zhuan, goods_coupon_money;

    }


}
