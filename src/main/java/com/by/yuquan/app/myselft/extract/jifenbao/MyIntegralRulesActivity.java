/*
 * Shows the rules text passed in the intent's "rules" extra, rendered from HTML into a text view
 * under a fixed title.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MyIntegralRulesActivity extends BaseActivity{
    private String rules = "";
    @BindView(R.id.tv_content)
    TextView tvContent;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_agreement);
        unbinder = ButterKnife.bind(this);
        // Replaces the empty default with the extra. If the caller did not set the extra, the
        // value is null.
        rules = getIntent().getStringExtra("rules");
        initView();
        // The view must be bound before this, because dealData writes to tvContent.
        dealData();
    }

    private void initView(){
        setTitleName("积分规则");
    }

    private void dealData(){
        // Html.fromHtml turns the HTML markup into styled text for display.
        tvContent.setText(Html.fromHtml(rules));
    }
    @Override
    public void onClick(View v) {

    }
}
