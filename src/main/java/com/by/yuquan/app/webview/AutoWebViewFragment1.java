/*
 * Hosts a web page in a DWebView and gives it a bridge object with three JavaScript-callable
 * methods: Taobao channel authorization, picking a gallery image and taking a camera photo. Each
 * bridge call saves the page's CompletionHandler in a fragment field and launches an activity for
 * result. onActivityResult then switches on the request code and answers that stored handler with
 * "success"/"fail" or a JPEG data URL. The bridge and the fragment share the handler fields and
 * the camera file fields, so only the most recent pending request of each kind gets the answer.
 */
package com.by.yuquan.app.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.ImageBase64;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ZpImageUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoWebViewFragment1 extends BaseWebViewFragment1 {

    /**
     * Request codes that onActivityResult dispatches on; the authorization screen uses the literal
     * 5 instead of a field.
     */
    private final int REQUEST_TAKE_CODE = 51;//相机拍照
    private final int REQ_CHOOSE = 50;//本地相册选择图片
    private LinearLayout topbar_layout;

    /**
     * Reassigned on every takeCameraPhoto call where a camera exists; below Android N it is the
     * same object as mTakePhotoFile.
     */
    private File mFileFromCamera;
    /**
     * The file the camera app writes into; onActivityResult reads its absolute path for
     * compression.
     */
    private File mTakePhotoFile;
    /**
     * Completed either straight from the dialog (missing url or declined) or later by the
     * request-5 result.
     */
    private CompletionHandler<String> albc_handler;
    /**
     * Shared by getPicture and getCamera; a second call before the first returns overwrites it,
     * and the later caller receives the result.
     */
    private CompletionHandler<String> completeHandler;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited webView field is assigned here from the inflated layout.
        webView = (DWebView) mView.findViewById(R.id.webView);
        topbar_layout = (LinearLayout) mView.findViewById(R.id.topbar_layout);
        // When a status bar height is known, the top bar is resized to exactly that height and
        // shown, acting as a spacer above the page.
        int barHeight = getStatusBarHeight();
        if (barHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
            topbar_layout.setLayoutParams(layoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }

        // Runs after the sizing step, so an "immersive" intent extra hides the bar even when a
        // height was found.
        boolean immersive = getActivity().getIntent().getBooleanExtra("immersive", false);
        if (immersive) {
            topbar_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Both getters build a new bridge object on each call, bound to the current context.
     */
    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        return new MyWebViewBaseObject(getContext());
    }


    /**
     * Inner, non-static class, so its bridge methods write directly into the fragment's handler
     * and file fields.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        String oauth_url = "";

        public MyWebViewBaseObject(Context context) {
            super(context);
            setIsShowBack("0");
        }

        /**
         * Shows a notice dialog, and all further work happens in its close listener. With no url
         * or a declined dialog, the handler gets "fail" at once; on confirm, the url opens in
         * AutoTitleWebViewActiuvity under request code 5.
         */
        @JavascriptInterface
        public void albcAuth(final Object params, CompletionHandler<String> handler) {

            {
                albc_handler = handler;
                TaoBaoQuanDaoDialog taoBaoQuanDaoDialog = new TaoBaoQuanDaoDialog(AutoWebViewFragment1.this.getContext(), R.style.dialog,
                        "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                        new TaoBaoQuanDaoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {

                                try {
                                    // getString throws JSONException when "url" is absent; the
                                    // catch then blanks oauth_url so the empty check below answers
                                    // "fail".
                                    oauth_url = ((JSONObject) params).getString("url");
                                } catch (JSONException e) {
                                    oauth_url = "";
                                    e.printStackTrace();
                                }
                                if (TextUtils.isEmpty(oauth_url)) {
                                    albc_handler.complete("fail");
                                } else {
                                    if (confirm) {
                                        Intent intent = new Intent(AutoWebViewFragment1.this.getContext(), AutoTitleWebViewActiuvity.class);
                                        intent.putExtra("url", oauth_url);
                                        AutoWebViewFragment1.this.startActivityForResult(intent, 5);
                                    } else {
                                        albc_handler.complete("fail");
                                    }
                                }
                            }
                        }).setTitle("淘宝渠道认证");
                taoBaoQuanDaoDialog.show();
            }
        }

        /**
         * Both picture methods ignore params; the result arrives later through onActivityResult.
         */
        @JavascriptInterface
        public void getPicture(final Object params, CompletionHandler<String> handle) {
            completeHandler = handle;
            selectImage();
        }

        @JavascriptInterface
        public void getCamera(final Object params, CompletionHandler<String> handle) {
            completeHandler = handle;
            takeCameraPhoto();
        }
    }

    /**
     * The base class sees every result first; each case then answers its own stored handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imageStr = "";
        switch (requestCode) {

            case 5://淘宝授权页返回
                // Reads the TBAUTH preference with default 1, and only 0 counts as success; e.g.
                // if nothing ever stored the key, the page gets "fail".
                int taAuth = (int) SharedPreferencesUtils.get(getContext(), "TBAUTH", 1);
                if (taAuth == 0) {
                    albc_handler.complete("success");
                } else {
                    albc_handler.complete("fail");
                }
                break;
            case REQ_CHOOSE:
                try {
                    // A cancelled pick or an intent without data still completes the handler, with
                    // the empty imageStr, so the page always gets an answer here.
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            String dataString = data.getDataString();
                            if (dataString != null) {
                                Uri uri = Uri.parse(dataString);
                                // The content URI is turned into a file path through the media
                                // store, then compressed by ZpImageUtils before encoding.
                                File imgFile = ZpImageUtils.compressImage(getContext(), getRealPathFromURI(uri), 200, 200, 150);
                                // Prefixes the Base64 body so the page can use the string directly
                                // as an image source.
                                imageStr = "data:image/jpeg;base64," + ImageBase64.fileToBase64(imgFile);
                            }
                        }
                    }
                    completeHandler.complete(imageStr);
                } catch (Exception e) {
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
                break;
            case REQUEST_TAKE_CODE:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        if (mFileFromCamera != null) {
                            String filePath = mTakePhotoFile.getAbsolutePath();
                            File imgFile = ZpImageUtils.compressImage(getContext(), filePath, 100, 100, 100);
                            Uri localUri = Uri.fromFile(imgFile);
                            // Asks the media scanner to index the compressed file so it shows up
                            // in the gallery.
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                            getContext().sendBroadcast(localIntent);
                            Uri file_uri = Uri.fromFile(imgFile);
                            // Encodes the compressed file through ImageBase64.getImageStr, unlike
                            // the gallery branch, which uses fileToBase64.
                            imageStr = "data:image/jpeg;base64," + ImageBase64.getImageStr(imgFile.getAbsolutePath());
                        }
                    }
                    completeHandler.complete(imageStr);
                } catch (Exception e) {
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
                break;
        }
    }

    @Override
    public void success() {
        try {
            // Once the page has loaded, a bridge object that reports full screen removes the
            // status-bar spacer.
            if (mBaseObject != null && mBaseObject.isFullSceen()) {
                topbar_layout.setVisibility(View.GONE);
            }
            // Tells the page the platform is "android"; the page's returned value is ignored.
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
            webView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout1;
    }


    private void selectImage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQ_CHOOSE);
        } else {
            Intent wrapperIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), null);
            startActivityForResult(wrapperIntent, REQ_CHOOSE);
        }
    }

    public void takeCameraPhoto() {
        PackageManager pm = getContext().getPackageManager();
        // This is a hardware feature check for any camera, not a runtime permission check.
        boolean permission = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        if (permission) {
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // System.nanoTime gives each capture a distinct file name in the public DCIM
            // directory.
            mFileFromCamera = new File(filePath, System.nanoTime() + ".jpg");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mTakePhotoFile = mFileFromCamera;
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTakePhotoFile));
                startActivityForResult(captureIntent, REQUEST_TAKE_CODE);
            } else {
                // Android N 起需通过 FileProvider 共享拍照输出文件
                try {
                    // createTempFile creates the empty file on disk and adds its own random part
                    // after the "Zp" prefix.
                    mTakePhotoFile = File.createTempFile("Zp" + System.nanoTime(), ".jpg", new File(filePath));
                    // The authority must match a provider declared as the package name plus
                    // ".provider", and the grant flags let the camera app write through the URI.
                    Uri photoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", mTakePhotoFile);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(captureIntent, REQUEST_TAKE_CODE);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            Toast.makeText(getContext(), "设备无摄像头", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes to the fixed name temp.jpg in the public Pictures directory, so each capture replaces
     * the previous one. It only launches when external storage is mounted.
     */
    public void takePic() {

        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 调用系统相机
                Intent imageCaptureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg");
                Uri mImageUri = Uri.fromFile(mFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mImageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", mFile);
                }
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                // setFlags replaces any flags already on the intent rather than adding to them.
                imageCaptureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(imageCaptureIntent, REQUEST_TAKE_CODE);
            } else {
                Toast.makeText(getContext(), "请确认已经插入SD卡", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：通过Uri返回Image的绝对路径
     *
     * @param contentUri
     * @return 得到Image的绝对路径
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Queries only the DATA column. It returns null when the resolver gives no cursor or the
        // cursor has no rows, and the finally block closes the cursor on every path.
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return res;
        }
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return res;
    }

}
