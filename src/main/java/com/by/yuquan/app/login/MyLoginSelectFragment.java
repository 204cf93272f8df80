/*
 * Login choice screen that sends the user straight to MyLoginMobileActivity when the app with
 * package com.tencent.mm is not installed, and otherwise offers a WeChat login and a phone login.
 * The WeChat button sends a SendAuth request. The reply is read in onResume from the static fields
 * of WXEntryActivity and exchanged through LoginService.myWxLogin. The returned user data is then
 * saved to SharedPreferences before the host activity finishes. Both login buttons ignore repeat
 * taps within one second and need the agreement checkbox ticked, and the bottom link swaps which
 * of the two buttons is visible.
 */
package com.by.yuquan.app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xu.my_library.Tools;

import java.util.HashMap;

public class MyLoginSelectFragment extends BaseFragment {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_yhxy)
    TextView tvYhxy;
    @BindView(R.id.tv_ysxy)
    TextView tvYsxy;
    @BindView(R.id.tv_login_check)
    TextView tvLoginCheck;
    @BindView(R.id.cb_login_check)
    CheckBox cbLoginCheck;
    @BindView(R.id.tv_login_bottom_text)
    TextView tvLoginBottomText;
    @BindView(R.id.rl_wx_login)
    RelativeLayout rlWxLogin;
    @BindView(R.id.rl_phone_login)
    RelativeLayout rlPhoneLogin;

    /**
     * Separate tap timestamps, mLastClickTime0 for phone login and mLastClickTime for WeChat
     * login, so a tap on one button never blocks the other.
     */
    private long mLastClickTime0 = 0;
    private long mLastClickTime = 0;

    /**
     * Created in initView on the thread running the fragment's lifecycle, so posting to it moves
     * the login callback's work onto that thread.
     */
    private Handler handler;
    /**
     * True while the WeChat button is shown; flipped by the ll_login_bottom click.
     */
    private boolean isWxLogin = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_login_select_layout_new, null);
        // Fills the @BindView fields from view; they stay null until this runs, so initView and
        // dealData must come after onCreateView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        dealData();
    }

    private void initView() {
        handler = new Handler();

        // There is no return after finish(), so dealData still runs on this fragment even when the
        // activity is being closed. The mobile screen is opened with isAllowJump and isBind both
        // false.
        if (Tools.isAppAvilible(getContext(), "com.tencent.mm") == false) {
            Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
            intent.putExtra("isAllowJump", false);
            intent.putExtra("isBind", false);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void dealData() {
        ImageUtils.setBigImgBackground(getContext(), ivLogo, R.mipmap.logo);
        // SharedPreferencesUtils.get defaults to "", so an unset key keeps the plain logo. Any
        // non-empty value hides ivLogo and makes ivBg a square as wide as the screen; a
        // 1080-pixel-wide display gives 1080 x 1080.
        String denglu_logo = String.valueOf(SharedPreferencesUtils.get(getContext(), "DENGLU_LOGO", ""));
        if (!TextUtils.isEmpty(denglu_logo)) {
            ivLogo.setVisibility(View.GONE);
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            ivBg.setLayoutParams(layoutParams);
            // A value containing "http" is loaded as given; anything else is treated as a path and
            // appended to Url BASEURL. Glide caches both source and result on disk, shows a
            // half-size thumbnail first and decodes at 350 x 350.
            if (denglu_logo.contains("http")) {
                Glide.with(getContext()).load(denglu_logo).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).override(350, 350).into(ivBg);
            } else {
                Glide.with(getContext()).load(Url.getInstance().BASEURL + denglu_logo).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).override(350, 350).into(ivBg);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        //判断是否有成功的微信授权结果且授权码尚未使用
        if (WXEntryActivity.resp != null && WXEntryActivity.resp.getType() == 1 && WXEntryActivity.resp.errCode == 0 && !"".equals(WXEntryActivity.code)) {
            // The one-time code goes to LoginService.myWxLogin. A fail callback does nothing, so
            // the user stays on this screen with no message.
            LoginService.getInstance(getContext()).myWxLogin(WXEntryActivity.code, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // Only a response code of "0" is handled; any other code is dropped silently.
                    if ("0".equals(String.valueOf(msg.get("code")))) {
                        // Prefs writes, startActivity and finish are posted to handler so they run
                        // on the thread that created it rather than on the thread delivering the
                        // result.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // If data is missing, data.get throws; the exception is caught and
                                // printed and the activity stays open.
                                try {
                                    HashMap data = (HashMap) msg.get("data");
                                    SharedPreferencesUtils.put(getContext(), "USERINFO", new Gson().toJson(data));
                                    SharedPreferencesUtils.put(getContext(), "TOKEN", String.valueOf(data.get("token")));
                                    SharedPreferencesUtils.put(getContext(), "USERID", String.valueOf(data.get("uid")));
                                    // A null mobile is stored as "" rather than the text "null"
                                    // that String.valueOf would give. Token, uid and referrer have
                                    // no such guard, so a missing one is saved as "null".
                                    SharedPreferencesUtils.put(getContext(), "MOBILE", data.get("mobile") == null ? "" : String.valueOf(data.get("mobile")));
                                    SharedPreferencesUtils.put(getContext(), "REFERRER", String.valueOf(data.get("referrer")));
                                    //判断手机号是否为空,如果为空就跳转到手机绑定界面
                                    String mobile = data.get("mobile") == null ? "" : String.valueOf(data.get("mobile"));
                                    String referrer = String.valueOf(data.get("referrer"));
                                    // The bind screen is opened with isAllowJump and isBind true,
                                    // and the activity still finishes at the end of this block.
                                    if (TextUtils.isEmpty(mobile)) {
                                        Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                                        intent.putExtra("isAllowJump", true);
                                        intent.putExtra("isBind", true);
                                        startActivity(intent);
                                    }

                                    // The invitation post runs after every successful login, and
                                    // both of its callbacks ignore the result.
                                    MySelfService.getInstance(getContext()).postInvitationData(new OnLoadListener<HashMap>() {
                                        @Override
                                        public void success(HashMap msg) {

                                        }

                                        @Override
                                        public void fail(HashMap map) {

                                        }
                                    });

                                    getActivity().finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void fail(HashMap map) {

                }
            }, this));
            // The code is cleared as soon as the request is queued, not when the reply comes, so a
            // later onResume does not send the same code again.
            WXEntryActivity.code = "";
        }
        super.onResume();
    }

    @OnClick({R.id.tv_login_check, R.id.tv_ysxy, R.id.tv_yhxy, R.id.rl_wx_login, R.id.rl_phone_login, R.id.ll_login_bottom, R.id.iv_close, R.id.cb_login_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_check:
                // The text next to the checkbox toggles it, so tapping the label works like
                // tapping the box.
                cbLoginCheck.setChecked(!cbLoginCheck.isChecked());
                break;
            case R.id.tv_yhxy:
                // tv_yhxy passes type "2" and tv_ysxy passes "1" to AboutAgreementActivity, which
                // picks the page from it.
                Intent intent1 = new Intent(getContext(), AboutAgreementActivity.class);
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            case R.id.tv_ysxy:
                Intent intent2 = new Intent(getContext(), AboutAgreementActivity.class);
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;
            case R.id.rl_wx_login://微信登录
                // The timestamp moves only when a tap is accepted. Taps at 5000 ms and 5800 ms
                // leave the second ignored, while one at 6100 ms passes. The debounce runs before
                // the agreement check, so a tap refused for the checkbox still starts the
                // one-second window.
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > 1000) {
                    mLastClickTime = nowTime;
                } else {
                    return;
                }
                if (!cbLoginCheck.isChecked()) {
                    Toast toast = Toast.makeText(getContext(), "请勾选用户协议", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);  //show居中
                    toast.show();
                    return;
                }
                // The WeChat install check is repeated through ShareUtils because the screen may
                // stay open after the check in initView.
                if (!ShareUtils.getInstance(getContext()).isWeiXinAppInstall()) {
                    Toast toast = Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);  //show居中
                    toast.show();
                } else {
                    // The reply arrives through WXEntryActivity, not here; it is handled in
                    // onResume when this screen is shown again.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_xb_live_state";
                    ShareUtils.getInstance(getContext()).getWxapi().sendReq(req);
                }
                break;
            case R.id.ll_login_bottom:
                // Only one of rlWxLogin and rlPhoneLogin is visible at a time, and the label
                // changes to match.
                isWxLogin = !isWxLogin;
                tvLoginBottomText.setText(isWxLogin ? "其他登录方式" : "返回");
                if (isWxLogin) {
                    rlPhoneLogin.setVisibility(View.GONE);
                    rlWxLogin.setVisibility(View.VISIBLE);
                } else {
                    rlWxLogin.setVisibility(View.GONE);
                    rlPhoneLogin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_phone_login://手机号登录
                // Same one-second debounce as WeChat login, with its own timestamp.
                long nowTime0 = System.currentTimeMillis();
                if (nowTime0 - mLastClickTime0 > 1000) {
                    mLastClickTime0 = nowTime0;
                } else {
                    return;
                }
                if (!cbLoginCheck.isChecked()) {
                    Toast toast = Toast.makeText(getContext(), "请勾选用户协议", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);  //show居中
                    toast.show();
                    return;
                }
                // Opened with no extras, unlike the redirect in initView.
                Intent intent_l = new Intent(getContext(), MyLoginMobileActivity.class);
                startActivity(intent_l);
                break;
            case R.id.iv_close:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
