/*
 * Prompt dialog with a message, a confirm button and an optional cancel button. Constructor
 * arguments are kept in fields and applied in onCreate; confirm reports true to the
 * OnCloseListener and then dismisses, while cancel dismisses without a callback, so the buttons
 * here only ever pass true as the confirm flag.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * 提示框：一段提示文字 + 取消/确认按钮（如“还未设置交易密码”→“去设置”）。
 * 确认时回调 listener 再关闭；取消只关闭。cancelable 为 false 时不显示取消，返回键也关不掉
 */
public class NoTransactionPwdDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private String content;
    private String confirmText;
    private boolean cancelable = true;
    private OnCloseListener listener;

    public NoTransactionPwdDialog(Context context, int themeResId, String content, String confirmText, OnCloseListener listener) {
        // Defaults cancelable to true, so the cancel button shows and the back key closes the
        // dialog.
        this(context, themeResId, content, confirmText, true, listener);
    }

    public NoTransactionPwdDialog(Context context, int themeResId, String content, String confirmText, boolean cancelable, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.confirmText = confirmText;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_no_transaction_pwd);
        this.setCanceledOnTouchOutside(false);
        // With cancelable false the back key no longer closes it, and with the cancel button
        // hidden below, confirm is the only way out.
        this.setCancelable(cancelable);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        TextView confirm = (TextView) findViewById(R.id.dialog_confirm);
        // A null confirmText keeps the label defined in the layout.
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(this);
        View cancel = findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(this);
        cancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                dismiss();
                break;
            case R.id.dialog_cancel:
                dismiss();
                break;
        }
    }
}
