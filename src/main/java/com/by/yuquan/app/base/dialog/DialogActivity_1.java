/*
 * An Activity shown in dialog style that reads title, content and an optional confirm text from
 * its Intent, and finishes when the button or the area outside is tapped.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * 以对话框样式显示的提示页：extras title、content、confirm（按钮文字），点按钮关闭
 */
public class DialogActivity_1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_1);
        // Lets a tap outside the dialog window finish the Activity like the button does.
        setFinishOnTouchOutside(true);
        ((TextView) findViewById(R.id.dialog_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.dialog_content)).setText(getIntent().getStringExtra("content"));
        TextView confirm = (TextView) findViewById(R.id.dialog_confirm);
        String confirmText = getIntent().getStringExtra("confirm");
        // Without a confirm extra, the button keeps the text set in the layout.
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
