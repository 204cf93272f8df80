/*
 * Turns each digit cell of the code input into a numeric password field, so typed digits are
 * masked.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.dalimao.corelibrary.VerificationCodeInput;

/**
 * 交易密码输入框：和验证码输入框一样逐格输入，只是每格都按数字密码显示（不显示明文）
 */
public class MyVerificationCodeInput extends VerificationCodeInput {

    public MyVerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only EditText children present when this constructor runs are changed. Cells added later
        // keep their original input type.
        hideInput();
    }

    private void hideInput() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
        }
    }
}
