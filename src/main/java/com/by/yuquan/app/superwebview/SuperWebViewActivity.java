/*
 * An activity that inherits all its behavior from ExternalActivity; its persistable-state onCreate
 * override only forwards both bundles to the superclass.
 */
package com.by.yuquan.app.superwebview;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import com.uzmap.pkg.openapi.ExternalActivity;

public class SuperWebViewActivity extends ExternalActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
