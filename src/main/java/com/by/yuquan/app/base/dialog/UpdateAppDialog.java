/*
 * Update dialog that lists the given log lines as numbered text rows and offers confirm, plus
 * cancel when isForce is 0. A non-zero isForce makes the dialog non-cancelable, hides cancel and
 * keeps the dialog open after confirm; both buttons report to the OnCloseListener before any
 * dismissal.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.ArrayList;

/**
 * 版本更新框：逐条列出更新日志；isForce 不为 0 时是强制更新，没有“以后再说”，也关不掉
 */
public class UpdateAppDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private ArrayList<String> updateLogs;
    private int isForce;
    private OnCloseListener listener;

    public UpdateAppDialog(Context context, int themeResId, ArrayList<String> updateLogs, int isForce, OnCloseListener listener) {
        super(context, themeResId);
        this.updateLogs = updateLogs;
        this.isForce = isForce;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update_app);
        this.setCanceledOnTouchOutside(false);
        // Any non-zero isForce blocks the back key; outside touches are already ignored by the
        // line above.
        this.setCancelable(isForce == 0);
        LinearLayout logsLayout = (LinearLayout) findViewById(R.id.update_logs_layout);
        if (updateLogs != null) {
            for (int i = 0; i < updateLogs.size(); i++) {
                TextView tv = new TextView(getContext());
                // Numbering is one-based: the entry at index 0 shows as "1." followed by its text.
                tv.setText((i + 1) + "." + updateLogs.get(i));
                tv.setTextColor(0xFF666666);
                // setTextSize here takes sp, while setPadding below takes pixels, so the 4 means 4
                // px.
                tv.setTextSize(14);
                tv.setPadding(0, 4, 0, 4);
                logsLayout.addView(tv);
            }
        }
        View cancel = findViewById(R.id.dialog_cancel);
        cancel.setVisibility(isForce == 0 ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(this);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel is the only other button, so confirm false means cancel.
        boolean confirm = v.getId() == R.id.dialog_confirm;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        // 强制更新时确认后仍留在前台，由调用方在开始下载后关闭
        if (!confirm || isForce == 0) {
            dismiss();
        }
    }
}
