/*
 * Binds goods maps to a RecyclerView where position 0 shows a block built at runtime and every
 * later position shows a goods row. The first block is a vertical LinearLayout filled by
 * AutoCreateView from AppApplication.HOMEN_CHILD_CONTENT. It is cached in a field, so it is built
 * at most once per adapter, and the same holder is returned each time that type is created. Goods
 * rows read fields from the HashMap at their position, load the thumbnail through Glide and show
 * an icon picked by the numeric type code. A tap opens a detail activity chosen by that code,
 * passing the map as the "good" extra.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeIndexFragmentAdapter2 extends RecyclerView.Adapter<HomeIndexFragmentAdapter2.BaseViewHolder> {

    private LayoutInflater mInflater;
    private Context context;//上下文
    /**
     * Replaced by the caller's list in the constructor; a null list is reported as zero items.
     */
    private ArrayList list = new ArrayList();
    /**
     * Holder for the position-0 block. It is created the first time it is needed and handed back
     * on every later creation of that type.
     */
    private ZdyViewHolder zdyViewHolder = null;
    /**
     * Holds the most recently created goods holder; each creation overwrites it.
     */
    private ViewHolder viewHolder = null;

    public HomeIndexFragmentAdapter2(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the custom block (type 0), and every other position is a goods row (type
        // 1).
        switch (position) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        BaseViewHolder viewHolder_tmp = null;
        // The view type passes through getItemViewType, which maps 0 to 0 and any other value to
        // 1. So type 0 builds the custom block and type 1 builds a goods row.
        switch (getItemViewType(i)) {
            case 0:
                // The block is built only once, so later changes to HOMEN_CHILD_CONTENT are not
                // shown by this adapter instance.
                if (zdyViewHolder == null) {
                    LinearLayout linearlayout = new LinearLayout(context);
                    ViewGroup.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearlayout.setLayoutParams(layoutparams);
                    linearlayout.setOrientation(LinearLayout.VERTICAL);
                    // With no content, the block stays an empty vertical layout.
                    if (AppApplication.HOMEN_CHILD_CONTENT != null) {
                        AutoCreateView autocreateview = new AutoCreateView(context, linearlayout);
                        autocreateview.createView(AppApplication.HOMEN_CHILD_CONTENT);
                    }
                    zdyViewHolder = new ZdyViewHolder(linearlayout);
                }
                viewHolder_tmp = zdyViewHolder;
                break;
            case 1:
                // every goods item needs its own holder; RecyclerView cannot attach one view twice
                viewHolder = new ViewHolder(mInflater.inflate(R.layout.home_tuijian_layout_items, viewGroup, false));
                viewHolder_tmp = viewHolder;
                break;
            default:
                viewHolder_tmp = new ViewHolder(mInflater.inflate(R.layout.home_tuijian_layout_items, viewGroup, false));
                break;
        }
        return viewHolder_tmp;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, final int position) {
        int type;
        switch (getItemViewType(position)) {
            // The custom block is filled when it is created, so binding it does nothing.
            case 0:
                break;
            case 1:
                ViewHolder holder = (ViewHolder) baseViewHolder;
                holder.home_tuijian_sc_jiage.getPaint().setFlags(holder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Options are rebuilt on every bind with the same 3 dp radius.
                // skipMemoryCache(false) lets Glide keep decoded bitmaps in its memory cache as
                // well as on disk.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));

                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
                options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));

                GlideUrl cookie = new GlideUrl(String.valueOf(((HashMap) list.get(position)).get("thumb")), new LazyHeaders.Builder()
                        .build());
                Glide.with(context).load(cookie).apply(options)
						.thumbnail(0.1f).override(200,200)
						.into(((ViewHolder) holder).goodsLogo);
                // Parsed through Double so a value such as "21.0" becomes 21. A missing or
                // non-numeric value throws NumberFormatException.
                type = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
                // Codes 11, 12, 21 and 31 pick their own icon; any other code shows the icon used
                // for 11.
                switch (type) {
                    case 11://淘宝
                        ((ViewHolder) holder)
                                .form_shop_logo
                                .setBackgroundResource(R.mipmap.taobao_icon);
                        break;
                    case 12://天猫
                        ((ViewHolder) holder).form_shop_logo
                                .setBackgroundResource(R.mipmap.tianmao_icon);
                        break;
                    case 21://京东
                        ((ViewHolder) holder).form_shop_logo
                                .setBackgroundResource(R.mipmap.jidong_icon);
                        break;
                    case 31://拼多多
                        ((ViewHolder) holder).form_shop_logo
                                .setBackgroundResource(R.mipmap.pinduoduo_icon);
                        break;
                    default:
                        ((ViewHolder) holder).form_shop_logo
                                .setBackgroundResource(R.mipmap.taobao_icon);
                        break;
                }
                holder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("title")));
                holder.home_tuijian_jiage.setText(String.valueOf(((HashMap) list.get(position)).get("coupon_price")));
                // The struck-through price comes from zk_final_price and is shown without a
                // currency sign.
                holder.home_tuijian_sc_jiage.setText(String.valueOf(((HashMap) list.get(position)).get("zk_final_price")));
                holder.good_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume"));
                holder.goods_share_zhuan.setText("分享赚:" + ((HashMap) list.get(position)).get("commission_money"));
                // A missing coupon_money shows as "null" before the suffix.
                holder.goods_coupon_money.setText(((HashMap) list.get(position)).get("coupon_money") + "元券");

                // Copied into a final local so the anonymous listener can capture it.
                final int finalType = type;
                // No click debounce or time gate here: every tap on a row with a known type starts
                // the activity.
                holder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Codes 11 and 12 open the same detail activity; unknown codes return
                        // without navigating.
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
                                return;
                        }
                        // position is the final bind-time index. The map at that index when tapped
                        // is sent, as a Serializable extra.
                        HashMap data = (HashMap) list.get(position);
                        intent.putExtra("good", data);
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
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
         * itemView cast to LinearLayout; for the position-0 holder, this is the runtime-built
         * block.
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

        /**
         * Looks up each child view once by id from the inflated goods layout.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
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

        }
    }

}
