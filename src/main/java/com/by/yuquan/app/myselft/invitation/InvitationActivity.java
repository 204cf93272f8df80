/*
 * Hosts the invitation screen: on creation it applies the base activity setup and inflates
 * invitationactivity_layout, while clicks routed to onClick are ignored, so the layout's own
 * contents provide any behaviour.
 */
package com.by.yuquan.app.myselft.invitation;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 邀请 Activity
 */
public class InvitationActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitationactivity_layout);
    }

    @Override
    public void onClick(View view) {

    }
}
