package com.by.yuquan.app.myselft;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.base.DpPxUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyselftFragment1 extends BaseFragment {
    @BindView(R.id.group)
    public LinearLayout group;
    @BindView(R.id.nsv_scrollview)
    public NestedScrollView nsvScrollview;
    @BindView(R.id.iv_have_message)
    ImageView ivHaveMessage;
    @BindView(R.id.iv_img_bg)
    public ImageView ivImgBg;
    private String token;
    private RoundImageView riv_title_img;
    private ImageView user_logo;
    private TextView tv_name;
    private TextView tv_title_name;
    private LinearLayout ll_layout;
    private ImageView iv_title_have_message;

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myselftfragment_layout1, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        ll_layout = view.findViewById(R.id.ll_layout);
        if (AppApplication.MYSELFTCONFIG != null) {
            AutoCreateView autoCreateView = new AutoCreateView(getContext(), group, ivImgBg);
            autoCreateView.setFrompage(1);
            autoCreateView.createView(AppApplication.MYSELFTCONFIG);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();
        user_logo = view.findViewById(R.id.user_logo);
        tv_name = view.findViewById(R.id.tv_name);
        LinearLayout ll_level = view.findViewById(R.id.ll_level);
        RelativeLayout yqm_layout = view.findViewById(R.id.yqm_layout);
        riv_title_img = view.findViewById(R.id.riv_title_img);
        tv_title_name = view.findViewById(R.id.tv_title_name);
        iv_title_have_message = view.findViewById(R.id.iv_title_have_message);
        nsvScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑动距离进行图片的缩中比例
                int scrollY_img = scrollY * 19 / 25;
                //滑动距离进行文本字体的缩中比例
                int scrollY_text = scrollY / 5;
                //40是title部分的高度 可滑动过滤的最大距离
                int titleHeight = DpPxUtils.dip2px(MyselftFragment1.this.getContext(), 40);
                if (scrollY > titleHeight) {
                    scrollY = titleHeight;
                    ll_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_layout.setVisibility(View.GONE);
                }
                float user_logoHeight = user_logo.getHeight();
                float scale_img = (user_logoHeight - scrollY_img) / user_logoHeight;
                float scale_text = (user_logoHeight - scrollY_text) / user_logoHeight;
                user_logo.setScaleY(scale_img);
                float user_logoWidth = user_logo.getWidth();
                user_logo.setScaleX(scale_img);
                tv_name.setTextSize(20 * scale_text);
                if (!TextUtils.isEmpty(token)) {
                    if (scrollY == 0) {
                        AppApplication.isLevelYqmShow = true;
                        ll_level.setVisibility(View.VISIBLE);
                        yqm_layout.setVisibility(View.VISIBLE);
                    } else {
                        AppApplication.isLevelYqmShow = false;
                        ll_level.setVisibility(View.GONE);
                        yqm_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (scrollY == 0) {
                        AppApplication.isLevelYqmShow = true;
                    } else {
                        AppApplication.isLevelYqmShow = false;
                    }
                }
            }
        });

        riv_title_img.setOnClickListener(v -> {
            String userinfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
            Gson gson = new Gson();
            HashMap user_hash = null;
            try {
                user_hash = gson.fromJson(userinfo, HashMap.class);
                if (user_hash == null) {
                    Intent intent = new Intent(getContext(), LoginSelectActivity.class);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
            }
        });
        tv_title_name.setOnClickListener(v -> {
            String userinfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
            Gson gson = new Gson();
            HashMap user_hash = null;
            try {
                user_hash = gson.fromJson(userinfo, HashMap.class);
                if (user_hash == null) {
                    Intent intent = new Intent(getContext(), LoginSelectActivity.class);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
            }

        });

    }

    private Handler handler;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoEvent(Message message) {//刷新用户头像和昵称的方法
        switch (message.what) {
            case 72:
                tv_title_name.setText(String.valueOf(tv_name.getText()));
                GlideUrl glideUrl = (GlideUrl) user_logo.getTag();
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(30));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(30)));
                Glide.with(getContext()).load(glideUrl).
                        apply(options).
                        error(R.mipmap.userlogo_default).
                        fallback(R.mipmap.userlogo_default).
                        into(this.riv_title_img);

                break;
            case 76:
                String url = String.valueOf(message.obj);
                SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ll_layout.setBackground(resource);
                    }
                };
                Glide.with(getContext()).load(url).into(simpleTarget);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        token = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
        HashMap user_hash = null;
        String userinfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        try {
            user_hash = new Gson().fromJson(userinfo, HashMap.class);
        } catch (Exception e) {

        }
        if (user_hash == null) {
            riv_title_img.setImageDrawable(getResources().getDrawable(R.mipmap.userlogo_default));
            tv_title_name.setText("点击登录");
        }
        requestMessageNumData();
    }

    @OnClick({R.id.ll_myselft_setting, R.id.rl_myselft_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_myselft_setting:
                settingClick();
                break;
            case R.id.rl_myselft_message:
                Intent intent = new Intent();
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))) {
                    intent.setClass(getContext(), LoginSelectActivity.class);
                } else {
                    intent.setClass(getContext(), MyMsgActivity.class);
                }
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * 设置点击
     */
    public void settingClick() {
        HashMap user_hash = null;
        String userinfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        Gson gson = new Gson();
        try {
            user_hash = gson.fromJson(userinfo, HashMap.class);
        } catch (Exception e) {
        }
        if (user_hash == null) {
            Intent intent = new Intent(getContext(), LoginSelectActivity.class);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), SettingMainActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 获取消息数量信息
     */
    private void requestMessageNumData() {
        String token = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
        if (!TextUtils.isEmpty(token)) {
            MessageService.getInstance(getContext()).getMsgList(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<HashMap> mResultMap = (List<HashMap>) msg.get("data");
                                boolean isHaveNewMessage = getIsHaveNewMessage(mResultMap);
                                if (isHaveNewMessage) {
                                    ivHaveMessage.setVisibility(View.VISIBLE);
                                    iv_title_have_message.setVisibility(View.VISIBLE);
                                } else {
                                    ivHaveMessage.setVisibility(View.INVISIBLE);
                                    iv_title_have_message.setVisibility(View.INVISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void fail(HashMap map) {
                }
            }, this));
        }
    }

    private boolean getIsHaveNewMessage(List<HashMap> msg) {
        if (msg != null && msg.size() > 0) {
            for (int i = 0; i < msg.size(); i++) {
                int total = Integer.parseInt(String.valueOf(msg.get(i).get("total")));
                if (total > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
