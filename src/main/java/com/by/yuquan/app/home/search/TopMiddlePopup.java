/*
 * Shows a sort dropdown whose rows are built at runtime from ITEM_NAMES, one row for each index in
 * showItemsIds. Tapping a row stores its index as selectedId and rebuilds the rows so the new
 * selection is highlighted. It then converts the index into a sort code and reports it before
 * closing. The code comes from SORT_LIST when type is 0 and from SORT_SEARCH for any other type,
 * so setType must be called before the user taps a row.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * “综合”排序下拉框。点击一项回调该项对应的 sort 值：
 * 频道商品列表（type 0）和搜索结果（type 1淘宝、2京东、3拼多多）的 sort 编号不同，与排序栏各按钮所用的编号一致
 */
public class TopMiddlePopup extends PopupWindow implements View.OnClickListener {

    public interface OnpopupWindowClick {
        void click(int poss);
    }

    private static final String[] ITEM_NAMES = {"综合排序", "券后价从低到高", "券后价从高到低", "销量从高到低", "销量从低到高"};
    /**
     * Both arrays run in parallel with ITEM_NAMES by index. For example, index 3, "销量从高到低", yields
     * 4 when type is 0 and 2 otherwise.
     */
    private static final int[] SORT_LIST = {0, 1, 2, 4, 7};
    private static final int[] SORT_SEARCH = {0, 4, 5, 2, 3};

    private Context context;
    private LinearLayout popup_item_layout;
    private OnpopupWindowClick clickListener;
    private int[] showItemsIds;
    /**
     * 0 selects SORT_LIST. Any other value selects SORT_SEARCH.
     */
    private int type = 0;
    /**
     * Holds an index into ITEM_NAMES, not a sort code. It starts at 0, so "综合排序" is highlighted
     * first.
     */
    private int selectedId = 0;

    /**
     * @param count 默认显示前 count 项
     */
    public TopMiddlePopup(Context context, int width, int height, int count) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.top_middle_popup_layout, null);
        popup_item_layout = (LinearLayout) view.findViewById(R.id.popup_item_layout);
        view.findViewById(R.id.popup_dismiss_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The count is capped at the number of names. For example, a count of 3 gives {0,1,2}, and
        // a count of 9 gives {0,1,2,3,4}.
        showItemsIds = new int[Math.min(count, ITEM_NAMES.length)];
        for (int i = 0; i < showItemsIds.length; i++) {
            showItemsIds[i] = i;
        }
        initItems();
    }

    public void setClickListener(OnpopupWindowClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 要显示的项，如 {0,1,2}
     */
    public void setShowItemsIds(int[] ids) {
        // The array is stored as passed and the rows are rebuilt straight away. Indexes outside 0
        // to 4 are skipped by initItems.
        showItemsIds = ids;
        initItems();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    private void initItems() {
        popup_item_layout.removeAllViews();
        // Converts 15dp to pixels. At density 2 that gives 30px of horizontal padding and 20px of
        // vertical padding.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        for (int id : showItemsIds) {
            if (id < 0 || id >= ITEM_NAMES.length) {
                continue;
            }
            TextView item = new TextView(context);
            item.setText(ITEM_NAMES[id]);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding * 2 / 3, padding, padding * 2 / 3);
            item.setTextColor(context.getResources().getColor(id == selectedId ? R.color.searchResultTabColor_on : R.color.searchResultTabColor_off));
            // The tag carries the ITEM_NAMES index, which onClick reads back to choose both the
            // highlight and the sort code.
            item.setTag(id);
            item.setOnClickListener(this);
            popup_item_layout.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Rebuilding the rows before reporting recolours them, so reopening the popup shows the
        // new selection.
        selectedId = (Integer) v.getTag();
        initItems();
        if (clickListener != null) {
            clickListener.click(type == 0 ? SORT_LIST[selectedId] : SORT_SEARCH[selectedId]);
        }
        dismiss();
    }
}
