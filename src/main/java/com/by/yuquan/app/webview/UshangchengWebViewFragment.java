/*
 * Fragment form of the same web-page host, with two differences: location starts directly with no
 * permission check, and its bridge object hides the back button. onViewCreated binds the views,
 * builds the handler and sizes the top bar from the host activity's status-bar height, then hands
 * the handler to BaiduLocationUtils; message 0 pushes the stored coordinates to the page.
 * success() sends the device type, version and coordinates. FNScanner and onActivityResult carry a
 * scanned code back to the page's callback, kept in scan_handler in between.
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

public class UshangchengWebViewFragment extends BaseWebViewFragment1 {
    private LinearLayout topbar_layout;
    private static final int REQUEST_CODE_SCAN = 0x0001;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Latest page callback waiting for a scan result; each FNScanner call replaces it.
     */
    private CompletionHandler<String> scan_handler;


    private BaiduLocationUtils baiduLocationUtils;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found through mView from the base class rather than through the view argument.
        webView = (DWebView) mView.findViewById(R.id.webView);
        baiduLocationUtils=new BaiduLocationUtils();
        // Must come before initLocationOption at the end of this method, which receives handler.
        initHandler();

        topbar_layout= (LinearLayout) mView.findViewById( R.id.topbar_layout);
        RelativeLayout.LayoutParams layoutParams;
        //状态栏
        int statusBarHeight=((BaseActivity)getActivity()).getStateBarHeight();
        if(statusBarHeight!=0){
            layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,statusBarHeight);
            topbar_layout.setLayoutParams(layoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }

        // Read from the host activity's intent, not from fragment arguments; a missing extra
        // counts as false and leaves the bar as sized above.
        boolean is_immersive =getActivity().getIntent().getBooleanExtra("immersive",false);
        //是否沉浸式
        if(is_immersive)
            topbar_layout.setVisibility(View.GONE);

        // Starts with whatever location permissions are already granted; this fragment never
        // requests them itself.
        baiduLocationUtils.initLocationOption(getContext(),handler);
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout1;
    }


    @Override
    public WebViewBaseObject1 getObjcet() {
        // Each getter builds its own MyWebViewBaseObject, so the two are separate instances.
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(getContext());
    }

    private Handler handler;
    /**
     * Handler given to BaiduLocationUtils; on what == 0 it pushes the stored values with "success"
     * without checking them, and every other what is ignored.
     */
    private void initHandler(){
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what){
                    //定位完成,把坐标和街道传给h5
                    case 0:
                        // Uses defaults "0", "0" and "" when nothing is stored.
                        String lon= String.valueOf(SharedPreferencesUtils.get(getContext(),"lon","0"));
                        String lat= String.valueOf(SharedPreferencesUtils.get(getContext(),"lat","0"));
                        String street= String.valueOf(SharedPreferencesUtils.get(getContext(),"street",""));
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
        // Sends the device type, then the version name, then the coordinates; an exception
        // anywhere skips the remaining calls silently.
        try {
                    if(mBaseObject!=null&&mBaseObject.isFullSceen()){
                        topbar_layout.setVisibility(View.GONE);
                    }

            webView.callHandler("deviceType",new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
            webView.callHandler("getVersion",new Object[]{ AppUtils.getVerName(getContext())}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });



                    String lon= String.valueOf(SharedPreferencesUtils.get(getContext(),"lon","0"));
                    String lat= String.valueOf(SharedPreferencesUtils.get(getContext(),"lat","0"));
                    String street= String.valueOf(SharedPreferencesUtils.get(getContext(),"street",""));
                   // "fail" goes out when lon or lat is exactly "0" or street is empty, e.g. lon
                   // "0" with a real street still gives "fail".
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A matching, successful result completes the stored callback with the "codedContent"
        // text, a cancelled scan with an empty text.
        if (requestCode!=REQUEST_CODE_SCAN) {
            return;
        }
        if (resultCode == getActivity().RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if(scan_handler!=null){
                    scan_handler.complete(content);
                }
            }
        } else {
            Toast.makeText(getContext(),"扫描失败",Toast.LENGTH_SHORT).show();
            if(scan_handler!=null){
                scan_handler.complete("");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(getContext(), CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        }
    }

    /**
     * Bridge object handed to the page; it adds FNScanner to WebViewBaseObject1.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
            setIsShowBack("0");//不显示返回按钮
        }

        /**
         * The page callback is stored first. The camera request goes through this fragment with
         * code 1, so its answer reaches this fragment's onRequestPermissionsResult, which starts
         * the scan once granted. startActivityForResult is called on the fragment, so the scan
         * result comes back to this fragment's onActivityResult.
         */
        @JavascriptInterface
        public void FNScanner(Object object, CompletionHandler<String> handler) {
            //判断是否需要申请运行时权限问题,Android6.0以上
            if (ContextCompat.checkSelfPermission(UshangchengWebViewFragment.this.getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                scan_handler=handler;
                UshangchengWebViewFragment.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }else {
                scan_handler=handler;
                Intent intent = new Intent(UshangchengWebViewFragment.this.getContext(), CaptureActivity.class);
                UshangchengWebViewFragment.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    }
}
