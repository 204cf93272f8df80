/*
 * Hosts the first password-entry step: it takes the "sms" code from its starting Intent and puts
 * it into the arguments of a new MyTransactionPasswordFragment placed in rl_parent.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MyTransactionPasswordActivity extends BaseActivity{

    private MyTransactionPasswordFragment myFragment;
     @Override
     @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
     protected void onCreate(@Nullable Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_my_transaction_password);
         dealData();
     }

     private void dealData() {
         // Null when the extra is absent, and passed on unchanged.
         String sms = getIntent().getStringExtra("sms");
         myFragment=new MyTransactionPasswordFragment();
         Bundle bundle=new Bundle();
         bundle.putString("sms",sms);
         myFragment.setArguments(bundle);
         FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
         // replace clears whatever fragment rl_parent already holds before the new one is added.
         ft.replace(R.id.rl_parent, myFragment);
         ft.commit();
     }

     @Override
    public void onClick(View view) {

    }
}
