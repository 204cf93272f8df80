/*
 * Wraps LinearLayoutManager's child layout pass so that an IndexOutOfBoundsException thrown from
 * it is logged and dropped instead of leaving onLayoutChildren, while every other behaviour stays
 * with the parent class.
 */
package com.by.yuquan.app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * LinearLayoutManager that logs and swallows an IndexOutOfBoundsException thrown while laying out children.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    /**
     * This tag is longer than 23 characters, which is why onLayoutChildren carries the LongLogTag
     * lint suppression.
     */
    private final String TAG = "RecyclerViewNoBugLinearLayoutManager";

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Taking AttributeSet and style arguments, this is the form used when the manager is named in
     * XML.
     */
    public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other exception from the parent layout
        // still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "----------ERROR---RecyclerViewNoBugLinearLayoutManager-------");
            e.printStackTrace();
        }
    }
}
