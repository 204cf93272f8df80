/*
 * Dialog with two checkboxes and confirm/cancel buttons; the checkbox views are looked up in
 * onCreate, and on confirm their current checked states go to the OnCloseListener before the
 * dialog closes, while cancel just closes it.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.by.yuquan.app.R;

/**
 * 分享朋友圈提示框：图片已保存、文案已复制，点“去微信分享”回调 listener（带两个勾选框状态）
 */
public class SharePyqDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, boolean isCheckBox1, boolean isCheckBox2);
    }

    private OnCloseListener listener;
    /**
     * Assigned in onCreate, so they are null until the dialog has been created.
     */
    private CheckBox checkBox1;
    private CheckBox checkBox2;

    public SharePyqDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_share_pyq);
        this.setCanceledOnTouchOutside(false);
        checkBox1 = (CheckBox) findViewById(R.id.dialog_checkbox1);
        checkBox2 = (CheckBox) findViewById(R.id.dialog_checkbox2);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checkbox states are read before dismiss, and cancel reaches dismiss without a callback,
        // so the listener only ever gets confirm = true.
        if (v.getId() == R.id.dialog_confirm && listener != null) {
            listener.onClick(this, true, checkBox1.isChecked(), checkBox2.isChecked());
        }
        dismiss();
    }
}
