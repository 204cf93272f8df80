/*
 * Lets the user choose which server base address the app uses, from three check boxes that act as
 * one choice, and saves that choice. Each box's listener sets the pending address in service_utl
 * and the mode number in IPSTATE, then unchecks the other two boxes. The zidingyi box also shows
 * the edit fields and preloads the last saved custom address. initView attaches the listeners
 * first and only then restores the stored mode by checking one box, so the listener fills in the
 * pending state. onSubmitClick copies the pending values into the shared Url instance and persists
 * them.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

public class SettingIpActivity extends BaseActivity {

    @BindView(R.id.zhengshi)
    public CheckBox zhengshi;
    @BindView(R.id.ceshi)
    public CheckBox ceshi;
    @BindView(R.id.zidingyi)
    public CheckBox zidingyi;
    @BindView(R.id.zidingyi_layout)
    public LinearLayout zidingyi_layout;
    @BindView(R.id.h5Url)
    public EditText h5Url;
    @BindView(R.id.serviceUrl)
    public EditText serviceUrl;

    /**
     * Both start from the shared Url instance when the activity is built. They stay in force only
     * if initView checks no box.
     */
    private String service_utl = Url.getInstance().BASEURL;
    private String h5_url = Url.getInstance().BASE_HTML_URL;
    /**
     * Mode number is 1, 2 or 3, matching the checked box. 2 is also the default used when nothing
     * is stored under ip_state.
     */
    private int IPSTATE = 2;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingipactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleName("服务IP设置");
        // The listeners act only when a box becomes checked. Unchecking a box leaves service_utl
        // and IPSTATE at their last values. The setChecked(false) calls inside each listener fire
        // the other listeners, which return at once because isChecked is false.
        zhengshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    service_utl = "http://api-prod.example";
                    zidingyi_layout.setVisibility(View.GONE);
                    IPSTATE = 1;
                    ceshi.setChecked(false);
                    zidingyi.setChecked(false);
                }
            }
        });
        ceshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    service_utl = "http://api-test.example";
                    zidingyi_layout.setVisibility(View.GONE);
                    IPSTATE = 2;
                    zhengshi.setChecked(false);
                    zidingyi.setChecked(false);
                }
            }
        });
        zidingyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zidingyi_layout.setVisibility(View.VISIBLE);
                    // The saved custom address fills the edit field and also becomes the pending
                    // address, so the two match until the user types.
                    String url = String.valueOf(SharedPreferencesUtils.get(SettingIpActivity.this,"ip_zdy_url","http://api-test.example"));
                    serviceUrl.setText(url);
                    service_utl = url;
                    IPSTATE = 3;
                    zhengshi.setChecked(false);
                    ceshi.setChecked(false);
                }
            }
        });

        // The H5 address field is filled whatever the mode, and it is the only source of
        // BASE_HTML_URL on submit.
        String h5url = String.valueOf(SharedPreferencesUtils.get(SettingIpActivity.this,"ip_h5_url","http://api-test.example/dist/#"));
        h5Url.setText(h5url);

        // This runs after the listeners are attached, so checking a box here also sets service_utl
        // and, for mode 3, fills serviceUrl. A stored value other than 1, 2 or 3 checks no box and
        // keeps the initial field values.
        IPSTATE = (int) SharedPreferencesUtils.get(SettingIpActivity.this,"ip_state",2);
        switch (IPSTATE) {
            case 1:
                zhengshi.setChecked(true);
                ceshi.setChecked(false);
                zidingyi.setChecked(false);
                break;
            case 2:
                zhengshi.setChecked(false);
                ceshi.setChecked(true);
                zidingyi.setChecked(false);
                break;
            case 3:
                zhengshi.setChecked(false);
                ceshi.setChecked(false);
                zidingyi.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // The whole save is skipped when ClickUtils.isFastClick() returns false.
        if(ClickUtils.isFastClick()) {
            Url.getInstance().BASEURL = service_utl;
            // Appending "" turns the Editable into a String. The H5 address is saved in every
            // mode.
            Url.getInstance().BASE_HTML_URL = h5Url.getText()+"";
            SharedPreferencesUtils.put(this, "ip_state", IPSTATE);
            SharedPreferencesUtils.put(this, "ip_h5_url", Url.getInstance().BASE_HTML_URL);
            //自定义
            if (IPSTATE == 3) {
                // In mode 3 the typed text replaces service_utl, so edits made after checking the
                // box are what gets saved. For example, if the field is changed from the preloaded
                // address to another host, that other host becomes BASEURL and is stored under
                // ip_zdy_url.
                Url.getInstance().BASEURL = serviceUrl.getText() + "";
                SharedPreferencesUtils.put(this, "ip_zdy_url",  Url.getInstance().BASEURL);
            }
            // Called last, after both addresses are assigned, so it sees the new values.
            Url.getInstance().setAttributeValue();
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        }
    }
}
