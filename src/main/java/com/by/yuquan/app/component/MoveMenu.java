/*
 * Shows a draggable floating image with a small close mark, one shared instance per screen
 * context. Callers get it through getInstance, call init to build the children, pass settings to
 * updateView, then attach it with showInView. The touch listener tells drags from taps by the
 * touch slop: drags move the whole widget within its parent, and taps open the configured link.
 * Closing hides it for as long as this instance lives.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

/**
 * 悬浮按钮组件（edit-xf-button）：浮在页面右下角的图片，可拖动，点击按配置的 link 跳转，
 * 右上角的 × 关闭后本次不再显示。每个页面（Context）一个实例。
 */
@SuppressLint("ViewConstructor")
public class MoveMenu extends FrameLayout {
    /**
     * Shared across calls; it is replaced when a different context asks and cleared when its
     * activity goes away for good.
     */
    private static MoveMenu instance;

    private ImageView imageView;
    private Linked linked;
    private boolean closed = false;//用户是否已关闭

    private float downRawX, downRawY, startX, startY;
    private boolean dragging;

    public static MoveMenu getInstance(Context context) {
        // Comparing contexts by identity gives each activity its own widget, so views are never
        // shared between windows.
        if (instance == null || instance.getContext() != context) {
            instance = new MoveMenu(context);
        }
        return instance;
    }

    private MoveMenu(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also happens when the widget is only moved to another parent; the instance is
        // dropped only if the activity is finishing or being recreated.
        if (instance == this && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isChangingConfigurations()) {
                instance = null;
            }
        }
    }

    /**
     * 建立图片和关闭按钮
     */
    public void init() {
        // Repeat calls do nothing, so reattaching or calling init again does not add duplicate
        // children.
        if (imageView != null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The 10dp top and right margins leave room for the 20dp close mark at the top-right to
        // overlap the image's corner.
        LayoutParams imgParams = new LayoutParams((int) (60 * density), (int) (60 * density));
        imgParams.setMargins(0, (int) (10 * density), (int) (10 * density), 0);
        addView(imageView, imgParams);
        imageView.setOnTouchListener(new DragListener());

        TextView close = new TextView(getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setBackgroundColor(0x99000000);
        LayoutParams closeParams = new LayoutParams((int) (20 * density), (int) (20 * density));
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(close, closeParams);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on this instance, so a new instance built for another context
                // starts visible again.
                closed = true;
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * 配置：img 图片地址，link 点击跳转的链接 {url, label, type}
     */
    public void updateView(LinkedTreeMap params) {
        if (params == null) {
            return;
        }
        // A missing key becomes the text "null", and quote marks are stripped from the value. init
        // must have run first, since imageView is created there.
        String img = String.valueOf(params.get("img")).replaceAll("\"", "");
        Glide.with(getContext()).load(img).into(imageView);
        // A fresh Linked replaces the old one even when parsing below fails, leaving only the
        // fields set before the failure.
        linked = new Linked();
        // A missing link node, or one that is not a map, throws inside the block and is swallowed,
        // so taps may then carry an incomplete link.
        try {
            LinkedTreeMap link = (LinkedTreeMap) params.get("link");
            linked.setUrl(String.valueOf(link.get("url")).replaceAll("\"", ""));
            linked.setLabel(String.valueOf(link.get("label")).replaceAll("\"", ""));
            linked.setType(String.valueOf(link.get("type")).replaceAll("\"", ""));
        } catch (Exception e) {
        }
    }

    /**
     * 加到页面的根布局（FrameLayout）右下角
     */
    public void showInView(ViewGroup root) {
        // Leaving the old parent first lets the same widget move to a new root without an error
        // about already having a parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        float density = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Places it 10dp from the right and 120dp above the bottom of a FrameLayout root.
        params.setMargins(0, 0, (int) (10 * density), (int) (120 * density));
        root.addView(this, params);
        // Keeps the widget hidden after it is reattached if the user already closed it.
        setVisibility(closed ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否已被用户关闭
     */
    public boolean getCloseStatus() {
        return closed;
    }

    /**
     * 拖动移动位置，没有拖动就是点击
     */
    private class DragListener implements OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Screen-relative raw coordinates are used because the widget moves during the
                    // drag, so view-local positions would shift under the finger.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startX = getX();
                    startY = getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // Once past the slop the drag stays on for the rest of the gesture even if the
                    // finger comes back near the start.
                    if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        dragging = true;
                        View parent = (View) getParent();
                        // Clamps to the parent's bounds: with parent width 1080, widget width 200,
                        // start 850 and dx 100, x = min(950, 880) = 880.
                        float x = Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth()));
                        float y = Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight()));
                        setX(x);
                        setY(y);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A tap is a gesture that never passed the slop; it opens the link only if
                    // updateView has set one.
                    if (!dragging && linked != null) {
                        ActivityManager.getInstance().startActivity(getContext(), linked);
                    }
                    return true;
                default:
                    // Every event is consumed, including cancel, so the image's own click handling
                    // never runs.
                    return true;
            }
        }
    }
}
