/*
 * Shows a price-range filter popup and reports the result as an int pair through
 * OnpopupWindowClick. Confirm reads the two EditTexts and normalises them to an ordered range, or
 * to the sentinel -2,-2 when both are empty. Reset clears the inputs and reports -1,-1 without
 * closing. On confirm, the popup closes itself only when no listener is set. Otherwise the
 * listener decides whether to close it.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.by.yuquan.app.R;

/**
 * 搜索结果“筛选”弹框：按价格区间筛选。
 * 确定：回调 click(最低价, 最高价)，只填一端时另一端不限；两端都空时回调 click(-2, -2)，清除筛选并关闭。
 * 重置：清空输入并回调 click(-1, -1)，清除筛选，弹框不关闭。
 */
public class SearchShaixuanPopup extends PopupWindow implements View.OnClickListener {

    public interface OnpopupWindowClick {
        void click(int min, int max);
    }

    private LinearLayout price_search_layout;
    private EditText price_min_edt;
    private EditText price_max_edt;
    private OnpopupWindowClick clickListener;

    public SearchShaixuanPopup(Context context, int width, int height) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.search_shaixuan_popup_layout, null);
        price_search_layout = (LinearLayout) view.findViewById(R.id.price_search_layout);
        price_min_edt = (EditText) view.findViewById(R.id.price_min_edt);
        price_max_edt = (EditText) view.findViewById(R.id.price_max_edt);
        view.findViewById(R.id.shaixuan_reset).setOnClickListener(this);
        view.findViewById(R.id.shaixuan_confirm).setOnClickListener(this);
        view.findViewById(R.id.popup_dismiss_view).setOnClickListener(this);
        setContentView(view);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is set together with setOutsideTouchable so that touches outside
        // the window close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setClickListener(OnpopupWindowClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 价格区间只对淘宝搜索显示
     */
    public void setPrice_searchIsshow(int visibility) {
        price_search_layout.setVisibility(visibility);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * Empty input returns def. Text that Integer cannot parse, such as a non-number or
     * "99999999999", returns Integer.MAX_VALUE. A negative number such as "-5" parses normally,
     * and the caller's < 0 checks then treat it as empty.
     */
    private int price(EditText edt, int def) {
        String s = edt.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            return def;
        }
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shaixuan_reset:
                price_min_edt.setText("");
                price_max_edt.setText("");
                if (clickListener != null) {
                    // -1,-1 means the filter was cleared by Reset. It is distinct from -2,-2,
                    // which comes from confirming with both fields empty.
                    clickListener.click(-1, -1);
                }
                break;
            case R.id.shaixuan_confirm:
                int min = price(price_min_edt, -1);
                int max = price(price_max_edt, -1);
                // Worked cases: "" and "" gives -2,-2. "50" and "" gives 50,MAX_VALUE. "" and "80"
                // gives 0,80. "200" and "100" is swapped to 100,200.
                if (min < 0 && max < 0) {
                    min = -2;
                    max = -2;
                } else {
                    if (min < 0) {
                        min = 0;
                    }
                    if (max < 0) {
                        max = Integer.MAX_VALUE;
                    }
                    if (min > max) {
                        int t = min;
                        min = max;
                        max = t;
                    }
                }
                // When a listener is set, the popup stays open unless the listener dismisses it.
                if (clickListener != null) {
                    clickListener.click(min, max);
                } else {
                    dismiss();
                }
                break;
            case R.id.popup_dismiss_view:
                dismiss();
                break;
        }
    }
}
