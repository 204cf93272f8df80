/*
 * Connects a FindOrderFragment to its layout: four views are looked up into the fragment's fields,
 * and the search button gets a debounced click listener that calls onSearchClick. The button
 * itself is kept only in this binding, so unbind can detach its listener after nulling the
 * fragment's fields.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FindOrderFragment_ViewBinding implements Unbinder {
  private FindOrderFragment target;

  /**
   * Held so unbind can remove the listener, because the fragment has no field for this button.
   */
  private View searchBtnView;

  @UiThread
  public FindOrderFragment_ViewBinding(final FindOrderFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.search_eit = Utils.findRequiredViewAsType(source, R.id.search_eit, "field 'search_eit'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onSearchClick'");
    searchBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap starts one
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.search_eit = null;
    target.content = null;
    target.img = null;

    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
