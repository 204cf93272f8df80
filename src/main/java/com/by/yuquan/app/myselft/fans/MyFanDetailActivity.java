/*
 * Shows one team member's profile, looked up by the "uid" extra of the launching intent. onCreate
 * binds the views, dealData reads the uid and creates a Handler, and requestData asks
 * MySelfService for the member's team info. The filling of name, avatar, contact fields, earnings
 * and registration time is then posted onto that Handler. The copy buttons read back whatever text
 * the response left in the labels, placeholders included.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 *  我的粉丝
 */
public class MyFanDetailActivity extends BaseActivity {


  private int uid;
  /**
   * Created in dealData during onCreate, so it is bound to the main thread's looper and the
   * runnables posted to it may touch views.
   */
  private Handler handler;
  @BindView(R.id.riv_img)
  RoundImageView rivImg;
  @BindView(R.id.tv_userName)
  TextView tvUserName;
  @BindView(R.id.tv_registerTime)
  TextView tvRegisterTime;
  @BindView(R.id.tv_phoneNumValue)
  TextView tvPhoneNumValue;
  @BindView(R.id.tv_wxNumValue)
  TextView tvWxNumValue;
  @BindView(R.id.tv_inviteIdValue)
  TextView tvInviteIdValue;
  @BindView(R.id.tv_lastMonthEstimateProfit)
  TextView tvLastMonthEstimateProfit;
  @BindView(R.id.tv_cumulativeEstimateProfit)
  TextView tvCumulativeEstimateProfit;

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_fan_detail);
    unbinder = ButterKnife.bind(this);
    dealData();

  }

  /**
   * Must run after ButterKnife.bind, because the response writes into the bound views. handler is
   * assigned before requestData, so the success callback finds it set.
   */
  private void dealData() {
    handler = new Handler();
    Intent intent = getIntent();
    uid = intent.getExtras().getInt("uid");
    requestData();
  }


  private void requestData() {
    MySelfService.getInstance(this).userTeamInfo(this.uid, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
      @Override
      public void success(final HashMap msg) {
        // Posting instead of updating directly keeps every view change on the main thread,
        // whichever thread delivers the callback.
        handler.post(new Runnable() {
          @Override
          public void run() {
            try {
              HashMap datas = (HashMap) msg.get("data");
              // A missing or empty "data" map leaves every label at its layout default. A failed
              // request has the same effect, since fail does nothing.
              if (datas != null && datas.size() > 0) {
                HashMap userInfo = (HashMap) datas.get("userInfo");
                String moneying = String.valueOf(datas.get("moneying"));
                String moneyed = String.valueOf(datas.get("moneyed"));
                tvUserName.setText(String.valueOf(userInfo.get("nickname")));
                // An absent or empty mobile or WeChat value shows "未填写" ("not filled in"), and an
                // absent invite code shows "未绑定" ("not bound"). onViewClicked compares the label
                // text against these exact strings, so the two places must stay in step.
                tvPhoneNumValue.setText(userInfo.get("mobile") == null || TextUtils.isEmpty(String.valueOf(userInfo.get("mobile"))) ? "未填写" : String.valueOf(userInfo.get("mobile")));
                tvInviteIdValue.setText(userInfo.get("invite_code") == null || TextUtils.isEmpty(String.valueOf(userInfo.get("invite_code"))) ? "未绑定" : String.valueOf(userInfo.get("invite_code")));
                tvWxNumValue.setText(userInfo.get("wx_number") == null || TextUtils.isEmpty(String.valueOf(userInfo.get("wx_number"))) ? "未填写" : String.valueOf(userInfo.get("wx_number")));
                String avatar = String.valueOf(userInfo.get("avatar"));
                // Glide shows the logo both for a null model (fallback) and on a load failure
                // (error). It decodes at 200 by 200 pixels and shows a tenth-size thumbnail first.
                Glide.with(MyFanDetailActivity.this).load(avatar).fallback(R.mipmap.logo).error(R.mipmap.logo).override(200, 200).thumbnail(0.1f).into(rivImg);
                tvLastMonthEstimateProfit.setText(moneying);
                tvCumulativeEstimateProfit.setText(moneyed);
                // created_at is parsed after every other field is set. If it is not a number, the
                // NumberFormatException is caught below and only the registration time stays
                // unset.
                Long created_at = Long.valueOf(String.valueOf(userInfo.get("created_at")));
                String time = DateUtils.longToString(created_at, DateUtils.DATE_TO_STRING_DETAIAL_PATTERN);
                // An empty formatted time leaves the label empty instead of showing the bare
                // "注册时间：" ("registration time:") prefix.
                tvRegisterTime.setText(TextUtils.isEmpty(time) ? "" : ("注册时间：" + time));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }

      @Override
      public void fail(HashMap msg) {

      }
    }, this));

  }

  @Override
  public void onClick(View v) {

  }

  @OnClick({R.id.iv_close, R.id.tv_copyPhoneNum, R.id.tv_copyWxNum, R.id.tv_copyInviteId})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        finish();
        break;
      case R.id.tv_copyPhoneNum:
        // Shows a centered toast when the label holds the placeholder or is empty. Otherwise the
        // trimmed text goes onto the system clipboard as plain text and "复制成功" ("copied") is
        // toasted.
        String trim = tvPhoneNumValue.getText().toString().trim();
        if ("未填写".equals(trim) || TextUtils.isEmpty(trim)) {
          Toast toast = Toast.makeText(this, "未填写", Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        } else {
          //获取剪贴板管理器：
          ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
          // 创建普通字符型ClipData
          ClipData mClipData = ClipData.newPlainText("text", trim);
          // 将ClipData内容放到系统剪贴板里。
          cm.setPrimaryClip(mClipData);
          Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        }
        break;
      case R.id.tv_copyWxNum:
        // Unlike the phone case, the WeChat and invite-code copies proceed only when
        // ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
          String trim2 = tvWxNumValue.getText().toString().trim();
          if ("未填写".equals(trim2) || TextUtils.isEmpty(trim2)) {
            Toast toast = Toast.makeText(this, "未填写", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          } else {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("text", trim2);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          }
        }
        break;
      case R.id.tv_copyInviteId:
        if (ClickUtils.isFastClick()) {
          String trim3 = tvInviteIdValue.getText().toString().trim();
          // The invite code is compared against its own placeholder, "未绑定", the one set in the
          // success handler.
          if ("未绑定".equals(trim3) || TextUtils.isEmpty(trim3)) {
            Toast toast = Toast.makeText(this, "未填写", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          } else {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("text", trim3);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          }
        }
        break;
      default:
        break;

    }
  }


}
