/*
 * Adds a string-argument bridge on top of BaseObject for pages that call methods with plain
 * strings instead of JSON objects. It keeps its own context reference and reuses PAGE_PREFS, so
 * pages on either bridge share the same stored keys.
 */
package com.by.yuquan.app.webview.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.webview.AutoWebViewActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

public abstract class WebViewBaseObject extends BaseObject {
    private Context context;
    public WebViewBaseObject(Context context) {
        super(context);
        this.context = context;
    }
    @JavascriptInterface
    public void toString(String name) {

    }
    /**
     * 返回上一界面
     */
    @JavascriptInterface
    public void back(){
        ((Activity) context).finish();
    }
    /**
     * 返回接收到html传参
     * [bizid,token]
     */
    @JavascriptInterface
    public String receiveParams(){
        // This overloads rather than overrides the Object version. It returns a JavaScript object
        // literal built by concatenation, with unquoted keys and single-quoted values, for example
        // {bizid:'12',token:'abc'}.
        String bizid = String.valueOf(AppApplication.APPID);
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        return "{bizid:'"+bizid+"',token:'"+token+"'}";
    }
    // A page's keys are kept under PAGE_PREFS, apart from the app's own prefs.
    @JavascriptInterface
    public void setPrefs(String key,String value){
        SharedPreferencesUtils.put(context,PAGE_PREFS+key,value);
    }
    @JavascriptInterface
    public String getPrefs(String key){
        return String.valueOf(SharedPreferencesUtils.get(context,PAGE_PREFS+key,""));
    }
    @JavascriptInterface
    public void removePrefs(String key){
        SharedPreferencesUtils.remove(context,PAGE_PREFS+key);
    }
    @JavascriptInterface
    public void appJumpTo(String uri) {
        // uri is appended to BASEURL + "/uquanW/templates/", so "a.html" opens
        // BASEURL/uquanW/templates/a.html in AutoWebViewActivity.
        Intent intent = new Intent(context,AutoWebViewActivity.class);
        intent.putExtra("url", Url.getInstance().BASEURL+"/uquanW/templates/"+uri);
        context.startActivity(intent);
    }
}
