/*
 * Watches global layout changes on a root view and reports keyboard open and close transitions to
 * registered listeners. The keyboard counts as open when the visible window frame ends more than a
 * quarter of the root height above its bottom. isSoftKeyboardOpened makes sure only changes are
 * reported, not every layout pass. The helper registers itself in its constructor, so creating it
 * starts the watching.
 */
package com.by.yuquan.app.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘弹出/收起：根布局可见区域比整屏矮出一截（超过 1/4 屏高）即认为键盘弹出
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    /**
     * Last reported state. Each open or close notification is sent only when this flips.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = activityRootView.getRootView().getHeight();
        // With a 1920 px root and a visible frame ending at 1100, heightDiff is 820. That is over
        // 480, so listeners get opened with 820.
        int heightDiff = screenHeight - r.bottom;
        // A root height of 0 before layout is skipped, so nothing is reported until the view has a
        // size.
        if (!isSoftKeyboardOpened && screenHeight > 0 && heightDiff > screenHeight / 4) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < screenHeight / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
