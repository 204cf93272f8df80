/*
 * Binds a list of goods maps to the rows of a RecyclerView, with extra framing on the first
 * position. Each row reads its fields from the HashMap at its position by string key. It loads the
 * thumbnail through Glide with request options shared by all rows, and picks a source icon from
 * the numeric type code. A click on a row opens a detail activity chosen by that same code,
 * passing the map as the "good" extra. The timeState field is shared by every row: at bind time it
 * sets the button text and background, and at click time it decides whether the detail screen
 * opens or a toast is shown.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeIndexFragmentAdapter extends RecyclerView.Adapter<HomeIndexFragmentAdapter.BaseViewHolder> {

    private LayoutInflater mInflater;
    private Context context;//上下文
    /**
     * Built once in the constructor and applied to every thumbnail load, so all rows share one
     * corner radius and one caching policy.
     */
    private RequestOptions options;

    /**
     * Replaced by the caller's list in the constructor, so a null argument leaves it null, which
     * getItemCount reports as zero items.
     */
    private ArrayList list = new ArrayList();
    /**
     * Time of the last accepted row click, shared by all rows, so the one-second guard in the
     * click listener applies across the whole list, not per item.
     */
    private long mLastClickTime = 0;

    /**
     * Label shown on every row's button. Any other value also switches the button background and
     * blocks navigation on click.
     */
    private String timeState = "马上抢";

    public HomeIndexFragmentAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // 3 dp converted to pixels through ScreenTools; the same radius is used for both
        // transformations.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));

        // RESOURCE caches the transformed image on disk, and skipMemoryCache(true) keeps decoded
        // bitmaps out of Glide's memory cache, so rows scrolled back into view load again from
        // disk.
        options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
    }

    /**
     * Only stores the value. Rows already bound keep their old button text and background until
     * they are bound again, for example after the caller notifies the adapter of a change.
     */
    public void setTimeState(String timeState) {
        this.timeState = timeState;
    }

    /**
     * Position 0 gets type 0 and every other position gets type 1. RecyclerView pools holders by
     * type, so the holder styled for the first row is only reused at position 0.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.home_tuijian_layout_items_new, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        int type;
        ViewHolder holder = (ViewHolder) baseViewHolder;

        // The button background follows timeState: the default literal gets one drawable, and any
        // other text gets the other.
        if ("马上抢".equals(timeState)) {
            holder.tv_rob.setBackgroundResource(R.drawable.shape_btn_gou_jianbian);
        } else {
            holder.tv_rob.setBackgroundResource(R.drawable.mashangqiang);
        }
        holder.tv_rob.setText(timeState);
        // OR-ing in the flag adds strike-through while keeping the paint's existing flags.
        holder.home_tuijian_sc_jiage.getPaint().setFlags(holder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The thumb value goes through String.valueOf, so a missing key becomes the text "null";
        // the header builder adds no headers.
        GlideUrl cookie = new GlideUrl(String.valueOf(((HashMap) list.get(position)).get("thumb")), new LazyHeaders.Builder()
                .build());
        // thumbnail(0.1f) shows a tenth-size version while the full image loads, and
        // override(200,200) decodes at 200 by 200 pixels whatever the view size.
        Glide.with(context).load(cookie).apply(options)
				.thumbnail(0.1f).override(200,200)
				.into(((ViewHolder) holder).goodsLogo);
        // Parsed through Double so a value such as "11.0" becomes 11. A missing or non-numeric
        // type throws NumberFormatException here, unlike the counts that go through parseCount.
        type = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
        // Codes 11, 12, 21 and 31 each have their own icon; any other code falls back to the icon
        // used for 11.
        switch (type) {
            case 11://淘宝
                ((ViewHolder) holder).form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12://天猫
                ((ViewHolder) holder).form_shop_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21://京东
                ((ViewHolder) holder).form_shop_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31://拼多多
                ((ViewHolder) holder).form_shop_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                ((ViewHolder) holder).form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        holder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("title")));
        holder.home_tuijian_jiage.setText(String.valueOf(((HashMap) list.get(position)).get("coupon_price")));
        // These texts join the raw map value to a prefix or suffix, so a missing key shows up as
        // "null" in the text.
        holder.home_tuijian_sc_jiage.setText("￥" + ((HashMap) list.get(position)).get("origin_price"));
        holder.good_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume"));
        holder.goods_share_zhuan.setText("分享赚:" + ((HashMap) list.get(position)).get("commission_money"));
        holder.goods_coupon_money.setText(((HashMap) list.get(position)).get("coupon_money") + "元券");
        String yuguzhuang = String.valueOf(((HashMap) list.get(position)).get("commission_money"));
        holder.yuguzhuang.setText("预估赚￥" + yuguzhuang);
        String shengjizhuang = String.valueOf(((HashMap) list.get(position)).get("level_commission_money"));
        // Hidden when the value is empty, is the text "null" (which String.valueOf gives for a
        // missing key), or is a zero written as 0, 0.0 or 0.00. INVISIBLE keeps the view's space,
        // so the row layout doesn't shift.
        if (!TextUtils.isEmpty(shengjizhuang) && !"null".equals(shengjizhuang) && !"0".equals(shengjizhuang) && !"0.0".equals(shengjizhuang) && !"0.00".equals(shengjizhuang)) {
            holder.shengjizhuang.setVisibility(View.VISIBLE);
            holder.shengjizhuang.setText("升级赚￥" + shengjizhuang);
        } else
            holder.shengjizhuang.setVisibility(View.INVISIBLE);

        // The maximum comes from couponnum and the progress from couponreceive. For example, 500
        // and 120 fill the bar to 24%, and a missing value for either becomes 0.
        holder.progressBar2.setMax(parseCount(((HashMap) list.get(position)).get("couponnum")));
        holder.progressBar2.setProgress(parseCount(((HashMap) list.get(position)).get("couponreceive")));
        holder.tv_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume") + "件");
        // Copied into a final local so the anonymous listener can capture it.
        final int finalType = type;
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                // Clicks within one second of the last accepted click are dropped. For example, a
                // click at 5000 ms is accepted, one at 5800 is ignored (800 is not above 1000),
                // and one at 6100 goes through.
                if (nowTime - mLastClickTime > 1000) {
                    // 单击事件
                    mLastClickTime = nowTime;
                    // timeState is read when the click happens, not when the row was bound.
                    if(!"马上抢".equals(timeState)){
                        Toast.makeText(context, "活动未开始", Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent();
                        switch (finalType) {
                            case 11://淘宝
                                intent.setClass(context, ShopTaobaoInfoactivity.class);
                                break;
                            case 12://天猫
                                intent.setClass(context, ShopTaobaoInfoactivity.class);
                                break;
                            case 21://京东
                                intent.setClass(context, ShopJingDongInfoactivity.class);
                                break;
                            case 31://拼多多
                                intent.setClass(context, ShopPddInfoactivity.class);
                                break;
                            default:
                                // An unknown code returns without starting anything, after the
                                // click time has already been recorded.
                                return;
                        }
                        // position is the index captured at bind time, so the map sent is whatever
                        // sits at that index when the click happens.
                        HashMap data = (HashMap) list.get(position);
                        // HashMap is Serializable, so the whole row map travels as the "good"
                        // extra.
                        intent.putExtra("good", data);
                        context.startActivity(intent);
                    }

                }
            }
        });
        // Only the first row gets the gradient frame, the rounded inner background, 10 dp padding
        // and the top header, and its divider is removed.
        if (position == 0) {
            holder.ll_main.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_miaosha_jianbian_bg));
            holder.ll_sub.setBackground(context.getResources().getDrawable(R.drawable.shape_home_item_bg_yuan));
            holder.ll_main.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
            holder.ll_top_first.setVisibility(View.VISIBLE);
            holder.partition_line.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a map value into an int through its string form: "120.0" gives 120, and null (text
     * "null") or any non-number gives 0.
     */
    private int parseCount(Object value) {
        try {
            return Double.valueOf(String.valueOf(value)).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: at density 3.0, 10 dp becomes 30.5
     * and then 30.
     */
    public int dp2px(float dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 items.
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }

    /**
     * Common supertype so the adapter can be declared over a single holder type.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 自定义
     */
    class ZdyViewHolder extends BaseViewHolder {
        /**
         * The same object as itemView, cast to LinearLayout, so the view passed in must be a
         * LinearLayout.
         */
        public LinearLayout linearLayout;

        public ZdyViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView;
        }
    }

    /**
     * 更多推荐
     */
    class MoreGoosdHolder extends BaseViewHolder {
        /**
         * Adds nothing beyond BaseViewHolder.
         */
        public MoreGoosdHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 自选商品
     */
    class ZiXuanGoodsHolder extends BaseViewHolder {
        public ZiXuanGoodsHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 更多推荐
     */
    class ViewHolder extends BaseViewHolder {
        /**
         * The whole item view; the row click listener is attached here.
         */
        public View convertView;
        public TextView goods_title, good_yishou,
                home_tuijian_jiage, home_tuijian_sc_jiage, goods_share_zhuan, yuguzhuang, shengjizhuang;
        public ImageView goodsLogo;
        public ImageView form_shop_logo;
        public TextView goods_coupon_money;
        public LinearLayout ll_sub;
        public LinearLayout ll_main;
        public TextView tv_rob;
        public ProgressBar progressBar2;//进度条
        public TextView tv_yishou;
        public LinearLayout ll_top_first;
        public LinearLayout partition_line;//分割线

        /**
         * Looks up each child view once by id, so binding doesn't search the view tree again.
         */
        public ViewHolder(View mView) {
            super(mView);
            convertView = mView;
            home_tuijian_sc_jiage = (TextView) convertView.findViewById(R.id.home_tuijian_sc_jiage);
            goodsLogo = (ImageView) convertView.findViewById(R.id.goodsLogo);
            form_shop_logo = (ImageView) convertView.findViewById(R.id.form_shop_logo);
            goods_title = (TextView) convertView.findViewById(R.id.goods_title);
            home_tuijian_jiage = (TextView) convertView.findViewById(R.id.home_tuijian_jiage);
            good_yishou = (TextView) convertView.findViewById(R.id.good_yishou);
            goods_share_zhuan = (TextView) convertView.findViewById(R.id.goods_share_zhuan);
            goods_coupon_money = (TextView) convertView.findViewById(R.id.goods_coupon_money);
            shengjizhuang = (TextView) convertView.findViewById(R.id.shengjizhuang);
            yuguzhuang = (TextView) convertView.findViewById(R.id.yuguzhuang);
            tv_yishou = (TextView) convertView.findViewById(R.id.tv_yishou);
            tv_rob = (TextView) convertView.findViewById(R.id.tv_rob);
            progressBar2 = (ProgressBar) convertView.findViewById(R.id.progressBar2);
            ll_sub = (LinearLayout) convertView.findViewById(R.id.ll_sub);
            ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
            ll_top_first = (LinearLayout) convertView.findViewById(R.id.ll_top_first);
            partition_line = (LinearLayout) convertView.findViewById(R.id.partition_line);
        }
    }

}
