/*
 * Shows the privacy policy page. onCreate inflates the layout and binds the title and WebView
 * views through ButterKnife, then dealData sets the title and loads an HTML page bundled in the
 * app's assets into the WebView.
 */
package com.by.yuquan.app.myselft.secret;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

//隐私页面
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.titleBar_title)
    TextView titleBarTitle;
    @BindView(R.id.wv_webview)
    WebView wvWebview;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Binding has to come after setContentView, otherwise the ids would not resolve. The
        // returned binder goes into unbinder, a field inherited from BaseActivity.
        unbinder = ButterKnife.bind(this);
        dealData();
    }

    private void dealData(){
        setTitleName("隐私与政策");
        wvWebview.loadUrl("file:///android_asset/web/secret.html");//显示本地assent位置
    }

    @Override
    public void onClick(View v) {

    }
}
