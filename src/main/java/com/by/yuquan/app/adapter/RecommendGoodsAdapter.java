/*
 * Shows recommended goods as fixed-width cards, each about a third of the screen wide, filled from
 * HashMap records with a cover image, title, prices and commission. Records without an "origin_id"
 * are hidden. Tapping a card opens the goods detail screen with the whole record. A click time
 * shared by the adapter drops taps that come within a second of the last accepted one.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendGoodsAdapter extends RecyclerView.Adapter<RecommendGoodsAdapter.ViewHolder> {
    private ArrayList list;
    private LayoutInflater inflater;
    private Context context;

    public RecommendGoodsAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.recommendgoodsadapter_layout_items, viewGroup, false));
    }

    /**
     * Shared by all rows, so the one-second gap applies to taps on any card, not per card.
     */
    private long mLastClickTime = 0;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // ORs in the strike-through flag so other paint flags survive; repeating it on each bind
        // of a recycled holder changes nothing more.
        viewHolder.home_zixuan_jiage.getPaint().setFlags(viewHolder.home_zixuan_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String origin_id = String.valueOf(((HashMap) list.get(i)).get("origin_id"));
        // String.valueOf turns a missing key into the text "null", so that literal is tested along
        // with the empty string.
        if (TextUtils.isEmpty(origin_id) || "null".equals(origin_id)) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            // A recycled holder may have been hidden by an earlier record, so visibility is
            // restored on every shown bind.
            viewHolder.itemView.setVisibility(View.VISIBLE);
            RequestOptions myOptions = null;
            // Glide 配置
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));
            myOptions = new RequestOptions().bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                    .skipMemoryCache(false)
            ;
            myOptions = myOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
            String logo_url = String.valueOf(((HashMap) list.get(i)).get("thumb"));
            // With an empty URL no load starts and goods_logo keeps whatever it showed before.
            if (!TextUtils.isEmpty(logo_url)) {
                GlideUrl glideUrl = new GlideUrl(logo_url, new LazyHeaders.Builder()
                        .build());
                Glide.with(context).load(glideUrl)
                        .apply(myOptions)
                        .into(viewHolder.goods_logo);//渲染封面图片
            }


            // Concatenation prints "null" when "commission_money" is missing; the same value also
            // fills commission_money with a different prefix.
            viewHolder.yujishouyi.setText("预估收益:￥" + ((HashMap) list.get(i)).get("commission_money"));

            viewHolder.goods_title.setText(String.valueOf(((HashMap) list.get(i)).get("title")));
            viewHolder.qianhjia.setText(String.valueOf(((HashMap) list.get(i)).get("coupon_price")));
            viewHolder.home_zixuan_jiage.setText(String.valueOf(((HashMap) list.get(i)).get("zk_final_price")));
            viewHolder.commission_money.setText("赚:￥" + ((HashMap) list.get(i)).get("commission_money"));

            viewHolder.coupon_money.setText(String.valueOf(((HashMap) list.get(i)).get("coupon_money")));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // Example: a tap accepted at 5000 ms blocks one at 5800 (gap 800) but lets one
                    // at 6001 through (gap 1001).
                    if (currentTime - mLastClickTime > 1000) {
                        mLastClickTime = currentTime;
                        Intent goodsInfoIntent = new Intent(context, ShopTaobaoInfoactivity.class);
                        // Uses the position i captured at bind time; the HashMap goes as a
                        // Serializable extra.
                        goodsInfoIntent.putExtra("good", (HashMap) list.get(i));
                        context.startActivity(goodsInfoIntent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list; a null one throws here.
        return list.size();
    }

    /**
     * An inner class so the constructor can reach the adapter's context for screen metrics.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView yujishouyi;
        private ImageView goods_logo;
        private TextView goods_title;
        private TextView qianhjia;
        private TextView home_zixuan_jiage;
        private TextView coupon_money;
        private TextView commission_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            yujishouyi = (TextView) itemView.findViewById(R.id.yujishouyi);
            goods_logo = (ImageView) itemView.findViewById(R.id.goods_logo);
            goods_title = (TextView) itemView.findViewById(R.id.goods_title);
            qianhjia = (TextView) itemView.findViewById(R.id.qianhjia);
            home_zixuan_jiage = (TextView) itemView.findViewById(R.id.home_zixuan_jiage);
            coupon_money = (TextView) itemView.findViewById(R.id.coupon_money);
            commission_money = (TextView) itemView.findViewById(R.id.commission_money);
            // Width is a third of the screen minus 3 dp. On a 1080 px screen where dip2px(3)
            // returns 9, that is 360 - 9 = 351 px. These params replace the ones inflate assigned.
            ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ScreenTools.instance(context).getScreenWidth() / 3 - ScreenTools.instance(context).dip2px(3), ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(linearParams);
        }
    }
}
