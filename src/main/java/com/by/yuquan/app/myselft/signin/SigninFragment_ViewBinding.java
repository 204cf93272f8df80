/*
 * Connects SigninFragment's @BindView fields and @OnClick methods to the fragment's inflated view.
 * The constructor looks up each view by id with a type check. It wires debounced listeners on
 * right_text_layout, qiandao_btn and titleBar_back to guizeOnClick, onQiandaoClick and back. The
 * clickable views are retained so unbind can detach their listeners, and unbind may run only once.
 */
package com.by.yuquan.app.myselft.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.NoSrollListView;

public class SigninFragment_ViewBinding implements Unbinder {
    private SigninFragment target;

    private View view2131231527;
    private View view2131231482;
    private View view2131231832;

    @UiThread
    public SigninFragment_ViewBinding(final SigninFragment target, View source) {
        this.target = target;

        View view;
        // right_text_layout is both a field and a click target, so one lookup serves the cast, the
        // stored reference and the listener.
        view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'guizeOnClick'");
        target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
        view2131231527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.guizeOnClick();
            }
        });
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
        target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", LinearLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        target.eventday_list = Utils.findRequiredViewAsType(source, R.id.eventday_list, "field 'eventday_list'", NoSrollListView.class);
        target.newwork_list = Utils.findRequiredViewAsType(source, R.id.newwork_list, "field 'newwork_list'", NoSrollListView.class);
        target.jifen_number = Utils.findRequiredViewAsType(source, R.id.jifen_number, "field 'jifen_number'", TextView.class);
        target.jiandao_info = Utils.findRequiredViewAsType(source, R.id.jiandao_info, "field 'jiandao_info'", TextView.class);
        target.tv_wd_text = Utils.findRequiredViewAsType(source, R.id.tv_wd_text, "field 'tv_wd_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qiandao_btn, "field 'qiandao_btn' and method 'onQiandaoClick'");
        target.qiandao_btn = Utils.castView(view, R.id.qiandao_btn, "field 'qiandao_btn'", Button.class);
        view2131231482 = view;
        // The debouncing listener filters quick repeat taps before onQiandaoClick runs, and
        // onQiandaoClick still applies its own ClickUtils.isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQiandaoClick();
            }
        });
        target.titlebar_back_icon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebar_back_icon'", ImageView.class);
        target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
        // titleBar_back has no field in the fragment; it is looked up only to route its clicks to
        // back.
        view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'back'");
        view2131231832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SigninFragment target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These nulled fields are what TitleAlphaChange's null check guards against if a scroll
        // event arrives after unbinding.
        target.right_text_layout = null;
        target.right_text = null;
        target.titlebar_layout = null;
        target.scrollview = null;
        target.eventday_list = null;
        target.newwork_list = null;
        target.jifen_number = null;
        target.jiandao_info = null;
        target.tv_wd_text = null;
        target.qiandao_btn = null;
        target.titlebar_back_icon = null;
        target.titleBar_title = null;

        // Removing the listeners drops their captured reference to the fragment.
        view2131231527.setOnClickListener(null);
        view2131231527 = null;
        view2131231482.setOnClickListener(null);
        view2131231482 = null;
        view2131231832.setOnClickListener(null);
        view2131231832 = null;
    }
}
