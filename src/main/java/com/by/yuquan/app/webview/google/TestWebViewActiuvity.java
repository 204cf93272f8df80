/*
 * Lets the user type a web address and opens it in TestWebViewActiuvity1, passing the typed text
 * as the "url" extra.
 */
package com.by.yuquan.app.webview.google;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.base.ClickUtils;

public class TestWebViewActiuvity extends BaseActivity {
    /**
     * Bound in onCreate; its text is read only when the user submits.
     */
    @BindView(R.id.weburl)
    public EditText weburl;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testwebviewactiuvity_layout);
        unbinder = ButterKnife.bind(this);

    }

    @Override
    public void onClick(View view) {

    }
    @OnClick({R.id.on_submit})
    public void onSubmitClick(){
        // The address is sent only when ClickUtils.isFastClick() returns true. The text is passed
        // as typed, even when empty.
        if (ClickUtils.isFastClick()) {
            String url=weburl.getText().toString();
            Intent intent=new Intent(this,TestWebViewActiuvity1.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }
    }
}
