/*
 * Connects ShoppingCartWebViewActivity's view fields and click handlers to a view tree, and later
 * undoes that wiring. The constructor looks up each view by id in a source view and checks its
 * type. It attaches debounced click listeners that call reFlash, getquan, close_listview_layout,
 * searchBtn and back on the activity. Views that carry a listener are also kept in private fields
 * so that unbind can detach them. unbind may run only once, after binding, and it nulls every
 * injected field and listener.
 */
package com.by.yuquan.app.myselft.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ShoppingCartWebViewActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private ShoppingCartWebViewActivity target;

    /**
     * These are the views that received click listeners, kept only so unbind can remove those
     * listeners. Views bound just as fields need no entry here.
     */
    private View view2131231524;
    private View view2131231032;
    private View view2131230880;
    private View view2131231619;
    private View view2131231832;

    @UiThread
    public ShoppingCartWebViewActivity_ViewBinding(ShoppingCartWebViewActivity target) {
        // Binding against the window's decor view lets lookups reach every view in the activity's
        // content, so the activity must have set its content before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingCartWebViewActivity_ViewBinding(final ShoppingCartWebViewActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or if the view has a different type.
        // The quoted text names the field in that error.
        target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'title_center'", TextView.class);
        target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
        target.search_submit_text = Utils.findRequiredViewAsType(source, R.id.search_submit_text, "field 'search_submit_text'", TextView.class);
        // right_search_img is both a field and a click target, so it is looked up once as a plain
        // View, cast for the field, and stored for unbind.
        view = Utils.findRequiredView(source, R.id.right_search_img, "field 'right_search_img' and method 'reFlash'");
        target.right_search_img = Utils.castView(view, R.id.right_search_img, "field 'right_search_img'", ImageView.class);
        view2131231524 = view;
        // Clicks go through ButterKnife's debouncing listener, which ignores a repeat click that
        // arrives before the main thread has finished handling the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reFlash();
            }
        });
        target.no_top_content = Utils.findRequiredViewAsType(source, R.id.no_top_content, "field 'no_top_content'", LinearLayout.class);
        target.has_top_content = Utils.findRequiredViewAsType(source, R.id.has_top_content, "field 'has_top_content'", LinearLayout.class);
        target.quan_number = Utils.findRequiredViewAsType(source, R.id.quan_number, "field 'quan_number'", TextView.class);
        target.kesheng_number = Utils.findRequiredViewAsType(source, R.id.kesheng_number, "field 'kesheng_number'", TextView.class);
        target.yongjin = Utils.findRequiredViewAsType(source, R.id.yongjin, "field 'yongjin'", TextView.class);
        target.youhuiquan_number = Utils.findRequiredViewAsType(source, R.id.youhuiquan_number, "field 'youhuiquan_number'", TextView.class);
        view = Utils.findRequiredView(source, R.id.getquan, "field 'getquan' and method 'getquan'");
        target.getquan = Utils.castView(view, R.id.getquan, "field 'getquan'", TextView.class);
        view2131231032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getquan();
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        // close_listview_layout has no field, so it is looked up only to attach its handler, and
        // the error text names only the method.
        view = Utils.findRequiredView(source, R.id.close_listview_layout, "method 'close_listview_layout'");
        view2131230880 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close_listview_layout();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchBtn, "method 'searchBtn'");
        view2131231619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchBtn();
            }
        });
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
        // Clearing this.target before touching any fields makes a second unbind throw instead of
        // running again.
        ShoppingCartWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references stops the activity from holding views after unbinding. Code
        // that reads these fields afterwards sees null.
        target.title_center = null;
        target.search_layout = null;
        target.search_submit_text = null;
        target.right_search_img = null;
        target.no_top_content = null;
        target.has_top_content = null;
        target.quan_number = null;
        target.kesheng_number = null;
        target.yongjin = null;
        target.youhuiquan_number = null;
        target.getquan = null;
        target.webView = null;
        target.list_layout = null;
        target.listView = null;

        // The listeners capture target, so detaching them removes each view's reference back to
        // the activity.
        view2131231524.setOnClickListener(null);
        view2131231524 = null;
        view2131231032.setOnClickListener(null);
        view2131231032 = null;
        view2131230880.setOnClickListener(null);
        view2131230880 = null;
        view2131231619.setOnClickListener(null);
        view2131231619 = null;
        view2131231832.setOnClickListener(null);
        view2131231832 = null;
    }
}
