/*
 * Hosts a web page in a DWebView and pushes it the device type, the app version and the stored
 * coordinates and street; the page can also request a code scan. onCreate sizes the top bar to the
 * status bar, honours the immersive flag and builds the handler. It then starts location if both
 * location permissions are granted, or requests the missing ones and resumes in
 * onRequestPermissionsResult. BaiduLocationUtils gets the handler, whose message 0 reads lon, lat
 * and street from SharedPreferences and sends them to the page. Scans run from FNScanner through
 * CaptureActivity to onActivityResult, with scan_handler carrying the page's callback between
 * them.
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

public class UxiaodianWebViewActivity1 extends BaseWebViewActivity1 {
    private LinearLayout topbar_layout;
    private static final int REQUEST_CODE_SCAN = 0x0001;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";

    /**
     * Page callback saved by FNScanner and completed in onActivityResult; a newer scan request
     * overwrites it.
     */
    private CompletionHandler<String> scan_handler;


    /**
     * Fine and coarse location, checked together; only those still missing are requested.
     */
    private String[] permissions= {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Cleared and refilled on each check, so it reflects the current grant state only.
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

        // Assigned before the handler or success() can call callHandler on it.
        webView = (DWebView) findViewById(R.id.webView);
        baiduLocationUtils=new BaiduLocationUtils();
        topbar_layout= (LinearLayout) findViewById(R.id.topbar_layout);
        RelativeLayout.LayoutParams layoutParams;
        //状态栏
        int statusBarHeight=getStateBarHeight();
        // Zero leaves the bar as laid out; otherwise it becomes a full-width strip of status-bar
        // height, e.g. 63 px for a 63 px status bar.
        if(statusBarHeight!=0){
            layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,statusBarHeight);
            topbar_layout.setLayoutParams(layoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }

        Intent intent=getIntent();
        // A missing "immersive" extra counts as false; true hides the bar regardless of the sizing
        // above.
        boolean is_immersive = intent.getBooleanExtra("immersive",false);
        //是否沉浸式
        if(is_immersive)
            topbar_layout.setVisibility(View.GONE);

        try {
            // Runs before the permission check below because both initLocationOption calls receive
            // handler; if it threw, handler would remain null.
            initHandler();
        }catch (Exception e){}

        //6.0后运行时权限判断
        mPermissionList.clear();//清空申请的权限
        // Example: both denied gives [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION], requested in
        // one dialog.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        // With nothing missing, location starts immediately; otherwise it waits for
        // onRequestPermissionsResult.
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
     * Asks again only for the location permissions still missing; if none are, nothing happens
     * here.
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
        // Both getters create separate MyWebViewBaseObject instances.
        return new MyWebViewBaseObject(this);
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(this);
    }

    private Handler handler;
    /**
     * Builds the handler given to BaiduLocationUtils: what == 0 sends the stored values with
     * "success" unchecked, and other values are ignored. Returning false lets
     * Handler.handleMessage also run.
     */
    private void initHandler()throws Exception {
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what){
                    //定位完成,把坐标和街道传给h5
                    case 0:
                        // Uses defaults "0", "0" and "" when nothing is stored.
                        String lon= String.valueOf(SharedPreferencesUtils.get(UxiaodianWebViewActivity1.this,"lon","0"));
                        String lat= String.valueOf(SharedPreferencesUtils.get(UxiaodianWebViewActivity1.this,"lat","0"));
                        String street= String.valueOf(SharedPreferencesUtils.get(UxiaodianWebViewActivity1.this,"street",""));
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
        // Sends device type, version name and coordinates in that order; any exception silently
        // skips what remains.
        try {
            // A full-screen page hides the status-bar strip.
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
            // "fail" when a coordinate is exactly "0" or street is empty; e.g. lon "120.1", lat
            // "30.2", street "" gives "fail", and all three set gives "success".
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
        // On a matching, successful result the "codedContent" extra, or null if absent, goes to
        // the waiting page callback; any other result gives it an empty text.
        if (requestCode==REQUEST_CODE_SCAN&&resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if(scan_handler!=null){
                    scan_handler.complete(content);
                }
            }
        } else {
            Toast.makeText(this,"扫码失败",Toast.LENGTH_SHORT).show();
            if(scan_handler!=null){
                scan_handler.complete("");
            }
        }
    }

    /**
     * Bridge object handed to the page, adding FNScanner to WebViewBaseObject1.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        /**
         * Called from page script. It saves the callback; lacking camera permission, it asks for
         * it and the scan opens once granted. Otherwise it opens CaptureActivity with
         * REQUEST_CODE_SCAN for onActivityResult to match.
         */
        @JavascriptInterface
        public void FNScanner(Object object, CompletionHandler<String> handler) {
            //判断是否需要申请运行时权限问题,Android6.0以上
            if (ContextCompat.checkSelfPermission(UxiaodianWebViewActivity1.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                scan_handler=handler;
                ActivityCompat.requestPermissions(UxiaodianWebViewActivity1.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }else {
                scan_handler=handler;
                Intent intent = new Intent(UxiaodianWebViewActivity1.this, CaptureActivity.class);
                UxiaodianWebViewActivity1.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    }
}
