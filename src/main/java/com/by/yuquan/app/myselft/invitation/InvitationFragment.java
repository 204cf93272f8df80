/*
 * Shows the invitation page. On view creation it parses the cached user record from shared
 * preferences, then asks MySelfService for invitation info, whose "data" map is posted as message
 * 0 to a Handler built on the creating (main) thread. That handler fills the banner, the share
 * fields and the rules text through initBanner. Banner taps switch a full-screen mode that hides
 * the bars and shows a download button. The download runs on a worker thread and reports back
 * through message 1, while the share buttons pack the fields into a ShareMessage for
 * ShareActivityOfInvitation. The fields iamges and shareImageUrl are written by the banner code
 * and read by the share and download handlers.
 */
package com.by.yuquan.app.myselft.invitation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ShareActivityOfInvitation;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.gallery.views.AutoHeightBannerViewPager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 邀请碎片
 * 初始化数据
 * 获取用户 信息 获取轮播图  获取规则
 * 全屏 点击轮播图 菜单消失 ，轮播图全屏
 * 点击图片 下载图片 保存到 手机  底部下载图片
 */

public class InvitationFragment extends BaseFragment {

    @BindView(R.id.banner)
    public AutoHeightBannerViewPager banner;//轮播图空间
    @BindView(R.id.tishi_content)
    public TextView tishi_content;//提示文字
    @BindView(R.id.invisible_content)
    public RelativeLayout invisible_content; //背景色
    @BindView(R.id.bottom_layout)//底部邀请文字
    public LinearLayout bottom_layout;
    @BindView(R.id.titlebar_layout)//顶部
    public LinearLayout titlebar_layout;
    @BindView(R.id.down_share_layout)//下载按钮
    public LinearLayout down_share_layout;
    @BindView(R.id.down_img)//下载图片
    public ImageView down_img;
    /**
     * Banner image URLs in page order, so a page position indexes the matching URL; initBanner
     * clears it and then appends.
     */
    private ArrayList<String> iamges = new ArrayList<>();
    /**
     * True while the banner is in full-screen mode; setFullScreen reads it to pick a branch and
     * then flips it.
     */
    private boolean isFull = false;
    private String shareUrl;
    private String iconUrl;
    /**
     * URL of the image last paged to or tapped, used as the share and download target; it stays
     * null until the banner reports a page or a tap.
     */
    private String shareImageUrl;
    private String appDownTitle;
    private String appDownDesc;
    private LoadingDialog loadingDialog;

    /**
     * User record parsed from preferences; initBanner reads its invite_code.
     */
    private HashMap USERINFO = null;

