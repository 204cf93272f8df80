/*
 * Screen that only inflates the my-message layout. It binds no views and handles no clicks, so
 * everything it shows comes from that layout.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity {


    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the sibling screens, no view binding is done here.
        setContentView(R.layout.mymessageactivity_layout);
    }

    @Override
    public void onClick(View v) {

    }
}
