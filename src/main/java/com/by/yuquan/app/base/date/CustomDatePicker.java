/*
 * A bottom dialog with year, month and day NumberPicker wheels limited to a fixed begin and end
 * time. show() clamps the start date into that range, sets the year wheel and then rebuilds the
 * month and day ranges. Each year or month change cascades the same way through onValueChange, so
 * the wheels can never show a date outside the range or a day past the end of the month. Confirm
 * builds a local midnight timestamp from the wheel values and passes it to the callback; cancel
 * and confirm both close the dialog.
 */
package com.by.yuquan.app.base.date;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.Calendar;

/**
 * 日期选择弹窗：底部弹出年 / 月 / 日三列滚轮，可选范围为构造时给出的开始到结束时间，
 * 点“确定”后把所选日期当天 0 点的时间戳交给 Callback。
 */
public class CustomDatePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private Context context;
    private Callback callback;
    private Calendar begin;
    private Calendar end;
    private Dialog dialog;
    private NumberPicker yearPicker, monthPicker, dayPicker;
    private TextView dayUnit;
    private TextView cancelView, confirmView;
    private boolean canShowDay = true;
    private boolean canShowAnim = true;
    private boolean scrollLoop = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.context = context;
        this.callback = callback;
        begin = Calendar.getInstance();
        begin.setTimeInMillis(beginTimestamp);
        end = Calendar.getInstance();
        // End is raised to begin when given earlier, so every range below has min <= max.
        end.setTimeInMillis(Math.max(beginTimestamp, endTimestamp));
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.dialog);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = createButton("取消", Color.parseColor("#999999"), density);
        confirmView = createButton("确定", Color.parseColor("#F2453A"), density);
        TextView space = new TextView(context);
        bar.addView(cancelView);
        bar.addView(space, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmView);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = createPicker(wheels, "年");
        monthPicker = createPicker(wheels, "月");
        dayPicker = createPicker(wheels, "日");
        // createPicker adds the picker and then its label, so the last child is the label for the
        // day wheel.
        dayUnit = (TextView) wheels.getChildAt(wheels.getChildCount() - 1);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    private TextView createButton(String text, int color, float density) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        int p = (int) (15 * density);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    private NumberPicker createPicker(LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus stops the wheel's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        parent.addView(picker);
        TextView unitView = new TextView(context);
        unitView.setText(unit);
        unitView.setTextColor(Color.parseColor("#333333"));
        parent.addView(unitView);
        return picker;
    }

    /**
     * 是否允许点击外部或返回键关闭
     */
    public void setCancelable(boolean cancelable) {
        // Only affects outside taps and the back key; the cancel and confirm buttons still close
        // the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 是否显示“日”一列；不显示时选的是所选月份的 1 号
     */
    public void setCanShowDay(boolean canShowDay) {
        this.canShowDay = canShowDay;
        dayPicker.setVisibility(canShowDay ? View.VISIBLE : View.GONE);
        dayUnit.setVisibility(canShowDay ? View.VISIBLE : View.GONE);
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setScrollLoop(boolean canLoop) {
        scrollLoop = canLoop;
        yearPicker.setWrapSelectorWheel(canLoop);
        monthPicker.setWrapSelectorWheel(canLoop);
        dayPicker.setWrapSelectorWheel(canLoop);
    }

    /**
     * 弹出时是否有动画
     */
    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /**
     * 弹出并选中 dateStr（yyyy-MM-dd，不显示日时 yyyy-MM），无法解析时选中结束日期
     */
    public void show(String dateStr) {
        // A null or unparseable string gives 0, and any non-positive result falls back to the end
        // date.
        long time = DateFormatUtils.str2Long(dateStr, canShowDay);
        show(time > 0 ? time : end.getTimeInMillis());
    }

    /**
     * 弹出并选中 timestamp 所在的日期（超出范围时取最近的边界）
     */
    public void show(long timestamp) {
        Calendar c = Calendar.getInstance();
        // For a range of 2020-03-15 to 2024-06-10, a timestamp in 2025 is moved to 2024-06-10 and
        // one in 2019 to 2020-03-15.
        c.setTimeInMillis(Math.max(begin.getTimeInMillis(), Math.min(end.getTimeInMillis(), timestamp)));
        // Order matters: updateMonth reads the year wheel and updateDay reads both year and month
        // wheels, so each must be set before the next.
        setRange(yearPicker, begin.get(Calendar.YEAR), end.get(Calendar.YEAR), c.get(Calendar.YEAR));
        // Calendar months are 0-based, while the wheel shows 1 to 12.
        updateMonth(c.get(Calendar.MONTH) + 1);
        updateDay(c.get(Calendar.DAY_OF_MONTH));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(canShowAnim ? R.style.style_pop_animation : 0);
        }
        dialog.show();
    }

    /** 按当前年份限定月份范围 */
    private void updateMonth(int month) {
        int year = yearPicker.getValue();
        // For begin 2020-03-15 and end 2024-06-10, year 2020 allows months 3 to 12, year 2024
        // allows 1 to 6, and years between allow 1 to 12.
        int min = year == begin.get(Calendar.YEAR) ? begin.get(Calendar.MONTH) + 1 : 1;
        int max = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(monthPicker, min, max, month);
    }

    /** 按当前年月限定日期范围 */
    private void updateDay(int day) {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        Calendar c = Calendar.getInstance();
        // Clearing first drops the current time of day and other fields, so only the given year,
        // month and day apply.
        c.clear();
        c.set(year, month - 1, 1);
        int min = 1;
        // The real month length is used, for example 29 for February 2024 and 28 for February
        // 2023.
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == begin.get(Calendar.YEAR) && month == begin.get(Calendar.MONTH) + 1) {
            min = begin.get(Calendar.DAY_OF_MONTH);
        }
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) {
            max = end.get(Calendar.DAY_OF_MONTH);
        }
        // The previous day is kept when still in range; for example, day 31 moving to February
        // 2023 is clamped to 28.
        setRange(dayPicker, min, max, day);
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Limits are set before the value, and the value is clamped so setValue never falls
        // outside the new range.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // 修改范围会重算是否循环，按设置的再设一次
        picker.setWrapSelectorWheel(scrollLoop);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A year change can narrow the month range, so months are rebuilt before days, which
        // depend on the month.
        if (picker == yearPicker) {
            updateMonth(monthPicker.getValue());
            updateDay(dayPicker.getValue());
        } else if (picker == monthPicker) {
            updateDay(dayPicker.getValue());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView && callback != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // Without the day wheel the 1st of the month is used; the time comes out as local
            // midnight because of the clear() above.
            c.set(yearPicker.getValue(), monthPicker.getValue() - 1, canShowDay ? dayPicker.getValue() : 1);
            callback.onTimeSelected(c.getTimeInMillis());
        }
        // Runs for both buttons, so cancel simply closes without calling back.
        dialog.dismiss();
    }

    /**
     * 页面销毁时关闭弹窗
     */
    public void onDestroy() {
        // Dismissing a dialog that is still showing when its screen is destroyed avoids a leaked
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
