/*
 * Hosts the sign-in screen by inflating signinactivity_layout and keeping a reference to the
 * SigninFragment found under signinfragment, which does all the work. The cast fails if another
 * fragment type sits in that slot, and onClick is intentionally empty.
 */
package com.by.yuquan.app.myselft.signin;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class SigninActivity  extends BaseActivity {
    public SigninFragment signinFragment;

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signinactivity_layout);
        signinFragment = (SigninFragment) getSupportFragmentManager().findFragmentById(R.id.signinfragment);
    }

    @Override
    public void onClick(View view) {

    }
}
