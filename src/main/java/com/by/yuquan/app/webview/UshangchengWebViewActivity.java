/*
 * Hosts a web page in a DWebView and feeds it the device type, the app version and the last stored
 * coordinates and street; the page can also ask the app to scan a code. onCreate sizes the top bar
 * to the status bar and builds the message handler. It then either starts location at once or asks
 * for the missing location permissions, and onRequestPermissionsResult resumes that flow when the
 * user answers. BaiduLocationUtils receives the handler, whose message 0 reads lon, lat and street
 * back from SharedPreferences and pushes them to the page. For scans, FNScanner stores the page's
 * callback in scan_handler and opens CaptureActivity, and onActivityResult completes that callback
 * with the decoded text.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.baidu.service.BaiduLocationUtils;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class UshangchengWebViewActivity extends BaseWebViewActivity1 {
    private LinearLayout topbar_layout;
    private static final int REQUEST_CODE_SCAN = 0x0001;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Holds the callback from the page's latest FNScanner call between opening CaptureActivity and
     * onActivityResult; each new scan overwrites it, so only the latest request gets an answer.
     */
    private CompletionHandler<String> scan_handler;

    /**
     * Location permissions checked at startup; any that are not yet granted are collected into
     * mPermissionList and requested together.
     */
    private String[] permissions= {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Rebuilt from scratch on every check, so it holds only the permissions still missing at that
     * moment.
     */
    private List<String> mPermissionList = new ArrayList<>();
    private final static int REQUEST_LOCATION=1;
    private final static int REQUEST_CAMERA=2;
    private boolean mShowRequestPermission = true;//用户是否禁止权限
    private BaiduLocationUtils baiduLocationUtils;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler and success() both call callHandler on this view, so it is assigned before
        // either can run.
        webView = (DWebView) findViewById(R.id.webView);
        baiduLocationUtils=new BaiduLocationUtils();

        // Must run before initLocationOption below, which receives handler; if it threw, handler
        // would still be null when it is passed on.
        try {
            initHandler();
        }catch (Exception e){}

        topbar_layout= (LinearLayout) findViewById(R.id.topbar_layout);
        RelativeLayout.LayoutParams layoutParams;
        //状态栏
        int statusBarHeight=getStateBarHeight();
        // A height of 0 leaves the top bar with its layout-file size and visibility; otherwise it
        // becomes a full-width strip as tall as the status bar, e.g. 72 px for a 72 px status bar.
        if(statusBarHeight!=0){
            layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,statusBarHeight);
            topbar_layout.setLayoutParams(layoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }

        // Checked after the sizing above, so an "immersive" extra of true always hides the bar; a
        // missing extra counts as false.
        boolean is_immersive = getIntent().getBooleanExtra("immersive",false);
        //是否沉浸式
        if(is_immersive)
            topbar_layout.setVisibility(View.GONE);

        //6.0后运行时权限判断
        mPermissionList.clear();//清空申请的权限
        // Example: fine granted and coarse denied gives mPermissionList =
        // [ACCESS_COARSE_LOCATION], so only that one is requested.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        // With everything granted, location starts now; otherwise it starts only from
        // onRequestPermissionsResult once the user answers.
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            baiduLocationUtils.initLocationOption(this,handler);
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, permissions, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        //判断是否勾选禁止后不再询问
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (showRequestPermission) {
                            judgePermission();//重新申请权限
                            return;
                        }else {
                            this.mShowRequestPermission = false;//已经禁止提示
                        }
                    }
                }
                baiduLocationUtils.initLocationOption(this,handler);
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SCAN);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-requests only the location permissions that are still missing; when none are missing it
     * does nothing, and location is not started from here.
     */
    private void judgePermission(){
        //6.0后运行时权限判断
        mPermissionList.clear();//清空申请的权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (!mPermissionList.isEmpty()) {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, permissions, REQUEST_LOCATION);
        }
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout1;
    }


    @Override
    public void onClick(View view) {
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        // Both getters build a fresh MyWebViewBaseObject, so the two calls never share one
        // instance.
        return new MyWebViewBaseObject(this);
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(this);
    }

    private Handler handler;
    /**
     * Builds the handler given to BaiduLocationUtils. Only what == 0 is acted on, and it sends the
     * stored values with "success" without checking them, unlike success(). Returning false lets
     * Handler.handleMessage run afterwards, which does nothing for a plain Handler.
     */
    private void initHandler() throws Exception{
         handler=new Handler(new Handler.Callback() {
             @Override
             public boolean handleMessage(Message msg) {

                 switch (msg.what){
                     //定位完成,把坐标和街道传给h5
                     case 0:
                         // Falls back to "0", "0" and "" when nothing is stored; String.valueOf
                         // turns whatever get returns into text.
                         String lon= String.valueOf(SharedPreferencesUtils.get(UshangchengWebViewActivity.this,"lon","0"));
                         String lat= String.valueOf(SharedPreferencesUtils.get(UshangchengWebViewActivity.this,"lat","0"));
                         String street= String.valueOf(SharedPreferencesUtils.get(UshangchengWebViewActivity.this,"street",""));
                         webView.callHandler("getNameFromCoords",new Object[]{lon,lat,street,"success"}, new OnReturnValue<Integer>() {
                             @Override
                             public void onValue(Integer retValue) {
                             }
                         });
                         break;
                 }

                 return false;
             }
         });
    }


    @Override
    public void success(){
        // Sends, in order, the device type "android", the version name and then the coordinates;
        // any exception ends the block silently and skips the calls after it.
        try {
            // Full-screen pages hide the status-bar strip even if onCreate made it visible.
            if(mBaseObject!=null&&mBaseObject.isFullSceen()){
                topbar_layout.setVisibility(View.GONE);
            }

            webView.callHandler("deviceType",new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
            webView.callHandler("getVersion",new Object[]{ AppUtils.getVerName(this)}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });



            String lon= String.valueOf(SharedPreferencesUtils.get(this,"lon","0"));
            String lat= String.valueOf(SharedPreferencesUtils.get(this,"lat","0"));
            String street= String.valueOf(SharedPreferencesUtils.get(this,"street",""));
            // Reports "fail" when either coordinate is exactly the text "0" (the default when none
            // is stored) or the street is empty. For example, lon "113.3", lat "0" and street "X"
            // gives "fail"; a value such as "0.0" does not match this test.
            if("0".equals(lon)||"0".equals(lat)||TextUtils.isEmpty(street))
                webView.callHandler("getNameFromCoords",new Object[]{lon,lat,street,"fail"}, new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer retValue) {
                    }
                });
            else
                webView.callHandler("getNameFromCoords",new Object[]{lon,lat,street,"success"}, new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer retValue) {
                    }
                });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A matching, successful result passes the "codedContent" extra on as is, null if that
        // extra is absent; any other result gives the page an empty text.
        if (requestCode==REQUEST_CODE_SCAN&&resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if(scan_handler!=null){
                    scan_handler.complete(content);
                }
            }
        } else {
            Toast.makeText(this,"扫描失败",Toast.LENGTH_SHORT).show();
            if(scan_handler!=null){
                scan_handler.complete("");
            }
        }
    }

    /**
     * Bridge object handed to the page; it adds FNScanner to what WebViewBaseObject1 provides.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        /**
         * Called from page script. It saves the handler; without camera permission it asks for it
         * and the scan opens once granted. With permission it opens CaptureActivity under
         * REQUEST_CODE_SCAN, which onActivityResult matches.
         */
        @JavascriptInterface
        public void FNScanner(Object object, CompletionHandler<String> handler) {
            //判断是否需要申请运行时权限问题,Android6.0以上
            if (ContextCompat.checkSelfPermission(UshangchengWebViewActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                scan_handler=handler;
                ActivityCompat.requestPermissions(UshangchengWebViewActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }else {
                scan_handler=handler;
                Intent intent = new Intent(UshangchengWebViewActivity.this, CaptureActivity.class);
                UshangchengWebViewActivity.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    }
}
