/*
 * Shows products as fixed-width cards in a RecyclerView, each about a third of the screen wide,
 * built from a list of HashMaps. Binding hides any card whose origin_id is missing or empty;
 * otherwise it loads the thumbnail with Glide and fills in estimated commission, title, coupon
 * price and a struck-through final price. Tapping a card opens ShopTaobaoInfoactivity with the
 * item's map as the extra "good". One timestamp shared by all cards throttles taps so that at most
 * one opens per second.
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

/*
优选内容
 */
public class HomeZixuanAdapter extends RecyclerView.Adapter<HomeZixuanAdapter.ViewHolder> {

    private Context context;
    private ArrayList list;
    private LayoutInflater inflater;
    /**
     * Time of the last accepted tap on any card; it starts at 0, so the first tap always passes.
     */
    private long mLastClickTime = 0;
    public HomeZixuanAdapter(Context context, ArrayList listData){
        this.context = context;
        this.list = listData;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HomeZixuanAdapter.ViewHolder(inflater.inflate(R.layout.home_zixuan_layout_items,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.home_zixuan_jiage.getPaint().setFlags(viewHolder.home_zixuan_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // String.valueOf turns a missing or null value into the text "null", so the check below
        // rejects that as well as an empty string.
        String origin_id=String.valueOf( ((HashMap)list.get(position)).get("origin_id"));
        if (!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)) {
            // Visibility is set back to visible because a recycled holder may have been hidden for
            // an earlier item.
            viewHolder.itemView.setVisibility(View.VISIBLE);
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
            options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
            // Only a non-empty thumb string starts a Glide load.
            String imgurl=String.valueOf( ((HashMap)list.get(position)).get("thumb"));
            if (!TextUtils.isEmpty(imgurl)) {
                GlideUrl cookie = new GlideUrl(imgurl, new LazyHeaders.Builder().build());
                Glide.with(context)
                        .load(cookie)
                        .apply(options)
                        .into(viewHolder.goods_logo);
            }
            // The commission is appended as-is, so a missing value shows as "null" after the
            // currency sign.
            viewHolder.yujishouyi.setText("预估收益:￥"+((HashMap)list.get(position)).get("commission_money"));
            viewHolder.goods_title.setText( String.valueOf( ((HashMap)list.get(position)).get("title")));
            viewHolder.qianhjia.setText(String.valueOf( ((HashMap)list.get(position)).get("coupon_price")));
            viewHolder.home_zixuan_jiage.setText(String.valueOf( ((HashMap)list.get(position)).get("zk_final_price")));

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    // Taps at 5000 ms and 5600 ms: the second is ignored because 600 is not over
                    // 1000, while a tap at 6100 ms opens the page.
                    if (nowTime - mLastClickTime > 1000) {
                        mLastClickTime = nowTime;
                        Intent intent=new Intent(context, ShopTaobaoInfoactivity.class);
                        // HashMap is Serializable, so the whole item map travels to the detail
                        // page through the Serializable putExtra overload.
                        intent.putExtra("good", (HashMap)list.get(position));
                        context.startActivity(intent);
                    }
                }
            });
        }else {
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

     class ViewHolder extends  RecyclerView.ViewHolder{
        private ImageView goods_logo;
        private TextView yujishouyi,goods_title,qianhjia,home_zixuan_jiage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            yujishouyi = itemView.findViewById(R.id.yujishouyi);
            goods_logo = itemView.findViewById(R.id.goods_logo);
            goods_title = itemView.findViewById(R.id.goods_title);
            qianhjia = itemView.findViewById(R.id.qianhjia);
            home_zixuan_jiage = itemView.findViewById(R.id.home_zixuan_jiage);


            // Card width is a third of the screen minus 3 dp. On a 1080 px screen where dip2px(3)
            // gives 9, that is 360 − 9 = 351 px. The inner class reads the adapter's context, so
            // it needs an adapter instance.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenTools.instance(context).getScreenWidth()/3-ScreenTools.instance(context).dip2px(3), ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);

        }
    }
}
