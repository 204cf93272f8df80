/*
 * Shows the signed-in user's profile and earnings summary, and routes taps to login, settings, the
 * profit screen or a clipboard copy. Logged-in state comes from a JSON user record stored under
 * the "USERINFO" preference, which initView and every click handler parse again instead of keeping
 * it in a field. After the views are bound, initData starts two service requests whose success
 * callbacks post to a main-thread Handler. Message 0 fills the four earnings labels and keeps that
 * map for the profit screen; message 1 redraws the profile once the fresh user record has been
 * written back to preferences.
 */
package com.by.yuquan.app.myselft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.profit.MyProfitActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

public class MyselftFragment extends BaseFragment{
    /**
     * These views are injected by the ButterKnife.bind call in onCreateView, so they stay null
     * until the view has been created.
     */
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.user_level)
    public TextView user_level;
    @BindView(R.id.user_yqm)
    public TextView user_yqm;
    @BindView(R.id.grounp)
    public LinearLayout group;
    @BindView(R.id.yqm_layout)
    public RelativeLayout yqm_layout;
    @BindView(R.id.lv_layout)
    public LinearLayout lv_layout;
    @BindView(R.id.jinriyugu)
    public TextView jinriyugu;
    @BindView(R.id.shangyueyugu)
    public TextView shangyueyugu;
    @BindView(R.id.benyuyugu)
    public TextView benyuyugu;
    @BindView(R.id.shangyuejiesuan)
    public TextView shangyuejiesuan;


    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myselftfragment_layout, null);
        // Binding has to come before initData, which writes to the bound labels synchronously when
        // no user is stored.
        this.unbinder = ButterKnife.bind(this, view);
        // Extra entries are built into the grounp container only when the app-level config is
        // non-null; otherwise the container keeps only what the layout declares.
        if(AppApplication.MYSELFTCONFIG != null){
            AutoCreateView autoCreateView = new AutoCreateView(this.getContext(),group);
            autoCreateView.createView(AppApplication.MYSELFTCONFIG);
        }

        // The handler is created before initData because the service callbacks started there send
        // their results to it.
        try {
            this.initHandler();
        } catch (Exception e) {
        }

        this.initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private Handler handler;

    private void initHandler() throws Exception {
        // A Handler built without a Looper argument binds to the calling thread, here the main
        // thread, so the label updates from the service callbacks run on the UI thread.
        this.handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch(msg.what) {
                    case 0:
                        // msg.obj is the "data" map from the earnings reply and may be null;
                        // initDataView ignores a null map.
                        MyselftFragment.this.initDataView((HashMap) msg.obj);
                        break;
                    case 1:
                        MyselftFragment.this.initView();
                }

                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing on a plain Handler.
                return false;
            }
        });
    }

    /**
     * Holds the last earnings map received. It stays null until the first successful earnings
     * reply, and onProfotClick forwards it to MyProfitActivity.
     */
    private HashMap shouyiData;
    private void initDataView(HashMap data){
        if(data != null){
            shouyiData=data;
            // Each value is appended to the yuan sign exactly as the server sent it, so "12.50"
            // shows as "￥12.50". A key missing from the map shows as the text null.
            benyuyugu.setText("￥"+data.get("thismonth_payment"));
            shangyueyugu.setText("￥"+data.get("last_month_payment"));
            shangyuejiesuan.setText("￥"+data.get("last_month_Settlement"));
            jinriyugu.setText("￥"+data.get("today_payment_share"));
        }
    }


    private void initData() {
        // With nothing stored, the value is the empty default. Gson parses an empty string to
        // null, so an empty preference means logged out.
        String userinfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        Gson gson = new Gson();
        HashMap user_hash = null;
        try{
            user_hash = gson.fromJson(userinfo, HashMap.class);
        }catch (Exception e){
            // If the stored JSON cannot be parsed, every label keeps its layout text and no
            // request is started.
            return;
        }

        // In the logged-out state the screen shows the default avatar, a tap-to-login prompt and
        // zero earnings. initView is not called on this path, so the invite and level rows keep
        // their layout visibility.
        if (user_hash == null) {
            this.user_logo.setBackgroundResource(R.mipmap.userlogo);
            this.userName.setText("点击登录");
            benyuyugu.setText("￥0.00");
            shangyueyugu.setText("￥0.00");
            shangyuejiesuan.setText("￥0.00");
            jinriyugu.setText("￥0.00");
        } else {
            // Requests the earnings summary with argument 1. A failure leaves the labels as they
            // are.
            MySelfService.getInstance(getContext()).getMyShouyiInfo(1,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap msg) {
                    HashMap resultMap  = (  HashMap)msg.get("data");
                    Message message = new Message();
                    message.what = 0;
                    message.obj = resultMap;
                    handler.sendMessage(message);
                }
                @Override
                public void fail(HashMap map) {
                }
            },this));
            // A successful profile fetch first overwrites the stored record, then sends message 1
            // so initView re-reads it. The profile header is drawn only on this path, so it stays
            // at its layout state until the fetch succeeds. A null "data" or a failure changes
            // nothing.
            LoginService.getInstance(getContext()).getUserInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    HashMap resultMap = (HashMap)msg.get("data");
                    if (resultMap != null) {
                        SharedPreferencesUtils.put(getContext(), "USERINFO", new Gson().toJson(resultMap));
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void fail(HashMap map) {

                }
            }, this));
        }
    }
    @OnClick({R.id.login_layout, R.id.user_logo})
    public void onLoginClick(View view) {
        // Both branches open login only while no stored user parses; a logged-in tap on either
        // view does nothing. isFastClick is checked again inside each case.
        if(ClickUtils.isFastClick()){

            String userinfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
            Gson gson = new Gson();
            HashMap user_hash = null;
            try{
                user_hash = gson.fromJson(userinfo, HashMap.class);
            }catch (Exception e){
            }
            switch(view.getId()) {
                case R.id.login_layout:
                    if(ClickUtils.isFastClick()){
                        if (user_hash == null) {
                            Intent intent = new Intent(MyselftFragment.this.getActivity(), LoginSelectActivity.class);
                            this.startActivity(intent);
                        }
                    }
                    break;
                case R.id.user_logo:
                    if(ClickUtils.isFastClick()) {
                        if (user_hash == null) {
                            Intent intent1 = new Intent(this.getActivity(), LoginSelectActivity.class);
                            this.startActivity(intent1);
                        }
                    }
            }
        }

    }
    private void initView() {
        String userinfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        Gson gson = new Gson();
        HashMap user_hash = null;
        try{
            user_hash = gson.fromJson(userinfo, HashMap.class);
        }catch (Exception e){
        }
        // INVISIBLE rather than GONE keeps the space of the invite-code and level rows, so the
        // header does not shift between the two states.
        if (user_hash == null) {
            this.yqm_layout.setVisibility(View.INVISIBLE);
            this.lv_layout.setVisibility(View.INVISIBLE);
        } else {
            this.yqm_layout.setVisibility(View.VISIBLE);
            this.lv_layout.setVisibility(View.VISIBLE);
            String img_url = String.valueOf(user_hash.get("avatar"));
            // The bitmap transform and CenterCropRoundCornerTransform both use a 30dp radius
            // converted to pixels.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(30));
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this.getContext()).dip2px(30)));

            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            GlideUrl glideUrl = null;
            // Only an empty avatar string leaves glideUrl null, and Glide shows the fallback
            // drawable for a null model. A missing avatar becomes the text "null" through
            // String.valueOf, which is not empty, so that case ends at the error drawable when the
            // load fails.
            if (!TextUtils.isEmpty(img_url)) {
                glideUrl = new GlideUrl(img_url, builder.build());
            }
            Glide.with(this).load(glideUrl).
                    apply(options).
                    error(R.mipmap.userlogo).
                    fallback(R.mipmap.userlogo).
                    into(this.user_logo);
            // The display name falls back step by step: the nickname if it is non-empty, else the
            // mobile number if it is non-empty, else the no-nickname placeholder. For example, a
            // null nickname with a mobile present shows the mobile.
            String nackName = user_hash.get("nickname") == null ? "" : String.valueOf(user_hash.get("nickname"));
            String name;
            name = "暂无昵称";
            if (TextUtils.isEmpty(nackName)) {
                String mobile = user_hash.get("mobile") == null ? "" : String.valueOf(user_hash.get("mobile"));
                if (!TextUtils.isEmpty(mobile)) {
                    name = mobile;
                }
            } else {
                name = nackName;
            }
            this.userName.setText(name);
            // The invite code and level go through String.valueOf, so absent keys display as null.
            // Gson reads JSON numbers in a raw HashMap as Double, so a numeric lv of 3 displays as
            // 3.0.
            this.user_yqm.setText(String.valueOf(user_hash.get("invite_code")));
            String user_lv = String.valueOf(user_hash.get("lv"));
            this.user_level.setText(user_lv);
        }
    }

    @OnClick({R.id.setting_topic})
    public void settingClick() {
        if(ClickUtils.isFastClick()){
            String userinfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
            Gson gson = new Gson();
            HashMap user_hash = null;
            try{
                user_hash = gson.fromJson(userinfo, HashMap.class);
            }catch (Exception e){
            }
            // Logged-out users are sent to login instead of the settings screen.
            if (user_hash == null) {
                Intent intent = new Intent(this.getActivity(), LoginSelectActivity.class);
                this.startActivity(intent);
            } else {
                Intent intent = new Intent(this.getActivity(), SettingMainActivity.class);
                this.startActivity(intent);
            }
        }
    }

    @OnClick({R.id.wode_profit})
    public void onProfotClick() {
        if(ClickUtils.isFastClick()){
            String userinfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
            Gson gson = new Gson();
            HashMap user_hash = null;
            try{
                user_hash = gson.fromJson(userinfo, HashMap.class);
            }catch (Exception e){
            }
            if (user_hash == null) {
                Intent intent = new Intent(this.getActivity(), LoginSelectActivity.class);
                this.startActivity(intent);
            } else {
                Intent intent = new Intent(this.getContext(), MyProfitActivity.class);
                // The extra is added only once an earnings reply has arrived, so MyProfitActivity
                // may start without a "data" extra. The HashMap is passed to putExtra as a
                // Serializable.
                if(shouyiData != null){
                    intent.putExtra("data",shouyiData);
                }
                this.startActivity(intent);
            }
        }

    }
    @OnClick({R.id.fuzhi})
    public void onFuzhiClick(){
        if(ClickUtils.isFastClick()){
            ClipboardManager myClipboard = ((ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE));
            // Copies the invite code as the label currently shows it, so before initView has run
            // it copies the layout's text for that label.
            ClipData myClip = ClipData.newPlainText("text", this.user_yqm.getText().toString());
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(this.getContext(),"复制成功",Toast.LENGTH_SHORT).show();
        }
    }
}
