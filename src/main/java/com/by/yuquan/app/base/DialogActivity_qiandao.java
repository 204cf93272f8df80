/*
 * Dialog-styled activity that renders the HTML from the content extra into dialog_content. It
 * closes on the confirm button or on a touch outside the window.
 */
package com.by.yuquan.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * 签到规则，以对话框样式显示：extra content 是规则的 HTML 文字，按格式显示，点“我知道了”关闭
 */
public class DialogActivity_qiandao extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_qiandao);
        // A touch outside the dialog closes it, just like the confirm button.
        setFinishOnTouchOutside(true);
        ((TextView) findViewById(R.id.dialog_content)).setText(Html.fromHtml(getIntent().getStringExtra("content")));
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
