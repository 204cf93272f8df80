/*
 * Shows a remaining time as three two-digit boxes separated by colons, recomputed from the wall
 * clock once a second on the main thread. setStopTime stores the end timestamp and restarts the
 * tick runnable, which reposts itself until the time runs out. Attaching to a window resumes
 * ticking if a stop time is set, and detaching cancels pending ticks.
 */
package com.by.yuquan.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 倒计时控件：时 : 分 : 秒，每秒刷新，到 setStopTime 给出的时间点停在 00:00:00
 */
public class CountDownView extends LinearLayout {
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private long stopTime = 0;//结束时间（毫秒）
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run recomputes the remainder from System.currentTimeMillis(), so late ticks do not add
     * up to drift. It stops reposting once the remainder is zero or negative.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - System.currentTimeMillis();
            showTime(left);
            if (left > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourView = createNumberView();
        addView(hourView);
        addView(createColonView());
        minuteView = createNumberView();
        addView(minuteView);
        addView(createColonView());
        secondView = createNumberView();
        addView(secondView);
        // Shows 00:00:00 before any stop time is given.
        showTime(0);
    }

    private TextView createNumberView() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private TextView createColonView() {
        TextView tv = new TextView(getContext());
        tv.setText(":");
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }

    /**
     * 数字的背景
     */
    public void setTextViewDrawable(Drawable drawable) {
        // Hour and minute get their own copies from the drawable's constant state, so the three
        // views do not all share one drawable instance; seconds keeps the drawable that was passed
        // in.
        hourView.setBackground(drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable);
        minuteView.setBackground(drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable);
        secondView.setBackground(drawable);
    }

    /**
     * 数字的内边距（px）
     */
    public void setTextViewPadding(int left, int top, int right, int bottom) {
        for (TextView tv : new TextView[]{hourView, minuteView, secondView}) {
            tv.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 数字的外边距（px）
     */
    public void setTextViewMargin(int left, int top, int right, int bottom) {
        for (TextView tv : new TextView[]{hourView, minuteView, secondView}) {
            // The cast holds because addView without params gives each child LinearLayout's
            // default params.
            LayoutParams params = (LayoutParams) tv.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            tv.setLayoutParams(params);
        }
    }

    /**
     * 倒计时到 stopTime（毫秒时间戳）并开始计时
     */
    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
        // Removing pending ticks first keeps a single tick chain running when the stop time
        // changes.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void showTime(long left) {
        // Negative remainders clamp to zero. Example: 3,725,000 ms gives 3725 s, shown as
        // 01:02:05. Hours are not capped, so 100 hours or more show three digits.
        long seconds = Math.max(0, left / 1000);
        hourView.setText(two(seconds / 3600));
        minuteView.setText(two(seconds % 3600 / 60));
        secondView.setText(two(seconds % 60));
    }

    private static String two(long n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A stopTime of 0 means no countdown was started, so nothing is scheduled on attach.
        if (stopTime > 0) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
