/*
 * Horizontal AdapterView that measures every adapter item, lays the items out left to right, and
 * scrolls them by shifting their positions. A GestureDetector handles touches: drags add to
 * mNextX, flings start mScroller, and a confirmed tap finds the child under the finger and reports
 * it to the click and selection listeners. onLayout is where the offset takes effect. It rebuilds
 * all children when the data or the size changed, advances mNextX and clamps it to 0..mMaxX,
 * places the children, and reposts itself while the scroller runs. A touch-down asks the parents
 * and the registered pager not to intercept until the gesture ends.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滑动的列表（秒杀场次时间栏）：按 Adapter 把条目从左到右排开，可拖动、惯性滑动，
 * 点条目回调 OnItemClickListener 和 OnItemSelectedListener。
 * 设置了外层可翻页的控件（setViewPager）时，手指在本控件上时外层不拦截滑动。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Offset in px from the row start used by the last layout; mNextX holds the offset the next
     * layout will apply.
     */
    private int mCurrentX;
    private int mNextX;
    /**
     * Largest offset: total item width minus the inner width, or 0 when everything fits.
     */
    private int mMaxX = 0;
    /**
     * Starts true, so the first layout creates the children.
     */
    private boolean mDataChanged = true;
    private Scroller mScroller;
    private GestureDetector mGesture;
    private ViewGroup mViewPager;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The scroll offset is kept; onLayout clamps it if the new content is shorter.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            // Invalidated data starts again from the left edge.
            mCurrentX = mNextX = 0;
            requestLayout();
            invalidate();
        }
    };

    /**
     * Posted from onLayout, so layout runs again on the next frame while the scroller is still
     * moving.
     */
    private final Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling, so a drag starts from where the fling stopped.
                // Returning true is what lets the detector deliver the later scroll and fling
                // events.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the content follows the
                // finger. onLayout clamps the result to the valid range.
                mNextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a rightward swipe must lower the offset, and the
                // fling is bounded to 0..mMaxX.
                mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                // A child index equals its adapter position, because onLayout adds one child per
                // item, in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        long id = mAdapter.getItemId(i);
                        performItemClick(child, i, id);
                        if (getOnItemSelectedListener() != null) {
                            getOnItemSelectedListener().onItemSelected(HorizontalListView.this, child, i, id);
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * 外层可左右翻页的控件，手指按在时间栏上时让它不拦截
     */
    public void setViewPager(ViewGroup viewPager) {
        this.mViewPager = viewPager;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // triggers layouts. The scroll offset then resets to the start.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mCurrentX = mNextX = 0;
        mScroller.forceFinished(true);
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        int x = 0;
        // Sums the widths of the children before position: with items 120 px wide, position 3
        // scrolls to 360. Positions past the last child stop there, and before the first layout
        // there are no children, so it scrolls to 0.
        for (int i = 0; i < position && i < getChildCount(); i++) {
            x += getChildAt(i).getMeasuredWidth();
        }
        scrollTo(x);
    }

    /**
     * 平滑滚动到横向位置 x(px)，超出范围时停在两端
     */
    public synchronized void scrollTo(int x) {
        // Animates from mNextX by x - mNextX. A target outside 0..mMaxX is clamped during layout,
        // and that also stops the animation.
        mScroller.startScroll(mNextX, 0, x - mNextX, 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With an EXACTLY height, or with no items, the default measuring applies.
        if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            // 高度不固定时取第一个条目的高度
            int h;
            if (getChildCount() > 0) {
                h = getChildAt(0).getMeasuredHeight();
            } else {
                // Before the first layout there are no children, so a temporary view for position
                // 0 is measured without limits.
                View first = mAdapter.getView(0, null, this);
                if (first.getLayoutParams() == null) {
                    first.setLayoutParams(generateDefaultLayoutParams());
                }
                first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                h = first.getMeasuredHeight();
            }
            // A 40 px item with 5 px top and bottom padding asks for 50 px, and resolveSize caps
            // that under AT_MOST.
            h += getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(h, heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Items default to their own width and the full height of the list.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Every child is forced to this inner height.
        int childHeight = bottom - top - getPaddingTop() - getPaddingBottom();
        // Children are recreated only when the data or the size changed; scroll-only layouts just
        // move the existing ones.
        if (mDataChanged || changed) {
            // The InLayout variants add and remove children without requesting yet another layout
            // during this one.
            removeAllViewsInLayout();
            int total = 0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                addViewInLayout(child, -1, params, true);
                // A fixed positive width in the item's params is used exactly. WRAP_CONTENT and
                // MATCH_PARENT are not positive, so such items measure their own width.
                int widthSpec = params.width > 0
                        ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                total += child.getMeasuredWidth();
            }
            // Five items of 100 px in a 320 px inner width give mMaxX = 180; if the items fit,
            // mMaxX is 0.
            mMaxX = Math.max(0, total - (right - left - getPaddingLeft() - getPaddingRight()));
            mDataChanged = false;
        }

        // While an animation or fling runs, the scroller's current position becomes the new
        // offset.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Clamping at either end also stops the scroller, which ends the repost loop below.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        mCurrentX = mNextX;

        // Children are placed edge to edge, starting mCurrentX px left of the left padding.
        int x = getPaddingLeft() - mCurrentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }

        // Layout repeats on each frame until the scroller finishes.
        if (!mScroller.isFinished()) {
            post(mRequestLayout);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down, the parents and the pager are told not to intercept, so horizontal drags
        // stay here; up or cancel releases them.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentIntercept(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setParentIntercept(false);
                break;
        }
        // Children receive the event first. The non-short-circuit |= still feeds every event to
        // the detector, which tap and fling detection need.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    private void setParentIntercept(boolean disallow) {
        if (mViewPager != null) {
            mViewPager.requestDisallowInterceptTouchEvent(disallow);
        }
        // Calling this on the direct parent passes the request up through the ancestors as well.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
