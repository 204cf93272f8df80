/*
 * Shows search-result goods as a two-column grid on top of a plain list adapter: each list row
 * binds two consecutive maps from dataList, or one map for the final odd item. getView picks the
 * slice of items for a row, builds or reuses the row's ViewHolder, and hands both to
 * initGrideData. initGrideData fills prices, images, coupon, commission, source icon and shop
 * name, then attaches a MyGrideItemClick to each cell. Row 0 also carries a header built into the
 * holder's group container, plus a no-message layout when setShowNoMessageLayout was called with
 * true before that header was first built.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform_top;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchRsultGrideAdapter extends BaseAdapter {

private Context mContext;
private LayoutInflater mInflater;

/**
 * Each element is read as a HashMap of item fields (zk_final_price, thumb, coupon_money,
 * commission_money, level_commission_money, type, shop, title, description, coupon_price, volume);
 * the constructor replaces this initial list with the caller's list reference.
 */
private ArrayList dataList = new ArrayList<>();
    private ArrayList topImgs = new ArrayList<>();

    private boolean isShowNoMessageLayout = false;

    private String noMsgTxt = "";

	/**
	 * Keeps the caller's list object itself, so later changes to it show after
	 * notifyDataSetChanged; an inflater failure is swallowed, which leaves mInflater null.
	 */
	public SearchRsultGrideAdapter(Context context, ArrayList dataList) {
		mContext = context;
		this.dataList = dataList;
        try {
            mInflater = LayoutInflater.from(mContext);
        }catch (Exception e){}
	}

    @Override
    public int getCount() {
        // Row count is the item count halved and rounded up, e.g. 5 items give 5%2=1>0, so 5/2+1=3
        // rows; 4 items give 2 rows; an empty list gives 0.
        return dataList.size()%2>0?dataList.size()/2+1:dataList.size()/2;
    }

    @Override
    public Object getItem(int position) {
        // A row spans up to two items, so no single item is returned here; cell data reaches the
        // click handlers through MyGrideItemClick instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 是否显示无消息layout
     * @param bool
     * @param msg
     */
    public void setShowNoMessageLayout(boolean bool, String msg){
        this.isShowNoMessageLayout = bool;
        this.noMsgTxt = msg;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int subCount = 2;
        // passCount is how many items remain from this row's first index; it caps the slice at
        // two, e.g. with 5 items, row 2 has passCount 5-4=1, so the slice is subList(4,5) holding
        // one item.
        int passCount = dataList.size()-(position*2);
        if(passCount<2){
            subCount = passCount;
        }
        // 每行显示两个商品
        List subDataList = dataList.subList(position*2,(position*2)+subCount);
        getItemViewType(position);
        ViewHolder holder;
        // A new row inflates the layout and caches every child view in a ViewHolder; recycled rows
        // reuse that holder, so each field set below must be set again on every bind or stale
        // values from another row remain.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.serachresult_layout_item_gride, null);
            holder.search_result_left_layout = convertView.findViewById(R.id.search_result_left_layout);
            holder.search_result_right_layout = (LinearLayout)convertView.findViewById(R.id.search_result_right_layout);
            holder.search_result_yj = (TextView)convertView.findViewById(R.id.search_result_yj);
            holder.search_result_yj_1 = (TextView)convertView.findViewById(R.id.search_result_yj_1);

            holder.thumb_1 = (ImageView)convertView.findViewById(R.id.thumb_1);
            holder.thumb_2 = (ImageView)convertView.findViewById(R.id.thumb_2);

            holder.search_result_quan = (TextView)convertView.findViewById(R.id.search_result_quan);
            holder.search_result_quan_1 = (TextView)convertView.findViewById(R.id.search_result_quan_1);
            holder.item_layout = (LinearLayout)convertView.findViewById(R.id.item_layout);
            holder.search_result_yjsy = (TextView)convertView.findViewById(R.id.search_result_yjsy);
            holder.search_result_yjsy_1 = convertView.findViewById(R.id.search_result_yjsy_1);
            holder.search_result_logo_fxz = (TextView)convertView.findViewById(R.id.search_result_logo_fxz);
            holder.search_result_logo_fxz_1 = (TextView)convertView.findViewById(R.id.search_result_logo_fxz_1);
            holder.shop_from = (ImageView)convertView.findViewById(R.id.shop_from);
            holder.shop_from_1 = (ImageView)convertView.findViewById(R.id.shop_from_1);
            holder.search_result_title = (TextView)convertView.findViewById(R.id.search_result_title);
            holder.search_result_title_1 = (TextView)convertView.findViewById(R.id.search_result_title_1);
            holder.search_result_miaoshu = (TextView)convertView.findViewById(R.id.search_result_miaoshu);
            holder.search_result_miaoshu_1 = (TextView)convertView.findViewById(R.id.search_result_miaoshu_1);
            holder.search_result_qhj = (TextView)convertView.findViewById(R.id.search_result_qhj);
            holder.search_result_qhj_1 = (TextView)convertView.findViewById(R.id.search_result_qhj_1);
            holder.search_result_yh = (TextView)convertView.findViewById(R.id.search_result_yh);
            holder.search_result_yh_1 = (TextView)convertView.findViewById(R.id.search_result_yh_1);
            holder.shengjizhuang = convertView.findViewById(R.id.shengjizhuang);

            holder.shengjizhuang_1 = convertView.findViewById(R.id.shengjizhuang_1);

            holder.group = convertView.findViewById(R.id.group);
            holder.shopName_1 = convertView.findViewById(R.id.shopName_1);
            holder.shopName_2 = convertView.findViewById(R.id.shopName_2);

            holder.group = (LinearLayout)convertView.findViewById(R.id.group);
            // The holder is stored under the layout id as a tag key, and the lookup in the else
            // branch must use the same key.
            convertView.setTag(R.layout.serachresult_layout_item_gride,holder);
        }else {
            holder = (ViewHolder) convertView.getTag(R.layout.serachresult_layout_item_gride);
        }
        // A lone item hides the right cell with INVISIBLE rather than GONE, so the left cell keeps
        // its half-width position.
        if(subDataList.size()>0){
            if(subDataList.size()>1){
                holder.search_result_right_layout.setVisibility(View.VISIBLE);
            }else {
                holder.search_result_right_layout.setVisibility(View.INVISIBLE);
            }
        }
        // Any exception while binding is swallowed, leaving the row partly filled rather than
        // failing the whole list.
        try {
            initGrideData(subDataList, position, holder);
        }catch (Exception e){}
        return convertView;
    }


    /**
     * Builds the row-0 header when needed, then binds one or two cells depending on the slice
     * size; it expects a slice of one or two HashMaps, and on an empty slice only the header logic
     * runs.
     */
    private void initGrideData(List subDataList,int position,ViewHolder holder) throws Exception {
        // The header is only added while group is still empty, so rebinding row 0 with its own
        // view does not stack a second header; any other row clears group, so a recycled row-0
        // view loses its header.
        if(position==0&&holder.group.getChildCount()==0){
            final LinearLayout linearLayout_img = new LinearLayout(mContext);
            linearLayout_img.setBackgroundColor(ColorUtil.formtColor("#FFFFFF"));
            // The no-message layout is placed in group before the header strip, so it shows above
            // it.
            if (isShowNoMessageLayout) {
                try {
                    View rootView = mInflater.inflate(R.layout.nomessage_layout,holder.group);
                    rootView.findViewById(R.id.nomessage_layout).setVisibility(View.VISIBLE);
                    TextView no_message_txt = (TextView) rootView.findViewById(R.id.nomessage_txt);
                    no_message_txt.setText(noMsgTxt);
                    no_message_txt.setVisibility(View.VISIBLE);
                    holder.group.addView(mInflater.inflate(R.layout.nomessage_layout, null));
                }catch (Exception e){}
            }
            // The header strip is 45dp tall across the full width with a 15px top margin, and
            // centres its image.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(mContext).dip2px(45));
            layoutParams.setMargins(0, 15, 0, 0);
            linearLayout_img.setLayoutParams(layoutParams);
            linearLayout_img.setPadding(ScreenTools.instance(mContext).dip2px(5), 0, 0, ScreenTools.instance(mContext).dip2px(5));
            final ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams_img = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_img.gravity = Gravity.CENTER;
            linearLayout_img.setGravity(Gravity.CENTER);
            imageView.setBackgroundResource(R.mipmap.cainixihuan);
            imageView.setLayoutParams(layoutParams_img);
           // With exactly one item in the whole list, the header strip and item_layout are both
           // hidden, though the strip is still added to group.
           if(dataList.size()==1) {
                linearLayout_img.setVisibility(View.GONE);
                holder.item_layout.setVisibility(View.GONE);
            }
            linearLayout_img.addView(imageView);
            holder.group.addView(linearLayout_img);
        }else if(position!=0){
            holder.group.removeAllViews();
        }
        RoundedCorners roundedCorners ;
        RequestOptions options;
        if(subDataList.size()>0){
        // Pair branch: every field is written for both cells; left uses the unsuffixed holder
        // views, right the _1 views.
        if(subDataList.size()>1){
            holder.search_result_yj.setText("\uffe5"+String.valueOf(((HashMap)subDataList.get(0)).get("zk_final_price")));
            holder.search_result_yj_1.setText("\uffe5"+String.valueOf(((HashMap)subDataList.get(1)).get("zk_final_price")));

            // The original price is shown struck through by OR-ing the strike-through flag into
            // the paint flags, keeping any flags already set.
            holder.search_result_yj.getPaint().setFlags(holder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.search_result_yj_1.getPaint().setFlags(holder.search_result_yj_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Images get a 10dp corner radius; the pair branch then adds
            // CenterCropRoundCornerTransform_top, while the single-item branch uses
            // CenterCropRoundCornerTransform instead.
            roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(10));
             options = RequestOptions.bitmapTransform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
            options = options.transform(new CenterCropRoundCornerTransform_top(ScreenTools.instance(mContext).dip2px(10)));

            // Thumbnails are loaded asynchronously into the holder views, cached on disk and in
            // memory; a missing thumb key becomes the string "null" through String.valueOf.
            Glide.with(mContext).load(String.valueOf(((HashMap)subDataList.get(0)).get("thumb"))).apply(options).into(holder.thumb_1);
            Glide.with(mContext).load(String.valueOf(String.valueOf(((HashMap)subDataList.get(1)).get("thumb")))).apply(options).into(holder.thumb_2);

            holder.search_result_quan.setText(String.valueOf(((HashMap)subDataList.get(0)).get("coupon_money"))+"\u5143\u5238");
            holder.search_result_quan_1.setText(String.valueOf(((HashMap)subDataList.get(1)).get("coupon_money"))+"\u5143\u5238");

            // In the pair branch the estimated-commission label is always shown, even for zero or
            // missing values.
            final String yjsy1 = String.valueOf(((HashMap)subDataList.get(0)).get("commission_money"));
            final String yjsy2 = String.valueOf(((HashMap)subDataList.get(1)).get("commission_money"));
            holder.search_result_yjsy.setText("\u9884\u4f30\u8d5a\uffe5"+yjsy1);
            holder.search_result_yjsy.setVisibility(View.VISIBLE);
            holder.search_result_yjsy_1.setText("\u9884\u4f30\u8d5a\uffe5"+yjsy2);

            // String.valueOf turns a missing value into "null", so the check below also treats
            // "null" and the zero forms "0", "0.0" and "0.00" as nothing to show, and hides the
            // label.
            final String sjz1 = String.valueOf(((HashMap)subDataList.get(0)).get("level_commission_money"));
            final String sjz2 = String.valueOf(((HashMap)subDataList.get(1)).get("level_commission_money"));
            if(TextUtils.isEmpty(sjz1)||"null".equals(sjz1)||"0".equals(sjz1)||"0.0".equals(sjz1)||"0.00".equals(sjz1)) {
                holder.shengjizhuang.setVisibility(View.GONE);
            }else {
                holder.shengjizhuang.setText("\u5347\u7ea7\u8d5a\uffe5" + sjz1);
                holder.shengjizhuang.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(sjz2)||"null".equals(sjz2)||"0".equals(sjz2)||"0.0".equals(sjz2)||"0.00".equals(sjz2)){
                holder.shengjizhuang_1.setVisibility(View.GONE);
            }else {
                holder.shengjizhuang_1.setText("\u5347\u7ea7\u8d5a\uffe5" + sjz2);
                holder.shengjizhuang_1.setVisibility(View.VISIBLE);
            }

            // The share label repeats the commission_money value already used for the estimate
            // label above.
            holder.search_result_logo_fxz.setText("\u5206\u4eab\u8d5a:\uffe5"+String.valueOf(((HashMap)subDataList.get(0)).get("commission_money")));
            holder.search_result_logo_fxz_1.setText("\u5206\u4eab\u8d5a:\uffe5"+String.valueOf(((HashMap)subDataList.get(1)).get("commission_money")));
            // type is parsed through Double so a value such as "11.0" still yields 11; if either
            // parse fails, the log runs and the icons from the last binding of this view stay in
            // place.
            try {
                setShoFormLogo(Double.valueOf(String.valueOf(((HashMap)subDataList.get(0)).get("type"))+"").intValue(),holder.shop_from);
                setShoFormLogo(Double.valueOf(String.valueOf(((HashMap)subDataList.get(1)).get("type"))+"").intValue(),holder.shop_from_1);
            }catch (Exception e1){
                Log.e("=","--------error------");
            }
            // A missing shop map throws inside the try, so the title stays empty; a map without a
            // title gives "null"; both cases hide the shop name.
            String shopTitle1 = "";
            try {
                HashMap shop = (HashMap) ((HashMap)subDataList.get(0)).get("shop");
                shopTitle1 = String.valueOf(shop.get("title"));
            }catch (Exception e){

            }
            if(!TextUtils.isEmpty(shopTitle1)&&!"null".equals(shopTitle1)){
                holder.shopName_1.setText(shopTitle1);
                holder.shopName_1.setVisibility(View.VISIBLE);
            }else {
                holder.shopName_1.setVisibility(View.GONE);
            }
            String shopTitle2 = "";
            try {
                HashMap shop = (HashMap) ((HashMap)subDataList.get(1)).get("shop");
                shopTitle2 = String.valueOf(shop.get("title"));
            }catch (Exception e){

            }
            if(!TextUtils.isEmpty(shopTitle2)&&!"null".equals(shopTitle2)){
                holder.shopName_2.setText(shopTitle2);
                holder.shopName_2.setVisibility(View.VISIBLE);
            }else {
                holder.shopName_2.setVisibility(View.GONE);
            }

            holder.search_result_title.setText(String.valueOf(((HashMap)subDataList.get(0)).get("title")));
            holder.search_result_title_1.setText(String.valueOf(((HashMap)subDataList.get(1)).get("title")));

            holder.search_result_miaoshu.setText(String.valueOf(((HashMap)subDataList.get(0)).get("description")));
            holder.search_result_miaoshu_1.setText(String.valueOf(((HashMap)subDataList.get(1)).get("description")));

            holder.search_result_qhj.setText(String.valueOf(((HashMap)subDataList.get(0)).get("coupon_price")));
            holder.search_result_qhj_1.setText(String.valueOf(((HashMap)subDataList.get(1)).get("coupon_price")));

            holder.search_result_yh.setText("\u5df2\u552e:"+String.valueOf(((HashMap)subDataList.get(0)).get("volume")));
            holder.search_result_yh_1.setText("\u5df2\u552e:"+String.valueOf(((HashMap)subDataList.get(1)).get("volume")));
            // Listeners are rebound on each bind, so a recycled row always opens the item it now
            // shows.
            holder.search_result_left_layout.setOnClickListener(new MyGrideItemClick((HashMap) subDataList.get(0)));
            holder.search_result_right_layout.setOnClickListener(new MyGrideItemClick((HashMap) subDataList.get(1)));
        }else {
            // Single-item branch: only the left-cell views are written; the right cell was already
            // made invisible in getView.
            holder.search_result_yj.setText("\uffe5"+String.valueOf(((HashMap)subDataList.get(0)).get("zk_final_price")));
            holder.search_result_yj.getPaint().setFlags(holder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


             roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(10));
             options = RequestOptions.bitmapTransform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
            options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(10)));

            Glide.with(mContext).load(String.valueOf(((HashMap)subDataList.get(0)).get("thumb"))).apply(options).into(holder.thumb_1);

            holder.search_result_quan.setText(String.valueOf(((HashMap)subDataList.get(0)).get("coupon_money"))+"\u5143\u5238");

            final String yjsy1 = String.valueOf(((HashMap)subDataList.get(0)).get("commission_money"));
            // Unlike the pair branch, here the estimated commission is hidden when it is empty or
            // exactly "0".
            if(TextUtils.isEmpty(yjsy1)||"0".equals(yjsy1)) {
                holder.search_result_yjsy.setVisibility(View.GONE);
            }else {
                holder.search_result_yjsy.setText("\u9884\u4f30\u8d5a\uffe5"+yjsy1);
                holder.search_result_yjsy.setVisibility(View.VISIBLE);
            }

            String shopTitle = "";
            try {
                HashMap shop = (HashMap) ((HashMap)subDataList.get(0)).get("shop");
                shopTitle = String.valueOf(shop.get("title"));
            }catch (Exception e){

            }
            if(!TextUtils.isEmpty(shopTitle)&&!"null".equals(shopTitle)){
                holder.shopName_1.setText(shopTitle);
                holder.shopName_1.setVisibility(View.VISIBLE);
            }else {
                holder.shopName_1.setVisibility(View.GONE);
            }

            final String sjz1 = String.valueOf(((HashMap)subDataList.get(0)).get("level_commission_money"));
            if(TextUtils.isEmpty(sjz1)||"null".equals(sjz1)||"0".equals(sjz1)||"0.0".equals(sjz1)||"0.00".equals(sjz1)) {
                holder.shengjizhuang.setVisibility(View.GONE);
            }else {
                holder.shengjizhuang.setText("\u5347\u7ea7\u8d5a\uffe5" + sjz1);
                holder.shengjizhuang.setVisibility(View.VISIBLE);
            }

            // Same Double-based parse of type as in the pair branch; on failure the previous icon
            // stays.
            try {
                setShoFormLogo(Double.valueOf(String.valueOf(((HashMap)subDataList.get(0)).get("type"))+"").intValue(),holder.shop_from);
            }catch (Exception e1){
                Log.e("=","--------error------");
            }

            holder.search_result_title.setText(String.valueOf(((HashMap)subDataList.get(0)).get("title")));
            holder.search_result_miaoshu.setText(String.valueOf(((HashMap)subDataList.get(0)).get("description")));
            holder.search_result_qhj.setText(String.valueOf(((HashMap)subDataList.get(0)).get("coupon_price")));
            holder.search_result_yh.setText("\u5df2\u552e:"+String.valueOf(((HashMap)subDataList.get(0)).get("volume")));
            holder.search_result_logo_fxz.setText("\u5206\u4eab\u8d5a:\uffe5"+String.valueOf(((HashMap)subDataList.get(0)).get("commission_money")));
            holder.search_result_left_layout.setOnClickListener(new MyGrideItemClick((HashMap) subDataList.get(0)));
        }
        }


    }


    /**
     * Opens the detail screen for one item by passing its whole field map as the "good" extra, so
     * the map's contents must be serializable.
     */
    public class MyGrideItemClick implements View.OnClickListener{
        private HashMap goodInfo;
        public MyGrideItemClick(HashMap goodInfo){
            this.goodInfo = goodInfo;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ShopTaobaoInfoactivity.class);
            intent.putExtra("good", goodInfo);
            mContext.startActivity(intent);
            // mContext is cast to Activity, so the adapter must be built with an Activity; the
            // current screen is finished after launching, unless it is a MainTabAcitivity.
            if(!((Activity)mContext instanceof MainTabAcitivity)) {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * Maps the numeric item type to a source icon: 11, 12, 21 and 31 each pick their own icon, and
     * every other value falls back to the same icon as 11.
     */
    public void setShoFormLogo(int type,ImageView shop_from){
        switch (type){
            case 11:
                shop_from.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                shop_from.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                shop_from.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                shop_from.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shop_from.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    /**
     * Unsuffixed fields belong to the left cell and _1 fields to the right cell, with shopName_1
     * and shopName_2 as the exception; group is the container that holds the row-0 header.
     */
    class ViewHolder {
        public LinearLayout search_result_left_layout;//最外层的layout
        public LinearLayout search_result_right_layout;//最外层的layout
        public LinearLayout item_layout;
        public ImageView thumb_1;//商品的缩略图
        public ImageView thumb_2;//商品的缩略图
        public TextView search_result_yj_1;//原价
        public TextView search_result_quan_1;//优惠券
        public TextView search_result_yjsy_1;//预计收益
        public TextView search_result_logo_fxz_1;//logo-赚
        public TextView shengjizhuang_1;//升级赚
        public ImageView shop_from_1;//商品的来源
        public TextView search_result_title_1;//商品的名称
        public TextView search_result_miaoshu_1;//商品的描述
        public TextView search_result_qhj_1;//券后价
        public TextView search_result_yh_1;//已经卖出去得商品的数量
        public TextView search_result_yj;//原价
        public TextView search_result_quan;//优惠券
        public TextView search_result_yjsy;//预计收益
        public TextView search_result_logo_fxz;//logo-赚
        public TextView shengjizhuang;//升级赚
        public ImageView shop_from;//商品的来源
        public TextView shopName_1;//商铺名称
        public TextView shopName_2;//商铺名称
        public TextView search_result_title;//商品的名称
        public TextView search_result_miaoshu;//商品的描述
        public TextView search_result_qhj;//券后价
        public TextView search_result_yh;//已经卖出去得商品的数量

        /**
         * Emptied on every row except row 0, and filled only there, so it is the only per-row
         * state that depends on position.
         */
        public LinearLayout group;
    }


}
