/*
 * Shows search results in a RecyclerView: a header row of category icons and a banner, followed by
 * goods either one per row or two per row. The shared list holds the header data at index 0 and
 * one HashMap per good after that. getItemCount and getItemViewType decide how rows map onto list
 * indices. onBindViewHolder then sends each holder to initTopData, initGrideData or initListData.
 * Each good's cell gets a MyListItemClick that picks a detail activity from the good's numeric
 * "type" and passes the map to it, with one click throttle shared by every cell.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter reads list.get(0) as the header and list.get(1..) as goods, so callers must keep
 * index 0 reserved even when there is no header content.
 */
public class SearchRsultListAdapter1 extends RecyclerView.Adapter{
    private Context mContext;
    /**
     * Mixed contents: element 0 is an ArrayList of two ArrayLists (categories, banner images), and
     * each later element is a HashMap of one good's fields read by string key.
     */
    private ArrayList list;
    /**
     * One timestamp for the whole adapter, so an accepted click on any cell blocks clicks on every
     * other cell for the next second.
     */
    private long mLastClickTime = 0;
    private LayoutInflater mInflater;
    /**
     * True switches rows to two goods per row; it changes both the view type and getItemCount.
     */
    private boolean isGride=false;
    private boolean showPaixu=true;
    private boolean isShowShopName=true;

