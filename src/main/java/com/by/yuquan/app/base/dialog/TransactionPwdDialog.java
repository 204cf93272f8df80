/*
 * Password entry dialog that shows a title and an amount prefixed with "￥"; on confirm it checks
 * that the trimmed input is exactly six characters before passing it to the OnCloseListener.
 * Cancel dismisses without a callback, and a valid confirm leaves the dialog open, so closing it
 * afterwards is left to the listener.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;

/**
 * 输入交易密码框：标题（如“提现”）、金额、密码输入；确定时把输入的密码回调给 listener
 */
public class TransactionPwdDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String transactionPassword);
    }

    private String title;
    private String amount;
    private OnCloseListener listener;
    private EditText passwordEdit;

    public TransactionPwdDialog(Context context, int themeResId, String title, String amount, OnCloseListener listener) {
        super(context, themeResId);
        this.title = title;
        this.amount = amount;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_transaction_pwd);
        this.setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_amount)).setText("￥" + amount);
        passwordEdit = (EditText) findViewById(R.id.dialog_password);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm:
                // Trimming first means leading or trailing spaces don't count toward the six; for
                // example an entry of seven characters with a space at each end trims to five and
                // is rejected.
                String pwd = passwordEdit.getText().toString().trim();
                // Only the length is checked; a short or long entry shows a toast and returns,
                // keeping the dialog open for another try.
                if (pwd.length() != 6) {
                    Toast.makeText(getContext(), "请输入6位交易密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    listener.onClick(this, true, pwd);
                }
                break;
            case R.id.dialog_cancel:
                dismiss();
                break;
        }
    }
}
