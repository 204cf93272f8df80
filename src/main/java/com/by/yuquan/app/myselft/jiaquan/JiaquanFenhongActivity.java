/*
 * Shows a screen with a grey text label on the right of its title bar, and tapping that label
 * opens JiaquanGuizeActivity. ButterKnife binds the views into the public fields, and the binding
 * class routes the click to right_text_layout().
 */
package com.by.yuquan.app.myselft.jiaquan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.base.ClickUtils;

/**加权分红
 */
public class JiaquanFenhongActivity extends BaseActivity {
    /**
     * Public so JiaquanFenhongActivity_ViewBinding can assign it directly; both fields stay null
     * until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaquanfenhongactivity_layout);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // without it initView would touch null fields.
        unbinder= ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setTitleName("加权分红");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("规则");
        right_text_layout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        // The rules screen is started only when ClickUtils.isFastClick() returns true; otherwise
        // the tap does nothing.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(this, JiaquanGuizeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
