/*
 * Shows two switches that hide the user's personal info and orders, kept in step with the server.
 * onCreate binds the views, creates a Handler in initView, and then fetches the current settings.
 * A server flag of "1" means shown, so it appears as an unchecked "hide" switch. A click reads the
 * switch's new state and sends the opposite value as enabled. If the reply's code is not "0", the
 * flag is flipped back and the switch reset. All UI updates are posted through the Handler.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;

/**
 * 隐私设置
 */
public class PrivacySettingsActivity extends BaseActivity {

    @BindView(R.id.sb_ios_grxxyc)
    SwitchButton sbIosGrxxyc;
    /**
     * Created on the main thread in initView, so posted runnables run where views may be changed.
     */
    private Handler handler;
    @BindView(R.id.sb_ios_ddyc)
    SwitchButton sbIosDdyc;
    /**
     * true means personal info is hidden, which is the inverse of the server's if_show_user.
     */
    private boolean userIsTrue; //个人信息隐藏
    /**
     * true means orders are hidden, which is the inverse of the server's if_show_order.
     */
    private boolean orderIsTrue; //订单隐藏
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        unbinder = ButterKnife.bind(this);
        initView();
        dealData();

    }

    private void initView() {
        setTitleName("隐私设置");
        // Must exist before dealData, because the request callbacks post through it.
        handler = new Handler();
    }

    private void dealData() {
        requestResult();
    }

    /**
     *  获取接口数据
     */
    private void requestResult(){
        MySelfService.getInstance(this).getPrivacySettings(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Posting moves the switch updates onto the Handler's thread, whatever thread the
                // callback used.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null or empty response leaves the switches as the layout set them;
                            // a missing "data" entry is caught below.
                            if (msg!=null && msg.size()>0){
                                HashMap data = (HashMap) msg.get("data");
                                String if_show_user = String.valueOf(data.get("if_show_user"));
                                String if_show_order = String.valueOf(data.get("if_show_order"));

                                // For example, if_show_user "1" gives false and an unchecked
                                // switch; "0" gives true and a checked switch.
                                userIsTrue = !if_show_user.equals("1");
                                sbIosGrxxyc.setChecked(userIsTrue);

                                orderIsTrue = !if_show_order.equals("1");
                                sbIosDdyc.setChecked(orderIsTrue);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * type "user" selects the personal-info switch; any other value is treated as "order" when
     * reverting.
     */
    private void requestSetResult(final String type, final boolean enabled){
        MySelfService.getInstance(this).setPrivacySettings(type, enabled, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response leaves the switch in its new state, with no toast.
                        if (msg!=null&&msg.size()>0){

                            // A missing code becomes the text "null", which is not "0" and so
                            // counts as a failure.
                            String code = String.valueOf(msg.get("code"));
                            if (TextUtils.isEmpty(code) || !"0".equals(code)){
                                //重新设置按钮状态
                                Toast.makeText(PrivacySettingsActivity.this, "设置失败,请重试", Toast.LENGTH_SHORT).show();
                                if (type.equals("user")){
                                    // Flips the flag back to its state before the click and shows
                                    // that state on the switch.
                                    userIsTrue = !userIsTrue;
                                    sbIosGrxxyc.setChecked(userIsTrue);
                                }else{
                                    orderIsTrue = !orderIsTrue;
                                    sbIosDdyc.setChecked(orderIsTrue);
                                }

                            }
                        }

                    }
                });

            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));

    }


    @OnClick({R.id.sb_ios_ddyc, R.id.sb_ios_grxxyc})
    public void onViewClicked(View view) {
        // Reads each switch's state after the click, so the flags already hold the new value.
        long nowTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.sb_ios_ddyc: //订单隐藏
                orderIsTrue = sbIosDdyc.isChecked();
                // enabled is the inverse of hidden: checking "hide orders" makes orderIsTrue true
                // and sends false.
                requestSetResult("order", !orderIsTrue);
                break;
            case R.id.sb_ios_grxxyc: //个人信息隐藏
                userIsTrue = sbIosGrxxyc.isChecked();
                // Same rule as orders: checking "hide personal info" sends enabled = false for
                // "user".
                requestSetResult("user",  !userIsTrue);
                break;
        }
    }
}
