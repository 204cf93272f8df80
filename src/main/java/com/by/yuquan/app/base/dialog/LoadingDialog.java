/*
 * Plain dialog that inflates the loading layout in onCreate and ignores touches outside its
 * window; it has no buttons or callbacks, so the code that shows it must dismiss it.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.by.yuquan.app.R;

/**
 * 加载中提示框：转圈 + “加载中...”，点外面不消失
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loading);
        this.setCanceledOnTouchOutside(false);
    }
}
