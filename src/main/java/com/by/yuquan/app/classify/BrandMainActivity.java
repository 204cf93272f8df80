/*
 * Shows one brand's page. The brand id from the launching intent is sent to
 * SuperService.getBrandMain. The reply's data map fills the header name, introduction and logo,
 * and its items list fills the product list. The network callback only copies items into dataList
 * and hands the whole map to a Handler. The Handler callback then copies the map into
 * brandMainBean, binds the header, wires the shop button and item clicks, and refreshes the
 * adapter. Scrolling the collapsing app bar recolors the title and back icon and fades the header
 * background.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.SuperService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class BrandMainActivity extends BaseActivity {

	@BindView(R.id.titleBar_back)
	LinearLayout titleBarBack;
	@BindView(R.id.titlebar_back_icon)
	ImageView titlebarBackIcon;
	@BindView(R.id.tool_bar)
	Toolbar toolBar;
	@BindView(R.id.collapsing_tool_bar)
	CollapsingToolbarLayout collapsingToolBar;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_bg)
	ImageView ivBg;
	@BindView(R.id.appbar)
	AppBarLayout appbar;
	@BindView(R.id.tv_goshop)
	TextView tvGoshop;
	@BindView(R.id.iv_img)
	ImageView ivImg;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_text)
	TextView tvText;
	@BindView(R.id.rv_view)
	RecyclerView rvView;
	/**
	 * Time of the last accepted item tap, in milliseconds; later taps within 1000 ms of it are
	 * ignored.
	 */
	private long mLastClickTime = 0;

	BrandMainListAdapter adapter;
	private Handler handler;
	/**
	 * Shared with BrandMainListAdapter as its backing list, so it is changed in place with clear
	 * and addAll rather than replaced.
	 */
	ArrayList<HashMap> dataList = new ArrayList<>();
	/**
	 * Copy of the latest brand data map; the shop button reads shopUrl from it when tapped, not
	 * when it is bound.
	 */
	HashMap brandMainBean = new HashMap<>();
	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_main);
		ButterKnife.bind(this);
		appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				Log.i("YYF", verticalOffset + "");
				// An offset of 0 means the app bar is fully expanded over the image, so the title
				// and back icon switch to white; any scroll switches them to the dark variants.
				if (verticalOffset == 0) {
					tvTitle.setTextColor(getResources().getColor(R.color.white));
					titlebarBackIcon.setBackground(getDrawable(R.mipmap.loginregister_back_white));
				}else {
					tvTitle.setTextColor(getResources().getColor(R.color.color_666666));
					titlebarBackIcon.setBackground(getDrawable(R.mipmap.loginregister_back));
				}
				// The 100 passed here is the distance over which the header background fades fully
				// out.
				TitleAlphaChange(verticalOffset, 100.f);
			}
		});
		titleBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rvView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
		adapter= new BrandMainListAdapter(this,dataList);
		rvView.setAdapter(adapter);
		// The handler must exist before bindData starts the request, because the success callback
		// posts to it.
		try {
			initHandler();
		} catch (Exception e) {
		}
		bindData();
	}

	private void TitleAlphaChange(int dy, float mHeaderHeight_px) {
		// the background fades out as the header collapses
		if (dy >= 100) {
			dy = 100;
		}
		// AppBarLayout reports 0 when expanded and negative values as it collapses, so the clamp
		// above only touches positive input; e.g. dy = -50 gives percent 0.5, alpha 127 and
		// background alpha 128, while dy = -300 gives 3.0, a clamped alpha of 255 and a fully
		// transparent background.
		float percent = Math.abs(dy) / Math.abs(mHeaderHeight_px);
		int alpha = (int) (percent * 255);
		if (alpha >= 255) {
			alpha = 255;
		}
		ivBg.getBackground().setAlpha((int) (255 - (alpha)));
		// The image also moves by the raw offset, following the bar as it collapses.
		ivBg.setTranslationY(dy);
	}

	@Override
	public void onClick(View v) {

	}

	private void bindData() {
		SuperService
				.getInstance(this)
				.getBrandMain(getIntent().getStringExtra("id"),new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {

					@Override
					public void success(HashMap msg) {
						// A reply without data leaves both the list and the header untouched.
						HashMap data = (HashMap) msg.get("data");
						if (data!=null) {
							try {
								dataList.clear();
								// The list is filled on the callback's thread; the adapter is only
								// notified later, inside the handler.
								dataList.addAll((ArrayList) data.get("items"));
								Message message = new Message();
								message.what = 0;
								message.obj=data;
								// Posting through the handler moves the view updates onto the
								// thread whose looper created it, which is the main thread because
								// initHandler runs from onCreate.
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void fail(HashMap msg) {
					}
				}, BrandMainActivity.this));
	}
	private void initHandler() throws Exception {
		// Handler(Callback) binds to the looper of the thread that calls initHandler.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						brandMainBean.clear();
						// The listeners below are installed again on every message 0, each
						// replacing the previous one.
						brandMainBean.putAll((HashMap) msg.obj);
						tvName.setText(String.valueOf(brandMainBean.get("fq_brand_name")));
						tvText.setText(String.valueOf(brandMainBean.get("introduce")));
						Glide.with(BrandMainActivity.this).load(brandMainBean.get("inside_logo")).into(ivImg);
						tvGoshop.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Object shopUrl = brandMainBean.get("shopUrl");
								// A null or empty shopUrl shows the failure toast instead of
								// opening the web page.
								if (shopUrl != null && !TextUtils.isEmpty(String.valueOf(shopUrl))) {
									gotoShop(String.valueOf(shopUrl));
								}else {
									Toast.makeText(BrandMainActivity.this,"获取店铺地址失败",Toast.LENGTH_SHORT).show();
								}
							}
						});
						adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
								// A tap counts only if more than a second has passed since the
								// last counted one; e.g. after a counted tap at time t, a tap at
								// t+600 ms is dropped and one at t+1200 ms opens a screen.
								long nowTime = System.currentTimeMillis();
								if (nowTime - mLastClickTime > 1000) {//快速点击
									mLastClickTime = nowTime;
								} else {
									return;
								}
								// Items with a missing or non-numeric type fall back to 11 and
								// open the Taobao detail screen, as type 12 also does.
								int type = 11;
								try {
									type = Integer.valueOf(String.valueOf(dataList.get(position).get("type")));
								} catch (Exception e1) {
								}
								Intent intent = new Intent();
								switch (type) {
									case 11: //淘宝商品
									case 12: {
										intent.setClass(BrandMainActivity.this, ShopTaobaoInfoactivity.class);
									}
									break;
									case 21: {
										intent.setClass(BrandMainActivity.this, ShopJingDongInfoactivity.class);
									}
									break;
									case 31: {
										intent.setClass(BrandMainActivity.this, ShopPddInfoactivity.class);
									}
									break;
								}
								// The item is serialized with Gson and parsed back into a new
								// HashMap, which is then passed as the Serializable good extra.
								String json = new Gson().toJson(dataList.get(position));
								intent.putExtra("good", (Serializable) new Gson().fromJson(json, HashMap.class));
								startActivity(intent);
							}

							@Override
							public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
								return false;
							}
						});
						adapter.notifyDataSetChanged();
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Does nothing for an empty URL; otherwise opens the web view screen with the URL under the
	 * url extra.
	 */
	private void gotoShop(String shopUrl) {
		if (!TextUtils.isEmpty(shopUrl)) {
			Intent intent = new Intent(this,AutoTitleWebViewActiuvity.class);
			intent.putExtra("url",shopUrl);
			startActivity(intent);
		}
	}
}
