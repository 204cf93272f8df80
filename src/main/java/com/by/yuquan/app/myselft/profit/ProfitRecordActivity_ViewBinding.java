/*
 * Connects ProfitRecordActivity's @BindView fields and @OnClick methods to views in its layout,
 * which ButterKnife.bind(activity) does through a class of this name. The constructor looks up
 * each view by id, casts it to the field type and sets click listeners that forward to selectDate,
 * confirm and cancel. The clicked views are kept so that unbind can detach those listeners and
 * clear the activity's references.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ProfitRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also uses it to detect a second call.
     */
    private ProfitRecordActivity target;

    private View view2131231527;
    private View view2131230902;
    private View view2131230841;

    @UiThread
    public ProfitRecordActivity_ViewBinding(ProfitRecordActivity target) {
        // Searches from the window's decor view, so the layout must already be set, as onCreate
        // does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfitRecordActivity_ViewBinding(final ProfitRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error. right_text_layout is both a bound field and a click target, so
        // one lookup serves both.
        view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'selectDate'");
        target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
        view2131231527 = view;
        // ButterKnife's debouncing listener drops further taps until the main thread next runs its
        // queued work.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDate();
            }
        });
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
        target.profit_record_listview = Utils.findRequiredViewAsType(source, R.id.profit_record_listview, "field 'profit_record_listview'", RecyclerView.class);
        target.selectDate = Utils.findRequiredViewAsType(source, R.id.selectDate, "field 'selectDate'", CalendarView.class);
        target.selectDate_layout = Utils.findRequiredViewAsType(source, R.id.selectDate_layout, "field 'selectDate_layout'", LinearLayout.class);
        target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);

        // confirm and cancel have no field, so their views are kept only for unbind.
        view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
        view2131230902 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        view2131230841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfitRecordActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.right_text_layout = null;
        target.right_text = null;
        target.profit_record_listview = null;
        target.selectDate = null;
        target.selectDate_layout = null;
        target.nomessage_layout = null;

        // Listeners are cleared so that the views no longer hold references into the activity.
        view2131231527.setOnClickListener(null);
        view2131231527 = null;
        view2131230902.setOnClickListener(null);
        view2131230902 = null;
        view2131230841.setOnClickListener(null);
        view2131230841 = null;
    }
}
