/*
 * Connects SettingMainActivity's view fields to views found under a source view and attaches
 * debounced click listeners that call the activity's handler methods. Some views are both a field
 * and a click target, some are only fields, and the rest only receive clicks. Every view with a
 * listener is also kept in a private field here, so that unbind can remove the listener. unbind
 * works in reverse: it clears the activity's fields, then detaches and forgets each clicked view.
 * A second unbind throws.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class SettingMainActivity_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind; it is null afterwards, and that null is what marks the
   * binding as cleared.
   */
  private SettingMainActivity target;

  /**
   * These view fields exist only to hold each clicked view until unbind; nothing else reads them.
   */
  private View view7f0908a8;

  private View view7f0904ce;

  private View view7f09002b;

  private View view7f090526;

  private View view7f090270;

  private View view7f0902bc;

  private View view7f090606;

  private View view7f0908b0;

  private View view7f0902c8;

  private View view7f09066f;

  private View view7f09081f;

  private View view7f090508;

  private View view7f090909;

  private View view7f090831;

  private View view7f090581;

  private View view7f0905be;

  private View view7f090470;

  private View view7f090400;

  private View view7f080436;

  @UiThread
  public SettingMainActivity_ViewBinding(SettingMainActivity target) {
    // With no source given, the search covers the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMainActivity_ViewBinding(final SettingMainActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each lookup below overwrites it before the view is stored or cast.
    View view;
    // For views that are both a field and a click target, the view is looked up once as a plain
    // View, cast for the field, and the same instance gets the listener. The description string
    // names both uses, for the error message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'onEditBtnClick'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    view7f0908a8 = view;
    // The edit handler takes no arguments, so the clicked view p0 is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBtnClick();
      }
    });
    // Views that are only fields get no listener, so they have no entry in the private view fields
    // and unbind only nulls them on the activity.
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
    target.nicheng_text = Utils.findRequiredViewAsType(source, R.id.nicheng_text, "field 'nicheng_text'", TextView.class);
    target.wxNumber_text = Utils.findRequiredViewAsType(source, R.id.wxNumber_text, "field 'wxNumber_text'", TextView.class);
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", ImageView.class);
    target.totalcachesize = Utils.findRequiredViewAsType(source, R.id.totalcachesize, "field 'totalcachesize'", TextView.class);
    target.weixin_right_txt = Utils.findRequiredViewAsType(source, R.id.weixin_right_txt, "field 'weixin_right_txt'", TextView.class);
    // The mobile-binding row is kept as a RelativeLayout field and also opens setMobile on click.
    view = Utils.findRequiredView(source, R.id.bingding_mobile_layout, "field 'bingding_mobile_layout' and method 'setMobile'");
    target.bingding_mobile_layout = Utils.castView(view, R.id.bingding_mobile_layout, "field 'bingding_mobile_layout'", RelativeLayout.class);
    view7f0904ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMobile();
      }
    });
    target.bingding_mobile_txt = Utils.findRequiredViewAsType(source, R.id.bingding_mobile_txt, "field 'bingding_mobile_txt'", TextView.class);
    target.bingding_zfb_txt = Utils.findRequiredViewAsType(source, R.id.bingding_zfb_txt, "field 'bingding_zfb_txt'", TextView.class);
    target.zfbNumber_text = Utils.findRequiredViewAsType(source, R.id.zfbNumber_text, "field 'zfbNumber_text'", TextView.class);
    target.weixin_binding_right_txt = Utils.findRequiredViewAsType(source, R.id.weixin_binding_right_txt, "field 'weixin_binding_right_txt'", TextView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    target.taobao_shouquan = Utils.findRequiredViewAsType(source, R.id.taobao_shouquan, "field 'taobao_shouquan'", TextView.class);
    target.realname_label = Utils.findRequiredViewAsType(source, R.id.realname_label, "field 'realname_label'", TextView.class);
    target.realname_text = Utils.findRequiredViewAsType(source, R.id.realname_text, "field 'realname_text'", TextView.class);
    // The field and the method share the name changeRealname; the field receives the TextView, and
    // the listener calls the method.
    view = Utils.findRequiredView(source, R.id.changeRealname, "field 'changeRealname' and method 'changeRealname'");
    target.changeRealname = Utils.castView(view, R.id.changeRealname, "field 'changeRealname'", TextView.class);
    view7f09002b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRealname();
      }
    });
    // setting_ip is the only handler here that receives the clicked view: p0 is passed on to
    // onSettingIPClcik.
    view = Utils.findRequiredView(source, R.id.setting_ip, "field 'setting_ip' and method 'onSettingIPClcik'");
    target.setting_ip = Utils.castView(view, R.id.setting_ip, "field 'setting_ip'", RelativeLayout.class);
    view7f090526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingIPClcik(p0);
      }
    });
    // From here on, the views only receive clicks. The activity gets no field for them, so they
    // are reachable only through the private fields of this class.
    view = Utils.findRequiredView(source, R.id.checkappupdate, "method 'checkappupdate'");
    view7f090270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkappupdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearData, "method 'clearData'");
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearData();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeNickname, "method 'changeNickname'");
    view7f090606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNickname();
      }
    });
    // The view with id setting_clear calls clearMemory, while the clearData view above calls
    // clearData; the two handlers are separate methods.
    view = Utils.findRequiredView(source, R.id.setting_clear, "method 'clearMemory'");
    view7f0908b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMemory();
      }
    });
    // The handler name is used as it stands; the listener only calls exitLoginClick with no
    // arguments.
    view = Utils.findRequiredView(source, R.id.exit_login, "method 'exitLoginClick'");
    view7f0902c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixNumber_layout, "method 'addWeiNumber'");
    view7f09066f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWeiNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.messageremind_layout, "method 'settingMsgRemid'");
    view7f09081f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingMsgRemid();
      }
    });
    view = Utils.findRequiredView(source, R.id.bingding_zfb_layout, "method 'bindingZFB'");
    view7f090508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingZFB();
      }
    });
    // The handler calls follow view lookup order, not the order of the fields above. The id and
    // the field together decide which method a view triggers.
    view = Utils.findRequiredView(source, R.id.bingding_wx_layout, "method 'bindingWX'");
    view7f090909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.myLabelLayout, "method 'myLabelClick'");
    view7f090831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLabelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chagedPhone, "method 'chagedPhone'");
    view7f090581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chagedPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.chagedPWD, "method 'chagedPWD'");
    view7f0905be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chagedPWD();
      }
    });
    // The view with id rl_set_password triggers setTransactionPWD, so the id and method names
    // differ.
    view = Utils.findRequiredView(source, R.id.rl_set_password, "method 'setTransactionPWD'");
    view7f090470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTransactionPWD();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_settings_layout, "method 'setPrivacy'");
    view7f090400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPrivacy();
      }
    });
    // This last binding still uses the same findRequiredView lookup, so the whole constructor
    // depends on every listed id being present under source.
    view = Utils.findRequiredView(source, R.id.taobaorenzheng, "method 'taobaorenzheng'");
    view7f080436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taobaorenzheng();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMainActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind throw
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields that were set on the activity are cleared here; click-only views were never
    // assigned to it.
    target.right_text_layout = null;
    target.right_text = null;
    target.userid = null;
    target.nicheng_text = null;
    target.wxNumber_text = null;
    target.user_logo = null;
    target.totalcachesize = null;
    target.weixin_right_txt = null;
    target.bingding_mobile_layout = null;
    target.bingding_mobile_txt = null;
    target.bingding_zfb_txt = null;
    target.zfbNumber_text = null;
    target.weixin_binding_right_txt = null;
    target.versionName = null;
    target.taobao_shouquan = null;
    target.realname_label = null;
    target.realname_text = null;
    target.changeRealname = null;
    // setting_ip is both a cleared field and, through its own private view reference, a detached
    // listener below.
    target.setting_ip = null;

    // Each clicked view first loses its listener, which drops the anonymous listener's reference
    // to the activity, and then the stored view is forgotten.
    view7f0908a8.setOnClickListener(null);
    view7f0908a8 = null;
    view7f0904ce.setOnClickListener(null);
    view7f0904ce = null;
    view7f09002b.setOnClickListener(null);
    view7f09002b = null;
    view7f090526.setOnClickListener(null);
    view7f090526 = null;
    view7f090270.setOnClickListener(null);
    view7f090270 = null;
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f090606.setOnClickListener(null);
    view7f090606 = null;
    view7f0908b0.setOnClickListener(null);
    view7f0908b0 = null;
    view7f0902c8.setOnClickListener(null);
    view7f0902c8 = null;
    view7f09066f.setOnClickListener(null);
    view7f09066f = null;
    view7f09081f.setOnClickListener(null);
    view7f09081f = null;
    view7f090508.setOnClickListener(null);
    view7f090508 = null;
    view7f090909.setOnClickListener(null);
    view7f090909 = null;
    view7f090831.setOnClickListener(null);
    view7f090831 = null;
    view7f090581.setOnClickListener(null);
    view7f090581 = null;
    view7f0905be.setOnClickListener(null);
    view7f0905be = null;
    view7f090470.setOnClickListener(null);
    view7f090470 = null;
    view7f090400.setOnClickListener(null);
    view7f090400 = null;
    // The last pair mirrors the last binding in the constructor, so every listener attached there
    // is removed.
    view7f080436.setOnClickListener(null);
    view7f080436 = null;
  }
}
