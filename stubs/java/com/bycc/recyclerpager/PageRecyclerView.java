/*
 * Stand-in for the bycc recyclerpager library's PageRecyclerView: the RecyclerView that holds the
 * app's swipeable pages (the app gives it a horizontal LinearLayoutManager and a PagerSnapHelper,
 * and child views look for it as their paging parent).
 */
package com.bycc.recyclerpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PageRecyclerView extends RecyclerView {

    public PageRecyclerView(Context context) {
        super(context);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
