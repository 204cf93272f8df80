/*
 * All motion derives from the single offset field. Touch handling and animateTo write it through
 * moveTo, and layoutChildren then places the target shifted by it, the header above it and the
 * footer below it, without measuring again. onInterceptTouchEvent records the down point and
 * claims the gesture once startDragIfNeeded sees vertical travel past touch slop at the content's
 * top or bottom edge. onTouchEvent then turns finger travel at half rate into an offset, and on
 * lift release chooses between refreshing and springing back. While refreshing, new drags are
 * refused and onLayout pins offset to the header height.
 */
package com.by.yuquan.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新 / 上拉布局：包住一个可滚动的内容 view（布局里的唯一子 view）。
 * 内容已滚到顶部时继续下拉，头部 view（setHeaderView）随手指露出，拉动时回调 onPullDistance，
 * 拉过头部高度时 onPullEnable(true)（松开刷新），拉回去时 onPullEnable(false)；在头部完全露出后松手
 * 进入刷新状态：头部停留并回调 onRefresh，直到调用 setRefreshing(false) 后收回。
 * 内容已滚到底部时上推，底部 view（setFooterView）随手指露出，松手收回；列表的加载更多由列表自己的
 * 加载更多适配器完成。setTargetScrollWithLayout(true) 时内容随头部 / 底部一起移动，否则头部盖在内容上。
 * setEnabled(false) 时不响应拖动。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * Finger travel is halved; for example, 100 px of movement gives 50 px of offset.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATE_DURATION = 200;
    /**
     * Used only when there is no header or the header measures 0 high.
     */
    private static final int DEFAULT_THRESHOLD_DP = 64;

    private View target;
    private View headerView;
    private View footerView;
    private OnPullRefreshListener pullRefreshListener;
    private boolean targetScrollWithLayout = true;
    /**
     * Set by release (which also calls onRefresh) or by setRefreshing (which does not); while
     * true, canStartDrag refuses touches.
     */
    private boolean refreshing;

    /** 当前位移：大于 0 为头部露出的高度，小于 0 为底部露出的高度 */
    private int offset;
    private final int touchSlop;
    /**
     * Y of ACTION_DOWN, compared with later MOVE events to detect the start of a drag.
     */
    private float initialDownY;
    /**
     * The point treated as zero travel, shifted by touchSlop so the header does not jump when the
     * drag begins.
     */
    private float initialMotionY;
    /**
     * Offset at the moment the drag began, so grabbing during a spring-back continues from the
     * current position.
     */
    private int dragStartOffset;
    private boolean beingDragged;
    /** 1 下拉，-1 上推 */
    private int dragDirection;
    /**
     * null means no onPullEnable has been reported yet in this drag, so the first onPull of a drag
     * reports one.
     */
    private Boolean lastPullEnable;
    private ValueAnimator animator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View child) {
        if (child == null) {
            return;
        }
        if (headerView != null) {
            // The old header must leave the hierarchy, or ensureTarget could take it as the
            // content view.
            removeView(headerView);
        }
        headerView = child;
        addView(child);
    }

    public void setFooterView(View child) {
        if (child == null) {
            return;
        }
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = child;
        addView(child);
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
        requestLayout();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 设置刷新状态：true 时头部停在露出位置（不回调 onRefresh），false 时头部收回
     */
    public void setRefreshing(boolean refreshing) {
        // Repeating the current state does nothing, so setRefreshing(true) during a refresh does
        // not restart the animation.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            // Ends any drag in progress; canStartDrag then refuses touches until refreshing is
            // false.
            beingDragged = false;
            if (headerHeight() > 0) {
                animateTo(headerHeight());
            } else {
                // Before the first measure the header height is 0; requesting layout lets onLayout
                // pin offset once the header is measured.
                requestLayout();
            }
        } else if (!beingDragged) {
            animateTo(0);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params, as setHeaderView may do, get MATCH_PARENT width and
        // WRAP_CONTENT height.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void ensureTarget() {
        // The cached target is kept while it is still a child; otherwise the first child that is
        // neither header nor footer, in child order, is taken.
        if (target != null && target.getParent() == this) {
            return;
        }
        target = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                target = child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        ensureTarget();
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (target != null) {
            // The content gets exactly the padded area, whatever its own layout params say.
            target.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        measureEdge(headerView, contentWidth);
        measureEdge(footerView, contentWidth);
    }

    private void measureEdge(View view, int width) {
        if (view == null) {
            return;
        }
        LayoutParams lp = view.getLayoutParams();
        // A fixed height in the params is used exactly; MATCH_PARENT and WRAP_CONTENT are negative
        // and measure unspecified, giving the view's natural height.
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Keeps the header shown through relayouts during a refresh, unless a drag or an animation
        // currently owns the offset.
        if (refreshing && !beingDragged && (animator == null || !animator.isRunning())) {
            offset = headerHeight();
        }
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        ensureTarget();
        if (target != null) {
            int targetTop = top + (targetScrollWithLayout ? offset : 0);
            target.layout(left, targetTop, left + target.getMeasuredWidth(), targetTop + target.getMeasuredHeight());
        }
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            // The header's bottom edge sits at top + offset; for example, h = 150 and offset = 60
            // give top −90 and bottom 60, and offset ≤ 0 hides it above.
            int headerTop = top + Math.max(offset, 0) - h;
            headerView.layout(left, headerTop, left + headerView.getMeasuredWidth(), headerTop + h);
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            // The footer's top edge rises by the revealed amount; offset −40 shows 40 px of it.
            int footerTop = getMeasuredHeight() - getPaddingBottom() - Math.max(-offset, 0);
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(), footerTop + h);
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        layoutChildren();
        // layoutChildren is called directly instead of through requestLayout, so a redraw is
        // requested explicitly.
        invalidate();
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int footerHeight() {
        return footerView == null ? 0 : footerView.getMeasuredHeight();
    }

    /** 松手即刷新的下拉距离：头部高度，没有头部时 64dp */
    private int refreshThreshold() {
        int h = headerHeight();
        // For example, at density 3 the fallback is 64 * 3 = 192 px.
        return h > 0 ? h : (int) (DEFAULT_THRESHOLD_DP * getResources().getDisplayMetrics().density);
    }

    private void animateTo(int to) {
        // A previous animator is cancelled first so it cannot keep writing offset while the new
        // target applies.
        if (animator != null) {
            animator.cancel();
        }
        if (offset == to) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIMATE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private boolean canStartDrag() {
        ensureTarget();
        return isEnabled() && target != null && !refreshing;
    }

    private void startDragIfNeeded(float y) {
        if (beingDragged) {
            return;
        }
        float dy = y - initialDownY;
        // canScrollVertically(-1) false means the content is at its top; pulling down needs no
        // header, but pushing up needs a footer.
        if (dy > touchSlop && !target.canScrollVertically(-1)) {
            dragDirection = 1;
            // For example, with a down at 500, slop 24 and a move to 530, initialMotionY is 524,
            // so the first offset is (530 − 524) * 0.5 = 3.
            initialMotionY = initialDownY + touchSlop;
        } else if (dy < -touchSlop && footerView != null && !target.canScrollVertically(1)) {
            dragDirection = -1;
            initialMotionY = initialDownY - touchSlop;
        } else {
            return;
        }
        beingDragged = true;
        lastPullEnable = null;
        if (animator != null) {
            animator.cancel();
        }
        dragStartOffset = offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                // DOWN is recorded but not claimed, so the child still receives the tap.
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Once this returns true, the rest of the gesture is delivered to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canStartDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                // DOWN arrives here only when no child consumed it; returning true keeps the move
                // events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                if (beingDragged) {
                    int distance = dragStartOffset + (int) ((ev.getY() - initialMotionY) * DRAG_RATE);
                    if (dragDirection > 0) {
                        // A pull is clamped to 0..3× the threshold; for example, a 150 px header
                        // allows at most 450 px.
                        onPull(Math.max(0, Math.min(distance, refreshThreshold() * 3)));
                    } else {
                        // A push is clamped to −footerHeight..0, so the footer never shows more
                        // than its own height.
                        moveTo(Math.min(0, Math.max(distance, -footerHeight())));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    release();
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // A cancelled gesture springs back without refreshing, even past the threshold.
                animateTo(0);
                return false;
        }
        return true;
    }

    private void onPull(int distance) {
        moveTo(distance);
        if (pullRefreshListener != null) {
            pullRefreshListener.onPullDistance(distance);
            boolean enable = distance >= refreshThreshold();
            // onPullEnable fires only when the side of the threshold changes, not on every move.
            if (lastPullEnable == null || lastPullEnable != enable) {
                lastPullEnable = enable;
                pullRefreshListener.onPullEnable(enable);
            }
        }
    }

    private void release() {
        // Only a downward drag past the threshold refreshes; an upward push always retracts the
        // footer.
        if (dragDirection > 0 && offset >= refreshThreshold()) {
            // The flag is set directly instead of through setRefreshing so that onRefresh can be
            // fired here; the header then settles at its own height, which may be below the
            // current offset.
            refreshing = true;
            animateTo(headerHeight());
            if (pullRefreshListener != null) {
                // Called as the settle animation starts; the listener must later call
                // setRefreshing(false) to retract the header.
                pullRefreshListener.onRefresh();
            }
        } else {
            animateTo(0);
        }
    }

    /**
     * 下拉刷新的回调
     */
    public interface OnPullRefreshListener {
        /** 松手开始刷新 */
        void onRefresh();

        /** 下拉的距离（px） */
        void onPullDistance(int distance);

        /** true：松开即可刷新；false：距离还不够 */
        void onPullEnable(boolean enable);
    }
}
