/*
 * Shows the signed-in user's profile and account state on a settings screen and routes each row to
 * its own screen. Profile text is refilled from UserInfoUtils on every onResume, and the cache
 * size is recomputed at the same time. Values from screens started for a result are shown in
 * onActivityResult, keyed by their result code. The value helper turns missing or "null" entries
 * into empty strings before the UI picks placeholders such as 未设置 or 未绑定. Clearing cache deletes
 * the contents of the cache directories, and logging out removes the stored login keys before
 * finishing.
 */
package com.by.yuquan.app.myselft.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.login.UserLabelActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;

import java.io.File;

/**
 * 设置
 * 显示用户信息，进入各个设置页面并接收其返回结果，清除缓存，退出登录
 */
public class SettingMainActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on resultCode, not
     * on these.
     */
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_WX_NUMBER = 2;
    private static final int REQUEST_REALNAME = 3;
    private static final int REQUEST_BIND_WX = 4;

    /**
     * Tapping this header action opens the nickname editor, the same as the nickname row.
     */
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.userid)
    public TextView userid;//用户ID
    @BindView(R.id.nicheng_text)
    public TextView nicheng_text;//昵称
    @BindView(R.id.wxNumber_text)
    public TextView wxNumber_text;//微信号
    @BindView(R.id.user_logo)
    public ImageView user_logo;//头像
    @BindView(R.id.totalcachesize)
    public TextView totalcachesize;//缓存大小
    @BindView(R.id.weixin_right_txt)
    public TextView weixin_right_txt;
    @BindView(R.id.bingding_mobile_layout)
    public RelativeLayout bingding_mobile_layout;
    @BindView(R.id.bingding_mobile_txt)
    public TextView bingding_mobile_txt;//手机号
    @BindView(R.id.bingding_zfb_txt)
    public TextView bingding_zfb_txt;//支付宝绑定状态
    @BindView(R.id.zfbNumber_text)
    public TextView zfbNumber_text;//支付宝账号
    @BindView(R.id.weixin_binding_right_txt)
    public TextView weixin_binding_right_txt;//微信绑定状态
    @BindView(R.id.versionName)
    public TextView versionName;
    @BindView(R.id.taobao_shouquan)
    public TextView taobao_shouquan;//淘宝授权状态
    @BindView(R.id.realname_label)
    public TextView realname_label;
    @BindView(R.id.realname_text)
    public TextView realname_text;//真实姓名
    @BindView(R.id.changeRealname)
    public TextView changeRealname;
    @BindView(R.id.setting_ip)
    public RelativeLayout setting_ip;//服务IP设置，仅调试时显示

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingmainactivity_layout);
        // Binding must come after setContentView because it looks views up in the content; the
        // returned unbinder goes into the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        // initView dereferences the bound fields, so it must follow the bind.
        initView();
    }

    private void initView() {
        setTitleName("设置");
        right_text.setText("编辑");
        right_text_layout.setVisibility(View.VISIBLE);
        realname_label.setText("真实姓名");
        setting_ip.setVisibility(AppApplication.ISDUG ? View.VISIBLE : View.GONE);
        versionName.setText("V" + AppUtils.getVerName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从设置页面返回时，其保存的用户信息在这里重新显示
        initUserInfo();
        // Recomputed on each resume, so files written while other screens were open are counted.
        showCacheSize();
    }

    private void initUserInfo() {
        // Every field goes through value, so a missing entry shows as empty text or a placeholder
        // instead of the word null.
        UserInfoUtils userInfo = UserInfoUtils.getInstance(this);
        userid.setText(value(userInfo.getUid()));
        nicheng_text.setText(value(userInfo.getNickname()));
        String avatar = value(userInfo.getAvatar());
        // error() and fallback() both point at the default logo, so a failed or absent avatar
        // shows it.
        Glide.with(this).load(avatar).error(R.mipmap.userlogo_default).fallback(R.mipmap.userlogo_default).into(user_logo);

        String realname = value(userInfo.getRealname());
        // Example: realname "" shows 未设置 and the link reads 去设置; any other name shows as it is,
        // with 修改.
        realname_text.setText(TextUtils.isEmpty(realname) ? "未设置" : realname);
        changeRealname.setText(TextUtils.isEmpty(realname) ? "去设置" : "修改");

        String wx_number = value(userInfo.getWx_number());
        wxNumber_text.setText(wx_number);
        // The right-hand label shows the 未设置 prompt only when the number is empty; otherwise it is
        // blanked.
        weixin_right_txt.setText(TextUtils.isEmpty(wx_number) ? "未设置" : "");

        String mobile = value(userInfo.getMobile());
        bingding_mobile_txt.setText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile);

        String zfb = value(userInfo.getZfbNumber());
        zfbNumber_text.setText(zfb);
        // Only the status label switches between 未绑定 and 已绑定; the account text beside it is shown
        // even when empty.
        bingding_zfb_txt.setText(TextUtils.isEmpty(zfb) ? "未绑定" : "已绑定");

        // Stays empty when getUserInfo() is null. When the key is absent, String.valueOf(null)
        // gives "null", which value then empties, so the row reads 未绑定.
        String wechat_openid = "";
        if (userInfo.getUserInfo() != null) {
            wechat_openid = value(String.valueOf(userInfo.getUserInfo().get("wechat_openid")));
        }
        weixin_binding_right_txt.setText(TextUtils.isEmpty(wechat_openid) ? "未绑定" : "已绑定");

        //TBAUTH: 0已授权，1未授权（首页淘宝渠道验证时记录）
        int tbAuth = Integer.valueOf(String.valueOf(SharedPreferencesUtils.get(this, "TBAUTH", 1)));
        taobao_shouquan.setText(tbAuth == 0 ? "已授权" : "未授权");
    }

    /**
     * 用户信息里没有的字段取出来是"null"
     */
    private String value(String v) {
        // Example: null, "" and "null" all give "", while "\"Tom\"" gives Tom, since every double
        // quote is removed, even inside the text.
        if (TextUtils.isEmpty(v) || "null".equals(v)) {
            return "";
        }
        return v.replace("\"", "");
    }

    private void showCacheSize() {
        // getExternalCacheDir may return null when external storage is unavailable; dirSize counts
        // null as 0.
        long size = dirSize(getCacheDir()) + dirSize(getExternalCacheDir());
        totalcachesize.setText(Formatter.formatFileSize(this, size));
    }

    /**
     * Sums file lengths recursively; a missing directory or a null listFiles result counts as 0,
     * and directory entries themselves add nothing.
     */
    private long dirSize(File dir) {
        long size = 0;
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    size += f.isDirectory() ? dirSize(f) : f.length();
                }
            }
        }
        return size;
    }

    /**
     * Deletes contents depth first but never the top directory itself, so the cache folders remain
     * for later writes.
     */
    private void deleteDir(File dir) {
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Children go before their directory, because File.delete fails on a non-empty
                    // directory; any failed delete is ignored.
                    if (f.isDirectory()) {
                        deleteDir(f);
                    }
                    f.delete();
                }
            }
        }
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @OnClick(R.id.right_text_layout)
    public void onEditBtnClick() {
        changeNickname();
    }

    /**
     * 绑定手机号
     */
    @OnClick(R.id.bingding_mobile_layout)
    public void setMobile() {
        // Only a user whose stored mobile is empty after value is sent to the mobile login screen,
        // with extras isAllowJump=false and isBind=true.
        if (TextUtils.isEmpty(value(UserInfoUtils.getInstance(this).getMobile()))) {
            Intent intent = new Intent(this, MyLoginMobileActivity.class);
            intent.putExtra("isAllowJump", false);
            intent.putExtra("isBind", true);
            startActivity(intent);
        } else {
            showToast("已绑定手机号");
        }
    }

    @OnClick(R.id.changeRealname)
    public void changeRealname() {
        Intent intent = new Intent(this, ChangeRealNameActivity.class);
        // Passes the nickname under the key nackname, and the receiving screen must read that
        // exact key.
        intent.putExtra("nackname", value(UserInfoUtils.getInstance(this).getNickname()));
        // A reply with resultCode 3 and a realname extra updates the real-name row.
        startActivityForResult(intent, REQUEST_REALNAME);
    }

    @OnClick(R.id.setting_ip)
    public void onSettingIPClcik(View view) {
        startActivity(new Intent(this, SettingIpActivity.class));
    }

    /**
     * 检查更新
     */
    @OnClick(R.id.checkappupdate)
    public void checkappupdate() {
        UpdateAppUtil.getInstance(this).updateApp(true, null);
    }

    /**
     * 清除数据：内存中的图片缓存和缓存文件
     */
    @OnClick(R.id.clearData)
    public void clearData() {
        // Glide's clearMemory must run on the main thread, which a click handler is on; the file
        // cache is then cleared by clearMemory below, which also shows the toast.
        Glide.get(this).clearMemory();
        clearMemory();
    }

    @OnClick(R.id.changeNickname)
    public void changeNickname() {
        Intent intent = new Intent(this, ChangeNickNameActivity.class);
        // Sends the stored real name under the key realname; a reply with resultCode 1 and a
        // nickname extra updates the row.
        intent.putExtra("realname", value(UserInfoUtils.getInstance(this).getRealname()));
        startActivityForResult(intent, REQUEST_NICKNAME);
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.setting_clear)
    public void clearMemory() {
        // Only contents are deleted; the size shown afterwards is recomputed, so anything that
        // could not be deleted still counts.
        deleteDir(getCacheDir());
        deleteDir(getExternalCacheDir());
        showCacheSize();
        showToast("清除成功");
    }

    /**
     * 退出登录：清除登录信息（与接口返回403时相同）
     */
    @OnClick(R.id.exit_login)
    public void exitLoginClick() {
        // Each login key is removed one by one; other preferences, such as TBAUTH, are kept.
        SharedPreferencesUtils.remove(this, "TOKEN");
        SharedPreferencesUtils.remove(this, "USERINFO");
        SharedPreferencesUtils.remove(this, "USERID");
        SharedPreferencesUtils.remove(this, "MOBILE");
        SharedPreferencesUtils.remove(this, "REFERRER");
        SharedPreferencesUtils.remove(this, "PAY_PASSWORD");
        SharedPreferencesUtils.remove(this, "INVITE_CODE");
        SharedPreferencesUtils.remove(this, "LV");
        SharedPreferencesUtils.remove(this, "LV_LOGO");
        // Any exception from exitAlbc is swallowed, so the screen still finishes after the local
        // keys are gone.
        try {
            BaiChuanUtils.getInstance(this).exitAlbc();
        } catch (Exception e) {
        }
        finish();
    }

    @OnClick(R.id.weixNumber_layout)
    public void addWeiNumber() {
        // A reply with resultCode 2 and a wx_number extra updates the number and clears the 未设置
        // prompt.
        startActivityForResult(new Intent(this, WeixNumberActivity.class), REQUEST_WX_NUMBER);
    }

    @OnClick(R.id.messageremind_layout)
    public void settingMsgRemid() {
        startActivity(new Intent(this, MessageRemindActivity.class));
    }

    @OnClick(R.id.bingding_zfb_layout)
    public void bindingZFB() {
        startActivity(new Intent(this, BindingZfbActivity.class));
    }

    @OnClick(R.id.bingding_wx_layout)
    public void bindingWX() {
        // The binding screen's RESULT_OK with a result extra replaces the WeChat status text.
        startActivityForResult(new Intent(this, BindUnbindWxActivity.class), REQUEST_BIND_WX);
    }

    @OnClick(R.id.myLabelLayout)
    public void myLabelClick() {
        startActivity(new Intent(this, UserLabelActivity.class));
    }

    @OnClick(R.id.chagedPhone)
    public void chagedPhone() {
        startActivity(new Intent(this, ChangePhoneActivity.class));
    }

    @OnClick(R.id.chagedPWD)
    public void chagedPWD() {
        startActivity(new Intent(this, ChangePWDActivity.class));
    }

    /**
     * 设置交易密码
     */
    @OnClick(R.id.rl_set_password)
    public void setTransactionPWD() {
        startActivity(new Intent(this, MySmsTransactionPasswordActivity.class));
    }

    @OnClick(R.id.privacy_settings_layout)
    public void setPrivacy() {
        startActivity(new Intent(this, PrivacySettingsActivity.class));
    }

    /**
     * 淘宝授权
     */
    @OnClick(R.id.taobaorenzheng)
    public void taobaorenzheng() {
        // Authorization state is read back from the label set in initUserInfo, so that text and
        // this check must stay in step.
        if ("已授权".equals(taobao_shouquan.getText().toString())) {
            showToast("已授权");
        } else {
            BaiChuanUtils.getInstance(this).auth(AppApplication.OAUTHURL);
        }
    }

    /**
     * 修改昵称返回1，微信号返回2，真实姓名返回3，微信绑定返回RESULT_OK；返回空值时保留原来的显示
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is updated without an Intent. Request codes are ignored and only resultCode
        // picks the branch, so a RESULT_OK with a result extra from any screen updates the WeChat
        // status.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Example: a nickname screen returning resultCode 1 with nickname Tom sets the nickname
        // row to Tom; an empty extra leaves the row untouched.
        switch (resultCode) {
            case 1: {
                String nickname = data.getStringExtra("nickname");
                if (!TextUtils.isEmpty(nickname)) {
                    nicheng_text.setText(nickname);
                }
                break;
            }
            case 2: {
                String wx_number = data.getStringExtra("wx_number");
                if (!TextUtils.isEmpty(wx_number)) {
                    wxNumber_text.setText(wx_number);
                    weixin_right_txt.setText("");
                }
                break;
            }
            case 3: {
                String realname = data.getStringExtra("realname");
                if (!TextUtils.isEmpty(realname)) {
                    realname_text.setText(realname);
                    changeRealname.setText("修改");
                }
                break;
            }
            case Activity.RESULT_OK: {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    weixin_binding_right_txt.setText(result);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
