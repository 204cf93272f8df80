/*
 * Detects a deliberate sideways swipe on a vertically scrolling list and reports its direction
 * through a callback, while the list keeps scrolling as usual. dispatchTouchEvent records the down
 * point, decides during moves whether the gesture is horizontal, and on lift fires onfloor if the
 * swipe was long enough. While a horizontal gesture is under way, the view passed to setViewPager
 * is asked not to intercept touches. That request is undone on up or cancel.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 竖向商品列表，另外识别左右滑动：手指向右滑（看左边的场次）回调 onfloor(true)，
 * 向左滑回调 onfloor(false)。左右滑动时外层翻页控件（setViewPager）不拦截。
 */
public class HorizontalRecyclerView extends RecyclerView {

    public interface OnLeftrightFloorLister {
        void onfloor(boolean isLeft);
    }

    private OnLeftrightFloorLister onLeftrightFloorLister;
    private ViewGroup viewPager;
    /**
     * Position of the last ACTION_DOWN, the origin for every later move and up delta in the same
     * gesture.
     */
    private float downX, downY;
    /**
     * Latched true once a move qualifies as horizontal. It is cleared on down, up and cancel, so
     * each gesture decides afresh.
     */
    private boolean isHorizontal;
    /**
     * System minimum travel before movement counts as a drag, scaled to the screen density.
     */
    private int touchSlop;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnleftrightfloorlister(OnLeftrightFloorLister lister) {
        this.onLeftrightFloorLister = lister;
    }

    public void setViewPager(ViewGroup viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A new gesture starts undecided, so a previous swipe cannot leak into it.
                isHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Horizontal needs travel past the slop and more than twice the vertical travel.
                // With a slop of 16, dx 30 and dy 10 qualify (30 > 16 and 30 > 20), but dx 30 and
                // dy 20 do not.
                if (!isHorizontal && dx > touchSlop && dx > dy * 2) {
                    isHorizontal = true;
                    if (viewPager != null) {
                        viewPager.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;
                // A horizontal gesture fires only if it covers more than a fifth of the view
                // width, for example 216 px on a 1080 px wide list. A rightward finger move (moveX
                // > 0) reports true.
                if (isHorizontal && Math.abs(moveX) > getWidth() / 5f && Math.abs(moveX) > Math.abs(moveY) * 2
                        && onLeftrightFloorLister != null) {
                    onLeftrightFloorLister.onfloor(moveX > 0);
                }
                // The parent is released on every lift, whether or not the callback fired.
                releaseViewPager();
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseViewPager();
                break;
        }
        // Every event still reaches RecyclerView, so ordinary vertical scrolling and item clicks
        // keep working.
        return super.dispatchTouchEvent(ev);
    }

    private void releaseViewPager() {
        isHorizontal = false;
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(false);
        }
    }
}
