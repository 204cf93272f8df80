/*
 * Hosts a WebView page in a fragment and gives its script a bridge object that shares invite
 * images to WeChat or QQ, copies text to the clipboard and saves images. The bridge reads the
 * invite code from the stored user record that onViewCreated parses, builds each image address
 * with getImageUrl, and passes it to the share helpers. Share callbacks and background work report
 * back through mHandler, whose codes 1, 2 and 3 show the copy toast, show the save toast or close
 * the loading dialog. onViewCreated must run before any bridge call, since it sets context,
 * mHandler, loadingDialog and USERINFO.
 */
package com.by.yuquan.app.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.shareQQ.QQShareUtils;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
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

public class LaxinFragment_zhisheng extends BaseWebViewFragment1 implements IUiListener {
    private static final String TAG = "LaxinActivity_zhisheng";

    private ClipboardManager myClipboard;
    private RelativeLayout rlParent;
    private Context context;
    private Handler mHandler;
    private LoadingDialog loadingDialog;

    private LinearLayout topbar_layout;

    /**
     * User record parsed from the USERINFO preference; the bridge reads invite_code from it on
     * every call.
     */
    private JsonObject USERINFO = null;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        // Kept so the bridge and callbacks, which run outside the fragment's own methods, can
        // build toasts and share helpers.
        context = getContext();
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        rlParent = (RelativeLayout) mView.findViewById(R.id.rl_parent);
        topbar_layout = (LinearLayout) mView.findViewById(R.id.topbar_layout);
        // The cast requires the host to be a BaseActivity; a nonzero status bar height resizes
        // topbar_layout to exactly that height and shows it, while zero leaves the layout as
        // inflated.
        int barHeight = ((BaseActivity) getActivity()).getStateBarHeight();
        if (barHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
            topbar_layout.setLayoutParams(layoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }
        String json = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(json, JsonObject.class);
        } catch (Exception e) {
            getActivity().finish();
        }
    }

    private void initHandler() {
        // Created on the thread that runs onViewCreated, so messages posted from share callbacks
        // or the download thread are processed there: 1 shows the copy toast, 2 the save toast, 3
        // dismisses loadingDialog.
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
                }
                // Returning false lets the Handler's own handleMessage run after this callback as
                // well.
                return false;
            }
        });
    }

    @Override
    public BaseObject getObjcet1() {
        // Each call builds a new bridge object, so getObjcet1 and getObjcet never return the same
        // instance.
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public void success() {

    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewa_zhisheng_layout;
    }

    /**
     * The three Tencent IUiListener callbacks take no action.
     */
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    class MyWebViewBaseObject extends BaseObject {

        public MyWebViewBaseObject(Context context) {
            super(context);
            setIsShowBack("0");
        }

        /**
         * 按type分享邀请图片或复制邀请内容
         */
        @JavascriptInterface
        public void inviteShare(Object data, CompletionHandler<String> handler) {
            try {
                // A missing field, a non-JSONObject argument or an unset USERINFO throws here or
                // below, and the catch shows the exception message as a toast.
                int mType = ((JSONObject) data).getInt("type");
                // String.valueOf gives the JSON form with quotes, so "AB12" becomes AB12 once the
                // quote characters are removed.
                String invite_code = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");
                Log.i(TAG, ((JSONObject) data).toString());
                // Types 1 and 2 share to WeChat with scene 0 and 1, type 3 shares to QQ through
                // share(), type 4 copies content; any other type does nothing and the handler is
                // never completed.
                switch (mType) {
                    case 1:
                        String url1 = ((JSONObject) data).getString("url");
                        //微信好友分享图片 1
                        url1 = getImageUrl(url1,invite_code);
                        // Either outcome posts message 3 to close loadingDialog.
                        ShareUtils.getInstance(LaxinFragment_zhisheng.this.context).shareImageToWx(url1, "", "",  0, new ShareManager.ShareLister() {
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
                    case 2:
                        String url2 = ((JSONObject) data).getString("url");
                        url2 = getImageUrl(url2,invite_code);
                        //微信朋友圈分享图片 2
                        ShareUtils.getInstance(context).shareImageToWx(url2, "", "", 1, new ShareManager.ShareLister() {
                            @Override
                            public void success() {

                            }

                            @Override
                            public void fail() {

                            }
                        });
                        break;
                    case 3:
                        String url3 = ((JSONObject) data).getString("url");
                        url3 = getImageUrl(url3,invite_code);
                        //QQ好友分享图片 3
                        Toast.makeText(getActivity(), "请稍后", Toast.LENGTH_SHORT).show();
                        // share() takes a list of image addresses, so the single URL is wrapped in
                        // one.
                        ArrayList images = new ArrayList<>();
                        images.add(url3);
                        share(0, "", images, "qq");
                        break;
                    case 4:
                        String content = ((JSONObject) data).getString("content");
                        //复制内容 4
                        Toast.makeText(context, "复制链接到剪切板", Toast.LENGTH_SHORT).show();
                        // The clipboard service is fetched again on each copy from the host
                        // activity.
                        myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        //创建ClipData对象
                        ClipData clip = ClipData.newPlainText("text", content);
                        //添加ClipData对象到剪切板中
                        myClipboard.setPrimaryClip(clip);
                        // Message 1 makes a second toast follow the one shown just above.
                        mHandler.sendEmptyMessage(1);
                        break;
                }
            } catch (Exception e) {
                Toast.makeText(LaxinFragment_zhisheng.this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void saveMediaToAlbum(Object data) {
            try {
                String invite_code = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");
                String url = ((JSONObject) data).getString("url");
                url = getImageUrl(url, invite_code);
                // The anonymous Thread below can only capture an effectively final variable, and
                // url was reassigned, so it gets a final copy.
                String finalUrl = url;
                // The save runs on a new thread, and its toast goes through mHandler as message 2
                // rather than being shown from that thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String path = Tools.saveImageToSdCard(LaxinFragment_zhisheng.this.context, finalUrl);
                        // A null path ends silently with no toast.
                        if (path != null)
                            mHandler.sendEmptyMessage(2);
                    }
                }.start();
            } catch (Exception e) {
                Toast.makeText(LaxinFragment_zhisheng.this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns early while loadingDialog is already showing, so a second tap cannot start an
     * overlapping share.
     */
    private void share(int i, String s, ArrayList iamges, String mType) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // Closed again only by message 3, which both share callbacks post.
        loadingDialog.show();
        ShareManager manager = new ShareManager(LaxinFragment_zhisheng.this.getContext());
        manager.setShareImage(i, iamges, s, mType, new ShareManager.ShareLister() {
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

    public void showBottomShareDialog(Object param) {
        View view = getLayoutInflater().inflate(R.layout.share_popupwindow_layout, null);
        initPopuWindow(view, param);
        // Full screen width, 250 pixels high and focusable so it takes key and touch input.
        PopupWindow popo = new PopupWindow(view, ScreenTools.instance(context).getScreenWidth(), 250, true);
        // A transparent background drawable is set so setOutsideTouchable can dismiss the popup on
        // a touch outside it.
        popo.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popo.setOutsideTouchable(true);
        popo.setTouchable(true);
        popo.setAnimationStyle(R.style.style_pop_animation);
        // Anchored to the bottom of rlParent, which onViewCreated found in the inflated layout.
        popo.showAtLocation(rlParent, Gravity.BOTTOM, 0, 0);
    }

    private void initPopuWindow(View view, Object param) {
        try {
            // param must carry both url and an int type; a failure in either lookup skips the
            // listener setup, leaving every button inert.
            String url = ((JSONObject) param).getString("url");
            ((JSONObject) param).getInt("type");
            LinearLayout ll_wx_share = (LinearLayout) view.findViewById(R.id.ll_wx_share);
            LinearLayout ll_pyq_share = (LinearLayout) view.findViewById(R.id.ll_pyq_share);
            LinearLayout ll_qq_share = (LinearLayout) view.findViewById(R.id.ll_qq_share);
            LinearLayout ll_qqZone_share = (LinearLayout) view.findViewById(R.id.ll_qqZone_share);
            LinearLayout ll_bctp_share = (LinearLayout) view.findViewById(R.id.ll_bctp_share);
            // The WeChat buttons share url as a link with scene 0 here and 1 for moments, matching
            // inviteShare's image types 1 and 2.
            ll_wx_share.setOnClickListener(v -> {
                ShareUtils.getInstance(context).shareUrlToWx(url, "", "", url, 0, new ShareManager.ShareLister() {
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
            ll_pyq_share.setOnClickListener(v -> {
                ShareUtils.getInstance(LaxinFragment_zhisheng.this.context).shareUrlToWx(url, "", "", url, 1, new ShareManager.ShareLister() {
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
                // QQ sharing gets mHandler and url and passes null as the final argument.
                QQShareUtils.getInstance(context).shareToQQ(mHandler, "", "", url, "", "", null);
            });
            // This button only shows a toast.
            ll_qqZone_share.setOnClickListener(v -> {
                Toast.makeText(context, "qq空间", Toast.LENGTH_SHORT).show();
            });
            ll_bctp_share.setOnClickListener(v -> {
                Toast.makeText(context, "复制链接到剪切板", Toast.LENGTH_SHORT).show();
                myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clip = ClipData.newPlainText("text", url);
                //添加ClipData对象到剪切板中
                myClipboard.setPrimaryClip(clip);
                mHandler.sendEmptyMessage(1);
            });
        } catch (Exception e) {
        }
    }

    /**
     * Appends the values as given, without encoding, so with tpl t1, USERID 42 and invite code
     * AB12 the result ends in /amoy/user/invite?tpl=t1&uid=42&invite_code=AB12; an item holding &
     * or # would change the query.
     */
    private String getImageUrl(String item,String invite_code) {
        return Url.getInstance().BASEURL + Url.getInstance().PROJECTROOT + "/amoy/user/invite?tpl=" + item + "&uid=" + SharedPreferencesUtils.get(getContext(), "USERID", "") + "&invite_code=" + invite_code;
    }

    class MyOnclcikLister implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Steps back through the inherited webView's history first and finishes the hosting
            // activity only when there is no earlier page.
            if (webView != null && webView.canGoBack()) {
                //后退
                webView.goBack();
            } else {
                LaxinFragment_zhisheng.this.getActivity().finish();
            }
        }
    }

}
