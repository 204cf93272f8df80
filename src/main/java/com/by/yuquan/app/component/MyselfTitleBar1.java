/*
 * Builds a profile header that shows the user's avatar, name, invite code, level and balance, and
 * sends taps to login, settings, cash-out or a clipboard copy. The shared state is the user record
 * cached as JSON under the "USERINFO" preference. initData starts two service requests: the
 * withdraw reply goes to handler message 0 for the balance, and the user-info reply is cached and
 * then signalled with message 1 so initView redraws. initView, onClick and settingClick each parse
 * that cache again with Gson, and a missing or unparseable record counts as logged out.
 */
package com.by.yuquan.app.component;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

public class MyselfTitleBar1 extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    public TextView userName, user_yqm, user_level;
    public ImageView user_logo;
    public LinearLayout lv_layout;
    public RelativeLayout yqm_layout;
    private LinearLayout myselft_setting;
    /**
     * Built by initHandler before initData runs, because both service callbacks post to it and
     * would hit a null field otherwise.
     */
    private Handler handler;
    private Button fuzhi;
    /**
     * Latest withdraw-info map handed to initDataView; it stays null until a reply with a non-null
     * data map arrives.
     */
    private HashMap shouyiData;
    private RelativeLayout top_barContent_layout;
    private LinearLayout userinfo_content_layout;
    private TextView yu_e_txt;
    private TextView tv_balance_tips;
    private Button tixianBtn;
    private LinearLayout login_layout;
    private ImageView leve_img;

    public MyselfTitleBar1(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.myself_title_1, this);
        user_logo = findViewById(R.id.user_logo);
        userName = findViewById(R.id.userName);
        user_yqm = findViewById(R.id.user_yqm);
        user_level = findViewById(R.id.user_level);
        lv_layout = findViewById(R.id.lv_layout);
        yqm_layout = findViewById(R.id.yqm_layout);
        myselft_setting = findViewById(R.id.myselft_setting);
        top_barContent_layout = findViewById(R.id.top_barContent_layout);
        userinfo_content_layout = findViewById(R.id.userinfo_content_layout);
        yu_e_txt = findViewById(R.id.yu_e_txt);
        tv_balance_tips = findViewById(R.id.tv_balance_tips);
        tixianBtn = findViewById(R.id.tixianBtn);
        login_layout = findViewById(R.id.login_layout);
        leve_img = findViewById(R.id.leve_img);

        myselft_setting.setOnClickListener(this);
        fuzhi = findViewById(R.id.fuzhi);
        fuzhi.setOnClickListener(this);
        user_logo.setOnClickListener(this);
        tixianBtn.setOnClickListener(this);
        login_layout.setOnClickListener(this);

        // The handler has to exist before initData's callbacks can use it. initView then draws
        // from whatever record is already cached, without waiting for the new request.
        initHandler();
        initData();
        initView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Visibility 0 is View.VISIBLE.
        switch (visibility) {
            case 0:
                HashMap userinfo = null;
                String json = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
                try {
                    // Gson throws on malformed JSON. Swallowing the exception makes a corrupt
                    // cache behave the same as a missing one.
                    userinfo = new Gson().fromJson(json, HashMap.class);
                } catch (Exception e) {

                }
                // Logged-out reset: zero balance, default avatar, invite row removed, and the
                // level row made INVISIBLE so it still holds its space.
                if (userinfo == null) {
                    yu_e_txt.setText("余额:￥0.00");
                    user_logo.setImageDrawable(getResources().getDrawable(R.mipmap.userlogo));
                    yqm_layout.setVisibility(GONE);
                    lv_layout.setVisibility(INVISIBLE);
                    userName.setText("点击登录");
                    userName.setTextColor(Color.parseColor("#ffffffff"));
                }
                break;
        }
    }

    /**
     * Applies server-supplied styling: bgColor tints the top bar and the bg URL becomes the
     * user-info background. Each step has its own try, so a bad colour string does not stop the
     * image load. A missing key turns into the text "null" through String.valueOf.
     */
    public void updateView(LinkedTreeMap data) {
        try {
            String bgColor = String.valueOf(data.get("bgColor"));
            top_barContent_layout.setBackgroundColor(ColorUtil.formtColor(bgColor));
        } catch (Exception e) {

        }
        try {
            String bgurl = String.valueOf(data.get("bg"));
            // A SimpleTarget is used because the image is set as a layout background rather than
            // loaded into an ImageView.
            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    userinfo_content_layout.setBackground(resource);
                }
            };
            Glide.with(this).load(bgurl).into(simpleTarget);
        } catch (Exception e) {

        }
    }

    private void initHandler() {
        // Messages run on the looper of the thread that constructed the view. Message 0 carries
        // the withdraw-info map. Message 1 means a fresh user record was just cached. Returning
        // false lets the Handler's own handleMessage run as well, and it does nothing here.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        initDataView((HashMap) msg.obj);
                        break;
                    case 1:
                        initView();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * A null map is ignored. Otherwise the map is kept and credit3 is appended to the prefix, so a
     * credit3 of "12.50" shows "余额:￥12.50". A map without credit3 shows "null" after the prefix.
     */
    private void initDataView(HashMap data) {
        if (data != null) {
            shouyiData = data;
            yu_e_txt.setText("余额:￥" + data.get("credit3"));
        }
    }

    /**
     * The two requests are independent, so their replies can arrive in either order. Failures are
     * ignored, which leaves the widgets as they were.
     */
    private void initData() {
        MySelfService.getInstance(getContext()).getWithDrawInfo(1, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap data = (HashMap) msg.get("data");
                if (data != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
        LoginService.getInstance(getContext()).getUserInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap obj = (HashMap) msg.get("data");
                if (obj != null) {
                    // The record is stored before signalling because initView reads it back from
                    // preferences, not from this callback.
                    SharedPreferencesUtils.put(mContext, "USERINFO", new Gson().toJson(obj));
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This refetches each time this view or an ancestor becomes visible, so the balance and
        // profile refresh whenever the page is shown again.
        switch (visibility) {
            case 0:
                initData();
                break;
        }
    }

    /**
     * Redraws the profile from the cached record. When logged out, the invite and level rows are
     * hidden and the tip uses the fixed day 20. When logged in, the tip uses withdraw_mode as the
     * day, so a stored "15" gives "每月15号可提现上月结算收益 >".
     */
    private void initView() {
        HashMap userinfo = null;
        String json = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
        try {
            userinfo = new Gson().fromJson(json, HashMap.class);
        } catch (Exception e) {
        }
        if (userinfo == null) {
            yqm_layout.setVisibility(GONE);
            lv_layout.setVisibility(INVISIBLE);
            userName.setTextColor(Color.parseColor("#ff2557"));
            tv_balance_tips.setText("每月20号可提现上月结算收益 >");
        } else {
            yqm_layout.setVisibility(VISIBLE);
            lv_layout.setVisibility(VISIBLE);
            userName.setTextColor(Color.parseColor("#191919"));
            tv_balance_tips.setText("每月" + userinfo.get("withdraw_mode") + "号可提现上月结算收益 >");
            String headLogoUrl = String.valueOf(userinfo.get("avatar"));
            RequestOptions options = new RequestOptions();
            // The avatar corner radius is 30dp, converted to pixels for the screen density.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(30));
            RequestOptions requestOptions = options.bitmapTransform(roundedCorners).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(30)));
            GlideUrl cookie = null;
            // An empty URL leaves the model null, so Glide shows the fallback image instead of
            // starting a request.
            if (!TextUtils.isEmpty(headLogoUrl)) {
                cookie = new GlideUrl(headLogoUrl, new LazyHeaders.Builder().build());
            }
            Glide.with(getContext()).load(cookie).apply(requestOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(user_logo);
            String userNameValue = "暂无昵称";
            // The display name prefers nickname, then mobile, then the fixed placeholder. Null
            // values become empty strings first, so the text "null" never reaches this choice.
            String nackName = userinfo.get("nickname") == null ? "" : String.valueOf(userinfo.get("nickname"));
            if (TextUtils.isEmpty(nackName)) {
                String mobile = userinfo.get("mobile") == null ? "" : String.valueOf(userinfo.get("mobile"));
                if (!TextUtils.isEmpty(mobile)) userNameValue = mobile;
            } else {
                userNameValue = nackName;
            }
            userName.setText(userNameValue);
            user_yqm.setText(String.valueOf(userinfo.get("invite_code")));
            String user_lv = String.valueOf(userinfo.get("lv"));
            String lv_logo = String.valueOf(userinfo.get("lv_logo"));
            user_level.setText(user_lv);
            Glide.with(getContext()).load(lv_logo).error(R.mipmap.level_default).fallback(R.mipmap.level_default).into(leve_img);
        }
    }

    /**
     * Routes by login state: no parsable cached record opens LoginSelectActivity, otherwise
     * SettingMainActivity opens.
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
     * Copies the text currently shown in user_yqm as a plain-text clip labelled "text", then
     * confirms with a short toast. mContext is cast to Activity to reach the clipboard service.
     */
    public void onFuzhiClick() {
        ClipboardManager myClipboard = (ClipboardManager) ((Activity) mContext).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", user_yqm.getText().toString());
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // The cache is parsed once, up front, for the branches below. settingClick reads it again
        // by itself.
        HashMap userinfo = null;
        String json = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
        try {
            userinfo = new Gson().fromJson(json, HashMap.class);
        } catch (Exception e) {
        }
        switch (v.getId()) {
            case R.id.myselft_setting:
                settingClick();
                break;
            case R.id.fuzhi:
                onFuzhiClick();
                break;
            // Cash-out opens only for a logged-in user. Without a record, the tap leads to login
            // instead.
            case R.id.tixianBtn:
                if (userinfo == null) {
                    Intent intent = new Intent(mContext, LoginSelectActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ExtractCash_tx_Activity.class);
                    mContext.startActivity(intent);
                }
                break;
            // The avatar and the login area only react when logged out. When logged in, taps on
            // them do nothing.
            case R.id.user_logo:
                if (userinfo == null) {
                    Intent intent = new Intent(mContext, LoginSelectActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.login_layout:
                if (userinfo == null) {
                    Intent intent = new Intent(mContext, LoginSelectActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
