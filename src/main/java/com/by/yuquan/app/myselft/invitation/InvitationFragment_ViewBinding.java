package com.by.yuquan.app.myselft.invitation;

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
import com.by.yuquan.app.base.gallery.views.AutoHeightBannerViewPager;

/**
 * Connects InvitationFragment to its layout: the constructor finds each required view in source,
 * casts it into the fragment's public fields and attaches debouncing click listeners that call
 * down_img and shareClick. It keeps the three clicked views so that unbind can detach their
 * listeners and null every field. unbind may run only once; a second call throws
 * IllegalStateException.
 */
public class InvitationFragment_ViewBinding implements Unbinder {
  private InvitationFragment target;

  /**
   * Views that have click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131230956;

  private View view2131231704;

  private View view2131231702;

  @UiThread
  public InvitationFragment_ViewBinding(final InvitationFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AutoHeightBannerViewPager.class);
    target.tishi_content = Utils.findRequiredViewAsType(source, R.id.tishi_content, "field 'tishi_content'", TextView.class);
    target.invisible_content = Utils.findRequiredViewAsType(source, R.id.invisible_content, "field 'invisible_content'", RelativeLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", LinearLayout.class);
    target.down_share_layout = Utils.findRequiredViewAsType(source, R.id.down_share_layout, "field 'down_share_layout'", LinearLayout.class);
    // down_img is looked up once as a plain View and then cast, because the same view serves both
    // as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.down_img, "field 'down_img' and method 'down_img'");
    target.down_img = Utils.castView(view, R.id.down_img, "field 'down_img'", ImageView.class);
    view2131230956 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap starts only one
    // download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down_img();
      }
    });
    // share_url and share_image have no field; both pass the clicked view to shareClick, which
    // switches on its id.
    view = Utils.findRequiredView(source, R.id.share_url, "method 'shareClick'");
    view2131231704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_image, "method 'shareClick'");
    view2131231702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationFragment target = this.target;
    // Clearing target first makes a repeated unbind fail straight away instead of touching nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tishi_content = null;
    target.invisible_content = null;
    target.bottom_layout = null;
    target.titlebar_layout = null;
    target.down_share_layout = null;
    target.down_img = null;

    // Removing the listeners means the views no longer keep the fragment reachable after
    // unbinding.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131231704.setOnClickListener(null);
    view2131231704 = null;
    view2131231702.setOnClickListener(null);
    view2131231702 = null;
  }
}