    /**
     * Forwarded to the header's category GridView, so it receives taps on category icons, not on
     * goods.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public SearchRsultListAdapter1(Context context, ArrayList list){
        this.mContext=context;
        this.list=list;
        this.mInflater=LayoutInflater.from(context);
    }

    public void setShowShopName(boolean showShopName) {
        isShowShopName = showShopName;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isGride() {
        return isGride;
    }

    /**
     * notifyDataSetChanged is needed because switching modes changes the row count and the view
     * type of every row after the first, which a partial notify could not express.
     */
    public void setGride(boolean gride) {
        isGride = gride;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the header, in either mode, and it reads list.get(0).
        if(position==0){
            return 0;
        }
        // Type 2 rows each cover two goods; type 1 rows cover one good at the same list index as
        // the row position.
        if(isGride){
            return 2;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any viewType other than 0, 1 or 2 leaves holder null; getItemViewType only returns these
        // three.
        switch (viewType) {
            case 0:
                // 头部标签和banner
                holder = new ViewTopHolder(mInflater.inflate(R.layout.serarch_top_layout, parent, false));
                break;

            case 1:
                // 列表模式
                holder = new ViewListHolder(mInflater.inflate(R.layout.serachresult_layout_item_list, parent, false));
                break;

            case 2:
                // 网格模式
                holder = new ViewGrideHolder(mInflater.inflate(R.layout.serachresult_layout_item_gride, parent, false));
                break;

        }

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The instanceof checks pick the binder by holder class rather than by position, so a
        // header holder always gets header data.
        if (viewHolder != null){
            if(viewHolder instanceof ViewTopHolder){
                 initTopData((ViewTopHolder)viewHolder);
            }

            if(viewHolder instanceof ViewGrideHolder){
                //网格模式
                List<Object> sublist=list;
                try {
                    //每行两个商品
                    int r = list.size() - (position * 2 - 1);
                    if(r>=2){
                        r=2;
                    }

                    // subList returns a view of the backing list, not a copy, so the binder reads
                    // the same HashMaps that are stored in list.
                    sublist = list.subList(position * 2-1, (position * 2 - 1) + r);

                }catch (Exception e){
                    // When the index math throws, only this message is logged and sublist still
                    // refers to the full list.
                    Log.i("------------","计算网格错误");
                }

                // The right cell is made visible whenever two goods exist. initGrideData may then
                // hide it again if the second good has no origin_id, so this must run before that
                // call.
                if(sublist.size()>0){
                     if( sublist.size()>1){
                         ((ViewGrideHolder)viewHolder).search_result_right_layout.setVisibility(View.VISIBLE);
                     }else{
                         ((ViewGrideHolder)viewHolder).search_result_right_layout.setVisibility(View.INVISIBLE);
                     }

                }
                initGrideData(sublist,(ViewGrideHolder)viewHolder);

            }

            if(viewHolder instanceof ViewListHolder){
                //列表模式
                initListData(position,(ViewListHolder)viewHolder);
            }

        }

    }

    @Override
    public int getItemCount() {
        //网格模式每行两个商品
        if(list.size()>1 && isGride){
            if(list.size()%2>0){
                return list.size()/2+1;
            }else{
                return list.size()/2+1;
            }
        }else{
            // In list mode, and whenever the list holds at most the header, there is one row per
            // list element, the header included.
            return list.size();
        }

    }


    //初始化顶部数据
    private void initTopData(ViewTopHolder viewHolder) {
        // Anything other than an ArrayList at index 0 leaves the header views as inflated.
        if(list.get(0) instanceof ArrayList){
            ArrayList shopListData=(ArrayList)list.get(0);
            if(shopListData.size()>0){
                // Expects element 0 to be the category list and element 1 the banner image list,
                // so a non-empty header must hold at least two ArrayLists or these casts and gets
                // throw.
                ArrayList cate =(ArrayList) shopListData.get(0);
                ArrayList heads =(ArrayList) shopListData.get(1);
                if(heads.size()>0){
                    // The banner is drawn with square corners (radius 0) and style "2", with its
                    // inner padding cleared so it spans the row.
                    BannerModel mbanner=new BannerModel();
                    mbanner.setRoundcorners(0);
                    mbanner.setImgs(heads);
                    mbanner.setStyle("2");
                    viewHolder.bannerview.updateView(mbanner);
                    viewHolder.bannerview.setVisibility(View.VISIBLE);
                    viewHolder.bannerview.banner_layout.setPadding(0,0,0,0);
                }else{
                    viewHolder.bannerview.setVisibility(View.GONE);
                }

                if (cate.size() > 0) {
                    // block is the number of grid rows for 5 columns, rounded up. Example: 12
                    // categories gives 12/5 = 2 with remainder 2, so block = 3.
                    int block=cate.size()/5;
                    if(cate.size()%5>0){
                        block++;
                    }
                    //设置数据源
                    viewHolder.gridView.setOnItemClickListener(onItemClickListener);
                    // A new GridViewAdapter is built on every bind of the header row, replacing
                    // the previous one.
                    GridViewAdapter adapter = new GridViewAdapter(mContext, cate);
                    //图片长宽
                    adapter.setImgWH(40);
                    viewHolder. gridView.setNumColumns(5);
                    viewHolder. gridView.setAdapter(adapter);

                    // A detached first cell is created only to learn one row's height; it is never
                    // added to the grid.
                    View item=adapter.getView(0,null,viewHolder.gridView);
                    // Passing 0 for both specs is MeasureSpec.UNSPECIFIED, so the cell reports its
                    // natural size.
                    item.measure(0, 0);    //重要
                    ViewGroup.LayoutParams  params = viewHolder. gridView.getLayoutParams();
                    // The grid's height is fixed to rows × cell height + 5 px so that all category
                    // rows fit inside the header at once. Example: a 120 px cell and 3 rows give
                    // 365 px.
                    params.height = item.getMeasuredHeight()*block+5;
                    viewHolder. gridView.setLayoutParams(params);
                }else{
                    viewHolder. gridView.setVisibility(View.GONE);
                }
                viewHolder.fenlei_layout.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Maps a good's type code to the small source icon drawn in front of its title; the codes
     * follow the comments below. Any other code, including 0 and the parse defaults used by the
     * callers, falls back to the same icon as 11.
     */
    public int setShoFormLogo(int type){
        int drawableId= R.mipmap.taobao_icon;
        switch (type){
            case 11:
                //11淘宝
                drawableId=R.mipmap.taobao_icon;
                break;
            case 12:
                //12天猫
                drawableId=R.mipmap.tianmao_icon;
                break;
            case 21:
                //21京东
                drawableId=R.mipmap.jidong_icon;
                break;

            case 31:
                //31拼多多
                drawableId=R.mipmap.pinduoduo_icon;
                break;

        }
        return drawableId;
    }

    /**
     * Binds one grid row from a list of one or two goods. Left-cell views take datalist.get(0) and
     * right-cell views take datalist.get(1). A list longer than two is handled as two, and a row
     * is ignored if either of its first two elements is not a HashMap.
     */
    private void initGrideData(List<Object> datalist,ViewGrideHolder viewGrideHolder) {
        if(datalist.size()>0){
            //网格模式
            if(datalist.size()>1){
                //两条数据
                if(datalist.size()>0 && datalist.get(0) instanceof HashMap && datalist.size()>1 && datalist.get(1) instanceof HashMap){
                    //第一个详情
                    String origin_id1 = String.valueOf(((HashMap) datalist.get(0)).get("origin_id"));
                    // String.valueOf turns a missing key into the text "null", so both the empty
                    // string and "null" mean the good has no id and its cell is hidden.
                    if (TextUtils.isEmpty(origin_id1) || "null".equals(origin_id1)) {
                        viewGrideHolder.search_result_left_layout.setVisibility(View.GONE);
                    }else{
                        viewGrideHolder.search_result_left_layout.setVisibility(View.VISIBLE);
                    }

                    String origin_id2 = String.valueOf(((HashMap) datalist.get(1)).get("origin_id"));
                    if (TextUtils.isEmpty(origin_id2) || "null".equals(origin_id2)) {
                        // The right cell is only ever hidden here; onBindViewHolder has already
                        // made it visible for two-good rows.
                        viewGrideHolder.search_result_right_layout.setVisibility(View.GONE);
                    }

                    String  origin_price1="";
                    String  origin_price2="0";
                    try {
                       // zk_final_price is shown as the struck-through original price; if it is
                       // missing, the TextView keeps whatever text it already had.
                       origin_price1 = String.valueOf(((HashMap) datalist.get(0)).get("zk_final_price"));
                       if (!TextUtils.isEmpty(origin_price1) && !"null".equals(origin_price1)) {
                           viewGrideHolder.search_result_yj.setText("￥"+origin_price1);
                        }

                       origin_price2 = String.valueOf(((HashMap) datalist.get(1)).get("zk_final_price"));
                       if (!TextUtils.isEmpty(origin_price2) && !"null".equals(origin_price2)) {
                           viewGrideHolder.search_result_yj_1.setText("￥"+origin_price2);
                        }

                    }catch (Exception e){

                    }

                    // The flag is OR-ed into the existing paint flags so other flags survive;
                    // setting it again on a reused view has no further effect.
                    viewGrideHolder.search_result_yj.getPaint().setFlags(viewGrideHolder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewGrideHolder.search_result_yj_1.getPaint().setFlags(viewGrideHolder.search_result_yj_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    // These plain loads are followed by the rounded-corner loads below into the
                    // same ImageViews. Glide cancels a view's earlier request when a new one
                    // targets it, so the rounded image is what stays.
                    Glide.with(mContext).load(String.valueOf(((HashMap)datalist.get(0)).get("thumb")))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .thumbnail(0.1f)
                            .override(200,200)
                            .into(viewGrideHolder.thumb_1);

                    Glide.with(mContext).load(String.valueOf(((HashMap)datalist.get(1)).get("thumb")))
                            .thumbnail(0.1f)
                            .override(200,200)
                            .into(viewGrideHolder.thumb_2);
                   // 圆角加载图片
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                            .override(200,200)
                            .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
                    // The LazyHeaders builder adds no headers, so the GlideUrl requests the same
                    // address as the raw string.
                    GlideUrl mglideurl1 = new GlideUrl(String.valueOf(((HashMap) datalist.get(0)).get("thumb")),
                            new LazyHeaders.Builder()
                                    .build());

                    GlideUrl mglideurl2 = new GlideUrl(String.valueOf(((HashMap) datalist.get(1)).get("thumb")),
                            new LazyHeaders.Builder()
                                    .build());

                    Glide.with(mContext).load(mglideurl1).apply(options)
                            .thumbnail(0.1f)
                            .override(200,200)
                            .into(viewGrideHolder.thumb_1);


                    Glide.with(mContext).load(mglideurl2).apply(options)
                            .thumbnail(0.1f)
                            .override(200,200)
                            .into(viewGrideHolder.thumb_2);
                    // coupon_money is shown as-is with the coupon suffix, so a missing value shows
                    // as "null" followed by that suffix.
                    viewGrideHolder. search_result_quan.setText(String.valueOf(((HashMap) datalist.get(0)).get("coupon_money")) + "元券");
                    viewGrideHolder. search_result_quan_1.setText(String.valueOf(((HashMap) datalist.get(1)).get("coupon_money")) + "元券");

                     //预估赚
                    String yjzhuan_1= String.valueOf(((HashMap) datalist.get(0)).get("commission_money"));
                    String yjzhuan_2= String.valueOf(((HashMap) datalist.get(1)).get("commission_money"));
                    // Estimated earnings are shown unconditionally in two-good rows, unlike the
                    // single-good branch, which hides zero values.
                    viewGrideHolder.search_result_yjsy.setText("预估赚￥" + yjzhuan_1);
                    viewGrideHolder.search_result_yjsy.setVisibility(View.VISIBLE);
                    viewGrideHolder.search_result_yjsy_1.setText("预估赚￥" + yjzhuan_2);
                    //升级赚
                    String sjz_1= String.valueOf(((HashMap) datalist.get(0)).get("level_commission_money"));
                    String sjz_2= String.valueOf(((HashMap) datalist.get(1)).get("level_commission_money"));
                    // Upgrade earnings are hidden when the value is empty, "null", or one of the
                    // zero spellings "0", "0.0" or "0.00"; any other text is displayed.
                    if (!TextUtils.isEmpty(sjz_1) && !"null".equals(sjz_1) && !"0".equals(sjz_1) && !"0.0".equals(sjz_1) && !"0.00".equals(sjz_1)) {
                        viewGrideHolder.shengjizhuang.setText("升级赚￥"+sjz_1);
                        viewGrideHolder.shengjizhuang_layout_1.setVisibility(View.VISIBLE);
                    }else{
                        viewGrideHolder.shengjizhuang_layout_1.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(sjz_2) && !"null".equals(sjz_2) && !"0".equals(sjz_2) && !"0.0".equals(sjz_2) && !"0.00".equals(sjz_2)) {
                        viewGrideHolder.shengjizhuang_1.setText("升级赚￥"+sjz_2);
                        viewGrideHolder.shengjizhuang_layout_2.setVisibility(View.VISIBLE);
                    }else{
                        viewGrideHolder.shengjizhuang_layout_2.setVisibility(View.GONE);
                    }

                    viewGrideHolder.search_result_logo_fxz.setText("分享赚:" +String.valueOf(((HashMap) datalist.get(0)).get("commission_money")));
                    viewGrideHolder.search_result_logo_fxz_1.setText("分享赚:" +String.valueOf(((HashMap) datalist.get(1)).get("commission_money")));
                    // Defaults used when "type" is missing or not numeric; they decide both the
                    // title icon and which detail screen a click opens.
                    int shop_type_1=11;
                    int shop_type_2=11;
                    //商品类型 11淘宝 12天猫 21京东 31拼多多
                    try {
                       // Appending "" then Double.valueOf accepts a type stored as a String,
                       // Integer or Double. Example: 21.0 becomes "21.0", then 21. A missing key
                       // gives "null", which throws and keeps the default 11.
                       shop_type_1 =Double.valueOf(((HashMap) datalist.get(0)).get("type") + "").intValue();
                    }catch (Exception e){

                    }
                    try {
                        shop_type_2 =Double.valueOf(((HashMap) datalist.get(1)).get("type") + "").intValue();
                    }catch (Exception e){

                    }

                    int drawableId_1=setShoFormLogo(shop_type_1);
                    int drawableId_2=setShoFormLogo(shop_type_2);
                    // The icon is embedded as an img tag whose src is the drawable's resource id
                    // in decimal; the ImageGetter below parses it back to an int.
                    String title_1="<img src='" + drawableId_1 + "'/>" +  String.valueOf(((HashMap) datalist.get(0)).get("title"));
                    viewGrideHolder.search_result_title.setText(Html.fromHtml(title_1, new Html.ImageGetter() {
                        // Resources.getDrawable(int, Theme) exists only from API 21, which is what
                        // this annotation records.
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public Drawable getDrawable(String source) {
                            int id = Integer.parseInt(source);
                            Drawable drawable = mContext.getResources().getDrawable(id, null);
                            // Forces the icon to a 14 dp square, so it sits inline with the title
                            // text whatever the drawable's own size.
                            drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));  //这是显示图片大小的 也可以是Drawable的参数
                            return drawable;
                        }
                    }, null));

                    String title_2="<img src='" + drawableId_2 + "'/>" +  String.valueOf(((HashMap) datalist.get(1)).get("title"));
                    viewGrideHolder.search_result_title_1.setText(Html.fromHtml(title_2, new Html.ImageGetter() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public Drawable getDrawable(String source) {
                            int id = Integer.parseInt(source);
                            Drawable drawable = mContext.getResources().getDrawable(id, null);
                            drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));  //这是显示图片大小的 也可以是Drawable的参数
                            return drawable;
                        }
                    }, null));

                    //描述
                    String d=String.valueOf(((HashMap) datalist.get(0)).get("description"));
                    String d_1=String.valueOf(((HashMap) datalist.get(1)).get("description"));
                    // Descriptions are cleared rather than left alone when missing, so a reused
                    // cell never shows the previous good's text.
                    if (!TextUtils.isEmpty(d)  && !"null".equals(d)) {
                        viewGrideHolder.search_result_miaoshu.setText(d);
                    }else{
                        viewGrideHolder.search_result_miaoshu.setText("");
                    }

                    if (!TextUtils.isEmpty(d_1)  && !"null".equals(d_1)) {
                        viewGrideHolder.search_result_miaoshu_1.setText(d_1);
                    }else{
                        viewGrideHolder.search_result_miaoshu_1.setText("");
                    }

                    // coupon_price is the price after the coupon and is shown without the currency
                    // sign or a "null" check.
                    viewGrideHolder. search_result_qhj.setText(String.valueOf(((HashMap) datalist.get(0)).get("coupon_price")));
                    viewGrideHolder. search_result_qhj_1.setText(String.valueOf(((HashMap) datalist.get(1)).get("coupon_price")));
                    viewGrideHolder.search_result_yh.setText("已售:" +String.valueOf(((HashMap) datalist.get(0)).get("volume")));
                    viewGrideHolder.search_result_yh_1.setText("已售:" +String.valueOf(((HashMap) datalist.get(1)).get("volume")));
                    //店铺名称
                    String shoptitle_1="";
                    // Any failure while reading the nested "shop" map leaves the title empty, and
                    // the shop name is then hidden. A missing shop gives a NullPointerException
                    // and a non-map gives a ClassCastException.
                    try {
                        HashMap shop_1 = (HashMap) ((HashMap) datalist.get(0)).get("shop");
                        shoptitle_1= String.valueOf(shop_1.get("title"));
                    }catch (Exception e){

                    }

                    if (!TextUtils.isEmpty(shoptitle_1) && !"null".equals(shoptitle_1)) {
                        viewGrideHolder.shopName_1.setText(shoptitle_1);
                        viewGrideHolder.shopName_1.setVisibility(View.VISIBLE);
                        // The outer shop layout follows isShowShopName, while the inner TextView
                        // is shown whenever a title exists; both must be visible for the name to
                        // appear.
                        viewGrideHolder.shopName_1_layout.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
                    }else{
                        viewGrideHolder.shopName_1.setVisibility(View.GONE);
                    }

                    //店铺名称
                    String shoptitle_2="";
                    try {

                        HashMap shop_2 = (HashMap) ((HashMap) datalist.get(1)).get("shop");
                        shoptitle_2 = String.valueOf(shop_2.get("title"));

                    }catch (Exception e){

                    }

                    if (!TextUtils.isEmpty(shoptitle_2) && !"null".equals(shoptitle_2)) {
                        viewGrideHolder.shopName_2.setText(shoptitle_2);
                        viewGrideHolder.shopName_2.setVisibility(View.VISIBLE);
                        viewGrideHolder.shopName_2_layout.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
                    }else{
                        viewGrideHolder.shopName_2.setVisibility(View.GONE);
                        viewGrideHolder.shopName_2_layout.setVisibility(View.GONE);
                    }
                    //添加点击事件
                    viewGrideHolder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap)datalist.get(0),shop_type_1));
                    viewGrideHolder.search_result_right_layout.setOnClickListener(new MyListItemClick((HashMap)datalist.get(1),shop_type_2));

                }
            }else{
                //1条数据
                int type=11;
                // 第一个详情
                if(datalist.size()>0 && datalist.get(0) instanceof HashMap){
                    String origin_id = String.valueOf(((HashMap) datalist.get(0)).get("origin_id"));
                    if (TextUtils.isEmpty(origin_id) || "null".equals(origin_id)) {
                        viewGrideHolder.search_result_left_layout.setVisibility(View.GONE);
                    }else{
                        viewGrideHolder.search_result_left_layout.setVisibility(View.VISIBLE);
                    }

                    //原价格
                    String origin_price_1 = String.valueOf(((HashMap) datalist.get(0)).get("zk_final_price"));
                    if (!TextUtils.isEmpty(origin_price_1) && !"null".equals(origin_price_1)) {
                        viewGrideHolder.search_result_yj.setText("￥"+origin_price_1);
                    }
                    viewGrideHolder.search_result_yj.getPaint().setFlags(viewGrideHolder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    // 圆角加载图片
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                            .override(200,200)
                            .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
                    GlideUrl mglideurl1 = new GlideUrl(String.valueOf(((HashMap) datalist.get(0)).get("thumb")),
                            new LazyHeaders.Builder()
                                    .build());

                    Glide.with(mContext).load(mglideurl1).apply(options)
                            .thumbnail(0.1f)
                            .override(200,200)
                            .into(viewGrideHolder.thumb_1);


                    viewGrideHolder. search_result_quan.setText(String.valueOf(((HashMap) datalist.get(0)).get("coupon_money")) + "元券");

                    //赚
                    String yjzhuan_1=String.valueOf(((HashMap) datalist.get(0)).get("commission_money"));

                    // Unlike the two-good branch, a zero or empty estimate hides the label here.
                    if (!TextUtils.isEmpty(yjzhuan_1) && !"0".equals(yjzhuan_1) && !"0.0".equals(yjzhuan_1) && !"0.00".equals(yjzhuan_1)) {
                        viewGrideHolder.search_result_yjsy.setText("预估赚￥" + yjzhuan_1);
                        viewGrideHolder.search_result_yjsy.setVisibility(View.VISIBLE);
                    }else{
                        viewGrideHolder.search_result_yjsy.setVisibility(View.GONE);
                    }
                    //升级赚
                    String sjz_1= String.valueOf(((HashMap) datalist.get(0)).get("level_commission_money"));
                    if (!TextUtils.isEmpty(sjz_1) && !"null".equals(sjz_1) && !"0".equals(sjz_1) && !"0.0".equals(sjz_1) && !"0.00".equals(sjz_1)) {
                        viewGrideHolder.shengjizhuang.setText("升级赚￥"+sjz_1);
                        viewGrideHolder.shengjizhuang_layout_1.setVisibility(View.VISIBLE);
                    }else{
                        viewGrideHolder.shengjizhuang_layout_1.setVisibility(View.GONE);
                    }

                    int shop_type_1= R.mipmap.taobao_icon;
                    //商品类型 11淘宝 12天猫 21京东 31拼多多
                    try {
                        // Parsing and the icon lookup share one try, so a non-numeric type leaves
                        // both the icon and the click code at their code-11 defaults.
                        type = Double.valueOf(((HashMap) datalist.get(0)).get("type") + "").intValue();
                        shop_type_1 =setShoFormLogo(type);
                    }catch (Exception e){
                        Log.e("=","--------error------");
                    }

                    String title_1="<img src='" + shop_type_1 + "'/>" +  String.valueOf(((HashMap) datalist.get(0)).get("title"));
                    viewGrideHolder.search_result_title.setText(Html.fromHtml(title_1, new Html.ImageGetter() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public Drawable getDrawable(String source) {
                            int id = Integer.parseInt(source);
                            Drawable drawable = mContext.getResources().getDrawable(id, null);
                            drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));  //这是显示图片大小的 也可以是Drawable的参数
                            return drawable;
                        }
                    }, null));

