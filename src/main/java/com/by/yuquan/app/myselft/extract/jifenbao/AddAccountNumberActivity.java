/*
 * Adds or replaces the user's Alipay withdrawal account, protected by an SMS verification code.
 * initView reads the cached USERINFO JSON to decide between add and change mode, which sets the
 * title and the later success toast. The button for getting a code starts a countdown that posts
 * messages to the shared handler. Submit checks the three inputs and calls bind_info_zfb. On
 * success, message 2 reloads the user profile, message 3 caches it and finishes the screen. All UI
 * changes from callbacks go through the handler, which onCreate creates before any click can
 * arrive.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

public class AddAccountNumberActivity extends BaseActivity{


    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;


    @BindView(R.id.userYZM)
    public EditText userYZM;

    @BindView(R.id.zfb_username)
    public EditText zfb_username;

    @BindView(R.id.zfb_number)
    public EditText zfb_number;


    /**
     * Becomes true when the cached profile has a non-empty withdraw_to; it picks both the title
     * and whether success reads "修改成功" or "添加成功".
     */
    private boolean isEdit=false;

    /**
     * The handler acts as the one message pump: what 0 and 1 drive the countdown label, 2 follows
     * a successful bind, 3 follows a saved profile refresh.
     */
    private Handler handler;
    private CountDownTime countdowntime=new CountDownTime();


    private void initHandler() throws Exception {
        // The Handler(Callback) constructor attaches to the calling thread's Looper; called from
        // onCreate, that is the main thread, so the button text and toasts change on the UI
        // thread.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){
                    case 0:
                        // arg1 is shown as a seconds count, so arg1 = 42 makes the button read
                        // "42S".
                        getYzmBtn.setText(msg.arg1+"S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        // Reached only after bind_info_zfb returned non-null data; the account is
                        // stored, so the cached profile is refreshed next.
                        getUserInfo();
                    break;
                    case 3:
                        if(isEdit){
                            Toast toast=Toast.makeText(AddAccountNumberActivity.this, "修改成功", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }else{
                            Toast toast=Toast.makeText(AddAccountNumberActivity.this, "添加成功", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        // Closing the screen happens only here, so if the profile refresh returns
                        // no data the user stays on this screen with no message.
                        finish();

                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback as
                // well.
                return false;
            }
        });
    }

    /**
     * Fetches the profile again and saves its "data" object as JSON under USERINFO, so later
     * readers such as initView see the new withdraw_to. It then signals message 3.
     */
    private void getUserInfo() {
        LoginService.getInstance(AddAccountNumberActivity.this).getUserInfo(new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap data= (HashMap) msg.get("data");
                if(data!=null){
                    SharedPreferencesUtils.put(AddAccountNumberActivity.this, "USERINFO", new Gson().toJson(data));
                    handler.sendEmptyMessage(3);
                }
            }
            @Override
            public void fail(HashMap map) {

            }
        },AddAccountNumberActivity.this));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }




    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addaccountnumberactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
        try {
            initHandler();
        } catch (Exception e) {
        }

    }

    private void initView() {
        try {
            // The +"" turns whatever the store returns into a String before parsing.
            String userinfo= SharedPreferencesUtils.get(AddAccountNumberActivity.this,"USERINFO","")+"";
            HashMap map_user;
            try {
                map_user=new Gson().fromJson(userinfo,HashMap.class);
            } catch (Exception e) {
                // unparsable user info: leave the title unset
                return;
            }
            String zhifubao=map_user.get("withdraw_to")==null?"":String.valueOf(map_user.get("withdraw_to"));
            if(TextUtils.isEmpty(zhifubao)){
                isEdit=false;
            }else{
                isEdit=true;
            }
        } catch (Exception e) {
            isEdit=false;
        }
        if(isEdit){
            setTitleName("更换账号");
        }else{
            setTitleName("添加账号");
        }

    }


    //提交数据
    @OnClick(R.id.submit)
    public void onSubmitClick(){
        // Checks run in order name, account, code; the first empty one shows its toast and
        // returns, so nothing is sent until all three are filled.
        String username=zfb_username.getText().toString();
        String number=zfb_number.getText().toString();
        String yzm=userYZM.getText().toString();

        if(TextUtils.isEmpty(username)){
            Toast toast=Toast.makeText(AddAccountNumberActivity.this, "真实姓名不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(TextUtils.isEmpty(number)){
            Toast toast=Toast.makeText(AddAccountNumberActivity.this, "支付宝账号不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(TextUtils.isEmpty(yzm)){
            Toast toast=Toast.makeText(AddAccountNumberActivity.this, "验证码不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        MySelfService.getInstance(AddAccountNumberActivity.this).bind_info_zfb(username, number,
                yzm, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Success only counts when the response carries "data"; the result reaches the UI
                // thread through the handler as message 2.
                if(msg.get("data")!=null){
                    Message msg1=new Message();
                    msg1.obj=msg.get("data");
                    msg1.what=2;
                    handler.sendMessage(msg1);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        },AddAccountNumberActivity.this));

    }


    @OnClick(R.id.getYzmBtn)
    public void getYzmClick(){
        // The countdown gets the shared handler so it can post the label messages, and the execute
        // callback sends the code request.
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
            @Override
            public void execute() {
                String userinfo= SharedPreferencesUtils.get(AddAccountNumberActivity.this,
                        "USERINFO","")+"";
                HashMap map_user;
                try {
                    map_user=new Gson().fromJson(userinfo,HashMap.class);
                } catch (Exception e) {
                    return;
                }
                if(map_user==null){
                    return;
                }
                // The code goes to the mobile number in the cached profile with type "update"; a
                // missing key becomes the string "null" through the +"".
                LoginService.getInstance(AddAccountNumberActivity.this).getSmsCode(map_user.get("mobile")+"","update");
            }
        });
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in getYzmClick so it ends along with the screen.
        if(countdowntime!=null){
            countdowntime.stop();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
