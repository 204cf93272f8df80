/*
 * Builds a newer profile header whose views are bound by ButterKnife and whose taps go through one
 * @OnClick method. initData requests user info and posts the reply to the handler. A successful
 * reply (code "0" with data) saves pay_password, invite_code, lv and lv_logo under their own
 * preference keys, sets the upgrade row from isTopLevel, then calls initView. initView combines
 * those keys with the USERINFO record, which this class only reads, and finally posts an EventBus
 * Message. An empty TOKEN counts as logged out for the upgrade row and the join button.
 */
package com.by.yuquan.app.component;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyselfTitleBarV3 extends LinearLayout {

    @BindView(R.id.user_logo)
    RoundImageView userLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_leve_img)
    ImageView ivLeveImg;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.tv_user_yqm)
    TextView tvUserYqm;
    @BindView(R.id.yaoqingma_layout)
    LinearLayout yaoqingmaLayout;
    @BindView(R.id.yqm_layout)
    RelativeLayout yqmLayout;
    @BindView(R.id.rl_upgrade)
    RelativeLayout rlUpgrade;
    @BindView(R.id.ll_usrifo)
    LinearLayout llUsrifo;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    private Context mContext;
    private Handler handler;

    public MyselfTitleBarV3(Context context) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.myself_title_v3, this);
        // Binding must come before initData, because its callback and initView use the bound
        // fields.
        ButterKnife.bind(this, view);
        // A plain Handler on the constructing thread's looper; the service callback posts its view
        // work back through it.
        handler = new Handler();
        initData();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Visibility 0 is View.VISIBLE. Without a parsable USERINFO record, the header resets to
        // the default avatar and "点击登录", removes the invite row and keeps the level row's space.
        switch (visibility) {
            case 0:
                HashMap userinfo = null;
                String json = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
                try {
                    userinfo = new Gson().fromJson(json, HashMap.class);
                } catch (Exception e) {

                }
                if (userinfo == null) {
                    userLogo.setImageDrawable(getResources().getDrawable(R.mipmap.userlogo_default));
                    yqmLayout.setVisibility(GONE);
                    llLevel.setVisibility(INVISIBLE);
                    tvName.setText("点击登录");
                }
                break;
        }
    }

    public void updateView(LinkedTreeMap data) {

    }

    private void initData() {
        // An empty TOKEN shows the upgrade row at once, without waiting for the reply.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContext, "TOKEN", "")))) {
            rlUpgrade.setVisibility(VISIBLE);
        }
        LoginService.getInstance(getContext()).getUserInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "0" with a non-empty data map changes anything. Any other
                        // reply, and any failure, leaves the cache and views untouched.
                        String code = String.valueOf(msg.get("code"));
                        if ("0".equals(code)) {
                            HashMap data = (HashMap) msg.get("data");
                            if (data != null && data.size() > 0) {
                                String pay_password = String.valueOf(data.get("pay_password"));
                                String invite_code = data.get("invite_code") == null ? "" : String.valueOf(data.get("invite_code"));
                                String isTopLevel = String.valueOf(data.get("isTopLevel"));
                                String lv = data.get("lv") == null ? "" : String.valueOf(data.get("lv"));
                                String lv_logo = data.get("lv_logo") == null ? "" : String.valueOf(data.get("lv_logo"));
                                // The "0" default covers only an empty value. A missing
                                // pay_password reaches this line as the text "null" and is stored
                                // that way.
                                SharedPreferencesUtils.put(mContext, "PAY_PASSWORD", TextUtils.isEmpty(pay_password) ? "0" : pay_password);
                                SharedPreferencesUtils.put(mContext, "INVITE_CODE", TextUtils.isEmpty(invite_code) ? "" : invite_code);
                                SharedPreferencesUtils.put(mContext, "LV", TextUtils.isEmpty(lv) ? "" : lv);
                                SharedPreferencesUtils.put(mContext, "LV_LOGO", TextUtils.isEmpty(lv_logo) ? "" : lv_logo);
                                // Only the exact string "1" hides the upgrade row, using INVISIBLE
                                // so it keeps its space. Any other value, including a missing one,
                                // shows the row.
                                if ("1".equals(isTopLevel)) {
                                    rlUpgrade.setVisibility(INVISIBLE);
                                } else {
                                    rlUpgrade.setVisibility(VISIBLE);
                                }
                                initView();
                            }
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        switch (visibility) {
            case 0:
                initData();
                break;
        }
    }

    /**
     * Returns true as soon as any entry's total parses to a positive int. A null or empty list
     * gives false. A total that is not an integer string throws NumberFormatException.
     */
    private boolean getIsHaveNewMessage(List<HashMap> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                int total = Integer.parseInt(String.valueOf(data.get(i).get("total")));
                if (total > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The invite code and level text come from the separate preference keys written in initData,
     * not from the USERINFO record. So they can be empty even when the record exists.
     */
    private void initView() {
        HashMap userinfo = null;
        String json = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
        String invite_code = String.valueOf(SharedPreferencesUtils.get(mContext, "INVITE_CODE", ""));
        String lv = String.valueOf(SharedPreferencesUtils.get(mContext, "LV", ""));
        String lv_logo = String.valueOf(SharedPreferencesUtils.get(mContext, "LV_LOGO", ""));
        try {
            userinfo = new Gson().fromJson(json, HashMap.class);
        } catch (Exception e) {
        }
        if (userinfo == null) {
            yqmLayout.setVisibility(GONE);
            llLevel.setVisibility(INVISIBLE);
        } else {
            // When isLevelYqmShow is false, both rows keep whatever visibility they already had.
            if (AppApplication.isLevelYqmShow) {
                yqmLayout.setVisibility(VISIBLE);
                llLevel.setVisibility(VISIBLE);
            }
            String headLogoUrl = userinfo.get("avatar") == null ? "" : String.valueOf(userinfo.get("avatar"));
            RequestOptions options = new RequestOptions();
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(30));
            RequestOptions requestOptions = options.bitmapTransform(roundedCorners).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(30)));
            GlideUrl cookie = null;
            // An empty avatar leaves the model null, so Glide shows userlogo_default as the
            // fallback.
            if (!TextUtils.isEmpty(headLogoUrl)) {
                cookie = new GlideUrl(headLogoUrl, new LazyHeaders.Builder().build());
            }

            // The view's tag holds the same GlideUrl given to Glide, or null when there is no
            // avatar URL.
            userLogo.setTag(cookie);
            Glide.with(getContext()).load(cookie).apply(requestOptions).error(R.mipmap.userlogo_default).fallback(R.mipmap.userlogo_default).into(userLogo);
            String userNameValue = "暂无昵称";
            // The name falls back from nickname to mobile to the fixed placeholder, with null
            // values turned into empty strings first.
            String nackName = userinfo.get("nickname") == null ? "" : String.valueOf(userinfo.get("nickname"));
            if (TextUtils.isEmpty(nackName)) {
                String mobile = userinfo.get("mobile") == null ? "" : String.valueOf(userinfo.get("mobile"));
                if (!TextUtils.isEmpty(mobile)) userNameValue = mobile;
            } else {
                userNameValue = nackName;
            }
            tvName.setText(userNameValue);
            tvUserYqm.setText(invite_code);
            tvLevel.setText(lv);
            Glide.with(getContext()).load(lv_logo).error(R.mipmap.level_default).fallback(R.mipmap.level_default).into(ivLeveImg);
            // Posted only on the logged-in path, after every widget is filled. Subscribers receive
            // an android.os.Message whose what is 72.
            Message event = new Message();
            event.what = 72;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * No parsable cached record opens LoginSelectActivity; otherwise SettingMainActivity opens.
     */
    public void settingClick() {
        HashMap userinfo = null;
        String json = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
        try {
            userinfo = new Gson().fromJson(json, HashMap.class);
        } catch (Exception e) {
        }
        if (userinfo == null) {
            Intent intent = new Intent(mContext, LoginSelectActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, SettingMainActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Copies the invite code currently shown in tvUserYqm as a plain-text clip, then shows a short
     * toast. mContext is cast to Activity to reach the clipboard service.
     */
    public void onFuzhiClick() {
        ClipboardManager myClipboard = (ClipboardManager) ((Activity) mContext).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", tvUserYqm.getText().toString());
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.fuzhi, R.id.btn_join, R.id.ll_usrifo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_usrifo:
                String json = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
                // A parse exception is swallowed inside the try, so a corrupt record leads to no
                // action at all, while a missing record opens login.
                try {
                    HashMap userinfo = new Gson().fromJson(json, HashMap.class);
                    if (userinfo == null) {
                        Intent intent = new Intent(mContext, LoginSelectActivity.class);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {

                }

                break;
            case R.id.fuzhi:
                onFuzhiClick();
                break;
            case R.id.btn_join:
                Intent intent = new Intent();
                // Login state for joining depends on TOKEN, not on USERINFO. When a token exists,
                // the web view opens with NEW_RIGHTSCONTER as its "url" extra.
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContext, "TOKEN", "")))) {
                    intent.setClass(mContext, LoginSelectActivity.class);  //跳转到登录界面
                } else {
                    intent.setClass(mContext, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.getInstance().NEW_RIGHTSCONTER);
                }
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
