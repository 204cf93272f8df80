/*
 * Builds the home screen and manages a Taobao channel-authorization banner. After the view is
 * inflated and bound, onViewCreated fills the content layout from the app-wide home configuration.
 * Each onResume asks GoodService for the user's authorization state, then updates the banner and
 * the shared OAUTHURL on the main thread. Tapping the banner either sends a user without a phone
 * number to the mobile-binding screen or shows a confirmation dialog whose confirm starts
 * authorization with OAUTHURL. EventBus Message events with what 0 recolor the root layout.
 */
package com.by.yuquan.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页fragment
 */

public class HomeFrament extends BaseFragment implements View.OnClickListener {

    private String TAG = "HomeFrament";

    @BindView(R.id.content_layout)
    public LinearLayout group;

    @BindView(R.id.home_parent_layout)
    public FrameLayout home_parent_layout;

    /**
     * Created in onViewCreated on the main thread, so runnables posted to it run on the main
     * looper; onResume comes after onViewCreated, so requestTbAuth finds it set.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.homeframent_layout, null);
        unbinder = ButterKnife.bind(HomeFrament.this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(HomeFrament.this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();
        createAutoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestTbAuth();
    }

    /**
     * Last values parsed from the authorization response; both stay null until a response carrying
     * data has been handled.
     */
    private Integer if_open, if_auth_taobao;

    //发送淘宝渠道验证请求
    private void requestTbAuth() {
        // Without a stored token no request is made and the banner is hidden; with one, the
        // response is handled later through handler.
        String token = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
        if (!TextUtils.isEmpty(token)) {
            GoodService.getInstance(getContext()).getTbAuth(
                    new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                        @Override
                        public void success(final HashMap msg) {
                            // The success callback is not guaranteed to arrive on the UI thread,
                            // so the view changes are posted to the main-thread handler.
                            handler.post(new Runnable() {
                                public void run() {
                                    if (msg != null) {
                                        try {
                                            // Expects data to be a map whose if_open and
                                            // if_auth_taobao values are numeric strings. A missing
                                            // field, a non-string value or a non-number throws
                                            // inside the try and is printed; OAUTHURL, the stored
                                            // TBAUTH value and the banner then keep their earlier
                                            // state.
                                            HashMap data = (HashMap) msg.get("data");
                                            if (data != null && data.size() > 0) {
                                                //if_open :是否开启了新用户渠道功能  if_auth_taobao:0授权，1表示没授权（用户去授权）
                                                //用户授权的时候，这两个字段都应该是1，其他情况都是0
                                                if_open = Integer.valueOf((String) data.get("if_open"));
                                                if_auth_taobao = Integer.valueOf((String) data.get("if_auth_taobao"));
                                                // String.valueOf turns a missing oauthUrl into the
                                                // text "null" rather than a null reference.
                                                AppApplication.OAUTHURL = String.valueOf(data.get("oauthUrl"));
                                                SharedPreferencesUtils.put(getContext(), "TBAUTH", if_auth_taobao);//记录淘宝授权状态

                                                // The banner shows only when both values are 1; for
                                                // example, if_open 1 with if_auth_taobao 0 hides it.
                                                if (if_open.intValue() == 1 && if_auth_taobao.intValue() == 1) {
                                                    rlTaobaoAuthorization.setVisibility(View.VISIBLE);
                                                } else {
                                                    //淘宝渠道已经验证，隐藏验证的提示条
                                                    rlTaobaoAuthorization.setVisibility(View.GONE);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void fail(HashMap msg) {

                        }
                    }, this)
            );
        } else {
            rlTaobaoAuthorization.setVisibility(View.GONE);
        }

    }


    /**
     * Banner text; a click on it is handled by onViewClicked.
     */
    @BindView(R.id.tv_tb_authorization)
    TextView tvTbAuthorization;
    @BindView(R.id.rl_taobao_authorization)
    RelativeLayout rlTaobaoAuthorization;

    /**
     * 根据首页配置创建内容视图
     */

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createAutoView() {
        // When no home configuration is loaded, a placeholder layout is added so the content area
        // is not left empty.
        if (AppApplication.HOMEN_CONTENT != null) {
            AutoCreateView autoCreateView = new AutoCreateView(getContext(), group);
            autoCreateView.setBaseFragment(HomeFrament.this);
            autoCreateView.createView(AppApplication.HOMEN_CONTENT);
        } else {
            //创建空的
            View v = getLayoutInflater().inflate(R.layout.homenullviewpagerlist_layout, null);
            group.addView(v);
        }

    }


    /**
     * Delivered on the main thread; only what == 0 is handled, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message message) {
        switch (message.what) {
            case 0: //背景颜色
                if (home_parent_layout != null) {
                    // obj must print as a decimal int color; for example, "-16777216" is
                    // 0xFF000000, opaque black. A non-numeric value throws NumberFormatException
                    // here. The null check skips the update once the view fields have been
                    // cleared.
                    home_parent_layout.setBackgroundColor(Integer.valueOf(String.valueOf(message.obj)));
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        // Only the search field id opens HomeMainSearchActivity; any other id does nothing.
        switch (v.getId()) {
            case R.id.home_search_edt:
                Intent intent = new Intent(getActivity(), HomeMainSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.tv_tb_authorization)
    public void onViewClicked() {
        // Authorization starts only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            taobaorenzheng();
        }
    }

    public void taobaorenzheng() {
        // A bound phone number is required first; without one the user gets a centered long toast
        // and is sent to the binding screen instead of seeing the dialog.
        String phone = UserInfoUtils.getInstance(getContext()).getMobile();
        if (TextUtils.isEmpty(phone)) {
            Toast toast = Toast.makeText(getContext(), "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent1 = new Intent(getContext(), MyLoginMobileActivity.class);
            // The binding screen is opened with isAllowJump false and isBind true.
            intent1.putExtra("isAllowJump", false);
            intent1.putExtra("isBind", true);
            startActivity(intent1);
        } else {
            new TaoBaoQuanDaoDialog(getContext(), R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {

                    // Cancel does nothing. Confirm hides the banner, then passes OAUTHURL to
                    // BaiChuanUtils; OAUTHURL holds the value set by the latest successful
                    // requestTbAuth, or its earlier value if none has succeeded.
                    if (confirm) {
                        rlTaobaoAuthorization.setVisibility(View.GONE);
                        BaiChuanUtils.getInstance(getActivity()).auth(AppApplication.OAUTHURL);
                    }

                }
            }).setTitle("淘宝渠道认证").show();
        }
    }
}