    /**
     * 1 means share the current image and 2 means share the download link; shareClick sets it
     * before building the message.
     */
    private int shareType = 1;
    private Handler handler;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.invitationfragment_layout, null);
        // The @BindView fields are only usable after this call, and the loading dialog below needs
        // the context.
        unbinder = ButterKnife.bind(this, mView);
        //创建loadingdialog
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化赋值数据
        setTitleName("邀请");
        //创建Handler
        initHandler();
        String jsonStr = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        // If the cached JSON fails to parse, the method returns before initData, so the page stays
        // empty.
        try {
            USERINFO = new Gson().fromJson(jsonStr, HashMap.class);
        } catch (Exception e) {
            return;
        }
        initData();
    }

    /**
     * 初始化赋值数据
     */
    private void initData() {
        // The callback does not touch views; it only forwards the response's "data" map to the
        // handler, so the widgets are updated on the handler's thread.
        MySelfService.getInstance(getContext())
                .getInvitationInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap object) {
                        Message message = new Message();
                        message.what = 0;
                        HashMap map = (HashMap) object.get("data");
                        message.obj = map;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap object) {

                    }
                }, this));
    }


    /**
     * 创建 handler
     */
    private void initHandler() {
        // Message codes: 0 carries loaded data, 1 signals a saved image and 2 closes the loading
        // dialog. Returning false lets Handler.handleMessage run afterwards as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        HashMap data = (HashMap) msg.obj;
                        initBanner(data);
                        break;
                    //下载图片成功
                    case 1:
                        Toast.makeText(getContext(), "图片下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    //隐藏dialog
                    case 2:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * 初始化轮播图数据
     *
     * @param data
     */
    private void initBanner(HashMap data) {
        ArrayList img = (ArrayList) data.get("img");
        final String code = String.valueOf(USERINFO == null ? null : USERINFO.get("invite_code"));

        // Every entry in "img" is stringified and appended, so a null entry becomes the text
        // "null".
        iamges.clear();
        for (int i = 0; i < img.size(); i++) {
            String imgUrl = String.valueOf(img.get(i));
            iamges.add(imgUrl);
        }
        // String.valueOf turns a missing key into the literal string "null" rather than a Java
        // null.
        shareUrl = String.valueOf(data.get("downloadUrl"));
        iconUrl = String.valueOf(data.get("appDownLogo"));
        appDownDesc = String.valueOf(data.get("appDownDesc"));
        appDownTitle = String.valueOf(data.get("appDownTitle"));

        Spanned content = null;
        // Both branches remove newline, carriage-return and tab characters before parsing. API 24
        // and above use the mode-taking overload and older versions the single-argument one, and
        // any exception leaves empty rules text.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String htmlStr = String.valueOf(data.get("appDownRules")).replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "");
                content = Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY);
            } else {
                String htmlStr = String.valueOf(data.get("appDownRules")).replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "");
                content = Html.fromHtml(htmlStr);
            }
        } catch (Exception e) {
            content = Html.fromHtml("");
        }

        tishi_content.setText(content);
        // The page-change listener keeps shareImageUrl pointing at whichever image is showing, so
        // sharing and downloading follow the current page.
        banner.initBanner(iamges, true)
                .addPageMargin(0, 50)
                .addPoint(3)
                .addPointBottom(1)
                .addStartTimer(600)
                .addRoundCorners(0)
                .finishConfig()
                .addOnPageChangeLiser(new AutoHeightBannerViewPager.OnPageChangeLiser() {
                    @Override
                    public void onChanged(int position) {
                        shareImageUrl = iamges.get(position);
                    }
                });
        banner.mLineIndicator.setVisibility(View.GONE);
        //点击banner 全屏和退出全屏
        banner.addBannerListener(new AutoHeightBannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position) {
                shareImageUrl = iamges.get(position);
                setFullScreen();
            }
        });
    }

    @OnClick({R.id.share_url, R.id.share_image})
    public void shareClick(View view) {
        // share_url sends the download link as the single "image" with type 2, and share_image
        // sends the current banner image with type 1.
        switch (view.getId()) {
            case R.id.share_url:
                shareType = 2;
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(shareUrl);
                ShareMessage shareMessage = new ShareMessage();
                shareMessage.setDesc(appDownDesc);
                shareMessage.setImages(imgs);
                shareMessage.setTitle(appDownTitle);
                shareMessage.setType(shareType);
                Intent intent = new Intent(getActivity(), ShareActivityOfInvitation.class);
                intent.putExtra("obj", shareMessage);
                getContext().startActivity(intent);
                break;
            case R.id.share_image:
                shareType = 1;
                ArrayList<String> imgs_1 = new ArrayList<>();
                // If the user never paged or tapped, the first banner image is used; for example,
                // with three loaded URLs the share uses iamges.get(0). With no images, a toast is
                // shown and nothing opens.
                if (TextUtils.isEmpty(shareImageUrl)) {
                    if (iamges.size() > 0) {
                        shareImageUrl = iamges.get(0);
                    }
                }
                if (TextUtils.isEmpty(shareImageUrl)) {
                    Toast.makeText(getContext(), "获取图片失败,请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                imgs_1.add(shareImageUrl);
                ShareMessage shareMessage_1 = new ShareMessage();
                shareMessage_1.setDesc(appDownDesc);
                shareMessage_1.setImages(imgs_1);
                shareMessage_1.setTitle(appDownTitle);
                shareMessage_1.setType(shareType);
                Intent intent_1 = new Intent(getActivity(), ShareActivityOfInvitation.class);
                intent_1.putExtra("obj", shareMessage_1);
                getContext().startActivity(intent_1);
                break;
        }
    }

    /**
     * 设置全屏显示 和全屏退出
     */
    private void setFullScreen() {
        if (isFull) {
            // Leaving full screen brings back the bars and the 50 page margin, uses full width
            // with wrap-content height (-1, -2) and a 10dp top margin, hides the download button
            // and sets a white background.
            bottom_layout.setVisibility(View.VISIBLE);
            titlebar_layout.setVisibility(View.VISIBLE);
            down_share_layout.setVisibility(View.VISIBLE);
            banner.addPageMargin(0, 50);
            banner.setFullScreen(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.setMargins(0, ScreenTools.instance(getContext()).dip2px(10), 0, 0);
            banner.setLayoutParams(layoutParams);
            down_img.setVisibility(View.GONE);
            invisible_content.setBackgroundColor(ColorUtil.formtColor("#FFFFFF"));
            isFull = false;
        } else {
            // Entering full screen hides the bars, shows the download button, removes the page
            // margin and fills the parent centred on a black background.
            bottom_layout.setVisibility(View.GONE);
            titlebar_layout.setVisibility(View.GONE);
            down_share_layout.setVisibility(View.GONE);
            down_img.setVisibility(View.VISIBLE);
            banner.addPageMargin(0, 0);
            banner.setFullScreen(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.gravity = Gravity.CENTER;
            // The spare height is split so that a quarter sits above and a quarter below. For
            // example, a 1920 screen and a 1000 banner give 920 spare, so each margin is 230.
            // getHeight is read before the new params apply, so it is the normal-mode height.
            if (ScreenTools.instance(getContext()).getScreenHeight() > banner.getHeight()) {
                layoutParams.setMargins(0, (ScreenTools.instance(getContext()).getScreenHeight() - banner.getHeight()) / 4, 0, (ScreenTools.instance(getContext()).getScreenHeight() - banner.getHeight()) / 4);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            banner.setLayoutParams(layoutParams);
            invisible_content.setBackgroundColor(ColorUtil.formtColor("#000000"));
            isFull = true;
        }
    }

    /**
     * 下载图片  保存到本地
     */

    @OnClick(R.id.down_img)
    public void down_img() {

        // The save runs on a new thread so it stays off the main thread, and success is reported
        // via message 1 because the toast must be shown on the handler's thread. A null result
        // sends no message and gives no feedback.
        Toast.makeText(getContext(), "开始下载", Toast.LENGTH_SHORT).show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (Tools.saveImageToSdCard(getContext(), shareImageUrl) != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }
}