                    //描述
                    String d=String.valueOf(((HashMap) datalist.get(0)).get("description"));
                    if (!TextUtils.isEmpty(d)  && !"null".equals(d)) {
                        viewGrideHolder.search_result_miaoshu.setText(d);
                    }else{
                        viewGrideHolder.search_result_miaoshu.setText("");
                    }

                    viewGrideHolder. search_result_qhj.setText(String.valueOf(((HashMap) datalist.get(0)).get("coupon_price")));
                    viewGrideHolder.search_result_yh.setText("已售:" +String.valueOf(((HashMap) datalist.get(0)).get("volume")));

                    viewGrideHolder.search_result_logo_fxz.setText("分享赚:" +String.valueOf(((HashMap) datalist.get(0)).get("commission_money")));
                    // Only the left cell gets a listener in a single-good row; the right cell was
                    // made INVISIBLE in onBindViewHolder and keeps no new binding.
                    viewGrideHolder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap)datalist.get(0),type));
                    //店铺名称
                    String shoptitle_1="";
                    try {
                        HashMap shop_1 = (HashMap) ((HashMap) datalist.get(0)).get("shop");
                        shoptitle_1= String.valueOf(shop_1.get("title"));
                    }catch (Exception e){

                    }

                    if (!TextUtils.isEmpty(shoptitle_1) && !"null".equals(shoptitle_1)) {
                        viewGrideHolder.shopName_1.setText(shoptitle_1);
                        viewGrideHolder.shopName_1.setVisibility(View.VISIBLE);
                        viewGrideHolder.shopName_1_layout.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
                    }else{
                        viewGrideHolder.shopName_1.setVisibility(View.GONE);
                        viewGrideHolder.shopName_1_layout.setVisibility(View.GONE);
                    }

                }
            }

        }


    }


    /**
     * Binds one list-mode row from list.get(position); a non-HashMap element leaves the recycled
     * views untouched.
     */
    private void initListData( int position, ViewListHolder viewHolder) {
        // The strike-through is applied before the type check so the original-price text is always
        // drawn struck through in this layout.
        viewHolder.home_tuijian_sc_jiage.getPaint().setFlags(viewHolder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // 第一个详情
        if(list.get(position) instanceof HashMap){
            String origin_id = String.valueOf(((HashMap) list.get(position)).get("origin_id"));
            if (TextUtils.isEmpty(origin_id) || "null".equals(origin_id)) {
                viewHolder.item_Layout.setVisibility(View.GONE);
            }else{
                viewHolder.item_Layout.setVisibility(View.VISIBLE);
            }
            RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .override(200,200)
                    .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

            //商品缩略图
            String imageUrl=String.valueOf(((HashMap) list.get(position)).get("thumb"));
            // The thumbnail is only requested when a usable URL exists; otherwise goodsLogo is
            // left as it is.
            if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
                GlideUrl mglideurl1 = new GlideUrl(imageUrl,
                      new LazyHeaders.Builder()
                   .build());
               Glide.with(mContext).load(mglideurl1).apply(options)
                    .thumbnail(0.1f)
                    .override(200,200)
                    .into(viewHolder.goodsLogo);
            }
            //店铺名称
            String shoptitle="";
            try {
                HashMap shop = (HashMap) ((HashMap) list.get(position)).get("shop");
                shoptitle= String.valueOf(shop.get("title"));
            }catch (Exception e){

            }

            // This first shop-name block only controls the outer layout; the TextView's own
            // visibility is set again further down according to isShowShopName.
            if (!TextUtils.isEmpty(shoptitle) && !"null".equals(shoptitle)) {
                viewHolder.shopName.setText(shoptitle);
                viewHolder.shopName_layout.setVisibility(View.VISIBLE);
            }else{
                viewHolder.shopName.setVisibility(View.GONE);
                viewHolder.shopName_layout.setVisibility(View.GONE);
            }

            //商品类型 11淘宝 12天猫 21京东 31拼多多
           int shop_type=0;
            try {
                shop_type =Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
            }catch (Exception e){

            }
            int drawableId=setShoFormLogo(shop_type);
            String title="<img src='" + drawableId + "'/>" +  String.valueOf(((HashMap) list.get(position)).get("title"));
            viewHolder.goods_title.setText(Html.fromHtml(title, new Html.ImageGetter() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = mContext.getResources().getDrawable(id, null);
                    drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));  //这是显示图片大小的 也可以是Drawable的参数
                    return drawable;
                }
            }, null));

            // A trailing space separates the coupon price from the neighbouring view text.
            viewHolder.  home_tuijian_jiage.setText(String.valueOf(((HashMap) list.get(position)).get("coupon_price"))+" ");
            String yuanjia=String.valueOf(((HashMap) list.get(position)).get("zk_final_price"));
            if (!TextUtils.isEmpty(yuanjia) && !"null".equals(yuanjia)) {
                viewHolder.home_tuijian_sc_jiage.setText("￥"+yuanjia);
            }
            viewHolder.good_yishou.setText("已售:" +String.valueOf(((HashMap) list.get(position)).get("volume")));
            viewHolder.goods_share_zhuan.setText("分享赚:" +String.valueOf(((HashMap) list.get(position)).get("commission_money")));
            viewHolder.goods_coupon_money.setText(String.valueOf(((HashMap) list.get(position)).get("coupon_money")) + "元券");

            //赚
            String yjzhuan=String.valueOf(((HashMap) list.get(position)).get("commission_money"));
            viewHolder.yuguzhuang.setText("预估赚￥"+yjzhuan);
            String shengjizhuang=String.valueOf(((HashMap) list.get(position)).get("level_commission_money"));
            if (!TextUtils.isEmpty(shengjizhuang) && !"null".equals(shengjizhuang) && !"0".equals(shengjizhuang) && !"0.0".equals(shengjizhuang) && !"0.00".equals(shengjizhuang)) {
                viewHolder.shengjizhuang.setText("升级赚￥"+shengjizhuang);
                viewHolder.shengjizhuang_layout.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the row height the same whether or not upgrade
                // earnings are shown.
                viewHolder.shengjizhuang_layout.setVisibility(View.INVISIBLE);
            }

            String description=String.valueOf(((HashMap) list.get(position)).get("description"));
            if (!TextUtils.isEmpty(description)  && !"null".equals(description)) {
                viewHolder.search_result_miaoshu.setText(description);
            }else{
                viewHolder.search_result_miaoshu.setText("");
            }

            //店铺名称
            String shoptitle_="";
            // The shop title is read a second time so the TextView's own visibility can follow
            // isShowShopName; the result matches the first read.
            try {
                HashMap shop = (HashMap) ((HashMap) list.get(position)).get("shop");
                shoptitle_= String.valueOf(shop.get("title"));
            }catch (Exception e){

            }

            if (!TextUtils.isEmpty(shoptitle_) && !"null".equals(shoptitle_)) {
                viewHolder.shopName.setText(shoptitle_);
                viewHolder.shopName.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
            }else{
                viewHolder.shopName.setVisibility(View.GONE);
            }

            // shop_type is the parsed code (0 when missing), not a drawable id, because
            // MyListItemClick switches on the code.
            viewHolder.item_Layout.setOnClickListener(new MyListItemClick((HashMap)list.get(position),shop_type));
        }


    }



    /**
     * Click handler for one good: it throttles clicks adapter-wide, then opens a detail activity
     * chosen by the good's type code and hands it the whole good map.
     */
    public class MyListItemClick implements  View.OnClickListener {
        private HashMap goodInfo;
        private int type;

        public   MyListItemClick(HashMap goodInfo,int type){
            this.goodInfo=goodInfo;
            this.type=type;
        }

        /**
         * A click counts only if more than 1000 ms have passed since the last accepted click on
         * any cell of this adapter. Example: clicks at t=0 ms and t=800 ms open one screen, and a
         * click at t=1200 ms opens another.
         */
        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis(); //获取当前时间
            if (nowTime - mLastClickTime > 1000) {
                // 超过点击间隔后再将lastClickTime重置为当前点击时间
                mLastClickTime = nowTime;
                Intent intent=new Intent();
                // Codes 11 and 12 and any unknown code open ShopTaobaoInfoactivity, 21 opens
                // ShopJingDongInfoactivity, and 31 opens ShopPddInfoactivity.
                switch (type){
                    case  11:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                    case  12:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                    case  21:
                        intent.setClass(mContext, ShopJingDongInfoactivity.class);
                        break;
                    case  31:
                        intent.setClass(mContext, ShopPddInfoactivity.class);
                        break;
                    default:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;

                }
                // The map goes into the Intent as a Serializable extra under "good", which is how
                // the detail screen receives the good's fields.
                intent.putExtra("good",goodInfo);
                mContext.startActivity(intent);
                // The cast requires mContext to be an Activity. When the adapter lives inside a
                // ShopTaobaoInfoactivity, that screen is finished after starting the new one, so
                // detail screens replace each other instead of stacking.
                if(!( ((Activity) mContext) instanceof MainTabAcitivity) && mContext instanceof  ShopTaobaoInfoactivity){
                    //销毁吧当前界面 如果不是首页进入的话详情界面
                    ((Activity) mContext).finish();
                }

            }
        }
    }


    /**
     * Holds the header row's views; its visibility and contents are set entirely in initTopData.
     */
    class ViewTopHolder extends RecyclerView.ViewHolder {
         public BannerView bannerview;
        public GridView gridView;
        public LinearLayout fenlei_layout;

        public ViewTopHolder(@NonNull View convertView) {
            super(convertView);
            fenlei_layout=(LinearLayout)convertView.findViewById(R.id.fenlei_layout);
            bannerview=(BannerView)convertView.findViewById(R.id.bannerview);
            gridView=(GridView) convertView.findViewById(R.id.search_gridview);

        }
    }

    /**
     * Holds two goods' cells side by side; fields with the _1 / thumb_1 / left names serve the
     * first good, and _2 / thumb_2 / right names serve the second.
     */
    class ViewGrideHolder extends RecyclerView.ViewHolder {
         public LinearLayout  shengjizhuang_layout_1;
        public LinearLayout  shengjizhuang_layout_2;
        public LinearLayout  shopName_1_layout;
        public LinearLayout  shopName_2_layout;
        public   LinearLayout search_result_left_layout;
        public  LinearLayout  search_result_right_layout;
        public   TextView search_result_yj,  search_result_yj_1 ;
        public    ImageView thumb_1,thumb_2;
        public    TextView search_result_quan;
        public    TextView search_result_quan_1;
        public    TextView search_result_logo_fxz;
        public    TextView search_result_logo_fxz_1;
        public   TextView search_result_yjsy,search_result_yjsy_1;
        public   ImageView shop_from,shop_from_1;
        public   TextView search_result_title, search_result_title_1;
        public   TextView search_result_miaoshu,  search_result_miaoshu_1  ;
        public   TextView search_result_qhj, search_result_qhj_1;
        public   TextView search_result_yh, search_result_yh_1;
        public   TextView shengjizhuang, shengjizhuang_1;
        public  TextView shopName_1, shopName_2;
        public ViewGrideHolder(@NonNull View convertView) {
            super(convertView);
            search_result_left_layout=(LinearLayout) convertView.findViewById(R.id.search_result_left_layout);
            search_result_right_layout=(LinearLayout) convertView.findViewById(R.id.search_result_right_layout);
            shengjizhuang_layout_1=(LinearLayout)convertView. findViewById(R.id.shengjizhuang_layout_1) ;
            shengjizhuang_layout_2=(LinearLayout)convertView. findViewById(R.id.shengjizhuang_layout_2) ;
            shopName_1_layout=(LinearLayout)convertView. findViewById(R.id.shopName_1_layout) ;
            shopName_2_layout=(LinearLayout)convertView. findViewById(R.id.shopName_2_layout) ;
            search_result_yj=(TextView) convertView.findViewById(R.id.search_result_yj);
            search_result_yj_1=(TextView)convertView. findViewById(R.id.search_result_yj_1);
            thumb_1=(ImageView)convertView. findViewById(R.id.thumb_1);
            thumb_2=(ImageView)convertView. findViewById(R.id.thumb_2);
            search_result_quan=(TextView) convertView.findViewById(R.id.search_result_quan);
            search_result_quan_1=(TextView) convertView.findViewById(R.id.search_result_quan_1);
            search_result_logo_fxz=(TextView) convertView.findViewById(R.id.search_result_logo_fxz);
            search_result_logo_fxz_1=(TextView)convertView. findViewById(R.id.search_result_logo_fxz_1);
            search_result_yjsy=(TextView)convertView. findViewById(R.id.search_result_yjsy);
            search_result_yjsy_1=(TextView)convertView. findViewById(R.id.search_result_yjsy_1);
            shop_from=(ImageView)convertView. findViewById(R.id.shop_from);
            shop_from_1=(ImageView) convertView.findViewById(R.id.shop_from_1);
            search_result_title=(TextView) convertView.findViewById(R.id.search_result_title);
            search_result_title_1=(TextView) convertView.findViewById(R.id.search_result_title_1);
            search_result_miaoshu=(TextView) convertView.findViewById(R.id.search_result_miaoshu);
            search_result_miaoshu_1=(TextView) convertView.findViewById(R.id.search_result_miaoshu_1);
            search_result_qhj=(TextView) convertView.findViewById(R.id.search_result_qhj);
            search_result_qhj_1=(TextView) convertView.findViewById(R.id.search_result_qhj_1);
            search_result_yh=(TextView) convertView.findViewById(R.id.search_result_yh);
            search_result_yh_1=(TextView) convertView.findViewById(R.id.search_result_yh_1);
            shengjizhuang=(TextView)convertView. findViewById(R.id.shengjizhuang) ;
            shengjizhuang_1=(TextView)convertView. findViewById(R.id.shengjizhuang_1) ;
            shopName_1=(TextView)convertView. findViewById(R.id.shopName_1) ;
            shopName_2=(TextView)convertView. findViewById(R.id.shopName_2) ;
             // isShowShopName is read when the holder is created; changes made later through
             // setShowShopName reach existing holders only through the bind methods.
             if(isShowShopName){
                 shopName_1.setVisibility(View.VISIBLE);
                 shopName_2.setVisibility(View.VISIBLE);
                 shopName_1_layout.setVisibility(View.VISIBLE);
                 shopName_2_layout.setVisibility(View.VISIBLE);
             }else{
                 shopName_1_layout.setVisibility(View.GONE);
                 shopName_2_layout.setVisibility(View.GONE);
             }


        }
    }


    /**
     * Holds the views of one good in list mode.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {
        public  TextView  home_tuijian_sc_jiage;
        public  LinearLayout  shopName_layout;
        public   ImageView goodsLogo;
        public   ImageView form_shop_logo; //来源标识
        public   TextView goods_title;
        public   TextView home_tuijian_jiage;
        public   TextView  good_yishou;
        public   TextView shengjizhuang;
        public  TextView goods_share_zhuan;
        public   TextView goods_coupon_money;
        public   TextView yuguzhuang;
        public   LinearLayout  shengjizhuang_layout;
        public   TextView search_result_miaoshu;
        public  TextView shopName;
        public  LinearLayout item_Layout;

        public ViewListHolder(@NonNull View convertView) {
            super(convertView);
            home_tuijian_sc_jiage=(TextView)convertView.findViewById(R.id.home_tuijian_sc_jiage);
            shopName_layout=(LinearLayout) convertView.findViewById(R.id.shopName_layout);
            goodsLogo=(ImageView) convertView.findViewById(R.id.goodsLogo);
            form_shop_logo=(ImageView) convertView.findViewById(R.id.form_shop_logo); //来源标识
            goods_title=(TextView)convertView.findViewById(R.id.goods_title);
            home_tuijian_jiage=(TextView)convertView.findViewById(R.id.home_tuijian_jiage);
            good_yishou=(TextView) convertView.findViewById(R.id.good_yishou);

            shengjizhuang=(TextView)convertView.findViewById(R.id.shengjizhuang);
            goods_share_zhuan=(TextView)convertView.findViewById(R.id.goods_share_zhuan);
            goods_coupon_money=(TextView)convertView.findViewById(R.id.goods_coupon_money);
            yuguzhuang=(TextView)convertView.findViewById(R.id.yuguzhuang);

            shengjizhuang_layout=(LinearLayout) convertView.findViewById(R.id.shengjizhuang_layout);
            search_result_miaoshu=(TextView)convertView.findViewById(R.id.search_result_miaoshu);
            item_Layout=(LinearLayout)convertView.findViewById(R.id.item_Layout);
            shopName=(TextView)convertView.findViewById(R.id.shopName);
            // Sets the initial shop-name visibility from isShowShopName; initListData sets it
            // again on every bind according to whether a title exists.
            if(isShowShopName){
                shopName.setVisibility(View.VISIBLE);
            }else{
                shopName.setVisibility(View.GONE);
            }


        }
    }

}
