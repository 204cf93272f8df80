/*
 * Hosts the order screen in one container and decides what goes there from a list of menu entries
 * passed in the starting Intent under "obj". With no usable list it shows MyOrderMainFragment;
 * with entries it shows MyOrderMenuFragment built from them. A Handler offers the same choice for
 * messages, adding a case that opens a single entry's url in AutoWebViewActivity1.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.webview.AutoWebViewActivity1;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderMainActivity extends BaseActivity {
    private Handler handler;
    /**
     * Starts empty, so a failed read below still leads to the default fragment.
     */
    private ArrayList menuData = new ArrayList();
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorderactivity_layout);
        initHandler();

        try{
            // A missing extra gives null, and a value that is not an ArrayList throws, which is
            // caught; both cases end in the default branch below.
            menuData = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("obj");
        }catch (Exception e){

        }

        if(savedInstanceState!=null){
            // The fragment manager restores the fragment already in the container.
        }else if( menuData==null || menuData.size()==0){
            //加载默认列表
            getSupportFragmentManager().beginTransaction().add(R.id.myordermainfragment, new MyOrderMainFragment()).commit();

        }else{
            // Any non-empty list, even one with a single entry, goes to the menu fragment here.
            getSupportFragmentManager().beginTransaction().add(R.id.myordermainfragment, new MyOrderMenuFragment(menuData)).commit();

        }
    }

    @Override
    public void onClick(View view) {
    }
    private void initHandler(){
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                try {
                    // what -1 shows the default fragment; what 0 carries a list in obj: more than
                    // one entry shows the menu, exactly one opens its "url" in a web page, and
                    // none shows the default. Other codes do nothing.
                    switch (message.what) {
                        case -1:
                            getSupportFragmentManager().beginTransaction().add(R.id.myordermainfragment, new MyOrderMainFragment()).commit();
                            //加载默认列表
                            break;
                        case 0:
                            ArrayList menuData = (ArrayList) message.obj;
                            if(menuData!=null && menuData.size()>1) {
                                getSupportFragmentManager().beginTransaction().add(R.id.myordermainfragment, new MyOrderMenuFragment(menuData)).commit();
                            }else if(menuData.size()==1){
                                HashMap<String, Object> orderObj = (HashMap<String, Object>) menuData.get(0);
                                Intent intent = new Intent();
                                intent.setClass(MyOrderMainActivity.this, AutoWebViewActivity1.class);
                                // String.valueOf turns a missing url into the text "null" rather
                                // than failing.
                                intent.putExtra("url",String.valueOf(orderObj.get("url")));
                                startActivity(intent);
                            }else{
                                getSupportFragmentManager().beginTransaction().add(R.id.myordermainfragment, new MyOrderMainFragment()).commit();

                            }
                            break;
                    }
                }catch (Exception e){

                }
                // Returning false also passes the message on to the Handler's own handleMessage.
                return false;
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("onDestroy","-------------");
    }
}
