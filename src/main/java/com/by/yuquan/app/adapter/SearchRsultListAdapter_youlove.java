/*
 * Feeds a RecyclerView that shows one header row and then goods, either one item per row or two
 * per row. Element 0 of the shared list feeds the header in initTopData when it is an ArrayList of
 * category and banner lists. Other elements are read as HashMaps of goods fields. getItemCount and
 * onBindViewHolder must agree on how rows map to indices: in grid mode row p covers list indices
 * 2p-2 and 2p-1, and in list mode row p is index p. Binding fills views from map keys and gives
 * each item a MyListItemClick, which opens a link or a detail screen chosen by the item's type.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps a reference to the caller's list rather than a copy, so changes to that list appear only
 * after a notify call on this adapter.
 */
public class SearchRsultListAdapter_youlove extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Mixed content: index 0 is read for the header when it is an ArrayList, and the other indices
     * are cast to HashMap when bound.
     */
    private ArrayList list;
    private LayoutInflater mInflater;
    /**
     * true selects the two-per-row layout (view type 2) and the paired row count in getItemCount;
     * false gives one item per row (view type 1).
     */
    private boolean isGride=true;
    private boolean showPaixu=true;//是否显示排序
    /**
     * Read when a holder is created and again on every bind, so a change reaches only rows bound
     * after it.
     */
    private boolean isShowShopName=false;//是否显示搜索品牌名称，true显示

    /**
     * Does not rebind anything itself; call a notify method afterwards so visible rows pick up the
     * new shop-name visibility.
     */
    public void setShowShopName(boolean showShopName) {
        isShowShopName = showShopName;
    }

    /**
     * Handed to the header's category GridView at bind time, so it must be set before the header
     * row is bound to reach it; taps on goods rows use MyListItemClick instead.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * The context is used for inflation, Glide requests and starting activities; MyListItemClick
     * also casts it to Activity after starting a detail screen, so it needs to be an Activity.
     */
    public SearchRsultListAdapter_youlove(Context context, ArrayList list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public boolean isGride() {
        return isGride;
    }

    /**
     * Switching mode changes both the view type and the item count, so the whole data set is
     * rebound; row p then maps to other indices (2p-2 and 2p-1 in grid mode, p in list mode).
     */
    public void setGride(boolean gride) {
        isGride = gride;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Position 0 is always the header (type 0) whatever the mode; all other positions share one
     * type per mode, which onCreateViewHolder maps to a layout.
     */
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return  0;
        }else{
           if(isGride){
               return  2;
           }else{
               return  1;
           }
        }
    }
    /**
     * Returns the position in both modes, so an id follows the row slot, not the item shown in it.
     */
    @Override
    public long getItemId(int position) {
        if(isGride){
            return position;
        }
        return position;
    }
    /**
     * Inflates the layout matching the code from getItemViewType; a code other than 0, 1 or 2
     * leaves holder null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder=new ViewTopHolder(mInflater.inflate(R.layout.serarch_top_layout, parent, false));
                break;
            case 1:
                holder = new ViewListHolder(mInflater.inflate(R.layout.serachresult_layout_item_list, parent, false));
                break;
            case 2:
                holder = new ViewGrideHolder(mInflater.inflate(R.layout.serachresult_youlove_layout_item_gride, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than by position; only one of the three instanceof
        // checks can match a given holder.
        if (holder != null) {
            if(holder instanceof  ViewTopHolder){
                initTopData((ViewTopHolder) holder);
            }
            if (holder instanceof ViewGrideHolder) {
                // Stays the whole list if the slicing below throws, and initGrideData then binds
                // the first one or two elements of the whole list.
                List showlist=list;
                try {
                    // leght is the number of items left from the row's start index 2p-2. Example
                    // with 5 items: row 2 starts at 2 with leght 3, giving subList(2, 4); row 3
                    // starts at 4 with leght 1, giving subList(4, 5), a single item.
                    int leght=list.size()-position*2+2;
                    if(leght<2){
                        showlist=list.subList(position*2-2, position*2-2 + leght);
                    }else{
                        showlist=list.subList(position*2-2, position*2 + 0);
                    }
                }catch (Exception ex){
                    Log.i("------------", "计算网格错误");

                }


                // A lone item hides the right cell with INVISIBLE, which keeps its space in the
                // layout; an empty slice leaves the right cell's visibility as the previous bind
                // set it.
                if (showlist.size() > 0) {
                    if (showlist.size() > 1) {
                        ((ViewGrideHolder) holder).search_result_right_layout.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewGrideHolder) holder).search_result_right_layout.setVisibility(View.INVISIBLE);
                    }
                }
                // The slice is passed on, so initGrideData reads showlist items 0 and 1 rather
                // than adapter positions.
                initGrideData(showlist, (ViewGrideHolder) holder);
            }
            // List mode binds the element at the row position itself, with no offset for the
            // header row.
            if (holder instanceof ViewListHolder) {
                initListData(position, (ViewListHolder) holder);
            }
        }
    }

    /**
     * Grid mode counts one header row plus ceil(size/2) pair rows. Example: 5 items give 5/2+2 = 4
     * rows (the header and three pair rows); 4 items give 4/2+1 = 3.
     */
    @Override
    public int getItemCount() {
        if(list.size()>1&& isGride){
            if(list.size()%2>0){
                return  list.size()/2+2;
            }else{
                return  list.size()/2+1;
            }
        }
        // Reached in list mode, or in grid mode with one item or none; each element is then one
        // row, position 0 included, which binds as the header.
        return list.size();

    }

    /**
     * Holds the header's category area, banner and category grid; only initTopData fills them.
     */
    class ViewTopHolder extends RecyclerView.ViewHolder {
        public LinearLayout fenlei_layout;
        public BannerView bannerview;
        public GridView gridView;
        public ViewTopHolder(@NonNull View itemView) {
            super(itemView);
            fenlei_layout=itemView.findViewById(R.id.fenlei_layout);
            bannerview=itemView.findViewById(R.id.bannerview);
            gridView=itemView.findViewById(R.id.search_gridview);
        }
    }
    /**
     * Expects element 0 to be an ArrayList whose index 0 is the category list and index 1 the
     * banner list; both entries must exist when it is non-empty. Any other shape leaves the header
     * views as inflated.
     */
    private void initTopData(ViewTopHolder holder) {
        if(list.get(0) instanceof  ArrayList){
            ArrayList lis=(ArrayList) list.get(0);
            if(lis.size()>0){
                ArrayList fenleis=(ArrayList)lis.get(0);
                ArrayList banner=(ArrayList)lis.get(1);
                // An empty banner list hides the banner with GONE, so it takes no space in the
                // header.
                if(banner.size()>0){
                    BannerModel model=new BannerModel();
                    model.setRoundcorners(0);
                    model.setImgs(banner);
                    model.setStyle("2");
                    holder.bannerview.updateView(model);
                    holder.bannerview.setVisibility(View.VISIBLE);
                    // 轮播图宽度铺满，高度固定为180dp
                    RelativeLayout.LayoutParams  linearParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(mContext).dip2px(180));
                    // New params carry no margins, so any margins set on banner_layout in its
                    // layout file are replaced; padding is zeroed too.
                    holder.bannerview.banner_layout.setLayoutParams(linearParams);
                    holder.bannerview.banner_layout.setPadding(0,0,0,0);
                }else{
                    holder.bannerview.setVisibility(View.GONE);
                }
                if(fenleis.size()>0){
                    int colum=5;//列数
                    // linres is 1 when a partial last row exists, so height becomes the row count
                    // rounded up. Example: 12 categories give 12/5 = 2 full rows plus 1, so 3
                    // rows.
                    int linres=fenleis.size()%colum>0?1:0;
                    int height=fenleis.size()/colum+Integer.valueOf(linres);//行数
                    // Uses the listener from setOnItemClickListener as it is at this bind; null if
                    // none was set yet.
                    holder.gridView.setOnItemClickListener(onItemClickListener);
                    // A new GridViewAdapter over the same category list is built on every header
                    // bind, with setImgWH(40) applied before it is attached.
                    GridViewAdapter adapter = new GridViewAdapter(mContext, fenleis);
                    adapter.setImgWH(40);
                    holder.gridView.setNumColumns(colum);
                    holder.gridView.setAdapter(adapter);
                    // Builds the first category item on its own and measures it unconstrained; the
                    // grid height below treats every row as this tall.
                    View listItem = adapter.getView(0, null, holder.gridView);
                    listItem.measure(0,0); // 计算子项View 的宽高
                    ViewGroup.LayoutParams params=holder.gridView.getLayoutParams();
                    // Example: a measured item of 60 px and 3 rows give a grid 185 px tall; the
                    // extra 5 px is added once, not per row.
                    params.height=listItem.getMeasuredHeight()*height+5;
                    holder.gridView.setLayoutParams(params);
                }else{
                    holder.gridView.setVisibility(View.GONE);
                }

                // The category area becomes visible only on this path; if element 0 is not an
                // ArrayList or is empty, the area keeps its inflated visibility.
                holder.fenlei_layout.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * One grid row holds two goods cells. Plain-named text fields, thumb_1, shop_from, shopName_1
     * and the left_ views belong to the left cell; the _1-suffixed fields, thumb_2, shopName_2 and
     * the right_ views belong to the right cell.
     */
    class ViewGrideHolder extends RecyclerView.ViewHolder {
        public LinearLayout search_result_left_layout;
        public LinearLayout search_result_right_layout;
        public TextView search_result_yj;
        public TextView search_result_yj_1;
        public ImageView thumb_1;
        public ImageView thumb_2;
        public TextView search_result_quan;
        public TextView search_result_quan_1;
        public TextView search_result_logo_fxz;
        public TextView search_result_logo_fxz_1;
        public TextView search_result_yjsy;
        public TextView search_result_yjsy_1;
        public ImageView shop_from;
        public ImageView shop_from_1;
        public TextView search_result_title;
        public TextView search_result_title_1;
        public TextView search_result_miaoshu;
        public TextView search_result_miaoshu_1;
        public TextView search_result_qhj;
        public TextView search_result_qhj_1;
        public TextView search_result_yh;
        public TextView search_result_yh_1;
        public TextView shengjizhuang ;
        public TextView shengjizhuang_1;
        public TextView shopName_1;
        public TextView shopName_2;

        public ImageView left_img;
        public ImageView right_img;
        public RelativeLayout left_top_layout;
        public RelativeLayout right_top_layout;
        public LinearLayout left_down_layout;
        public LinearLayout right_down_layout;

        public ViewGrideHolder(@NonNull View itemView) {
            super(itemView);
            search_result_left_layout = (LinearLayout) itemView.findViewById(R.id.search_result_left_layout);
            search_result_right_layout = (LinearLayout) itemView.findViewById(R.id.search_result_right_layout);
            search_result_yj = (TextView) itemView.findViewById(R.id.search_result_yj);
            search_result_yj_1 = (TextView) itemView.findViewById(R.id.search_result_yj_1);
            thumb_1 = (ImageView) itemView.findViewById(R.id.thumb_1);
            thumb_2 = (ImageView) itemView.findViewById(R.id.thumb_2);
            search_result_quan = (TextView) itemView.findViewById(R.id.search_result_quan);
            search_result_quan_1 = (TextView) itemView.findViewById(R.id.search_result_quan_1);
            search_result_logo_fxz = (TextView) itemView.findViewById(R.id.search_result_logo_fxz);//分享赚
            search_result_logo_fxz_1 = (TextView) itemView.findViewById(R.id.search_result_logo_fxz_1);

            search_result_yjsy = (TextView) itemView.findViewById(R.id.search_result_yjsy);
            search_result_yjsy_1 = (TextView) itemView.findViewById(R.id.search_result_yjsy_1);
            shop_from = (ImageView) itemView.findViewById(R.id.shop_from);
            shop_from_1 = (ImageView) itemView.findViewById(R.id.shop_from_1);
            search_result_title = (TextView) itemView.findViewById(R.id.search_result_title);
            search_result_title_1 = (TextView) itemView.findViewById(R.id.search_result_title_1);
            search_result_miaoshu =  itemView.findViewById(R.id.search_result_miaoshu);
            search_result_miaoshu_1 =  itemView.findViewById(R.id.search_result_miaoshu_1);
            search_result_qhj = (TextView) itemView.findViewById(R.id.search_result_qhj);
            search_result_qhj_1 = (TextView) itemView.findViewById(R.id.search_result_qhj_1);
            search_result_yh = (TextView) itemView.findViewById(R.id.search_result_yh);
            search_result_yh_1 = (TextView) itemView.findViewById(R.id.search_result_yh_1);
            shengjizhuang=itemView.findViewById(R.id.shengjizhuang);
            shengjizhuang_1=itemView.findViewById(R.id.shengjizhuang_1);
            shopName_1=itemView.findViewById(R.id.shopName_1);
            shopName_2=itemView.findViewById(R.id.shopName_2);

            left_img=itemView.findViewById(R.id.left_img);
            right_img=itemView.findViewById(R.id.right_img);
            left_top_layout=itemView.findViewById(R.id.left_top_layout);
            right_top_layout=itemView.findViewById(R.id.right_top_layout);
            left_down_layout=itemView.findViewById(R.id.left_down_layout);
            right_down_layout=itemView.findViewById(R.id.right_down_layout);
            // Sets the starting shop-name visibility from the flag at creation time; initGrideData
            // sets it again on each bind.
            if(isShowShopName){
                shopName_1.setVisibility(View.VISIBLE);
                shopName_2.setVisibility(View.VISIBLE);
            }else{
                shopName_1.setVisibility(View.GONE);
                shopName_2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断图片显示
     * @param type
     */

    public void setShoFormLogo(int type,ImageView imageView) {
        // Sets a platform icon as the background for a numeric shop type; any code other than 12,
        // 21 and 31 gets the same icon as 11.
        switch (type) {
            case 11:
                imageView.setBackgroundResource(R.mipmap.taobao_icon);// 淘宝
                break;
            case 12:
                imageView.setBackgroundResource(R.mipmap.tianmao_icon);// 天猫
                break;
            case 21:
                imageView.setBackgroundResource(R.mipmap.jidong_icon);// 京东
                break;
            case 31:
                imageView.setBackgroundResource(R.mipmap.pinduoduo_icon);// 拼多多
                break;
            default:
                imageView.setBackgroundResource(R.mipmap.taobao_icon);// 淘宝
                break;
        }

    }

    /**
     * 初始化双列布局数据
     * @param showlist
     * @param holder
     */
    private   void initGrideData(List showlist,ViewGrideHolder holder){

        // Both defaults are 11, which is what the click listeners receive when the type field
        // can't be parsed as a number, such as a "design" entry.
        int type=11;//店铺类型
        int type_1=11;//店铺类型
        if(showlist.size()>0){
            // This branch binds both cells; the else branch binds only the left cell and, unlike
            // this one, also stores a parsed link on left_img.
            if(showlist.size()>1){
                try {
                    // Shown with strike-through below as the original price; if a lookup or cast
                    // fails, the price text not yet set keeps its value from a previous bind.
                    holder.search_result_yj.setText("￥"+String.valueOf(((HashMap) showlist.get(0)).get("zk_final_price")));
                    holder.search_result_yj_1.setText("￥"+String.valueOf(((HashMap) showlist.get(1)).get("zk_final_price")));
                }catch (Exception ex){
                }
                // The flag is OR-ed into the existing paint flags so other flags stay set; setting
                // it again on a rebind changes nothing.
                holder.search_result_yj.getPaint().setFlags(holder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.search_result_yj_1.getPaint().setFlags(holder.search_result_yj_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // These plain loads are followed by rounded-corner loads into the same ImageViews
                // further down; Glide clears a view's earlier request when a new one targets it,
                // so the later load is the one displayed.
                Glide.with(mContext)
                        .load(String.valueOf(((HashMap) showlist.get(0)).get("thumb")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .into(holder.thumb_1);

                Glide.with(mContext)
                        .load(String.valueOf(((HashMap) showlist.get(1)).get("thumb")))
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .into(holder.thumb_2);

                // Shared options: 3 dp rounded corners, full disk caching, no memory cache, a
                // 200x200 px size, and the centre-crop round-corner transform set last.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .override(200, 200)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
                GlideUrl glideUrl_1 = new GlideUrl(String.valueOf(((HashMap) showlist.get(0)).get("thumb")), new LazyHeaders.Builder()
                        .build());
                GlideUrl glideUrl_2 = new GlideUrl(String.valueOf(((HashMap) showlist.get(1)).get("thumb")), new LazyHeaders.Builder()
                        .build());
                // These loads fill thumb_1 and thumb_2 with the rounded options; thumbnail(0.1f)
                // first shows a tenth-size version while the full image loads.
                Glide.with(mContext).load(glideUrl_1)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .into(holder.thumb_1);
                Glide.with(mContext).load(glideUrl_2)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .into(holder.thumb_2);
                // A missing coupon_money key shows as null followed by the 元券 suffix.
                holder.search_result_quan.setText(String.valueOf(((HashMap) showlist.get(0)).get("coupon_money"))+"元券");
                holder.search_result_quan_1.setText(String.valueOf(((HashMap) showlist.get(1)).get("coupon_money"))+"元券");
                // String.valueOf turns a missing value into the text "null"; in this branch it is
                // shown as is for the estimate.
                String yjsy1 = String.valueOf(((HashMap) showlist.get(0)).get("commission_money"));//预计赚
                String yjsy2 = String.valueOf(((HashMap) showlist.get(1)).get("commission_money"));//预计赚
                holder.search_result_yjsy.setText("预估赚￥" + yjsy1);
                holder.search_result_yjsy.setVisibility(View.VISIBLE);
                holder.search_result_yjsy_1.setText("预估赚￥" + yjsy2);
                String sjz1 = String.valueOf(((HashMap) showlist.get(0)).get("level_commission_money"));//升级赚
                String sjz2 = String.valueOf(((HashMap) showlist.get(1)).get("level_commission_money"));//升级赚
                // Upgrade earnings show only when the text is non-empty and not "null", "0", "0.0"
                // or "0.00"; other zero spellings such as "0.000" still show.
                if (!TextUtils.isEmpty(sjz1)&&!"null".equals(sjz1)&&!"0".equals(sjz1)&&!"0.0".equals(sjz1)&&!"0.00".equals(sjz1)) {
                    holder.shengjizhuang.setText("升级赚￥" + sjz1);
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                } else {
                    holder.shengjizhuang.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(sjz2)&&!"null".equals(sjz2)&&!"0".equals(sjz2)&&!"0.0".equals(sjz2)&&!"0.00".equals(sjz2)){
                    holder.shengjizhuang_1.setText("升级赚￥"+sjz2 );
                    holder.shengjizhuang_1.setVisibility(View.VISIBLE);
                }else{
                    holder.shengjizhuang_1.setVisibility(View.GONE);
                }

                // The share label reuses commission_money, the same value as the estimate above.
                holder.search_result_logo_fxz.setText("分享赚:"+String.valueOf(((HashMap) showlist.get(0)).get("commission_money")));
                holder.search_result_logo_fxz_1.setText("分享赚:"+String.valueOf(((HashMap) showlist.get(1)).get("commission_money")));

                try {
                    // Gson reads JSON numbers inside a HashMap as Double, so the value goes
                    // through its text: 11 or 11.0 both give 11. A non-numeric type such as
                    // "design" throws, leaving type at its default and the logo as the previous
                    // bind set it.
                    type=Double.valueOf(((HashMap) showlist.get(0)).get("type") + "").intValue();
                    setShoFormLogo(type,holder.shop_from);
                }catch (Exception ex){
                    Log.e("=","--------error------");
                }
                try {
                    type_1=Double.valueOf(((HashMap) showlist.get(1)).get("type") + "").intValue();
                    setShoFormLogo(type_1,holder.shop_from_1);
                }catch (Exception ex){
                    Log.e("=","--------error------");
                }
                holder.search_result_title.setText(String.valueOf(((HashMap) showlist.get(0)).get("title")));
                holder.search_result_title_1.setText(String.valueOf(((HashMap) showlist.get(1)).get("title")));
                String description_0=String.valueOf(((HashMap) showlist.get(0)).get("description"));
                String description_1=String.valueOf(((HashMap) showlist.get(1)).get("description"));

                // Empty and "null" descriptions clear the text, so a recycled cell shows no old
                // description.
                if(!TextUtils.isEmpty(description_0)&&!"null".equals(description_0)){
                    holder.search_result_miaoshu.setText(description_0);
                }else{
                    holder.search_result_miaoshu.setText("");
                }
                if(!TextUtils.isEmpty(description_1)&&!"null".equals(description_1)) {
                    holder.search_result_miaoshu_1.setText(description_1);
                }else{
                    holder.search_result_miaoshu_1.setText("");
                }

                holder.search_result_qhj.setText(String.valueOf(((HashMap) showlist.get(0)).get("coupon_price")));
                holder.search_result_qhj_1.setText(String.valueOf(((HashMap) showlist.get(1)).get("coupon_price")));
                holder.search_result_yh.setText("已售:"+String.valueOf(((HashMap) showlist.get(0)).get("volume")));
                holder.search_result_yh_1.setText("已售:"+String.valueOf(((HashMap) showlist.get(1)).get("volume")));
                // Any failure reading the nested shop map, such as a missing or non-map value,
                // leaves the title empty, which hides the name.
                String  shop_title_1="";
                try{
                    HashMap shop=(HashMap)((HashMap) showlist.get(0)).get("shop");
                     shop_title_1=String.valueOf(shop.get("title"));
                }catch (Exception ex){}
                if(!TextUtils.isEmpty(shop_title_1)&&!"null".equals(shop_title_1)){
                    holder.shopName_1.setText(shop_title_1);
                    // Even with a title, the name shows only when isShowShopName is set.
                    holder.shopName_1.setVisibility(isShowShopName?View.VISIBLE:View.GONE);
                }else{
                    holder.shopName_1.setVisibility(View.GONE);
                }
                String  shop_title_2="";
                try{
                    HashMap shop=(HashMap)((HashMap) showlist.get(1)).get("shop");
                     shop_title_2=String.valueOf(shop.get("title"));
                }catch (Exception ex){}
                if(!TextUtils.isEmpty(shop_title_2)&&!"null".equals(shop_title_2)){
                    holder.shopName_2.setText(shop_title_2);
                    holder.shopName_2.setVisibility(isShowShopName?View.VISIBLE:View.GONE);
                }else{
                    holder.shopName_2.setVisibility(View.GONE);
                }
                // Each listener keeps its own map and parsed type, so a later bind of this holder
                // replaces the listeners rather than changing them.
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap) showlist.get(0),type));
                holder.search_result_right_layout.setOnClickListener(new MyListItemClick((HashMap) showlist.get(1),type_1));


                // A "design" entry replaces the cell's normal content with one image from its
                // "img" field; the time parameter differs on every bind, so the URL, and Glide's
                // cache key with it, differs each time.
                try{
                    String type_left=String.valueOf(((HashMap) showlist.get(0)).get("type"));
                    String type_right=String.valueOf(((HashMap) showlist.get(1)).get("type"));
                    if("design".equals(type_left)){
                        holder.left_img.setVisibility(View.VISIBLE);
                        holder.left_top_layout.setVisibility(View.GONE);
                        holder.left_down_layout.setVisibility(View.GONE);
                        String url=String.valueOf(((HashMap) showlist.get(0)).get("img"))+"?time="+new Date().getTime();
                        Glide.with(mContext)
                                .load(url)
                                .skipMemoryCache(true)
                                .into(holder.left_img);
                    }else{
                        holder.left_img.setVisibility(View.GONE);
                        holder.left_top_layout.setVisibility(View.VISIBLE);
                        holder.left_down_layout.setVisibility(View.VISIBLE);
                    }
                    if("design".equals(type_right)){
                        holder.right_img.setVisibility(View.VISIBLE);
                        holder.right_top_layout.setVisibility(View.GONE);
                        holder.right_down_layout.setVisibility(View.GONE);
                        String  url=String.valueOf(((HashMap) showlist.get(1)).get("img"))+"?time="+new Date().getTime();
                        Glide.with(mContext)
                                .load(url)
                                .skipMemoryCache(true)
                                .into(holder.right_img);
                    }else{
                        holder.right_img.setVisibility(View.GONE);
                        holder.right_top_layout.setVisibility(View.VISIBLE);
                        holder.right_down_layout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception E){}

            }else{
                // Single item: only the left cell is bound, and onBindViewHolder has already made
                // the right cell INVISIBLE.
                holder.search_result_yj.setText("￥"+String.valueOf(((HashMap) showlist.get(0)).get("zk_final_price")));
                holder.search_result_yj.getPaint().setFlags(holder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .override(200, 200)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
                GlideUrl glideUrl_1 = new GlideUrl(String.valueOf(((HashMap) showlist.get(0)).get("thumb")), new LazyHeaders.Builder()
                        .build());
                Glide.with(mContext).load(glideUrl_1)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .into(holder.thumb_1);
                holder.search_result_quan.setText(String.valueOf(((HashMap) showlist.get(0)).get("coupon_money"))+"元券");
                String yjsy1 = String.valueOf(((HashMap) showlist.get(0)).get("commission_money"));//预计赚
                // Here the estimate is hidden for empty and zero texts, while a "null" text still
                // shows.
                if (!TextUtils.isEmpty(yjsy1)&&!"0".equals(yjsy1)&&!"0.0".equals(yjsy1)&&!"0.00".equals(yjsy1)) {
                    holder.search_result_yjsy.setText("预估赚￥" + yjsy1);
                    holder.search_result_yjsy.setVisibility(View.VISIBLE);
                } else {
                    holder.search_result_yjsy.setVisibility(View.GONE);
                }
                String sjz1 = String.valueOf(((HashMap) showlist.get(0)).get("level_commission_money"));//升级赚
                if (!TextUtils.isEmpty(sjz1)&&!"null".equals(sjz1)&&!"0".equals(sjz1)&&!"0.0".equals(sjz1)&&!"0.00".equals(sjz1)) {
                    holder.shengjizhuang.setText("升级赚￥" + sjz1);
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                } else {
                    holder.shengjizhuang.setVisibility(View.GONE);
                }

                try {
                    type=Double.valueOf(((HashMap) showlist.get(0)).get("type") + "").intValue();
                    setShoFormLogo(type,holder.shop_from);
                }catch (Exception ex){
                    Log.e("=","--------error------");
                }
                holder.search_result_title.setText(String.valueOf(((HashMap) showlist.get(0)).get("title")));
                String description_0=String.valueOf(((HashMap) showlist.get(0)).get("description"));

                if(!TextUtils.isEmpty(description_0)&&!"null".equals(description_0)){
                    holder.search_result_miaoshu.setText(description_0);
                }else{
                    holder.search_result_miaoshu.setText("");
                }

                holder.search_result_qhj.setText(String.valueOf(((HashMap) showlist.get(0)).get("coupon_price")));
                holder.search_result_yh.setText("已售:"+String.valueOf(((HashMap) showlist.get(0)).get("volume")));
                holder.search_result_logo_fxz.setText("分享赚:"+String.valueOf(((HashMap) showlist.get(0)).get("commission_money")));
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap) showlist.get(0),type));

                String  shop_title_1="";
                try{
                    HashMap shop=(HashMap)((HashMap) showlist.get(0)).get("shop");
                    shop_title_1=String.valueOf(shop.get("title"));
                }catch (Exception ex){}
                if(!TextUtils.isEmpty(shop_title_1)&&!"null".equals(shop_title_1)){
                    holder.shopName_1.setText(shop_title_1);
                    holder.shopName_1.setVisibility(isShowShopName?View.VISIBLE:View.GONE);
                }else{
                    holder.shopName_1.setVisibility(View.GONE);
                }
                // This check has no surrounding try, so an exception from the link parsing below
                // propagates out of onBindViewHolder.
                String type_left=String.valueOf(((HashMap) showlist.get(0)).get("type"));
                if("design".equals(type_left)){
                    holder.left_img.setVisibility(View.VISIBLE);
                    holder.left_top_layout.setVisibility(View.GONE);
                    holder.left_down_layout.setVisibility(View.GONE);
                    String url=String.valueOf(((HashMap) showlist.get(0)).get("img"))+"?time="+new Date().getTime();
                    Glide.with(mContext)
                            .load(url)
                            .skipMemoryCache(true)
                            .into(holder.left_img);
                    // The link may be a JSON string, parsed with Gson, or an already nested map;
                    // either way its url, type and label fill a Linked stored as left_img's tag.
                    // Any other value still stores a Linked with no fields set.
                    Linked linked=new Linked();
                    Object obj=((HashMap) showlist.get(0)).get("link");
                    if(obj instanceof String){
                        String json=String.valueOf(obj);
                        HashMap jsonOBJ=  new Gson().fromJson(json,HashMap.class);
                        linked.setUrl(String.valueOf(jsonOBJ.get("url")));
                        linked.setType(String.valueOf(jsonOBJ.get("type")));
                        linked.setLabel(String.valueOf(jsonOBJ.get("label")));
                    }else  if(obj instanceof HashMap){
                        HashMap jsonOBJ=(HashMap)obj;
                        linked.setUrl(String.valueOf(jsonOBJ.get("url")));
                        linked.setType(String.valueOf(jsonOBJ.get("type")));
                        linked.setLabel(String.valueOf(jsonOBJ.get("label")));
                    }
                    holder.left_img.setTag(linked);
                }else{
                    holder.left_img.setVisibility(View.GONE);
                    holder.left_top_layout.setVisibility(View.VISIBLE);
                    holder.left_down_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     *初始化列表数据
     * @param position
     * @param holder
     */
    private   void  initListData(int position,ViewListHolder holder){
        // Binds one single-column row from the map at the given position; only the strike-through
        // is applied when the element is not a map, and the other views keep their previous
        // content.
        holder.home_tuijian_sc_jiage.getPaint().setFlags(holder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (list.get(position) instanceof HashMap) {
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));//图片圆角角度
            //通过RequestOptions扩展功能
            RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//图片缓存策略
                    .skipMemoryCache(true)
                    .override(200, 200)//显示图片的大小
                    .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
            // The image is loaded only for a non-empty URL that is not "null"; otherwise no
            // request is made for goodsLogo.
            String  imageUrl=String.valueOf(((HashMap) list.get(position)).get("thumb"));
            if(!TextUtils.isEmpty(imageUrl)&&!"null".equals(imageUrl)){
                GlideUrl glideUrl_1 = new GlideUrl(imageUrl, new LazyHeaders.Builder()
                        .build());
                Glide.with(mContext).load(glideUrl_1)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .into(holder.goodsLogo);
            }

     // 0 is not one of the mapped codes, so an unparsable type gives the fallback icon in
     // setShoFormLogo and ShopTaobaoInfoactivity on click.
     int type = 0;
              try {
            // Read as text and then as Double, since Gson stores JSON numbers as Double; "21.0"
            // becomes 21.
            type=Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
        }catch (Exception e){}
        setShoFormLogo(type,holder.form_shop_logo);

        holder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("title")));
        // String concatenation turns a missing key into "null", which these fields show as is.
        holder.home_tuijian_jiage.setText(((HashMap) list.get(position)).get("coupon_price") + "    ");
        holder.home_tuijian_sc_jiage.setText("￥" + ((HashMap) list.get(position)).get("zk_final_price"));
        holder.good_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume"));
        holder.goods_share_zhuan.setText("分享赚:" + ((HashMap) list.get(position)).get("commission_money"));
        holder.goods_coupon_money.setText(((HashMap) list.get(position)).get("coupon_money") + "元券");

        String yuguzhuang = String.valueOf(((HashMap) list.get(position)).get("commission_money"));
        holder.yuguzhuang.setText("预估赚￥" + yuguzhuang);
        String shengjizhuang = String.valueOf(((HashMap) list.get(position)).get("level_commission_money"));
        // Unlike the grid cells, a zero or missing upgrade value hides this view with INVISIBLE,
        // which keeps its space in the row.
        if(!TextUtils.isEmpty(shengjizhuang)&&!"null".equals(shengjizhuang)&&!"0".equals(shengjizhuang)&&!"0.0".equals(shengjizhuang)&&!"0.00".equals(shengjizhuang)){
            holder.shengjizhuang .setText("升级赚￥" + shengjizhuang);
            holder.shengjizhuang.setVisibility(View.VISIBLE);
        }else{
            holder.shengjizhuang.setVisibility(View.INVISIBLE);
        }
        // Empty and "null" descriptions clear the text so no earlier row's description remains.
        String description=String.valueOf(((HashMap) list.get(position)).get("description"));
        if(!TextUtils.isEmpty(description)&&!"null".equals(description)){
            holder.search_result_miaoshu.setText(description);
        }else{
            holder.search_result_miaoshu.setText("");
        }
        // A missing or non-map shop value is caught and leaves the title empty, which hides the
        // name.
        String  shop_title="";
        try{
            HashMap shop=(HashMap)((HashMap) list.get(position)).get("shop");
            shop_title=String.valueOf(shop.get("title"));
        }catch (Exception ex){}
        if(!TextUtils.isEmpty(shop_title)&&!"null".equals(shop_title)){
            holder.shopName.setText(shop_title);
            holder.shopName.setVisibility(isShowShopName?View.VISIBLE:View.GONE);
        }else{
            holder.shopName.setVisibility(View.GONE);
        }
        // The whole row opens the item, and the type parsed above decides the detail screen.
        holder.item_Layout.setOnClickListener(new MyListItemClick((HashMap) list.get(position),type));
            }
    }
    /**
     * Click handler for one goods map and its parsed platform code; a new one is created on each
     * bind.
     */
    public class MyListItemClick implements View.OnClickListener {
        private HashMap goodInfo;
        private int type;

        public MyListItemClick(HashMap goodInfo, int type) {
            this.goodInfo = goodInfo;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // The raw "type" text is checked first, so for a "design" entry the numeric type
            // passed in is ignored.
            String  autoViewType=String.valueOf(goodInfo.get("type"));
            if("design".equals(autoViewType)){
                Linked linked=new Linked();
                Object obj=goodInfo.get("link");
                // Accepts the link as a JSON string parsed by Gson or as a nested map; any other
                // value, null included, passes a Linked with no fields set to ActivityManager.
                if(obj instanceof String){
                    String json=String.valueOf(obj);
                    HashMap jsonOBJ=  new Gson().fromJson(json,HashMap.class);
                    linked.setUrl(String.valueOf(jsonOBJ.get("url")));
                    linked.setType(String.valueOf(jsonOBJ.get("type")));
                    linked.setLabel(String.valueOf(jsonOBJ.get("label")));
                }else  if(obj instanceof HashMap){
                    HashMap jsonOBJ=(HashMap)obj;
                    linked.setUrl(String.valueOf(jsonOBJ.get("url")));
                    linked.setType(String.valueOf(jsonOBJ.get("type")));
                    linked.setLabel(String.valueOf(jsonOBJ.get("label")));
                }
                ActivityManager.getInstance().startActivity(mContext,linked);
            }else{
                // Codes 11, 12 and any unknown code open ShopTaobaoInfoactivity; 21 and 31 open
                // the other two detail screens.
                Intent intent = new Intent();
                switch (type) {
                    case 11:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                    case 12:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                    case 21:
                        intent.setClass(mContext, ShopJingDongInfoactivity.class);
                        break;
                    case 31:
                        intent.setClass(mContext, ShopPddInfoactivity.class);
                        break;
                    default:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                }
                // The whole goods map is sent as a Serializable extra under "good", since HashMap
                // is Serializable.
                intent.putExtra("good", goodInfo);
                mContext.startActivity(intent);
                // The cast requires mContext to be an Activity. When mContext is a
                // ShopTaobaoInfoactivity, it finishes after starting the new screen, so those
                // detail screens replace one another instead of stacking.
                if(!((Activity) mContext instanceof MainTabAcitivity)){
                    if(mContext instanceof  ShopTaobaoInfoactivity){
                        ((Activity) mContext).finish();
                    }
                }
            }

        }
    }

    /**
     * Single-column goods row; its shop-name visibility starts from isShowShopName at creation and
     * is set again in initListData.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {
        public TextView home_tuijian_sc_jiage ;
        public   ImageView goodsLogo;
        public ImageView form_shop_logo ;
        public TextView goods_title;
        public TextView home_tuijian_jiage ;
        public TextView good_yishou ;
        public TextView goods_share_zhuan;
        public TextView goods_coupon_money;
        public TextView shengjizhuang ;
        public TextView yuguzhuang ;
        public TextView search_result_miaoshu ;
        public LinearLayout item_Layout;
        public TextView shopName;
        public ViewListHolder(@NonNull View itemView) {
            super(itemView);
            home_tuijian_sc_jiage = (TextView) itemView.findViewById(R.id.home_tuijian_sc_jiage);
            goodsLogo = (ImageView) itemView.findViewById(R.id.goodsLogo);
            form_shop_logo  = (ImageView) itemView.findViewById(R.id.form_shop_logo);
            goods_title = (TextView) itemView.findViewById(R.id.goods_title);
            home_tuijian_jiage = (TextView) itemView.findViewById(R.id.home_tuijian_jiage);
            good_yishou  = (TextView) itemView.findViewById(R.id.good_yishou);
            goods_share_zhuan =(TextView) itemView.findViewById(R.id.goods_share_zhuan);
            goods_coupon_money =(TextView) itemView.findViewById(R.id.goods_coupon_money);
            shengjizhuang = (TextView) itemView.findViewById(R.id.shengjizhuang);
            yuguzhuang  = (TextView) itemView.findViewById(R.id.yuguzhuang);
            search_result_miaoshu = itemView.findViewById(R.id.search_result_miaoshu);
            item_Layout =  itemView.findViewById(R.id.item_Layout);
            shopName =itemView.findViewById(R.id.shopName);


            if(isShowShopName){
                shopName.setVisibility(View.VISIBLE);
            }else{
                shopName.setVisibility(View.GONE);
            }
        }
    }
}
