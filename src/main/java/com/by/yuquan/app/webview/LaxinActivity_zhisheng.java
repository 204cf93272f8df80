/*
 * Hosts an invite page on BaseWebViewActivity1 whose JavaScript can share invite images or links,
 * copy text, and save an invite image to the gallery. onCreate builds the main-thread handler, the
 * loading dialog and the status-bar spacer, then parses the stored user info. The bridge methods
 * read the invite_code from that user info. Each bridge call takes an org.json JSONObject from the
 * page and picks a share target by its type. Results come back as handler messages: 1 and 2 show
 * toasts and 3 closes the loading dialog. showBottomShareDialog offers a bottom popup with similar
 * targets for a given url.
 */
package com.by.yuquan.app.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.shareQQ.QQShareUtils;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;

import org.json.JSONObject;

public class LaxinActivity_zhisheng extends BaseWebViewActivity1 implements IUiListener {
    private static final String TAG = "LaxinActivity_zhisheng";
    /**
     * Bound to the main looper in onCreate. Codes: 1 means link copied, 2 means image saved, 3
     * dismisses the loading dialog.
     */
    private Handler mHandler;
    private ClipboardManager myClipboard;
    private RelativeLayout rlParent;
    private LinearLayout topbar_layout;
    private Context context;
    /**
     * This activity's own dialog, shown by share() and closed by message 3.
     */
    private LoadingDialog loadingDialog;
    /**
     * Parsed once in onCreate from the stored USERINFO text; the bridge methods read invite_code
     * from it.
     */
    private JsonObject USERINFO = null;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initHandler();
        } catch (Exception e) {
        }
        // Handler messages only arrive after onCreate returns, so setting context after
        // initHandler is early enough for the toasts that use it.
        context = this;

        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
        rlParent = (RelativeLayout) findViewById(R.id.rl_parent);
        topbar_layout = (LinearLayout) findViewById(R.id.topbar_layout);
        // A non-zero status-bar height resizes the top bar to exactly that height and makes it
        // visible; with zero, the bar keeps its layout defaults.
        int height = getStateBarHeight();
        if(height!=0){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            topbar_layout.setLayoutParams(params);
            topbar_layout.setVisibility(View.VISIBLE);
        }

        String USERINFO_JSON = String.valueOf(SharedPreferencesUtils.get(LaxinActivity_zhisheng.this, "USERINFO", ""));
        // If parsing throws, the activity is finished and USERINFO stays null.
        try {
            USERINFO = new Gson().fromJson(USERINFO_JSON, JsonObject.class);
        } catch (Exception e) {
            finish();
        }

    }

    private void initHandler() throws Exception {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Toast.makeText(context, "复制链接成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "图片下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }


        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public BaseObject getObjcet1() {
        // Both base-class hooks return a new bridge bound to this activity, so each request gets
        // its own instance.
        return new MyWebViewBaseObject(this);
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public void success() {
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewa_zhisheng_layout;
    }


    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Back navigation for a view that registers it: step back in the web history when possible,
     * otherwise close the activity. Nothing happens while webView is null.
     */
    class MyOnclcikLister implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (webView != null) {
                if (!webView.canGoBack()) {
                    finish();
                } else {
                    webView.goBack();
                }
            }
        }
    }

    class MyWebViewBaseObject extends BaseObject {

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void inviteShare(Object object, CompletionHandler<String> handler) {

            try {
                int type = ((JSONObject) object).getInt("type");
                // String.valueOf on a Gson string element gives its JSON form with quotes, so a
                // stored "AB12" in quotes becomes AB12 after the replace; a missing key yields the
                // text null.
                String invite_code = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");
                Log.i(TAG, ((JSONObject) object).toString());

                switch (type) {
                    case 1: {
                        String url = ((JSONObject) object).getString("url");
                        // Image shares to WeChat run directly on the bridge thread without showing
                        // the dialog. This case uses scene 0 and case 2 uses scene 1, and either
                        // result sends message 3.
                        ShareUtils.getInstance(context).shareImageToWx(url,"","",0, new ShareManager.ShareLister() {
                            @Override
                            public void success() {
                                mHandler.sendEmptyMessage(3);
                            }

                            @Override
                            public void fail() {
                                mHandler.sendEmptyMessage(3);
                            }
                        });
                        break;
                    }
                    case 2:
                        // This url is declared in the switch's shared scope, so case 3 assigns it
                        // again, while the braces of case 1 give that case its own variable.
                        String url = ((JSONObject) object).getString("url");
                        ShareUtils.getInstance(context).shareImageToWx(url,"","",1, new ShareManager.ShareLister() {
                            @Override
                            public void success() {
                                mHandler.sendEmptyMessage(3);
                            }

                            @Override
                            public void fail() {
                                mHandler.sendEmptyMessage(3);
                            }
                        });
                       
                        break;
                    case 3:
                         url = ((JSONObject) object).getString("url");
                        // Case 3 goes through share(), which shows the loading dialog on the main
                        // thread and sends a one-image list in the "qq" format.
                        Toast.makeText(LaxinActivity_zhisheng.this,"请稍后",Toast.LENGTH_SHORT).show();

                        ArrayList<String>urls=new ArrayList<String>();
                        urls.add(url);
                        share(0,"",urls,"qq");
                        break;
                    case 4:
                        // Copies the page-supplied content as plain text. Message 1 then shows a
                        // second toast from the main thread after this immediate one.
                        String content = ((JSONObject) object).getString("content");
                        Toast.makeText(context, "复制链接到剪切板", Toast.LENGTH_SHORT).show();
                        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", content);
                        myClipboard.setPrimaryClip(myClip);
                        mHandler.sendEmptyMessage(1);
                        break;

                }
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }

        @JavascriptInterface
        public void saveMediaToAlbum(Object object) {
            try {
                // Same quote stripping as in inviteShare; here the code becomes part of the image
                // URL.
                String invite_code = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");

                String obItem = ((JSONObject) object).getString("url");

                // getImageUrl builds the full address; the variable is final so the thread below
                // can read it.
                final String url = getImageUrl((String) obItem, invite_code);

                // The download and save run on a new thread. Only a non-null result from
                // Tools.saveImageToSdCard sends message 2, and a null result shows nothing.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (Tools.saveImageToSdCard(context, url) != null) {
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }.start();
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void share(int type, String spath, ArrayList<String> urls, String formart){
        // Posted to the main looper because callers may be on the bridge thread. The share is
        // skipped while the dialog is showing, so a repeat call during a running share is ignored.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    loadingDialog.show();
                    ShareManager shareManager = new ShareManager(LaxinActivity_zhisheng.this);
                    // Either outcome sends message 3, which closes the dialog.
                    shareManager.setShareImage(type, urls, spath, formart, new ShareManager.ShareLister() {
                        @Override
                        public void success() {
                            mHandler.sendEmptyMessage(3);
                        }

                        @Override
                        public void fail() {
                            mHandler.sendEmptyMessage(3);
                        }
                    });

                }
            }
        });
    }

    public void showBottomShareDialog(Object object) {
        // Inflated without a parent; initPopuWindow wires the buttons before the window is shown.
        View popupWindow = getLayoutInflater().inflate(R.layout.share_popupwindow_layout, null);
        initPopuWindow(popupWindow, object);
        // The window spans the full screen width, is 250 pixels high and is focusable. A
        // background drawable is set so that touches outside the window can dismiss it.
        PopupWindow popo = new PopupWindow(popupWindow, ScreenTools.instance(context).getScreenWidth(), 250, true);
        popo.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popo.setOutsideTouchable(true);
        popo.setTouchable(true);
        popo.setAnimationStyle(R.style.style_pop_animation);
        // Anchored to the root layout found in onCreate, at the bottom of the screen.
        popo.showAtLocation(rlParent, Gravity.BOTTOM, 0, 0);


    }

    private void initPopuWindow(View view, Object object) {
        try {
            String url ;
            int type;
            // Both keys are read before any listener is set. If either read throws, the catch
            // below swallows it, no button gets a listener, and the popup still opens.
            url = ((JSONObject) object).getString("url");
            type= ((JSONObject) object).getInt("type");

            LinearLayout ll_wx_share = (LinearLayout) view.findViewById(R.id.ll_wx_share);
            LinearLayout ll_pyq_share = (LinearLayout) view.findViewById(R.id.ll_pyq_share);
            LinearLayout ll_qq_share = (LinearLayout) view.findViewById(R.id.ll_qq_share);
            LinearLayout ll_qqZone_share = (LinearLayout) view.findViewById(R.id.ll_qqZone_share);
            LinearLayout ll_bctp_share = (LinearLayout) view.findViewById(R.id.ll_bctp_share);

            // WeChat share of the bare url, used both as link and target, with scene 0. The result
            // only sends message 3, which dismisses the dialog if it is shown.
            ll_wx_share.setOnClickListener(v -> {
                Toast.makeText(context, "微信", Toast.LENGTH_SHORT).show();
                ShareUtils.getInstance(context).shareUrlToWx(url,"","",url,0, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void fail() {
                        mHandler.sendEmptyMessage(3);
                    }
                });

            });
            // Same as the button above, with scene 1.
            ll_pyq_share.setOnClickListener(v -> {
                Toast.makeText(context, "朋友圈", Toast.LENGTH_SHORT).show();
                ShareUtils.getInstance(context).shareUrlToWx(url,"","",url,1, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void fail() {
                        mHandler.sendEmptyMessage(3);
                    }
                });

            });
            ll_qq_share.setOnClickListener(v -> {
                Toast.makeText(context, "qq", Toast.LENGTH_SHORT).show();
                // Passes mHandler and the url, with null in place of a result listener.
                QQShareUtils.getInstance(context).shareToQQ(mHandler, "", "", url, "", "", null);

            });
            ll_qqZone_share.setOnClickListener(v -> {
                Toast.makeText(context, "qq空间", Toast.LENGTH_SHORT).show();


            });
            // Copies the url, then message 1 adds a second toast after the immediate one.
            ll_bctp_share.setOnClickListener(v -> {
                Toast.makeText(context, "复制链接到剪切板", Toast.LENGTH_SHORT).show();

                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", url);
                myClipboard.setPrimaryClip(myClip);
                mHandler.sendEmptyMessage(1);

            });
        } catch (Exception e1) {

        }

    }

    /**
     * Concatenates BASEURL, PROJECTROOT and /amoy/user/invite with tpl, uid and invite_code query
     * values appended as they are. For example, item a.png, stored USERID 42 and code AB12 give
     * …/amoy/user/invite?tpl=a.png&uid=42&invite_code=AB12.
     */
    private String getImageUrl(String item, String invite_code) {
        return Url.getInstance().BASEURL + Url.getInstance().PROJECTROOT + "/amoy/user/invite?tpl=" + item + "&uid=" + SharedPreferencesUtils.get(LaxinActivity_zhisheng.this, "USERID", "") + "&invite_code=" + invite_code;

    }
}
