/*
 * Dialog with a title, a message and confirm/cancel buttons; both buttons report to the
 * OnCloseListener, confirm as true and cancel as false, and then dismiss. The title can be set
 * before or after the views exist: setTitle stores it and writes it at once if the title view is
 * already bound, and onCreate applies any stored title.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * 淘宝渠道认证提示框：说明文字 + 取消/去认证，两个按钮都回调 listener（confirm 区分）后关闭
 */
public class TaoBaoQuanDaoDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private String content;
    private String title;
    private TextView titleView;
    private OnCloseListener listener;

    public TaoBaoQuanDaoDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * 设置标题，返回自身便于链式调用 show()
     */
    public TaoBaoQuanDaoDialog setTitle(String title) {
        // Because it takes a String, this overload is chosen over Dialog.setTitle(CharSequence)
        // for String arguments; the stored value covers calls made before onCreate.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_taobao_quandao);
        this.setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.dialog_title);
        if (title != null) {
            titleView.setText(title);
        }
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than confirm, which here means only the cancel button, counts as a
        // cancel.
        boolean confirm = v.getId() == R.id.dialog_confirm;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        dismiss();
    }
}
