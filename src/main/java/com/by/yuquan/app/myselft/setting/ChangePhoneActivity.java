/*
 * Screen for changing the phone number, with old and new number fields, a code field and a
 * countdown on the code button. onCreate binds the views and then calls initView, which sets the
 * title and builds the Handler. The code button passes that Handler to CountDownTime.start, which
 * sends a code to the new number; the Handler turns message 0 into a seconds label and message 1
 * into the default label. submit binds the new number with that code, keeps it in USERINFO and
 * MOBILE and closes; a refusal is shown by the service's own toast.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.userOldPhone)
    public EditText userOldPhone;
    @BindView(R.id.userNewPhone)
    public EditText userNewPhone;
    @BindView(R.id.userYZM)
    public EditText userYZM;
    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;

    /**
     * Created in initView, so it exists only after onCreate has finished binding.
     */
    private Handler handler;
    private CountDownTime countdowntime = new CountDownTime();

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // For example, arg1 = 30 shows "30S".
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        // Restores the label shown before the countdown started.
                        break;
                }
                // Returning false lets the plain Handler's own handleMessage run, which has no
                // effect.
                return false;
            }
        });
    }

    protected void onPause() {

        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changephoneactivity_layout);
        // Binding must come before initView, because the Handler's callback writes to getYzmBtn.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmBtn(View view) {
        // The Handler passed here is the one that relabels the button on each tick.
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
            @Override
            public void execute() {
                LoginService.getInstance(ChangePhoneActivity.this).getSmsCode(userNewPhone.getText().toString().trim(), "bind");
            }
        });
    }

    @OnClick(R.id.submit)
    public void submit() {
        String mobile = userNewPhone.getText().toString().trim();
        LoginService.getInstance(this).myBindMobile(mobile, userYZM.getText().toString().trim(), "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Toast.makeText(ChangePhoneActivity.this, String.valueOf(msg.get("msg")), Toast.LENGTH_SHORT).show();
                JsonObject USERINFO = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(ChangePhoneActivity.this, "USERINFO", "")), JsonObject.class);
                USERINFO.addProperty("mobile", mobile);
                SharedPreferencesUtils.put(ChangePhoneActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                SharedPreferencesUtils.put(ChangePhoneActivity.this, "MOBILE", mobile);
                finish();
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    @Override
    public void onClick(View view) {

    }

    private void initView() {
        setTitleName("修改手机号");

        // Exceptions are swallowed, so a failure leaves handler null without any message.
        try {
            initHandler();
        } catch (Exception e) {

        }
    }
}
