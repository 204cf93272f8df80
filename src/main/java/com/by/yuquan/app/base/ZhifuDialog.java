/*
 * Shows a two-option chooser whose rows and radio buttons both select an option, and whose cancel
 * row closes it. Views exist only after onCreate binds them, and every click goes through the
 * single onClick switch. A selection checks the matching radio button, reports its tag to the
 * item-selected listener, then dismisses. Cancel reports false to the optional close listener,
 * then dismisses. The item-selected listener is called without a null check, so it must be
 * registered before the user can pick an option.
 */
package com.by.yuquan.app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;

public class ZhifuDialog extends Dialog implements
        View.OnClickListener {

    private RadioButton zhifubao_radio;
    private RadioButton weixin_radio;
    private LinearLayout cancel;

    /**
     * Called only from the cancel row, always with confirm set to false.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * The type is the chosen radio button's tag passed through String.valueOf, so a radio button
     * without a tag arrives as the text "null".
     */
    public interface OnItemSelectedListener {
        void onSelectedClick(View view, String type);
    }

    private OnCloseListener listener;
    private Context mContext;
    private RelativeLayout zhifubao_layout;
    private RelativeLayout weixin_layout;
    private ZhifuDialog.OnItemSelectedListener onItemSelectedListener;

    public ZhifuDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ZhifuDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Only this constructor sets the close listener; with the others, cancel just dismisses.
     */
    public ZhifuDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    protected ZhifuDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void addOnItemSelectedListener(ZhifuDialog.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_zhifu);
        // Outside touches are ignored, so the dialog closes through a selection, the cancel row or
        // a normal dialog cancel.
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // These fields stay null until onCreate has set the content view.
        zhifubao_layout = (RelativeLayout) findViewById(R.id.zhifubao_layout);
        weixin_layout = (RelativeLayout) findViewById(R.id.weixin_layout);
        zhifubao_radio = (RadioButton) findViewById(R.id.zhifubao_radio);
        weixin_radio = (RadioButton) findViewById(R.id.weixin_radio);
        cancel = (LinearLayout) findViewById(R.id.cancel);

        // Rows and radio buttons share one handler, so tapping anywhere on a row acts like tapping
        // its radio button.
        zhifubao_layout.setOnClickListener(this);
        weixin_layout.setOnClickListener(this);
        zhifubao_radio.setOnClickListener(this);
        weixin_radio.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhifubao_radio:
            case R.id.zhifubao_layout:
                // Both radio buttons are set explicitly so exactly one is checked when the
                // listener runs.
                zhifubao_radio.setChecked(true);
                weixin_radio.setChecked(false);
                onItemSelectedListener.onSelectedClick(v, String.valueOf(zhifubao_radio.getTag()));
                dismiss();
                break;
            case R.id.weixin_layout:
            case R.id.weixin_radio:
                zhifubao_radio.setChecked(false);
                weixin_radio.setChecked(true);
                onItemSelectedListener.onSelectedClick(v, String.valueOf(weixin_radio.getTag()));
                dismiss();
                break;
            case R.id.cancel:
                // The close listener is optional here, unlike the item-selected listener above.
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }

}
