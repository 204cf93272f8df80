/*
 * Hosts the password-confirmation step. It reuses the first step's layout and forwards both
 * "pwd_1", the first entry, and "sms", the verified code, from its Intent into
 * MyTransactionPasswordConfirmFragment's arguments.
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

public class MyTransactionPasswordConfirmActivity extends BaseActivity{

    private MyTransactionPasswordConfirmFragment confirmFragment;

     @Override
     @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
     protected void onCreate(@Nullable Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_my_transaction_password);
         dealData();
     }

     private void dealData() {
         // Either extra may be null; the fragment turns a missing argument into "".
         String pwd_1 = getIntent().getStringExtra("pwd_1");
         String sms = getIntent().getStringExtra("sms");
         confirmFragment=new MyTransactionPasswordConfirmFragment();
         FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
         Bundle bundle=new Bundle();
         bundle.putString("pwd_1",pwd_1);
         bundle.putString("sms",sms);
         confirmFragment.setArguments(bundle);
         // The arguments are set before the fragment is committed, so the fragment can read them
         // in onViewCreated.
         ft.replace(R.id.rl_parent,confirmFragment);
         ft.commit();
     }

     @Override
    public void onClick(View view) {

    }
}
