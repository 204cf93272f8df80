/*
 * Hosts a DWebView page and answers requests the script makes through a bridge object: a
 * channel-authorization dialog, picking an image from the gallery, and taking a photo. Each
 * request stores its CompletionHandler in an activity field before launching another activity, and
 * onActivityResult completes it according to the request code. When the page finishes, success
 * injects link handling, tells the page the device type, and sends the page HTML back to java_obj
 * for logging. onRestart reports the pay result held in WXPayEntryActivity.ERRCORD to the base
 * object's payCallBack.
 */
package com.by.yuquan.app.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.app.wxapi.WXPayEntryActivity;
import com.by.yuquan.base.ImageBase64;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ZpImageUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述： java-js调用
 */
public class AutoWebViewActivity1 extends BaseWebViewActivity1 {


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be in place before java_obj is attached, because success later calls
        // window.java_obj.getSource under that exact name.
        webView = (DWebView)findViewById(R.id.webView);
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

        getWindow().setFormat(PixelFormat.TRANSLUCENT);//透明
        topbar_layout = (LinearLayout) findViewById(R.id.topbar_layout);
        // A height of 0 leaves the bar as the layout file defines it. Otherwise the bar is shown
        // full width at exactly that height; for example, 72 px gives a 72 px strip.
        int height = getStateBarHeight();
        if (height != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
            topbar_layout.setLayoutParams(layoutParams);
            topbar_layout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * This factory returns a new bridge instance on each call.
     */
    @Override
    public  WebViewBaseObject1  getObjcet1(){
        return  new MyWebViewBaseObject(this);
    }

    @Override
    public  WebViewBaseObject1  getObjcet(){
        return  new MyWebViewBaseObject(this);
    }

    /**
     * Pending callback for the latest getPicture or getCamera call. A later call replaces it, so
     * only the newest caller receives an image.
     */
    private CompletionHandler<String> completeHandler;
    /**
     * The request codes route results in onActivityResult. They must differ from each other and
     * from 5, which the authorization page uses.
     */
    private final int REQUEST_TAKE_CODE = 0x33;
    private final int REQ_CHOOSE = 0x32;
    /**
     * Photo path in the public DCIM folder, named by System.nanoTime.
     */
    private File mFileFromCamera;
    /**
     * The file the camera actually writes. Below API 24 this is mFileFromCamera itself; from API
     * 24 on it is a temp file created in the same folder.
     */
    private File mTakePhotoFile;
    private LinearLayout topbar_layout;
    /**
     * 淘宝渠道授权回调事件
     */
    private CompletionHandler<String> albc_handler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty when the user cancels or no image is found, so the script still gets an
        // answer, an empty string.
        String imageStr = "";
        switch (requestCode) {
            // Result of the authorization page opened by albcAuth. The TBAUTH preference, which
            // defaults to 1, decides the answer: 0 gives success, and any other value gives fail.
            case 5: {
                // 特殊处理弹框点击事件
                int auth = (Integer) SharedPreferencesUtils.get(this, "TBAUTH", 1);
                if (auth == 0) {
                    albc_handler.complete("success");
                } else {
                    albc_handler.complete("fail");
                }
                break;
            }
            case REQ_CHOOSE:
                try{
                    // This branch needs both RESULT_OK and intent data. getDataString gives the
                    // picked image's URI, which getRealPathFromURI resolves to a file path.
                    if (resultCode == RESULT_OK && data != null) {
                        String str = data.getDataString();
                        if(str != null){
                            Uri uri = Uri.parse(str);
                            String path = getRealPathFromURI(uri);
                            int width = 200;
                            int height = 200;
                            int quality = 150;//图片品质; %的品质；eg:70，70%的品质
                            // The compressed file is Base64-encoded and prefixed as a JPEG data
                            // URI, so the page can use the string directly as an image source.
                            File afterfile = ZpImageUtils.compressImage(AutoWebViewActivity1.this, path, width, height, quality);
                            imageStr = "data:image/jpeg;base64," + ImageBase64.fileToBase64(afterfile);
                        }
                    }

                    completeHandler.complete(imageStr);

                }catch (Exception e){
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
                break;
            case REQUEST_TAKE_CODE:
                try {
                    // On success, the photo the camera wrote to mTakePhotoFile is compressed with
                    // 100 by 100 targets.
                    if (resultCode == RESULT_OK && mFileFromCamera != null) {
                        String path = mTakePhotoFile.getAbsolutePath();
                        int width = 100;
                        int height = 100;
                        int quality = 100;//图片品质; %的品质；eg:70，70%的品质
                        File afterfile = ZpImageUtils.compressImage(AutoWebViewActivity1.this, path, width, height, quality);

                        Uri localUri= Uri.fromFile(afterfile);
                        // The media-scanner broadcast asks the system to index the compressed file
                        // so it appears in the gallery.
                        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
                        sendBroadcast(localIntent);
                        Uri.fromFile(afterfile);
                        imageStr = "data:image/jpeg;base64," + ImageBase64.getImageStr(afterfile.getAbsolutePath());
                    }
                    completeHandler.complete(imageStr);
                } catch (Exception e) {
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * ERRCORD equal to -10 marks that no result is pending. A code of 0 is reported as "0" and any
     * other code as "-1". The marker is then restored, so the same result is not delivered again
     * on a later restart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
         // 微信支付回调处理
        if (mBaseObject.payCallBack!=null&&WXPayEntryActivity.ERRCORD != -10) {
            if (WXPayEntryActivity.ERRCORD == 0) {
                mBaseObject.payCallBack.complete("0");
            } else {
                mBaseObject.payCallBack.complete("-1");
            }
            WXPayEntryActivity.ERRCORD = -10;
        }
    }

    /**
     * The injected script gives every anchor with a non-empty href an onclick handler that sets
     * window.location.href to that attribute, so link taps go through page navigation.
     */
    @Override
    public  void success(){
        try {
            String jsString = "var href=document.getElementsByTagName('a');for(var i=0;i<href" +
                    ".length;i++){\n if(href[i].href=='' || href[i].href=='null'){continue;}href[i]" +
                    ".onclick=function(){" +
                    "window.location.href=this.getAttribute(\"href\");}};";
            webView.loadUrl("javascript:"+jsString);
            // A full-screen page hides the status-bar spacer.
            if (mBaseObject != null && mBaseObject.isFullSceen()) {
                topbar_layout.setVisibility(View.GONE);
            }

            // 调用js中的函数：
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>()
                    {
                @Override
                public void onValue(Integer retValue) {
                }
            });
            // js获取网页代码
            webView.loadUrl("javascript:window.java_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        } catch (Exception e) {
        }
    }


    /**
     * 获取布局文件显示
     */
    @Override
    public int initInflater() {
        return  R.layout.basewebviewactivity_layout1;
    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {

        /**
         * Holds the URL read from the script's params when the dialog closes. It falls back to
         * empty when the url key is missing.
         */
        String oauth_url = "";

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void albcAuth(Object params, final CompletionHandler<String> handler) {
            // The handler is kept in the activity field so the request-5 branch of
            // onActivityResult can answer it after the authorization page returns.
            albc_handler = handler;
            new TaoBaoQuanDaoDialog(AutoWebViewActivity1.this, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。"
                    , new TaoBaoQuanDaoDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    try {
                        // params is read as a JSONObject with a "url" key. A missing key gives an
                        // empty URL, which leads to a "fail" answer.
                        oauth_url = ((JSONObject) params).getString(
                                "url");
                    } catch (JSONException e) {
                        oauth_url = "";
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(oauth_url)) {
                        albc_handler.complete("fail");
                    } else {
                        // Only a confirmed dialog opens the URL in AutoTitleWebViewActiuvity with
                        // request code 5. Declining answers "fail" immediately.
                        if (confirm) {
                            Intent intent = new Intent(AutoWebViewActivity1.this,
                                    AutoTitleWebViewActiuvity.class);// 重新打开的意图
                            intent.putExtra("url",
                                    oauth_url);
                            startActivityForResult(intent, 5);
                        } else {
                            albc_handler.complete("fail");
                        }
                    }
                }
            }).setTitle("淘宝渠道认证").show();
        }


        /**
         * 从本地图册选择图片
         *
         * @param params
         * @param handler
         */
        @JavascriptInterface
        public void getPicture(Object params, CompletionHandler<String> handler) {
            // The handler is stored before the picker launches, so onActivityResult can answer
            // with the data URI. params is not read.
            completeHandler = handler;
            selectImage();
        }

        /**
         * 拍照
         *
         * @param params
         * @param handler
         */
        @JavascriptInterface
        public void getCamera(Object params, CompletionHandler<String> handler) {
            // The handler is stored before the camera launches, so the REQUEST_TAKE_CODE branch
            // can answer it. params is not read.
            completeHandler = handler;
            takeCameraPhoto();
        }

    }



    @Override
    public void onClick(View v) {

    }


    /**
     * Below API 19, a generic content picker filtered to images is used. From API 19 on, the
     * external images collection is offered through an untitled chooser. Both report back under
     * REQ_CHOOSE.
     */
    private void selectImage() {
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQ_CHOOSE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent wrapperIntent = Intent.createChooser(intent, null);
            startActivityForResult(wrapperIntent, REQ_CHOOSE);
        }
    }

    /**
     * Shows a toast and stops when the device has no camera of any kind. Otherwise the camera app
     * writes the photo into the public DCIM folder.
     */
    public void takeCameraPhoto() {
        PackageManager pm = getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String path = dir.getAbsolutePath();

        Intent getImageByCamera = new Intent(
                "android.media.action.IMAGE_CAPTURE");
        mFileFromCamera = new File(path, System.nanoTime() + ".jpg");
        // Below API 24, a file URI is passed directly. From API 24 on, a file URI may not leave
        // the app, so the temp file is shared through FileProvider under the package name plus
        // ".provider", with read and write grants for the camera app.
        if (Build.VERSION.SDK_INT < 24) {
            mTakePhotoFile = mFileFromCamera;
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mTakePhotoFile));
            startActivityForResult(getImageByCamera, REQUEST_TAKE_CODE);
        } else {
            try {
                mTakePhotoFile = File.createTempFile("Zp"
                        + System.nanoTime(), ".jpg",// 前缀, 后缀, 目录
                        new File(path));
                Uri contentUri = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider", mTakePhotoFile);
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        contentUri);
                getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(getImageByCamera, REQUEST_TAKE_CODE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A capture flow that uses a fixed temp.jpg in the public Pictures folder, runs only when
     * external storage is mounted, and reports back under REQUEST_TAKE_CODE.
     */
    public void takePic() {
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg");
                Uri imageUri = null;
                imageUri = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= 24){
                    imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_TAKE_CODE);
            } else {
                Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the URI for the MediaStore DATA column and returns the first row's value. It returns
     * null when the query gives no cursor or no rows, and the cursor is closed in finally either
     * way.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null,
                null, null);
        if (cursor == null) {
            return res;
        }
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return res;
    }


    /**
     * Registered separately with addJavascriptInterface as java_obj. It only logs the HTML that
     * success sends to it.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            Log.d("html=", html);
        }
    }

}
