/*
 * Lets the user request an SMS code for changing the transaction password and moves on once the
 * server accepts the typed code. The stored mobile number is shown masked, and tapping the SMS
 * label starts a countdown whose callback asks the server to send the code. One shared Handler
 * redraws that label and carries the network callbacks' UI work. Typing exactly four characters
 * sends the code for checking, and a "0" reply opens MyTransactionPasswordActivity with the code
 * as the "sms" extra and closes this screen.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class MySmsTransactionPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_sms)
    TextView tvSms;
    /**
     * Built in dealData during onCreate, so it exists before any click hands it to the countdown
     * or a network callback posts through it; posted work runs on the main thread that created it.
     */
    private Handler handler;
    /**
     * Read once from shared preferences key "MOBILE" with a default of ""; it is both masked for
     * display and checked before any SMS request.
     */
    private String mobile;
    /**
     * Shared by the click, the failure path and onDestroy, which each start or stop the same
     * countdown.
     */
    private CountDownTime countdowntime = new CountDownTime();
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sms_transaction_password);
        unbinder=ButterKnife.bind(this);
        initView();
        // Binding must come first because initView and dealData both touch bound views.
        dealData();
    }

    private void initView() {
        setTitleName("修改交易密码");
        etYzm.setText("");
    }

    private void dealData() {
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 shows the remaining count from arg1, so arg1 = 42 displays "42S"; what 1
                // restores the "get code" label and its color.
                switch (msg.what){
                    case 0:
                        tvSms.setTextColor(Color.parseColor("#FF999999"));
                        tvSms.setText(msg.arg1+"S");
                        break;
                    case 1:
                        tvSms.setTextColor(Color.parseColor("#D92121"));
                        tvSms.setText("获取验证码");
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well; this plain
                // Handler adds nothing there.
                return false;
            }
        });

        mobile=String.valueOf(SharedPreferencesUtils.get(this,"MOBILE",""));
        // The masked text only feeds the label; the unmasked value stays in mobile for validation.
        String str = screct(mobile);
        tvMobile.setText(str);
        MyTextWatcher watcher= new MyTextWatcher();
        etYzm.addTextChangedListener(watcher);
    }
    /**
     * 手机号中间四位用*遮盖，出错时返回空串
     */
    private String screct(String mobile) {
        // Example: "12345678901" gives "123****8901". A value shorter than 11 characters throws
        // inside the try, so the result stays "" and the label is blank.
        String result = "";
        try {
            if (!TextUtils.isEmpty(mobile)) {
                String str1 = mobile.substring(0, 3);
                String str2 = mobile.substring(7, 11);
                result = str1 + "****" + str2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wired to the tv_sms label through the binding class, which also attaches the debounced
     * listener.
     */
    @OnClick(R.id.tv_sms)
    public void onViewClicked() {
        // The request goes ahead only when ClickUtils.isFastClick() returns true; otherwise the
        // tap is ignored.
        if (ClickUtils.isFastClick()){
            // A number that fails PhoneUtil's check, including the "" default, gets a centered
            // toast and no countdown.
            if (!PhoneUtil.isMobileNO(mobile)){
                Toast toast = Toast.makeText(this, "手机号码异常，请重试", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // The countdown receives the shared handler, and its execute callback is what
                // triggers the SMS request, so when the request fires depends on CountDownTime.
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                    @Override
                    public void execute() {
                        getSmsCode();
                    }
                });

            }
        }

    }

    private void getSmsCode() {
        // Success is ignored and the countdown keeps running; only failure undoes the countdown
        // state.
        LoginService.getInstance(this).getSmsCodeV2_1(
                new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                    }
                    @Override
                    public void fail(HashMap map) {
                        // On failure the countdown is stopped before message 1 is sent, so the
                        // label is reset and stays on the "get code" text.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                countdowntime.stop();
                                handler.sendEmptyMessage(1);
                                Toast.makeText(MySmsTransactionPasswordActivity.this, "获取验证码失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                },this));
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Reacts only after each edit; the other two callbacks are left empty.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // 输满4位验证码后自动校验
            if(s.length()==4){
                // Runs each time the text becomes exactly four characters long, so deleting one
                // and retyping sends a new request, while typing a fifth character does not.
                etYzm.setEnabled(true);
                etYzm.setFocusable(true);
                requestVerifyYZM(s);
            }
        }
    }
    private void requestVerifyYZM(Editable code) {
        // The Editable is turned into its current text before being sent to the service.
        LoginService.getInstance(this).verifySmsCode(String.valueOf(code), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // A missing "code" becomes "null", so only an explicit "0" moves on;
                            // any other reply does nothing and shows no toast.
                            String code = String.valueOf(msg.get("code"));
                            if ("0".equals(code)) {
                                Intent intent=new Intent(MySmsTransactionPasswordActivity.this,MyTransactionPasswordActivity.class);
                                // The trimmed field text, not the server reply, travels as "sms"
                                // through the following screens to the final password request.
                                intent.putExtra("sms",etYzm.getText().toString().trim());
                                startActivity(intent);
                                // Finishing means Back from the next screen does not return here.
                                MySmsTransactionPasswordActivity.this.finish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MySmsTransactionPasswordActivity.this, "验证失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        },this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared countdown so it does not keep running after the activity is gone.
        if(countdowntime!=null){
            countdowntime.stop();
        }
    }
}
