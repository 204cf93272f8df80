/*
 * Shows the about screen with the app version, links to the three agreement pages and an update
 * check. onCreateView binds views, fills in the version, builds the Handler and only then starts
 * UpdateAppUtil.updateApp(false, handler), whose result message sets the update label. That label
 * text is the state read by updateApp: only when it says a new version exists does a tap start the
 * real update.
 */
package com.by.yuquan.app.myselft;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ClickUtils;

/**
 * 关于我们
 */
public class AboutFragment extends BaseFragment {
    private Handler handler;
    @BindView(R.id.version)
    public TextView version;

    @BindView(R.id.isupdate_app_txt)
    public TextView isupdate_app_txt;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.aboutfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        initView();
        try {
            initHander();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpdateAppUtil.getInstance(getContext()).updateApp(false,handler);
        return mView;
    }

    private void initHander() throws Exception {
        // Message what 0 means a new version and 201 means none; other codes leave the label as it
        // is, and any exception while setting the text is swallowed.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                try {
                    switch (message.what) {
                        case 0: //发现新版本
                            isupdate_app_txt.setText("发现新版本");
                            break;
                        case 201: // 暂无更新
                            isupdate_app_txt.setText("暂无更新");
                            break;
                    }
                } catch (Exception e) {

                }
                // Returning false lets the Handler's own handleMessage run as well after this
                // callback.
                return false;
            }
        });
    }

    private void initView() {
        setTitleName("关于我们");
        version.setText(AppUtils.getVerName(getContext()));
    }

    /**
     * The three agreement buttons open AboutAgreementActivity with type "3", "2" and "1"; each
     * acts only when ClickUtils.isFastClick() returns true.
     */
    @OnClick(R.id.jiaoyixieyi)
    public void jiaoyixieyi() {
        if(ClickUtils.isFastClick()){
            Intent intent = new Intent(getContext(),AboutAgreementActivity.class);
            intent.putExtra("type","3");
            startActivity(intent);
        }
    }

    @OnClick(R.id.userxieyi)
    public void userxieyi() {
        if(ClickUtils.isFastClick()){
            Intent intent = new Intent(getContext(),AboutAgreementActivity.class);
            intent.putExtra("type","2");
            startActivity(intent);
        }
    }

    @OnClick(R.id.yinsizhengce)
    public void yinsizhengce() {
        if(ClickUtils.isFastClick()){
            Intent intent = new Intent(getContext(),AboutAgreementActivity.class);
            intent.putExtra("type","1");
            startActivity(intent);
        }
    }

    @OnClick(R.id.updateApp)
    public void updateApp()
    {
        if(ClickUtils.isFastClick()){
            // Compares against the exact label set for message 0, so "暂无更新" or the layout's
            // initial text makes the tap do nothing.
            if ("发现新版本".equals(String.valueOf(isupdate_app_txt.getText()))) {
                UpdateAppUtil.getInstance(getContext()).updateApp(true,null);
            }

        }
    }
}
