/*
 * Hosts a DWebView page and sends it device, version and location data through JavaScript
 * handlers, and lets the page open a QR/barcode scanner. On view creation the top bar is sized to
 * the status bar height and the location helper starts, reporting back through a Handler that
 * forwards stored coordinates to the page. FNScanner, called from the page, keeps the page's
 * callback in scan_handler; the permission callback or the scan activity result later completes
 * it. success() repeats the device, version and coordinate calls, reporting "fail" when the stored
 * location is incomplete.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.baidu.service.BaiduLocationUtils;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;

public class UxiaodianWebViewFragment1 extends BaseWebViewFragment1 {


	private BaiduLocationUtils baiduLocationUtils;
	private Handler handler;
	/**
	 * Callback from the most recent FNScanner call; it stays set after completion, so a later
	 * result can complete it again.
	 */
	private CompletionHandler<String> scan_handler;//扫码工具

	private LinearLayout topbar_layout;

	@Override
	public int initInflater() {
		return R.layout.basewebviewactivity_layout1;
	}
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webView = (DWebView) mView.findViewById(R.id.webView);
		baiduLocationUtils = new BaiduLocationUtils();
		topbar_layout =  (LinearLayout) mView.findViewById(R.id.topbar_layout);

		// A zero height leaves the top bar with its layout defaults; otherwise it becomes a
		// visible strip exactly as tall as the status bar.
		int H = ((BaseActivity)getActivity()).getStateBarHeight();
		if (H != 0){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, H);
			topbar_layout.setLayoutParams(params);
			topbar_layout.setVisibility(View.VISIBLE);
		}

		// The "immersive" intent extra wins over the sizing above and hides the bar entirely.
		boolean isFullScreen =  getActivity().getIntent().getBooleanExtra("immersive",false);
		if (isFullScreen){
			topbar_layout.setVisibility(View.GONE);
		}
		// The handler must exist before the location helper receives it, so this order matters.
		initHandler();
        baiduLocationUtils.initLocationOption(getContext(),handler);
	}

	/**
	 * Both bridge getters build a new MyWebViewBaseObject on every call, so instances share no
	 * per-object state; scan state lives in the fragment.
	 */
	@Override
	public WebViewBaseObject1 getObjcet1() {
		return new MyWebViewBaseObject(getContext());
	}

	@Override
	public WebViewBaseObject1 getObjcet() {
		return new MyWebViewBaseObject(getContext());
	}

	class MyWebViewBaseObject extends WebViewBaseObject1{

		public MyWebViewBaseObject(Context context) {
			super(context);
		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void  FNScanner(Object parms, final CompletionHandler<String> handler){
			//检查权限
			if (ContextCompat.checkSelfPermission(UxiaodianWebViewFragment1.this.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
				//进行权限的申请
				scan_handler = handler;
				// The callback is stored before asking, so onRequestPermissionsResult can start
				// the scan once permission is granted; request code 1 identifies this request
				// there.
				UxiaodianWebViewFragment1.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
			}else {

				//开始扫码服务
				scan_handler = handler;
				Intent intent=  new Intent(UxiaodianWebViewFragment1.this.getContext(), CaptureActivity.class);
				UxiaodianWebViewFragment1.this.startActivityForResult(intent,REQUEST_CODE_SCAN);
			}
		}

	}

	private void initHandler() {
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what){
					case 0 :
					// Message 0 is taken to mean the location was saved; defaults "0" and "" are
					// used when a key is missing, but status is always "success" here, unlike
					// success().
					String lon = String.valueOf(SharedPreferencesUtils.get(getContext(), "lon", "0"));
					String lat = String.valueOf(SharedPreferencesUtils.get(getContext(),  "lat", "0"));
					String street = String.valueOf(SharedPreferencesUtils.get(getContext(),  "street", ""));
						webView.callHandler("getNameFromCoords", new Object[]{lon,lat,street,"success"}, new OnReturnValue<Integer>() {
							@Override
							public void onValue(Integer retValue) {
							}
						});
						break;
				
					default:
						break;
				}
				// Returning false lets the Handler's own handleMessage also run after this
				// callback.
				return false;
			}
		});
	}


	@Override
	public void success() {
		try {
			
			if (mBaseObject != null && mBaseObject.isFullSceen()) {
				topbar_layout.setVisibility(View.GONE);
			}
			webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
				@Override
				public void onValue(Integer retValue) {

				}
			});
			webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(getContext())}, new OnReturnValue<Integer>() {
				@Override
				public void onValue(Integer retValue) {

				}
			});

			String lon = String.valueOf(SharedPreferencesUtils.get(getContext(), "lon", "0"));
			String lat = String.valueOf(SharedPreferencesUtils.get(getContext(),  "lat", "0"));
			String street = String.valueOf(SharedPreferencesUtils.get(getContext(),  "street", ""));

			// Location counts as unknown when either coordinate is still the "0" default or the
			// street is empty; for example lon "0" with any lat sends "fail" with the raw values.
			if ("0".equals(lon) || "0".equals(lat) || TextUtils.isEmpty(street)){
				webView.callHandler("getNameFromCoords", new Object[]{lon,lat,street,"fail"}, new OnReturnValue<Integer>() {
					@Override
					public void onValue(Integer retValue) {
					}
				});
			} else {
				webView.callHandler("getNameFromCoords", new Object[]{lon,lat,street,"success"}, new OnReturnValue<Integer>() {
					@Override
					public void onValue(Integer retValue) {
					}
				});
			}
		}
		catch (Exception e){
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			// A denial or an empty result array starts nothing, and scan_handler is not completed
			// on that path.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				//开始扫码服务
				Intent intent = new Intent(getContext(), CaptureActivity.class);
				startActivityForResult(intent, REQUEST_CODE_SCAN);
			}
		}
	}

	private static final String DECODED_CONTENT_KEY = "codedContent";
	private static final String DECODED_BITMAP_KEY = "codedBitmap";
	private static final int REQUEST_CODE_SCAN = 0x1;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 扫描二维码/条码回传
		if (requestCode == REQUEST_CODE_SCAN) {
			if (resultCode == getActivity().RESULT_OK) {
				if (data != null) {

					// content is null if the scanner returned no "codedContent" extra; that null
					// is passed on as is.
					String content = data.getStringExtra(DECODED_CONTENT_KEY);
					// 回传扫描到的内容
					if (scan_handler != null){
						scan_handler.complete(content);
					}
				}
				// An OK result returns here even when data is null, so neither the toast nor the
				// empty reply happens in that case.
				return;
			}
		}
		// A cancelled or failed scan reaches this point, shows a toast, and answers the page with
		// an empty string so the JavaScript call still gets a reply.
		Toast.makeText(getContext(),"扫码失败",Toast.LENGTH_SHORT).show();
		if (scan_handler != null){
			scan_handler.complete("");
		}
	}

}
