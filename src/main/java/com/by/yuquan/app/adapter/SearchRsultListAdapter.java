/*
 * Feeds a ListView of search results in which row 0 is always a header and later rows show
 * products either one per row or two per row. The backing list holds header data at index 0, a
 * list holding a category list and a banner image list, and product HashMaps from index 1 on.
 * getCount, getItemViewType and the subList step in getView turn a row position into those indices
 * for the current mode. The header's sort tabs and the popup built in the constructor report a
 * numeric sort code through OnSortLister, and the layout tab flips isGride and reloads the rows.
 * Tapping a product opens a detail screen chosen by the item's "type" value, with taps on all rows
 * throttled through one shared timestamp.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.by.yuquan.app.home.search.TopMiddlePopup;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchRsultListAdapter extends BaseAdapter{
		/**
		 * Cast to Activity in the constructor, OnSearchClick and MyListItemClick, so the context
		 * passed in must be an Activity or those casts throw ClassCastException.
		 */
		private Context mContext;		
		/**
		 * The caller's list is kept as given, not copied, so changes to it need
		 * notifyDataSetChanged; index 0 is header data and the later indices are product maps.
		 */
		private ArrayList list;
		private LayoutInflater mInflater;
		private TopMiddlePopup topMiddlePopup;
		private OnSortLister onSortLister;
		private AdapterView.OnItemClickListener onItemClickListener;
	    /**
	     * Time in ms of the last accepted product tap, shared by every MyListItemClick, so a tap
	     * on any row blocks taps on all rows for one second; it starts at 0, so the first tap
	     * always passes.
	     */
	    private long mLastClickTime = 0;
	    /**
	     * False shows one product per row, true shows two; getCount, getItemViewType and the
	     * layout tab all read it.
	     */
	    private boolean isGride = false;
	    /**
	     * Read only when a header view is inflated, so a later change affects only header views
	     * created afterward.
	     */
	    private boolean showPaixu = true;
	    

		public void setShowPaixu(boolean showPaixu) {
			this.showPaixu = showPaixu;
		}

		public void setOnSortLister(OnSortLister onSortLister) {
			this.onSortLister = onSortLister;
		}

		public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
			this.onItemClickListener = listener;
		}

		public boolean isGride() {
			return isGride;
		}

		public void setGride(boolean gride) {
			// notifyDataSetChanged is needed because both the row count and the row view types
			// depend on this flag.
			isGride = gride;
			notifyDataSetChanged();
		}

		public SearchRsultListAdapter(Context context,ArrayList listt) {				
			mContext = context;
			list  = listt;
			mInflater = LayoutInflater.from(context);
			// The popup is given the screen width and height, which are read through the
			// Activity's window manager.
			DisplayMetrics outMetrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			topMiddlePopup = new TopMiddlePopup(context,outMetrics.widthPixels,outMetrics.heightPixels,3);
			// Each popup choice is forwarded as a sort code to whatever OnSortLister is set at
			// click time, so the listener may be set after construction; with none set, the choice
			// is dropped.
			topMiddlePopup.setClickListener(new TopMiddlePopup.OnpopupWindowClick(){

				@Override
				public void click(int type) {
					if(onSortLister!=null){
						onSortLister.onsortclick(type);
					}
				}
				
			});
		}

		@Override
		public int getCount() {
			// In grid mode the count is the header plus one row per pair of products, size/2+1.
			// Example: size 6 (header plus five products) gives 4 rows: header, items 1–2, items
			// 3–4 and item 5; size 5 gives 3 rows. A list of one element gives only the header in
			// either mode. In list mode the count is size, because list index equals row position.
			return isGride&&list.size()>1?((list.size()/2)+1):list.size();
		}

		@Override
		public Object getItem(int position) {
			// No item objects are exposed, so AdapterView.getItemAtPosition yields null; product
			// rows carry their own click listeners instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public int getItemViewType(int position) {		
			// Position 0 is type 0, the header, in both modes; other rows are type 1 (one product)
			// or type 2 (a pair).
			return position==0?0:(isGride?2:1);
		}

		@Override
		public int getViewTypeCount() {		
			// Three types let the ListView hand a recycled view back only to a row of the same
			// type, so each stored holder matches its layout.
			return 3;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			ViewTopHolder holder = null;
			ViewListHolder holder1 = null;			
			ViewGrideHolder holder2 = null;			
			// Starts as the whole list and is replaced by this grid row's pair; only the grid
			// branch reads it.
			List list1 = list;
			try {			
				// Grid row p shows list indices 2p-1 and 2p, or just one when the list ends there.
				// Example: size 6, position 3 gives start 5 and cnt 6-5=1, so subList(5,6). At
				// position 0, or at higher positions in list mode, the bounds are invalid, subList
				// throws, the exception is logged and list1 stays the full list.
				int cnt = (list.size() - (position*2-1)) >= 2 ? 2 : list.size() - (position*2-1);
				list1 = list.subList(position*2-1, position*2-1+cnt);
			}catch (Exception e) {
				Log.i("------------", "计算网格错误");
			}
			
			// A new view is inflated for its type and its children looked up once; a recycled view
			// reuses the holder stored on it.
			if (convertView == null) {
				if(type==0){
					holder = new ViewTopHolder();
					convertView = mInflater.inflate(R.layout.serarch_top_layout, null);
					holder.search_result_zh_layout = convertView.findViewById(R.id.search_result_zh_layout);
					holder.search_result_yjbl_layout = convertView.findViewById(R.id.search_result_yjbl_layout);
					holder.search_result_qhj_layout = convertView.findViewById(R.id.search_result_qhj_layout);
					holder.search_result_xl_layout = convertView.findViewById(R.id.search_result_xl_layout);
					holder.search_result_chenged_layout = convertView.findViewById(R.id.search_result_chenged_layout);
					holder.search_result_zh_text =  convertView.findViewById(R.id.search_result_zh_text);
					holder.search_result_yjbl_txt = convertView.findViewById(R.id.search_result_yjbl_txt);
					holder.search_result_qhj_txt =  convertView.findViewById(R.id.search_result_qhj_txt);
					holder.search_result_xl_txt =  convertView.findViewById(R.id.search_result_xl_txt);
					holder.search_result_zh_img =  convertView.findViewById(R.id.search_result_zh_img);
					holder.search_result_chenged_img =  convertView.findViewById(R.id.search_result_chenged_img);
					holder.fenlei_layout =  convertView.findViewById(R.id.fenlei_layout);
					holder.bannerview =  convertView.findViewById(R.id.bannerview);
					holder.gridView = convertView.findViewById(R.id.search_gridview);
					holder.paixu_layout = convertView.findViewById(R.id.paixu_layout_1);		
					holder.yongjin_1 = convertView.findViewById(R.id.yongjin_1);	
					holder.yongjin_2 = convertView.findViewById(R.id.yongjin_2);	
					holder.youhuiquan_1 = convertView.findViewById(R.id.youhuiquan_1);	
					holder.youhuiquan_2 = convertView.findViewById(R.id.youhuiquan_2);	
					holder.xiaoliang_1 = convertView.findViewById(R.id.xiaoliang_1);	
					holder.xiaoliang_2 = convertView.findViewById(R.id.xiaoliang_2);
					if(showPaixu){
						holder.paixu_layout.setVisibility(View.VISIBLE);
					}else{
						holder.paixu_layout.setVisibility(View.GONE);
					}
					// The holder is stored under the layout's resource id as the tag key and read
					// back with the same key when the view is recycled.
					convertView.setTag(R.layout.serarch_top_layout, holder);
					
				}else if(type == 1){
					holder1 = new ViewListHolder();
					convertView = mInflater.inflate(R.layout.serachresult_layout_item_list, null);					
					holder1.home_tuijian_sc_jiage = convertView.findViewById(R.id.home_tuijian_sc_jiage);
					holder1.goodsLogo = convertView.findViewById(R.id.goodsLogo);
					holder1.form_shop_logo = convertView.findViewById(R.id.form_shop_logo);
					holder1.goods_title = convertView.findViewById(R.id.goods_title);
					holder1.home_tuijian_jiage = convertView.findViewById(R.id.home_tuijian_jiage);
					holder1.good_yishou = convertView.findViewById(R.id.good_yishou);
					holder1.goods_share_zhuan = convertView.findViewById(R.id.goods_share_zhuan);
					holder1.goods_coupon_money = convertView.findViewById(R.id.goods_coupon_money);
					holder1.shengjizhuang = convertView.findViewById(R.id.shengjizhuang);
					holder1.yuguzhuang = convertView.findViewById(R.id.yuguzhuang);
					holder1.search_result_miaoshu = convertView.findViewById(R.id.search_result_miaoshu);
					holder1.item_Layout = convertView.findViewById(R.id.item_Layout);	
					convertView.setTag(R.layout.serachresult_layout_item_list, holder1);
				}else if(type == 2){
					holder2 = new ViewGrideHolder();
					convertView = mInflater.inflate(R.layout.serachresult_layout_item_gride, null);	
					holder2.search_result_left_layout = convertView.findViewById(R.id.search_result_left_layout);
					holder2.search_result_right_layout = convertView.findViewById(R.id.search_result_right_layout);			
					holder2.search_result_yj = convertView.findViewById(R.id.search_result_yj);
					holder2.search_result_yj_1 = convertView.findViewById(R.id.search_result_yj_1);
					holder2.thumb_1 = convertView.findViewById(R.id.thumb_1);
					holder2.thumb_2 = convertView.findViewById(R.id.thumb_2);
					holder2.search_result_quan = convertView.findViewById(R.id.search_result_quan);
					holder2.search_result_quan_1 = convertView.findViewById(R.id.search_result_quan_1);
					holder2.search_result_logo_fxz = convertView.findViewById(R.id.search_result_logo_fxz);
					holder2.search_result_logo_fxz_1 = convertView.findViewById(R.id.search_result_logo_fxz_1);
					holder2.search_result_yjsy = convertView.findViewById(R.id.search_result_yjsy);
					holder2.search_result_yjsy_1 = convertView.findViewById(R.id.search_result_yjsy_1);
					holder2.shop_from = convertView.findViewById(R.id.shop_from);
					holder2.shop_from_1 = convertView.findViewById(R.id.shop_from_1);
					holder2.search_result_title = convertView.findViewById(R.id.search_result_title);
					holder2.search_result_title_1 = convertView.findViewById(R.id.search_result_title_1);
					holder2.search_result_miaoshu = convertView.findViewById(R.id.search_result_miaoshu);
					holder2.search_result_miaoshu_1 = convertView.findViewById(R.id.search_result_miaoshu_1);
					holder2.search_result_qhj = convertView.findViewById(R.id.search_result_qhj);
					holder2.search_result_qhj_1 = convertView.findViewById(R.id.search_result_qhj_1);
					holder2.search_result_yh = convertView.findViewById(R.id.search_result_yh);
					holder2.search_result_yh_1 = convertView.findViewById(R.id.search_result_yh_1);
					// Sets the right half's first visibility for a single-product row;
					// initGrideData sets it again on every bind, which is what recycled views rely
					// on.
					if(list1.size()>0){
						if(list1.size()>1){
							holder2.search_result_right_layout.setVisibility(View.VISIBLE);
						}else{
							holder2.search_result_right_layout.setVisibility(View.INVISIBLE);
						}
					}
					convertView.setTag(R.layout.serachresult_layout_item_gride, holder2);
				}				
			} else {
				if(type==0){
					holder = (ViewTopHolder) convertView.getTag(R.layout.serarch_top_layout);
				}else if(type ==1){
					holder1 = (ViewListHolder) convertView.getTag(R.layout.serachresult_layout_item_list);
				}else if(type ==2){
					holder2 = (ViewGrideHolder) convertView.getTag(R.layout.serachresult_layout_item_gride);
				}
			}
			// Binding runs on every call, whether the view is new or recycled, so each setter
			// below overwrites what the view showed for an earlier row.
			if(type==0){
				initTopData(holder);
			}else if(type==1){
				initListData(position, holder1);
			}else if(type==2){
				initGrideData(list1,position, holder2);
			}
			return convertView;
		}
		
		/**
		 * Fills one grid row from the one- or two-element list built in getView, not from the
		 * adapter's whole list. Element 0 fills the plain-named views on the left and element 1
		 * the "_1" views on the right. With one product the right half is hidden but keeps its
		 * space, and an empty list leaves the row untouched.
		 */
		private void initGrideData(List list,int position, ViewGrideHolder holder1) {
			// Stays 11, which maps to taobao_icon and ShopTaobaoInfoactivity, when the "type"
			// value cannot be parsed.
			int type = 11;
			if(list.size()>0){
				if(list.size()>1){		
					holder1.search_result_right_layout.setVisibility(View.VISIBLE);
					holder1.search_result_yj.setText("￥"+((HashMap)list.get(0)).get("zk_final_price"));
					holder1.search_result_yj_1.setText("￥"+((HashMap)list.get(1)).get("zk_final_price"));
					// The strike flag is OR-ed into the existing paint flags, so any other flags
					// already on the paint are kept.
					holder1.search_result_yj.getPaint().setFlags(holder1.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					holder1.search_result_yj_1.getPaint().setFlags(holder1.search_result_yj_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					
					Glide.with(mContext).load(String.valueOf(((HashMap) list.get(0)).get("thumb"))).into(holder1.thumb_1);
					Glide.with(mContext).load(String.valueOf(((HashMap) list.get(1)).get("thumb"))).into(holder1.thumb_2);
					RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
					//通过RequestOptions扩展功能
					RequestOptions options= RequestOptions.bitmapTransform(roundedCorners)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.skipMemoryCache(false);
					// The options apply a 3dp corner transform and cache all variants on disk; the
					// same options are used for both thumbnails.
					options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
					GlideUrl glideUrl = new GlideUrl(String.valueOf(((HashMap)list.get(0)).get("thumb")), new LazyHeaders.Builder()
																										   .build());
					GlideUrl glideUrl1= new GlideUrl(String.valueOf(((HashMap)list.get(1)).get("thumb")), new LazyHeaders.Builder()
																										   .build());
					// These loads go into the same ImageViews as the plain loads above; Glide
					// keeps only the latest request per target view.
					Glide.with(mContext).load(glideUrl).apply(options).into(holder1.thumb_1);
					Glide.with(mContext).load(glideUrl1).apply(options).into(holder1.thumb_2);
					holder1.search_result_quan.setText(((HashMap)list.get(0)).get("coupon_money")+"元券");
					holder1.search_result_quan_1.setText(((HashMap)list.get(1)).get("coupon_money")+"元券");
					holder1.search_result_yjsy.setText("预估收益￥"+((HashMap)list.get(0)).get("commission_money"));	
					holder1.search_result_yjsy_1.setText("预估收益￥"+((HashMap)list.get(1)).get("commission_money"));
					holder1.search_result_logo_fxz.setText("分享赚:"+((HashMap)list.get(0)).get("commission_money"));
					holder1.search_result_logo_fxz_1.setText("分享赚:"+((HashMap)list.get(1)).get("commission_money"));
					int type1 = 11;
					try {
						// Double.valueOf accepts both "11" and "11.0", so a type that arrived as a
						// double still gives 11. If the first parse throws, neither logo is set
						// and type1 also stays 11.
						type = Double.valueOf(""+((HashMap)list.get(0)).get("type")).intValue();
						setShoFormLogo(type,holder1.shop_from);
						type1 = Double.valueOf(""+((HashMap)list.get(1)).get("type")).intValue();
						setShoFormLogo(type1,holder1.shop_from_1);
					}catch (Exception e){
						Log.e("=","--------error------");
					}
					holder1.search_result_title.setText(String.valueOf(((HashMap)list.get(0)).get("title")));
					holder1.search_result_title_1.setText(String.valueOf(((HashMap)list.get(1)).get("title")));
					// String.valueOf turns a missing key into the text "null", which is why the
					// checks below test for it as well as for empty.
					String miaoshu_1 = String.valueOf(((HashMap)list.get(0)).get("description"));
					String miaoshu_2 = String.valueOf(((HashMap)list.get(1)).get("description"));
					if(!TextUtils.isEmpty(miaoshu_1)&&!"null".equals(miaoshu_1)){
						holder1.search_result_miaoshu.setText(miaoshu_1);
					}else{
						holder1.search_result_miaoshu.setText("");
					}
					if(!TextUtils.isEmpty(miaoshu_2)&&!"null".equals(miaoshu_2)){
						holder1.search_result_miaoshu_1.setText(miaoshu_2);
					}else{
						holder1.search_result_miaoshu_1.setText("");
					}

					holder1.search_result_qhj.setText(String.valueOf(((HashMap)list.get(0)).get("coupon_price")));
					holder1.search_result_qhj_1.setText(String.valueOf(((HashMap)list.get(1)).get("coupon_price")));
					holder1.search_result_yh.setText("已售:" + ((HashMap) list.get(0)).get("volume"));
					holder1.search_result_yh_1.setText("已售:" + ((HashMap) list.get(1)).get("volume"));

					// Each half gets its own listener holding its product map and parsed shop
					// code, replacing the listener left by any earlier row in a recycled view.
					holder1.search_result_left_layout.setOnClickListener(new MyListItemClick(((HashMap)list.get(0)),type));
					holder1.search_result_right_layout.setOnClickListener(new MyListItemClick(((HashMap)list.get(1)),type1));
				}else{
					// Single product, the last grid row when the product count is odd; only the
					// left views are filled, and the right views keep their earlier content behind
					// INVISIBLE.
					holder1.search_result_right_layout.setVisibility(View.INVISIBLE);
					holder1.search_result_yj.setText("￥"+((HashMap)list.get(0)).get("zk_final_price"));
					holder1.search_result_yj.getPaint().setFlags(holder1.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

					RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
					//通过RequestOptions扩展功能
					RequestOptions options= RequestOptions.bitmapTransform(roundedCorners)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.skipMemoryCache(false);
					options =options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
					GlideUrl glideUrl = new GlideUrl(String.valueOf(((HashMap)list.get(0)).get("thumb")), new LazyHeaders.Builder()
							.build());
					Glide.with(mContext).load(glideUrl).apply(options).into(holder1.thumb_1);

					holder1.search_result_quan.setText(((HashMap)list.get(0)).get("coupon_money")+"元券");
					holder1.search_result_yjsy.setText("预估收益￥"+((HashMap)list.get(0)).get("commission_money"));
					try {
						type = Double.valueOf(""+((HashMap)list.get(0)).get("type")).intValue();
						setShoFormLogo(type,holder1.shop_from);
					}catch (Exception e){
						Log.e("=","--------error------");
					}
					holder1.search_result_title.setText(String.valueOf(((HashMap)list.get(0)).get("title")));
					String miaoshu_1 = String.valueOf(((HashMap)list.get(0)).get("description"));
					if(!TextUtils.isEmpty(miaoshu_1)&&!"null".equals(miaoshu_1)){
						holder1.search_result_miaoshu.setText(miaoshu_1);
					}else{
						holder1.search_result_miaoshu.setText("");
					}
					holder1.search_result_qhj.setText(String.valueOf(((HashMap)list.get(0)).get("coupon_price")));
					holder1.search_result_yh.setText("已售:" + ((HashMap) list.get(0)).get("volume"));
					holder1.search_result_logo_fxz.setText("分享赚:"+((HashMap)list.get(0)).get("commission_money"));
					holder1.search_result_left_layout.setOnClickListener(new MyListItemClick(((HashMap)list.get(0)),type));
				
				}
			}
			
		}

		/**
		 * Binds the header: a new OnSearchClick goes on each of the five tabs, then the banner and
		 * category grid are filled from list.get(0). That element is expected to be a list whose
		 * element 0 is the category list and element 1 the banner image list. If it is not an
		 * ArrayList, or is empty, only the sort bar is bound and fenlei_layout keeps its current
		 * visibility.
		 */
		private void initTopData(ViewTopHolder holder) {
			// A new listener per bind loses nothing, because each tab's sort direction is kept in
			// the arrow views' tags, not in the listener.
			holder.search_result_zh_layout.setOnClickListener(new OnSearchClick(holder));
			holder.search_result_yjbl_layout.setOnClickListener(new OnSearchClick(holder));
			holder.search_result_qhj_layout.setOnClickListener(new OnSearchClick(holder));
			holder.search_result_xl_layout.setOnClickListener(new OnSearchClick(holder));
			holder.search_result_chenged_layout.setOnClickListener(new OnSearchClick(holder));
			if(list.get(0) instanceof ArrayList){
				ArrayList tp = (ArrayList) list.get(0);
				if(tp.size()>0){
					ArrayList fenlist = (ArrayList) tp.get(0);				
					ArrayList picList = (ArrayList) tp.get(1);
					if(picList.size()>0){
						BannerModel bannerModel = new BannerModel();
						bannerModel.setRoundcorners(0);
						bannerModel.setImgs(picList);
						bannerModel.setStyle("2");
						holder.bannerview.updateView(bannerModel);
						holder.bannerview.setVisibility(View.VISIBLE);	
						// The banner is forced to full width and 180dp height with zero padding.
						RelativeLayout.LayoutParams rrr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(mContext).dip2px(180));
						holder.bannerview.banner_layout.setLayoutParams(rrr);
						holder.bannerview.banner_layout.setPadding(0, 0, 0, 0);
					}else{
						holder.bannerview.setVisibility(View.GONE);	
					}
					if(fenlist.size()>0){				
						// Five columns; the row count is count/5 rounded up. Example: 12 entries
						// give 12/5=2, plus 1 for the remainder of 2, so 3 rows.
						int columnCount = 5;
						holder.gridView.setVisibility(View.VISIBLE);
						int gg = (0+(fenlist.size()%columnCount>0?1:0));
						int hh1 = (fenlist.size()/columnCount)+gg;
						// The listener is read here at bind time, so setOnItemClickListener must
						// be called before the header is bound for category taps to arrive.
						holder.gridView.setOnItemClickListener(onItemClickListener);
						GridViewAdapter mGridViewAdapter = new GridViewAdapter(mContext, fenlist);
						mGridViewAdapter.setImgWH(40);
						holder.gridView.setNumColumns(columnCount);
						holder.gridView.setAdapter(mGridViewAdapter);
						// The first cell is built and measured with unspecified specs to get one
						// row's height; the grid's height is then set to that height times the row
						// count plus 5px, so all rows fit inside the header.
						View view = mGridViewAdapter.getView(0, null, holder.gridView);
						view.measure(0, 0);
						ViewGroup.LayoutParams layoutParams = holder.gridView.getLayoutParams();
						layoutParams.height = view.getMeasuredHeight()*hh1+5;
						holder.gridView.setLayoutParams(layoutParams);
					}else{
						holder.gridView.setVisibility(View.GONE);	
					}					
					holder.fenlei_layout.setVisibility(View.VISIBLE);
				}
			}
			
		}
		
		/**
		 * Maps a shop code to its icon: 12 to tianmao_icon, 21 to jidong_icon, 31 to
		 * pinduoduo_icon, and 11 or any other code, including 0, to taobao_icon. MyListItemClick
		 * switches on the same codes.
		 */
		public void setShoFormLogo(int shop_id,ImageView imageView){
			switch (shop_id) {
			case 11:				
				imageView.setBackgroundResource(R.mipmap.taobao_icon);
				break;
			case 12:				
				imageView.setBackgroundResource(R.mipmap.tianmao_icon);
				break;
			case 21:				
				imageView.setBackgroundResource(R.mipmap.jidong_icon);
				break;
			case 31:				
				imageView.setBackgroundResource(R.mipmap.pinduoduo_icon);
				break;

			default:
				imageView.setBackgroundResource(R.mipmap.taobao_icon);
				break;
			}
		}
		
		/*
		 * 构建一行一列数据
		 */
		private void initListData(final int position, ViewListHolder holder1) {			
			// List mode reads the adapter list at the row position directly, since index 0 is the
			// header data just as row 0 is the header.
			holder1.home_tuijian_sc_jiage.getPaint().setFlags(holder1.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// Elements that are not HashMaps are skipped, and the recycled views keep whatever
			// they showed before.
			if(list.get(position) instanceof HashMap){
				RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
				//通过RequestOptions扩展功能
				RequestOptions options= RequestOptions.bitmapTransform(roundedCorners)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.skipMemoryCache(false);
				options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

				String imgurl = String.valueOf(((HashMap)list.get(position)).get("thumb"));
				// The thumbnail is requested only when a URL is present; otherwise the ImageView
				// keeps its previous image.
				if(!TextUtils.isEmpty(imgurl)&&!"null".equals(imgurl)){
					GlideUrl glideUrl = new GlideUrl(imgurl, new LazyHeaders.Builder()
							.build());
					Glide.with(mContext).load(glideUrl).apply(options).into(holder1.goodsLogo);
				}
				// Stays 0 when type is missing or unparsable, and 0 falls to the default case in
				// setShoFormLogo and MyListItemClick: taobao_icon and ShopTaobaoInfoactivity.
				int shop_from_id =  0;
				try {
					shop_from_id = Double.valueOf(String.valueOf(((HashMap)list.get(position)).get("type"))).intValue();
				}catch (Exception e){

				}
				setShoFormLogo(shop_from_id ,holder1.form_shop_logo);
				holder1.goods_title.setText(String.valueOf(((HashMap)list.get(position)).get("title")));
				holder1.home_tuijian_jiage.setText(((HashMap)list.get(position)).get("coupon_price")+"    ");
				holder1.home_tuijian_sc_jiage.setText("￥"+((HashMap)list.get(position)).get("origin_price"));
				holder1.good_yishou.setText("已售:"+((HashMap)list.get(position)).get("volume"));
				holder1.goods_share_zhuan.setText("分享赚:"+((HashMap)list.get(position)).get("commission_money"));

				holder1.goods_coupon_money.setText(((HashMap)list.get(position)).get("coupon_money")+"元券");
				String miaoshu = String.valueOf(((HashMap)list.get(position)).get("description"));
				if(!TextUtils.isEmpty(miaoshu)&&!"null".equals(miaoshu)){
					holder1.search_result_miaoshu.setText(miaoshu);
				}else{
					holder1.search_result_miaoshu.setText("");
				}
				
				// The listener holds this row's map and shop code, so a tap opens the matching
				// detail screen.
				holder1.item_Layout.setOnClickListener(new MyListItemClick(((HashMap)list.get(position)),shop_from_id));
			}
		}
		
		//排序栏点击
		class OnSearchClick implements View.OnClickListener{
			/**
			 * The header holder whose tabs this listener restyles; all five listeners bound to one
			 * header share it.
			 */
			private ViewTopHolder topHolder;
			 public OnSearchClick(ViewTopHolder holder) {
				topHolder = holder;
			}

			@Override
			public void onClick(View v) {
				 // Each sort tab first resets every tab through setTabBgDef and then highlights
				 // itself. Tabs 2–4 keep their direction in a tag on their first arrow view: tag
				 // "0" sends one code and stores "1", any other value, including no tag, sends the
				 // other code and stores "0". Because setTabBgDef leaves the tags alone, returning
				 // to a tab flips its previous direction.
				 switch (v.getId()){
	                case R.id.search_result_zh_layout:
	                	setTabBgDef();
	                	topHolder.search_result_zh_text.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_on));
	                	topHolder.search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
	                	// The keyboard is hidden only when the window already has a decor view,
	                	// then the popup opens anchored to the sort bar; its choice reaches
	                	// onSortLister through the constructor's callback.
	                	View v1 = ((Activity)mContext).getWindow().peekDecorView();
	                    if (v1 != null){
	                        InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	                        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
	                    }
	                	topMiddlePopup.show(topHolder.paixu_layout);
	                    break;
	                case R.id.search_result_yjbl_layout: 
	                	setTabBgDef();
	                	// With no listener set, neither the arrows nor the tag change, though the
	                	// tab text is still highlighted.
	                	if(onSortLister!=null){
	                		// Tag "0" sends 5 with the down arrow orange; otherwise 8 with the up
	                		// arrow orange. Example: with no tag set, the first click sends 8 and
	                		// stores "0", the next sends 5 and stores "1".
	                		if("0".equals(topHolder.yongjin_1.getTag())){
	                			topHolder.yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
		                		topHolder.yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
		                		onSortLister.onsortclick(5);
		                		topHolder.yongjin_1.setTag("1");
	                		}else{
	                			topHolder.yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
		                		topHolder.yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
		                		onSortLister.onsortclick(8);
		                		topHolder.yongjin_1.setTag("0");
	                		}
	                	}	                	
	                	topHolder.search_result_yjbl_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_on));
	                    break;
	                case R.id.search_result_qhj_layout:
	                	setTabBgDef();
	                	if(onSortLister!=null){
	                		// Tag "0" sends 1 with the up arrow orange; otherwise 2 with the down
	                		// arrow orange.
	                		if("0".equals(topHolder.youhuiquan_1.getTag())){
	                			topHolder.youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
		                		topHolder.youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
		                		onSortLister.onsortclick(1);
		                		topHolder.youhuiquan_1.setTag("1");
	                		}else{
	                			topHolder.youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
		                		topHolder.youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
		                		onSortLister.onsortclick(2);
		                		topHolder.youhuiquan_1.setTag("0");
	                		}
	                	}	                	
	                	topHolder.search_result_qhj_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_on));
	                    break;
	                case R.id.search_result_xl_layout: 
	                	setTabBgDef();
	                	if(onSortLister!=null){
	                		// Tag "0" sends 7 with the up arrow orange; otherwise 4 with the down
	                		// arrow orange.
	                		if("0".equals(topHolder.xiaoliang_1.getTag())){
	                			topHolder.xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
		                		topHolder.xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
		                		topHolder.xiaoliang_1.setTag("1");
		                		onSortLister.onsortclick(7);
	                		}else{
	                			topHolder.xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
		                		topHolder.xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
		                		topHolder.xiaoliang_1.setTag("0");
		                		onSortLister.onsortclick(4);
	                		}
	                	}	
	                	topHolder.search_result_xl_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_on));
	                    break;
	                case R.id.search_result_chenged_layout: 
	                	// Switches between list and grid and swaps the icon; setGride reloads the
	                	// rows, and the sort highlights stay as they are.
	                	if (isGride){
	                		setGride(false);
	                		topHolder.search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
	                	}else{
	                		setGride(true);
	                		topHolder.search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
	                	}	                	
	                    break;
	                default:
	                    break;
	        }
			}
			
			/**
			 * Puts every sort tab into the unselected look, off-color text and gray arrows; the
			 * layout icon and the direction tags are left unchanged.
			 */
			public  void setTabBgDef(){
				topHolder.search_result_zh_text.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_off));
				topHolder.search_result_yjbl_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_off));
				topHolder.search_result_qhj_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_off));
				topHolder.search_result_xl_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_off));
				topHolder.search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
				topHolder.yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            	topHolder.yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            	topHolder.youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        		topHolder.youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        		topHolder.xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        		topHolder.xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
			}
			
		}
		
		/**
		 * Opens the detail screen for one product, using the product map and shop code captured
		 * when the row was bound.
		 */
		public class MyListItemClick implements View.OnClickListener{
										
			private HashMap goodInfo;
			private int type;

			public MyListItemClick(HashMap key,int type) {
				goodInfo = key;
				this.type = type;
			}

			@Override
			public void onClick(View v) {	    		
		    		long nowTime = System.currentTimeMillis();	    
		    		long tempTime = nowTime- mLastClickTime;
					// Taps within 1000ms of the last accepted tap on any row are ignored. Example:
					// accepted at t=5000, a tap at 5800 (gap 800) does nothing, and one at 6001
					// (gap 1001) opens a screen and becomes the new reference.
					if (tempTime > (1000L)) {
						mLastClickTime = nowTime;
						Intent intent = new Intent();
						// Codes 11 and 12 and unknown codes open ShopTaobaoInfoactivity, 21 opens
						// ShopJingDongInfoactivity and 31 opens ShopPddInfoactivity.
						switch (type){
							case 11:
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
						// The whole product map goes in as the "good" extra; a HashMap is passed
						// through putExtra's Serializable overload, so its values must be
						// serializable as well.
						intent.putExtra("good", goodInfo);
						mContext.startActivity(intent);
						// After the new screen starts, a host that is a ShopTaobaoInfoactivity
						// finishes itself so the new detail screen takes its place; a
						// MainTabAcitivity host or any other activity stays open.
						if(!((Activity) mContext instanceof MainTabAcitivity)){
							if(mContext instanceof ShopTaobaoInfoactivity){
								((Activity) mContext).finish();	
							}
						}						
				    }		    	
		    	
		    }
		    	
		}
		
		/**
		 * Receives a sort code from a click handler: 1, 2, 4, 5, 7 or 8 from the tabs, or the
		 * value TopMiddlePopup passes to its click callback.
		 */
		public interface OnSortLister {
			void onsortclick(int type);
		}

		/**
		 * Views of the header row from serarch_top_layout: sort tabs with their texts and arrows,
		 * the banner and the category grid. yongjin_1, youhuiquan_1 and xiaoliang_1 also hold each
		 * tab's sort direction in their tag.
		 */
		class ViewTopHolder {
			public LinearLayout otherLayout;
			public LinearLayout search_result_zh_layout;
			public LinearLayout search_result_yjbl_layout;
			public LinearLayout search_result_qhj_layout;
			public LinearLayout search_result_xl_layout;
			public LinearLayout search_result_chenged_layout;
			public TextView search_result_zh_text;
			public TextView search_result_yjbl_txt;
			public TextView search_result_qhj_txt;
			public TextView search_result_xl_txt;
			public ImageView search_result_zh_img;
			public ImageView search_result_chenged_img;
			public LinearLayout fenlei_layout;
			public BannerView bannerview;
			public GridView gridView;
			public LinearLayout paixu_layout;
			public ImageView yongjin_1;
			public ImageView yongjin_2;
			public ImageView youhuiquan_1;
			public ImageView youhuiquan_2;
			public ImageView xiaoliang_1;
			public ImageView xiaoliang_2;
		}
		
		/**
		 * Views of one product row in list mode, from serachresult_layout_item_list.
		 */
		class ViewListHolder {
			public TextView home_tuijian_sc_jiage;			
			public ImageView goodsLogo;		
			public ImageView form_shop_logo;
			public TextView goods_title;
			public TextView home_tuijian_jiage;
			public TextView good_yishou;
			public TextView goods_share_zhuan;
			public TextView goods_coupon_money;	
			public TextView shengjizhuang;
			public TextView yuguzhuang;
			public TextView search_result_miaoshu;
			public LinearLayout item_Layout;
		}
		
		/**
		 * Views of a two-product grid row; the plain names show the left product and the "_1"
		 * names the right one.
		 */
		class ViewGrideHolder {
			public LinearLayout  search_result_left_layout;
			public LinearLayout  search_result_right_layout;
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

		}		

}
