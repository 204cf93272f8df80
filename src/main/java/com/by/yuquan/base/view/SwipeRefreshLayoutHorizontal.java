/*
 * Watches each gesture from its down point and decides once per gesture whether it is horizontal.
 * When it is, interception is refused for every later event of that gesture, so a horizontally
 * scrolling child keeps it. All other events go on to the parent layout's own refresh handling.
 */
package com.by.yuquan.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 可与横向滑动共存的下拉刷新布局：一次手势一旦以横向为主（如列表里的轮播图、横向导航），
 * 整个手势都交给子 view，不再当作下拉刷新拦截。
 */
public class SwipeRefreshLayoutHorizontal extends SuperSwipeRefreshLayout {

    /**
     * Distance in pixels, scaled for the screen density, that a finger must travel before a drag
     * counts as horizontal.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public SwipeRefreshLayoutHorizontal(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Reset here too: once the parent intercepts, Android stops routing the rest of
                // that gesture through this method, so UP may never reach it.
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 8, dx 20 and dy 5 is horizontal, while dx 20 and dy 30 goes to
                // the parent; a tie also goes to the parent.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        // DOWN and undecided moves must reach the parent so it can track where the drag began.
        return super.onInterceptTouchEvent(ev);
    }
}
