/*
 * A plain activity that shows myfootprintactivity_layout and has no logic of its own. Its onClick
 * override of BaseActivity does nothing, and onCreate is marked as needing Lollipop or newer.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MyFootprintActivity extends BaseActivity {


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfootprintactivity_layout);
    }

    @Override
    public void onClick(View view) {

    }
}
