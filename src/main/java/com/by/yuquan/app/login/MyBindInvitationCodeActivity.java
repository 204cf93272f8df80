/*
 * Lets a logged-in user bind an invitation code, typed or scanned, or skip to the main screen.
 * When the soft keyboard closes, the typed code is looked up and the inviter's avatar and nickname
 * are shown. The next button sends the code to MySelfService. On a "0" result, the referrer is
 * written into the stored USERINFO JSON and under REFERRER, and the main screen opens. Scanning
 * first needs camera permission; it then opens CaptureActivity, and the result comes back through
 * onActivityResult. Service callbacks post their UI work through handler.
 */
package com.by.yuquan.app.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.SoftKeyboardStateHelper;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 绑定邀请码
 */

public class MyBindInvitationCodeActivity extends BaseActivity {
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.riv_img)
    RoundImageView rivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rl_next)
    RelativeLayout rlNext;
    @BindView(R.id.rl_wrong)
    RelativeLayout rlWrong;
    private Handler handler;
    /**
     * The user JSON read from preferences in initView. A successful bind edits it and writes it
     * back.
     */
    private JsonObject USERINFO;
    
    /**
     * Serves as both the camera permission request code and the scan activity request code, so
     * onRequestPermissionsResult and onActivityResult both match on it.
     */
    private final int REQUEST_CODE_SCAN = 0x01;
    /**
     * Extra key under which the scan activity returns the decoded text.
     */
    private final String DECODED_CONTENT_KEY = "codedContent";
    private final String DECODED_BITMAP_KEY = "codedBitmap";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_invitation_code);
        // Binding follows setContentView so the bound ids exist in the layout. The returned
        // unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    /**
     * Left empty, because this screen's clicks go through onViewClicked and the right-text lambda.
     */
    @Override
    public void onClick(View v) {

    }

    private void initView() {
        setTitleName("输入邀请信息");
        rightText.setText("跳过");
        rightText.setTextColor(ContextCompat.getColor(this, R.color.color_ff666666));
        rightTextLayout.setVisibility(View.VISIBLE);
        // The skip button leaves without binding, choosing a destination the same way a successful
        // bind does.
        rightText.setOnClickListener(v -> {
            Linked linked = BottonTabUtils.isOneTab();
            if (linked != null) {
                ActivityManager.getInstance().startActivity(this, linked); //自定义的跳转
            } else {
                Intent intent = new Intent(this, MainTabAcitivity.class);  //原始的跳转
                startActivity(intent);
                finish();
            }
        });
        // Both the error row and the inviter panel start hidden. requestInviteInfo shows the panel
        // only after a successful lookup.
        rlWrong.setVisibility(View.GONE);
        llUserInfo.setVisibility(View.GONE);
        // A parse failure returns here, before the keyboard listener and handler are set up.
        String json = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(json, JsonObject.class);
        } catch (Exception e) {
            return;
        }
        etInvitationCode.setFocusable(true);
        setListenerFotEditText(etInvitationCode);
        // Created on the thread running onCreate. Service callbacks post through it so their view
        // changes run on that thread.
        handler = new Handler();
    }

    /**
     * 软键盘收起时查询邀请码对应的用户信息
     */
    private void setListenerFotEditText(View activity) {
        // The helper receives the code field itself and reports keyboard open and close events for
        // it.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(activity);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Closing the keyboard counts as finishing input, so the trimmed code is looked up
                // each time.
                requestInviteInfo(etInvitationCode.getText().toString().trim());
            }
        });
    }

    @OnClick({R.id.rl_next, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Scanning needs the CAMERA permission. Without it, the request's answer comes back
            // through onRequestPermissionsResult, which calls goScan when permission is granted.
            case R.id.iv_scan:
                // 二维码扫码
                // 先检查是否已经申请权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN);
                } else {
                    goScan();
                }
                break;
            case R.id.rl_next:
                // Trimmed before sending, so " AB12 " is bound and stored as "AB12".
                String etInvitationCodeStr = etInvitationCode.getText().toString().trim();
                MySelfService.getInstance(this).bindInvitationCode(etInvitationCodeStr, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // The whole response is handled inside the posted Runnable, and the
                        // server's msg is shown as a toast whatever the code.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Toast toast = Toast.makeText(MyBindInvitationCodeActivity.this, String.valueOf(msg.get("msg")), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    // String.valueOf turns a missing code into "null", which does
                                    // not match "0", so nothing is stored and the screen stays.
                                    if ("0".equals(String.valueOf(msg.get("code")))) {
                                        // The referrer property is replaced with the bound code.
                                        // The whole object is then saved back under USERINFO, and
                                        // the code is also saved alone under REFERRER.
                                        USERINFO.remove("referrer");
                                        USERINFO.addProperty("referrer", etInvitationCodeStr);
                                        SharedPreferencesUtils.put(MyBindInvitationCodeActivity.this,"USERINFO", new Gson().toJson(USERINFO));
                                        SharedPreferencesUtils.put(MyBindInvitationCodeActivity.this,"REFERRER", etInvitationCodeStr);
                                        // Same destination choice as the skip button. Only the
                                        // fallback branch finishes this activity.
                                        Linked linked = BottonTabUtils.isOneTab();
                                        if (linked != null) {
                                            ActivityManager.getInstance().startActivity(MyBindInvitationCodeActivity.this, linked); //自定义的跳转
                                        } else {
                                            Intent intent = new Intent(MyBindInvitationCodeActivity.this, MainTabAcitivity.class);  //原始的跳转
                                            startActivity(intent);
                                            finish();
                                        }
                                        }
                                } catch (Exception e) {
                                    // Any exception is only printed, and no navigation happens.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    @Override
                    public void fail(HashMap map) {
                    }
                }, this));
                break;
        }
    }

    public void requestInviteInfo(String code) {
        // Hidden first so an earlier inviter is not left showing while the new code is looked up,
        // or when the field is empty.
        llUserInfo.setVisibility(View.GONE);
        // An empty or all-blank code makes no request, and the panel stays hidden.
        if (!TextUtils.isEmpty(code)) {
            MySelfService.getInstance(this).getInviteInfo(code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only a "0" response fills and shows the panel. Any other code
                                // leaves it hidden from the step above.
                                if ("0".equals(String.valueOf(msg.get("code")))) {
                                    HashMap data = (HashMap) msg.get("data");
                                    String nickname = String.valueOf(data.get("nickname"));
                                    String avatar = String.valueOf(data.get("avatar"));
                                    // Avatars are cached on disk as decoded resources and are not
                                    // skipped in memory. A null or failing URL shows
                                    // R.mipmap.logo. The image is sized to 200x200 with a 20%
                                    // thumbnail first.
                                    RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
                                    Glide.with(MyBindInvitationCodeActivity.this).load(avatar).apply(options).fallback(R.mipmap.logo).error(R.mipmap.logo).override(200, 200).thumbnail(0.2f).into(rivImg);
                                    tvName.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
                                    llUserInfo.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // A malformed response, such as data that is not a HashMap, hides
                                // the panel again.
                                llUserInfo.setVisibility(View.GONE);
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

    /**
     * 隐藏软键盘
     * @param view
     */
    public void hideKeyBoard(View view) {
        // The input method service comes from the view's own context, and the keyboard is hidden
        // for the window holding that view.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed scan started by goScan is handled. Cancelled scans and other request
        // codes are ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    String content = data.getStringExtra(DECODED_CONTENT_KEY);
                    // The code is the text after the first "=" and before any later "=". For
                    // example, "x?code=AB12" gives "AB12", and "a=1=2" gives "1".
                    if (content.contains("=")) {
                        String result = content.split("=")[1];
                        etInvitationCode.setText(result);
                        etInvitationCode.setSelection(result.length());
                    } else {
                        // Content without "=" fills the field with the scanned text as it is. The
                        // cursor is moved to the end in both branches.
                        String result = content;
                        etInvitationCode.setText(result);
                        etInvitationCode.setSelection(result.length());
                    }
                } catch (Exception e) {
                    // A missing content extra ends up here, and the field is left unchanged.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                // An empty grantResults array is treated as a refusal, just like an explicit
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    Toast.makeText(this, "你拒绝了权限申请，无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    private void goScan() {
        // Uses REQUEST_CODE_SCAN so onActivityResult can recognise the returned scan.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }
}
