/*
 * Shows who owns an invitation code and then completes either a phone login or a phone binding
 * with that code. dealData reads mobile, sms_code, invite_code and isBind from the intent, then
 * fetches the inviter's nickname and avatar into the views. The next button picks the path from
 * isBind: requestBind calls myBindMobile, otherwise checkUserInfoToast calls myMobileLogin. On
 * code "0" both paths store USERINFO, TOKEN, USERID, MOBILE and REFERRER from the response "data"
 * map, then open a linked tab or MainTabAcitivity. Every network callback posts to a Handler
 * created on the main thread before it touches views or preferences.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/*
邀请者的详情
 */
public class MyInviterDetailActivity extends BaseActivity{
    /**
     * Bound in onCreate; the inviter response fills rivImg, tvName and tvDes.
     */
    @BindView(R.id.riv_img)
    RoundImageView rivImg;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rl_go_next)
    RelativeLayout rlGoNext;
    /**
     * Copied from intent extras in dealData and never edited on this screen.
     */
    private String mobile;
    private String sms_code;
    private String invite_code;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inviter_detail);
        // Views must be bound before dealData, because its request ends by updating them.
        unbinder = ButterKnife.bind(this);
        dealData();
    }
    private Handler handler;
    private void dealData(){
        // Built on the main thread, so Runnables posted from network callbacks run there.
        handler = new Handler();
        mobile = getIntent().getStringExtra("mobile");
        sms_code = getIntent().getStringExtra("sms_code");
        invite_code = getIntent().getStringExtra("invite_code");
        // A missing extra defaults to false, which selects the login path in onViewClicked.
        isBind = getIntent().getBooleanExtra("isBind",false);
        requestInviterData();
    }
    private void requestInviterData(){
            LoginService.getInstance(this).getInviteInfo(invite_code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Views change only when "data" is a non-empty map; otherwise the
                                // screen keeps its layout defaults.
                                HashMap hashMap = (HashMap)msg.get("data");
                                if(hashMap!=null&&hashMap.size()>0){
                                    String nickname = String.valueOf(hashMap.get("nickname"));
                                    // A missing avatar key becomes the text "null"; Glide applies
                                    // fallback only to a null model, and error when the load
                                    // fails.
                                    String avatar = String.valueOf(hashMap.get("avatar"));
                                    tvName.setText(nickname);
                                    tvDes.setText("邀请您加入"+AppUtils.getAppName(MyInviterDetailActivity.this));
                                    // RESOURCE caches the decoded image on disk, and the memory
                                    // cache stays enabled.
                                    RequestOptions options = RequestOptions
                                            .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)//设置缓存策略,缓存解码后的资源
                                            .skipMemoryCache(false);//是否跳过内存缓存;
                                    Glide.with(MyInviterDetailActivity.this)
                                            .load(avatar)
                                            .apply(options)
                                            .fallback(R.mipmap.logo)//设置未知资源或null时的缺省图
                                            .error(R.mipmap.logo)//设置加载失败时的缺省图
                                            .override(200,200)
                                            .thumbnail(0.2f)
                                            .into(rivImg);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // Failure is ignored, so the views keep their defaults.
                @Override
                public void fail(HashMap msg) {
                }
            },this));
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 手机号登录
     */
    private void checkUserInfoToast(){
        // Same checks as the manual screens, but applied to values passed in the intent: number
        // format first, then a non-empty code.
        if(!PhoneUtil.isMobileNO(mobile)){
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(sms_code)){
            Toast.makeText(this,"验证码错误",Toast.LENGTH_SHORT).show();
        }else{
            // The invitation code goes with the login request in its third argument.
            LoginService.getInstance(this).myMobileLogin(mobile, sms_code, invite_code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // The code is checked on the callback thread; only the success work and the
                    // failure toast are posted to the main thread.
                    if("0".equals(String.valueOf(msg.get("code")))){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap data = (HashMap)msg.get("data");
                                    // Credentials are saved before navigation so the next screen
                                    // can read them from preferences.
                                    SharedPreferencesUtils.put(MyInviterDetailActivity.this,"USERINFO",new Gson().toJson(data));
                                    SharedPreferencesUtils.put(MyInviterDetailActivity.this,"TOKEN",String.valueOf(data.get("token")));
                                    SharedPreferencesUtils.put(MyInviterDetailActivity.this,"USERID",String.valueOf(data.get("uid")));
                                    SharedPreferencesUtils.put(MyInviterDetailActivity.this, "MOBILE", String.valueOf(data.get("mobile")));
                                    SharedPreferencesUtils.put(MyInviterDetailActivity.this, "REFERRER", String.valueOf(data.get("referrer")));
                                    Linked linked = BottonTabUtils.isOneTab();
                                    if (linked != null) {
                                        ActivityManager.getInstance().startActivity(MyInviterDetailActivity.this, linked);
                                    } else {
                                        Intent intent = new Intent(MyInviterDetailActivity.this, MainTabAcitivity.class);
                                        startActivity(intent);
                                    }
                                    // Fire-and-forget invitation report; both callbacks are empty.
                                    MySelfService.getInstance(MyInviterDetailActivity.this).postInvitationData(new OnLoadListener<HashMap>() {
                                        @Override
                                        public void success(HashMap msg) {
                                        }

                                        @Override
                                        public void fail(HashMap msg) {
                                        }
                                    });
                                    // The login path finishes on both navigation branches, whereas
                                    // requestBind finishes only when it opens MainTabAcitivity.
                                    MyInviterDetailActivity.this.finish();
                                }catch ( Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else{
                        // Any code other than "0" shows a generic login-failed toast.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyInviterDetailActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                @Override
                public void fail(HashMap msg) {
                }
            },this));
        }
    }

    /**
     * Read from the "isBind" extra; it chooses between binding and login when the next button is
     * pressed.
     */
    private boolean isBind;
    /**
     * tv_return only finishes this screen; rl_go_next submits using the values passed in the
     * intent.
     */
    @OnClick({R.id.tv_return, R.id.rl_go_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.rl_go_next:
                if(isBind){
                    requestBind(mobile,sms_code,invite_code);
                }else {
                    checkUserInfoToast();
                }
                break;
            default:
                break;
        }
    }
    //绑定手机号
    public void requestBind(String etAccountStr,String etVerificationCodeStr,String etInvitationCodeStr){
        // Unlike the plain bind screen, this call passes the invitation code as the third
        // argument.
        LoginService.getInstance(MyInviterDetailActivity.this).myBindMobile(etAccountStr, etVerificationCodeStr, etInvitationCodeStr, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // For codes other than "0" nothing is posted, so the user gets no
                        // feedback.
                        if("0".equals(String.valueOf(msg.get("code")))){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        HashMap data = (HashMap)msg.get("data");
                                        SharedPreferencesUtils.put(MyInviterDetailActivity.this, "USERINFO", new Gson().toJson(data));
                                        SharedPreferencesUtils.put(MyInviterDetailActivity.this, "TOKEN", String.valueOf(data.get("token")));
                                        SharedPreferencesUtils.put(MyInviterDetailActivity.this, "USERID", String.valueOf(data.get("uid")));
                                        SharedPreferencesUtils.put(MyInviterDetailActivity.this, "MOBILE", String.valueOf(data.get("mobile")));
                                        // Storing REFERRER here supplies the value the bind screen
                                        // reads to decide whether to ask for an invitation code.
                                        SharedPreferencesUtils.put(MyInviterDetailActivity.this, "REFERRER", String.valueOf(data.get("referrer")));
                                        Linked linked = BottonTabUtils.isOneTab();
                                        if (linked != null) {
                                            ActivityManager.getInstance().startActivity(MyInviterDetailActivity.this, linked);
                                        } else {
                                            Intent intent = new Intent(MyInviterDetailActivity.this, MainTabAcitivity.class);
                                            startActivity(intent);
                                            MyInviterDetailActivity.this.finish();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                    }
                },MyInviterDetailActivity.this));
    }
}
