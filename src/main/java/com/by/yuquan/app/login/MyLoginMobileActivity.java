/*
 * Runs the phone-number login or account-binding screen: the user enters a mobile number, requests
 * an SMS code, and may add an invitation code by typing it or by scanning a QR code with the
 * camera. Requesting a code starts CountDownTime, which reports ticks through the shared handler,
 * and the handler also moves network callbacks onto the UI thread before they touch views, so
 * initView must create it before any click is handled. Submitting with an empty invitation code
 * calls LoginService directly, binding or logging in depending on the isBind intent extra. With a
 * code present it hands the entered values to MyInviterDetailActivity instead. A successful login
 * or bind saves the returned user data to SharedPreferences and moves on to the main screen.
 */
package com.by.yuquan.app.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.view.InvitecodeView;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 手机号登陆
 *
 */
public class MyLoginMobileActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    /**
     * Serves both as the button that requests a code and as the countdown display the handler
     * rewrites.
     */
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.rl_go_next)
    RelativeLayout rlGoNext;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    /**
     * Filled by typing or by a resolved scan; whether it is empty after trimming decides which
     * submit path runs.
     */
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    /**
     * Hidden in initView and shown only when the SMS-code response carries isShowInvite "1".
     */
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.invitecodeview_layout)
    LinearLayout invitecodeview_layout;

    /**
     * Created in code rather than bound, placed in invitecodeview_layout, and used to turn a
     * scanned short URL into an invitation code.
     */
    private InvitecodeView invitecodeView;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Read from the launching intent; when true, a skip action appears in the title bar.
     */
    private boolean isAllowJump;
    /**
     * Read from the launching intent; chooses myBindMobile over myMobileLogin and is passed on to
     * MyInviterDetailActivity.
     */
    private boolean isBind;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_login_phone);
        // Binding must come first because the next lines and initView use the bound fields.
        unbinder = ButterKnife.bind(this);
        invitecodeView = new InvitecodeView(this);
        invitecodeview_layout.addView(invitecodeView);
        initView();
        dealData();
    }

    private void dealData() {
        // Both extras default to false, so a plain launch shows no skip action and performs a
        // login rather than a bind.
        isAllowJump = getIntent().getBooleanExtra("isAllowJump", false);
        isBind = getIntent().getBooleanExtra("isBind", false);
        if (isAllowJump) {
            rightText.setText("跳过");
            rightText.setTextColor(ContextCompat.getColor(this, R.color.color_ff666666));
            rightTextLayout.setVisibility(View.VISIBLE);
            // Skip: if BottonTabUtils.isOneTab returns a Linked target it is opened through
            // ActivityManager and this screen stays on the stack; otherwise MainTabAcitivity opens
            // and this screen finishes.
            rightText.setOnClickListener(v -> {
                Linked linked = BottonTabUtils.isOneTab();
                if (linked != null) {
                    ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this, linked);
                } else {
                    Intent intent = new Intent(MyLoginMobileActivity.this, MainTabAcitivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    private void initView() {
        setTitleName("");
        ImageUtils.setBigImgBackground(MyLoginMobileActivity.this, iv_logo, R.mipmap.logo);
        // what 0: countdown tick (arg1 = seconds left), what 1: countdown finished
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        tvVerificationCode.setTextColor(Color.parseColor("#FF999999"));
                        // For example, arg1 = 59 shows "59S".
                        tvVerificationCode.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        tvVerificationCode.setTextColor(Color.parseColor("#D92121"));
                        tvVerificationCode.setText("获取验证码");
                        break;
                }
                return false;
            }
        });
        // The invitation row starts hidden until a code request reports that it should be shown.
        llInvite.setVisibility(View.GONE);
    }

    /**
     * Sends the entered number for an SMS code. On success it reads data.isShowInvite on the UI
     * thread: "1" shows the invitation row, "0" hides it, and a missing key (String.valueOf gives
     * "null") or any other value leaves it unchanged. A non-map data value throws
     * ClassCastException, which is caught and printed.
     */
    private void getSmsCodeV2() {
        LoginService.getInstance(this).getSmsCodeV2(etAccount.getText().toString(), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final HashMap data = (HashMap) msg.get("data");
                            if (data != null) {
                                String isShowInvite = String.valueOf(data.get("isShowInvite"));
                                if ("1".equals(isShowInvite)) {
                                    llInvite.setVisibility(View.VISIBLE);
                                } else if ("0".equals(isShowInvite)) {
                                    llInvite.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                // showToastOnUi posts through the handler, so the toast appears on the UI thread
                // whatever thread reports the failure.
                showToastOnUi("获取验证码失败");
            }
        }, this));
    }

    /**
     * Required override; clicks on this screen are handled by onViewClicked instead.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * One value serves as both the camera permission request code and the scanner activity request
     * code, since they come back through different callbacks.
     */
    private final int REQUEST_CODE_SCAN = 0x0001;
    /**
     * Extra key under which CaptureActivity's result carries the decoded text, read in
     * onActivityResult.
     */
    private final String DECODED_CONTENT_KEY = "codedContent";
    @SuppressWarnings("unused")
    private final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Null until initView runs; the countdown, showToastOnUi and every network callback depend on
     * it.
     */
    private Handler handler;
    /**
     * Started from the verification-code button and stopped in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();


    @OnClick({R.id.tv_verification_code, R.id.rl_go_next, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // Without camera permission, the request is made and scanning resumes in
                // onRequestPermissionsResult once it is granted; with it, the scanner opens at
                // once.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.CAMERA},
                            REQUEST_CODE_SCAN);
                } else {
                    goScan();
                }
                break;
            case R.id.tv_verification_code:
                // An invalid number shows a centered toast and starts neither the countdown nor
                // the request.
                if (!PhoneUtil.isMobileNO(etAccount.getText().toString())) {
                    Toast toast = Toast.makeText(MyLoginMobileActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    //开始倒计时
                    countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                        @Override
                        public void execute() {
                            getSmsCodeV2();
                        }
                    });
                }
                break;
            case R.id.rl_go_next:
                // An empty invitation code logs in or binds directly; otherwise the values go to
                // the inviter-detail screen for confirmation.
                String etInvitationCodeStr = etInvitationCode.getText().toString().trim();
                if (TextUtils.isEmpty(etInvitationCodeStr)) {
                    checkUserInfoToast();
                } else {
                    String etAccountStr = etAccount.getText().toString().trim();
                    String etVerificationCodeStr = etVerificationCode.getText().toString().trim();
                    lookInviter(etAccountStr, etVerificationCodeStr, etInvitationCodeStr);
                }
                break;
        }

    }

    /**
     * Checks run in order: mobile format, then a non-empty SMS code, then a non-empty invitation
     * code. The first failure shows a toast and stops. If all pass, the four values and isBind go
     * to MyInviterDetailActivity, and this screen stays open underneath.
     */
    private void lookInviter(String mobile, String sms_code, String invite_code) {
        if (!PhoneUtil.isMobileNO(mobile)) {//判断输入的手机号是否格式正确
            Toast.makeText(MyLoginMobileActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(sms_code)) {
            Toast.makeText(MyLoginMobileActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(invite_code)) {
            Toast.makeText(MyLoginMobileActivity.this, "验证码为空", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(MyLoginMobileActivity.this, MyInviterDetailActivity.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("sms_code", sms_code);
            intent.putExtra("invite_code", invite_code);
            intent.putExtra("isBind", isBind);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful scans for this request code are handled; cancelled scans and other
        // requests are ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                try {
                    // The old code is cleared first, so a failed lookup leaves the field empty
                    // rather than stale.
                    etInvitationCode.setText("");
                    String shortUrl = data.getStringExtra(DECODED_CONTENT_KEY);
                    if (!TextUtils.isEmpty(shortUrl)) {
                        // The decoded text is treated as a short URL, and InvitecodeView reports
                        // the resolved code through onChanged.
                        invitecodeView.getLongUrlFormShort(shortUrl, new InvitecodeView.OnUrlChangedLister() {
                            @Override
                            public void onChanged(String code) {
                                // An empty result or the literal string "null" counts as a failed
                                // lookup.
                                if (!TextUtils.isEmpty(code) && !"null".equals(code)) {
                                    etInvitationCode.setText(code);
                                } else {
                                    Toast.makeText(MyLoginMobileActivity.this, "获取邀请码失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void requestMobileScan(String code) {
        LoginService.getInstance(this).getMobileScanYqm(code, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                if ("0".equals(String.valueOf(msg.get("code")))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final HashMap data = (HashMap) msg.get("data");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An empty grantResults array, as when the dialog is dismissed, is treated the same as a
        // denial.
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    goScan();
                } else {
                    Toast.makeText(MyLoginMobileActivity.this, "你拒绝了权限申请，无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void goScan() {
        // The scanner's decoded text comes back in onActivityResult under REQUEST_CODE_SCAN.
        Intent intent = new Intent(MyLoginMobileActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    private void showToastOnUi(final String text) {
        // Depends on handler having been created in initView.
        handler.post(() -> Toast.makeText(MyLoginMobileActivity.this, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * Direct submit path: validates the mobile format and a non-empty SMS code, then binds or logs
     * in according to isBind, sending the mobile number, SMS code and invitation code.
     */
    private void checkUserInfoToast() {
        String etAccountStr = etAccount.getText().toString().trim();
        String etVerificationCodeStr = etVerificationCode.getText().toString().trim();
        String etInvitationCodeStr = etInvitationCode.getText().toString().trim();

        if (!PhoneUtil.isMobileNO(etAccountStr)) {//判断输入的手机号是否格式正确
            Toast.makeText(MyLoginMobileActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (etVerificationCodeStr == null || "".equals(etVerificationCodeStr)) {
            Toast.makeText(MyLoginMobileActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
        } else {
            if (isBind) {
                LoginService.getInstance(this).myBindMobile(etAccountStr, etVerificationCodeStr,
                        etInvitationCodeStr, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(final HashMap msg) {
                                // Only a response code of "0" is treated as success; saving and
                                // navigation happen on the UI thread.
                                if ("0".equals(String.valueOf(msg.get("code")))) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                final HashMap data = (HashMap) msg.get("data");

                                                // The whole data map is saved as JSON under
                                                // USERINFO, and token, uid, mobile and referrer are
                                                // saved as separate strings. A missing key is stored
                                                // as "null". If data is absent, data.get throws and
                                                // the catch stops before navigation.
                                                SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERINFO", new Gson().toJson(data));
                                                SharedPreferencesUtils.put(MyLoginMobileActivity.this, "TOKEN", String.valueOf(data.get("token")));//向SharedPreferences中存储用户的登陆信息
                                                SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERID", String.valueOf(data.get("uid")));
                                                SharedPreferencesUtils.put(MyLoginMobileActivity.this, "MOBILE", String.valueOf(data.get("mobile")));
                                                SharedPreferencesUtils.put(MyLoginMobileActivity.this, "REFERRER", String.valueOf(data.get("referrer")));

                                                // Same navigation rule as the skip action: a Linked
                                                // target keeps this screen, and the main-tab
                                                // fallback finishes it.
                                                Linked linked = BottonTabUtils.isOneTab();
                                                if (linked != null) {
                                                    ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this, linked);
                                                } else {
                                                    Intent intent = new Intent(MyLoginMobileActivity.this, MainTabAcitivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void fail(HashMap msg) {
                                showToastOnUi("绑定失败");
                            }
                        }, this));
            } else {
                // Same save and navigation as the bind branch. The differences: this screen
                // finishes after either navigation, invitation data is posted afterwards, and a
                // non-"0" code or a failure shows a toast.
                LoginService.getInstance(this).myMobileLogin(etAccountStr, etVerificationCodeStr,
                        etInvitationCodeStr, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(final HashMap msg) {
                                if ("0".equals(String.valueOf(msg.get("code")))) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                final HashMap data = (HashMap) msg.get("data");

                                                SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERINFO", new Gson().toJson(data));
                                                SharedPreferencesUtils.put(MyLoginMobileActivity.this, "TOKEN", String.valueOf(data.get("token")));//向SharedPreferences中存储用户的登陆信息
                                                SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERID", String.valueOf(data.get("uid")));
                                                SharedPreferencesUtils.put(MyLoginMobileActivity.this, "MOBILE", String.valueOf(data.get("mobile")));
                                                SharedPreferencesUtils.put(MyLoginMobileActivity.this, "REFERRER", String.valueOf(data.get("referrer")));

                                                Linked linked = BottonTabUtils.isOneTab();
                                                if (linked != null) {
                                                    ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this, linked);
                                                } else {
                                                    Intent intent = new Intent(MyLoginMobileActivity.this, MainTabAcitivity.class);
                                                    startActivity(intent);
                                                }

                                                // The posting is not awaited: both callbacks are
                                                // empty, so its outcome has no effect on this
                                                // screen.
                                                MySelfService.getInstance(MyLoginMobileActivity.this).postInvitationData(new OnLoadListener<HashMap>() {
                                                    @Override
                                                    public void success(HashMap msg) {

                                                    }

                                                    @Override
                                                    public void fail(HashMap msg) {

                                                    }
                                                });
                                                //此Activity压在任务栈中 应释放掉
                                                MyLoginMobileActivity.this.finish();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    showToastOnUi("登录失败");
                                }
                            }

                            @Override
                            public void fail(HashMap msg) {
                                showToastOnUi("登录失败");
                            }
                        }, this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown holds this screen's handler, so it is stopped before the activity is torn
        // down.
        if (countdowntime != null) {
            countdowntime.stop();
        }
        super.onDestroy();
    }

}
