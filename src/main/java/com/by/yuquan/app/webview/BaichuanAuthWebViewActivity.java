/*
 * Hosts a single X5-based DWebView that loads the URL from the launching Intent's "url" extra, and
 * injects a bundled JavaScript bridge into the page each time load progress reaches 100. onCreate
 * inflates the layout and binds the view. It then calls initWebViewSettings and loadhtml in that
 * order, so JavaScript and the custom user agent are already in place when the first request goes
 * out. The webView field is shared by these steps and by onDestroy, which destroys the view and
 * clears the field.
 */
package com.by.yuquan.app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.DWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaichuanAuthWebViewActivity extends Activity{
	
	/**
	 * Public and non-final. It is assigned in onCreate from the layout and set to null in
	 * onDestroy, so it is null before onCreate and after onDestroy.
	 */
	public DWebView webView;
    
    private String alibaichuan ="this[\"@ali/lib-BCJSBridge\"]=function(e){var t={};function i(a){if(t[a])return t[a].exports;var n=t[a]={exports:{},id:a,loaded:false};e[a].call(n.exports,n,n.exports,i);n.loaded=true;return n.exports}i.m=e;i.c=t;i.p=\"\";return i(0)}([function(e,t,i){\"use strict\";var a=i(1);var n=r(a);function r(e){return e&&e.__esModule?e:{default:e}}e.exports=n.default},function(e,t,i){\"use strict\";var a=typeof Symbol===\"function\"&&typeof Symbol.iterator===\"symbol\"?function(e){return typeof e}:function(e){return e&&typeof Symbol===\"function\"&&e.constructor===Symbol?\"symbol\":typeof e};var n=i(2);var r=o(n);function o(e){return e&&e.__esModule?e:{default:e}}if(!r.default){throw Error(\"need AliBCBridge\")}var s=window.navigator.userAgent,u=/iPhone|iPad|iPod/i.test(s),l=/Android/i.test(s),f=/Youku/i.test(s);var c=[\"BC_SUCCESS\",\"BC_NO_HANDLER\",\"BC_PARAM_ERR\",\"BC_UNKNOWN_ERR\",\"BC_NO_PERMISSION\",\"BC_TIMEOUT\",\"BC_FAILED\",\"BC_CLOSED\"];var p={TB:[\"tbopen://\",\"com.taobao.taobao\"],TM:[\"tmall://\",\"com.tmall.wireless\"]};var d={TB:\"taobao_scheme\",TM:\"tmall_scheme\"};var m={\"mtop.alibaba.baichuan.open.demo.hongbao\":{key:\"BC_alimama_hongbao\",version:\"1.0\",hasPermission:false}};var h={};var v=false;if(f){v=true;for(var g in m){m[g].hasPermission=true}}else{y()}function y(){if(v){return}if(r.default.getAppKey()&&!window.BaichuanApiBizSetting){A(r.default.appkey)}else if(window.BaichuanApiBizSetting){_()}else{for(var e in m){m[e].hasPermission=true}}}var b=window.Baichuan={isBaichuanEnvironment:r.default.isAvailable,getIsBaichuanEnvironment:r.default.getIsAvailable,appkey:r.default.appkey,getAppKey:function e(){y();return b.appkey=r.default.getAppKey()},getDeviceInfo:function e(t){k(\"AliBCBase.getDeviceInfo\",{},I(t),P(t))},isInstalled:function e(t,i){var a=[];if(t.apps&&Object.prototype.toString.call(t.apps)===\"[object Array]\"){t.apps.forEach(function(e,t){if(p[e]){a=a.concat(p[e])}});t.apps=a}k(\"AliBCBase.isInstalled\",t,I(i),P(i))},isTaobaoInstalled:function e(t){b.isInstalled({apps:[\"TB\"]},function(e){var i=false;if(e.code==0&&e.data){if(e.data&&a(e.data)===\"object\"){i=Object.keys(e.data).some(function(t,i){return O(e.data[t])})}e.data=i}t(e)})},isTmallInstalled:function e(t){b.isInstalled({apps:[\"TM\"]},function(e){var i=false;if(e.code==0&&e.data){if(e.data&&a(e.data)===\"object\"){i=Object.keys(e.data).some(function(t,i){return O(e.data[t])})}e.data=i}t(e)})},getApiPermissionInfo:function e(t,i){if(!m[t]||m[t].version===i&&m[t].hasPermission){return true}else{return false}},request:function e(t,i){k(\"AliBCNetWork.send\",t,function(e){if(l&&e.data&&typeof e.data.data==\"string\"&&e.data.data.indexOf(\"{\")===0){e.data.data=N(e.data.data)}return i(E(e))},P(i))},jump:function e(t,i,a){var n={shop:\"type:shop need params.shopId\",detail:\"type:detail need params.itemId\",url:\"type:url need params.url\"};if(u){i.linkKey=d[i.linkKey]||i.linkKey}if(l){i.appType=d[i.linkKey]||i.linkKey||d[\"TB\"];i.jsonParams={params:{}};if(i.ybhpss){i.jsonParams.params.ybhpss=i.ybhpss}}if(t===\"shop\"&&i.shopId||t===\"detail\"&&i.itemId||t===\"url\"&&i.url){k(\"AliBCAppLink.jump\",{type:t,params:i},I(a),P(a))}else{console.error(\"Error:\",n[t])}},getCoupon:function e(t,i){t=t||{};k(\"AlibcActivity.getCoupon\",t,I(i),P(i))},setYbhpss:function e(t,i){t=t||{};k(\"AliBCWebView.setYbhpss\",t,I(i),P(i))}};function _(){if(window.BaichuanApiBizSetting&&B(window.BaichuanApiBizSetting.componentList)){window.BaichuanApiBizSetting.componentList.forEach(function(e,t){h[e]=true});for(var e in m){if(h[m[e].key]){m[e].hasPermission=true}}v=true}else{console.error(\"parse BaichuanApiBizSetting error\")}}function A(e){var t=\"//nbsdk-baichuan.alicdn.com/\"+e+\"/component_config_fe.htm?_t=\"+(new Date).getTime();var i=document.createElement(\"script\");i.src=t;i.onload=function(){_()};var a=window.setTimeout(function(){window.clearTimeout(a);document.body.appendChild(i)},100)}function B(e){return Object.prototype.toString.call(e)==\"[object Array]\"}function C(e){return typeof e===\"string\"}function w(e){return typeof e===\"number\"}function S(e){return typeof e===\"function\"}function k(e,t,i,a,n){e=e.split(\".\");var o=e[0],s=e[1];r.default&&r.default.call(o,s,t,i,a,n)}function I(e,t){return(e||t)&&function(i){i=t&&t(i)||i;e&&e(E(i))}}function P(e){return e&&function(t){e(T(t))}}function E(e){return{code:0,message:e.msg||\"\",data:e.data||{}}}function T(e){var t=e.msg;var i=c.indexOf(t);var a=i>0?i:e.code||6;return{code:a,message:t}}function O(e){if(C(e)){e=e.toLowerCase()}if(e===\"true\"||e===true||e===1){return true}else{return false}}function N(e){var t=true;var i={};e=Array.prototype.reduce.call(e,function(e,i){if(i==\"=\"&&t){t=false;return e+'\":\"'}else if(i==\",\"){t=true;if(e[e.length-1]==\"}\"){return e.replace(/\\}$/,\"\")+'\"}'+i}else{return e+'\"'+i}}else if(/,\\s$/.test(e)){if(i==\"{\"){return e+i+'\"'}else{return e+'\"'+i}}else{return e+i}});e=e.replace(/^\\{/,'{\"');e=e.replace(/\\}$/,'\"}');e=e.replace(/=/g,'\":\"');e=e.replace(/\"\\{/g,'{\"');e=e.replace(/\\}\"/g,'\"}');e=e.replace(/\"true\"/g,\"true\");e=e.replace(/\"false\"/g,\"false\");try{i=JSON.parse(e)}catch(e){i={};console.error(\"parse mapString error!\")}return i||{}}e.exports=b},function(e,t){\"use strict\";var i=typeof Symbol===\"function\"&&typeof Symbol.iterator===\"symbol\"?function(e){return typeof e}:function(e){return e&&typeof Symbol===\"function\"&&e.constructor===Symbol?\"symbol\":typeof e};var a=window.AliBCBridge||{},n=window.Promise,r=window.document,o=Object.prototype.hasOwnProperty;var s=void 0,u=void 0,l=void 0,f=void 0,c=void 0,p=void 0,d=void 0,m=void 0,h=void 0,v=void 0;D();var g=\"bchybrid\",y=\"bc_hybrid\",b=\"iframe_\",_=\"suc_\",A=\"err_\",B=\"defer_\",C=\"param_\",w=\"chunk_\",S=60*1e3*10,k=60*1e3*10,I=60*1e3;var P=1,E=[],T=3;var O={isAvailable:j(h,\"3.1\")===1,getIsAvailable:function e(){D();O.isAvailable=j(h,\"3.1\")===1;return O.isAvailable},appkey:m,getAppKey:function e(){D();O.appkey=m;return O.appkey},call:function e(t,i,a,r,o,s){var u;var l;if(typeof arguments[arguments.length-1]===\"number\"){s=arguments[arguments.length-1]}if(typeof r!==\"function\"){r=null}if(typeof o!==\"function\"){o=null}if(n){l={};l.promise=new n(function(e,t){l.resolve=e;l.reject=t}).catch(function(e){})}if(s>0){u=setTimeout(function(){O.onFailure(u,{msg:\"BC_TIMEOUT\"})},s)}else{u=N.getSid()}N.registerCall(u,r,o,l);N.registerGC(u,s);if(!O.getIsAvailable()){O.onFailure(u,{msg:\"BC_NOT_IN_BAICHUAN\"})}else{N.callMethod(t,i,a,u)}if(l){return l.promise}},fireEvent:function e(t,i,a){var n=r.createEvent(\"HTMLEvents\");n.initEvent(t,false,true);n.param=N.parseData(i||N.getData(a));r.dispatchEvent(n)},getParam:function e(t){return N.getParam(t)},setData:function e(t,i){N.setData(t,i)},onSuccess:function e(t,i){N.onComplete(t,i,\"success\")},onFailure:function e(t,i){N.onComplete(t,i,\"failure\")}};var N={params:{},chunks:{},calls:{},getSid:function e(){return Math.floor(Math.random()*(1<<50))+\"\"+P++},buildParam:function e(t){if(t&&(typeof t===\"undefined\"?\"undefined\":i(t))===\"object\"){return JSON.stringify(t)}else{return t||\"\"}},getParam:function e(t){return this.params[C+t]||\"\"},setParam:function e(t,i){this.params[C+t]=i},parseData:function e(t){var i;if(t&&typeof t===\"string\"){try{i=JSON.parse(t)}catch(e){i={msg:[\"BC_ERR::PARAM_PARSE_ERROR\"]}}}else{i=t||{}}return i},setData:function e(t,i){this.chunks[w+t]=this.chunks[w+t]||[];this.chunks[w+t].push(i)},getData:function e(t){if(this.chunks[w+t]){return this.chunks[w+t].join(\"\")}else{return\"\"}},registerCall:function e(t,i,a,n){if(i){this.calls[_+t]=i}if(a){this.calls[A+t]=a}if(n){this.calls[B+t]=n}},unregisterCall:function e(t){var i=_+t;var a=A+t;var n=B+t;var r={};if(this.calls[i]){r.success=this.calls[i];delete this.calls[i]}if(this.calls[a]){r.failure=this.calls[a];delete this.calls[a]}if(this.calls[n]){r.deferred=this.calls[n];delete this.calls[n]}return r},useIframe:function e(t,i){var a=b+t;var n=E.pop();if(!n){n=r.createElement(\"iframe\");n.setAttribute(\"frameborder\",\"0\");n.style.display=\"none\"}n.setAttribute(\"id\",a);n.setAttribute(\"src\",i);if(!n.parentNode){setTimeout(function(){r.body.appendChild(n)},5)}},retrieveIframe:function e(t){var i=b+t;var a=r.querySelector(\"#\"+i);if(E.length>=T){a?r.body.removeChild(a):\"\"}else{E.push(a)}},callMethod:function e(t,i,a,n){a=N.buildParam(a);if(u){this.onComplete(n,{msg:\"BC_NO_HANDLER_ON_WP\"},\"failure\")}else{var r=g+\"://\"+t+\":\"+n+\"/\"+i+\"?\"+a;if(l){this.setParam(n,a);this.useIframe(n,r)}else if(p){var o=y+\":\";window.prompt(r,o)}else{this.onComplete(n,{msg:\"BC_NOT_SUPPORT_DEVICE\"},\"failure\")}}},registerGC:function e(t,i){var a=this;var n=Math.max(i||0,S);var r=Math.max(i||0,I);var o=Math.max(i||0,k);setTimeout(function(){a.unregisterCall(t)},n);if(l){setTimeout(function(){if(a.params[C+t]){delete a.params[C+t]}},r)}else if(p){setTimeout(function(){if(a.chunks[w+t]){delete a.chunks[w+t]}},o)}},onComplete:function e(t,i,a){clearTimeout(t);var n=this.unregisterCall(t);var r=n.success;var o=n.failure;var s=n.deferred;i=i?i:this.getData(t);i=this.parseData(i);var u=i.msg;if(typeof u===\"string\"){i=i.value||i;if(!i.msg){i.msg=[u]}}if(a===\"success\"){r&&r(i);s&&s.resolve(i)}else if(a===\"failure\"){o&&o(i);s&&s.reject(i)}if(l){this.retrieveIframe(t);if(this.params[C+t]){delete this.params[C+t]}}else if(p){if(this.chunks[w+t]){delete this.chunks[w+t]}}}};for(var M in O){if(!o.call(a,M)){a[M]=O[M]}}function j(e,t){e=e.toString().split(\".\");t=t.toString().split(\".\");for(var i=0;i<e.length||i<t.length;i++){var a=parseInt(e[i],10),n=parseInt(t[i],10);if(window.isNaN(a)){a=0}if(window.isNaN(n)){n=0}if(a<n){return-1}else if(a>n){return 1}}return 0}function D(){s=window.navigator.userAgent,u=/Windows\\sPhone\\s(?:OS\\s)?[\\d\\.]+/i.test(s)||/Windows\\sNT\\s[\\d\\.]+/i.test(s),l=/iPhone|iPad|iPod/i.test(s),f=s.match(/OS\\s(\\d_\\d)/i),c=f&&f[1]?f[1].replace(/_/g,\".\"):\"0.0.0\",p=/Android/i.test(s),d=s.match(/AliBaichuan\\(\\S+_\\S+_(\\S+)@[\\s\\S]*_(\\d+[._]\\d+(?:[._]\\d+)+)\\/(\\d+[._]\\d+(?:[._]\\d+)+)\\)/),m=d&&d[1]?d[1]:\"\",h=d&&d[2]?d[2]:\"0.0.0\",v=d&&d[3]?d[3]:\"0.0.0\"}window.AliBCBridge=a;e.exports=a}]);";
	
    /**
     * Order matters here: the layout must be set before findViewById, and the settings must be
     * applied before loadhtml starts loading. RequiresApi only marks the method for API 21 and up
     * and adds no runtime check.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basewebviewa_zhisheng_layout);
		
		// The cast assumes the view with id webView in this layout is a DWebView; any other view
		// type throws ClassCastException here.
		webView = (DWebView) findViewById(R.id.webView);
		initWebViewSettings();
		loadhtml();
		
	}
	/**
	 * Configures the shared view. JavaScript is enabled because the bridge is injected as script;
	 * the method also sets a fixed user agent, zoom, a wide viewport, caching, DOM storage and
	 * geolocation, then tries to set X5 video options.
	 */
	private void initWebViewSettings() {
        WebSettings webSetting = webView.getSettings();
        // 设置与Js交互的权限
        webSetting.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // The injected script reads navigator.userAgent. This string contains "Android", so the
        // script's bridge sends calls through window.prompt. It has no AliBaichuan(...) token, so
        // the script finds an empty app key and version 0.0.0.
        webSetting.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2.1; zh-cn; MB525 Build/3.4.2-117) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE sets no app-side cap on the application cache size.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
       webSetting.setMediaPlaybackRequiresUserGesture(false);
       webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
       webSetting.setLoadWithOverviewMode(true);
       webSetting.setSavePassword(true);
       webSetting.setSaveFormData(true);
       webSetting.setPluginsEnabled(true);
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    	   // never allow mixed content
    	   webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
       }
        // getX5WebViewExtension can return null, so the video parameters are only passed when the
        // extension exists. Any exception from invokeMiscMethod is printed and swallowed, so the
        // focus request below still runs.
        try {
            // 设置视频全屏
            if (webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，
                data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，
                data.putInt("DefaultVideoScreen", 1);//1：以页面内开始，2：以全屏开始，不设置默认：1
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Gives the view focus so keyboard input goes to the page.
        webView.requestFocus();
    }
	/**
	 * Reads the url extra from the launching Intent, installs both clients and starts the load.
	 * The clients must be set before loadUrl so the first page's progress also triggers injection.
	 * SuppressLint only silences a lint check; no JavaScript interface is added here.
	 */
	@SuppressLint("JavascriptInterface")
	public void loadhtml()
	{
			String url=getIntent().getStringExtra("url");
	        getWindow().setFormat(PixelFormat.TRANSLUCENT);
	        
	        // Both overrides only delegate to the superclass, so URL navigation and resource
	        // requests keep the default behaviour.
	        webView.setWebViewClient(new WebViewClient() {
	                @Override
	                public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                	return super.shouldOverrideUrlLoading(view, url);
	                }

	                @Override
	                public WebResourceResponse shouldInterceptRequest(WebView webView, String url)
	                {
	                        return super.shouldInterceptRequest(webView, url);
	                }

	        });
	        webView.setWebChromeClient(new WebChromeClient() {

	                @Override
	                public void onProgressChanged(WebView view, int newProgress) {
	                	
	                        // Injection happens every time progress reports 100, which also covers
	                        // each later page loaded in this view. Loading a javascript: URL runs
	                        // the script in the current page instead of navigating away.
	                        if (newProgress == 100) {
	                                // This is the only place the view is made visible. If the
	                                // layout starts it hidden, it stays hidden until a page
	                                // reaches 100.
	                                webView.setVisibility(View.VISIBLE);
	                                // inject the Baichuan JS bridge once the page has loaded
	                                webView.loadUrl("javascript:"+alibaichuan);
	                        }
	                        super.onProgressChanged(view, newProgress);
	                }

	                @Override
	                public void onReceivedTitle(WebView view, String title) {
	                        // The title goes only to the default handling and is not shown by this
	                        // activity.
	                        super.onReceivedTitle(view, title);
	                }
	        });
	        // With a missing or empty url extra nothing is loaded and the view stays blank, though
	        // both clients are already installed.
	        if (!TextUtils.isEmpty(url)) {
	                webView.loadUrl(url);
	        }
	}
	/**
	 * Only calls through; the page is not reloaded when the activity restarts.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onDestroy() {
		// The null check lets onDestroy run even if the view was never assigned. Nulling the field
		// after destroy keeps the destroyed view from being used again through it.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
