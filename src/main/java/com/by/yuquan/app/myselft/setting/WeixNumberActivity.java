/*
 * Edits the user's WeChat number stored inside the cached USERINFO JSON and returns it to the
 * caller. initView parses USERINFO from preferences and prefills the field. submit sends the
 * number to MySelfService. On success a message goes to the handler, which updates and re-saves
 * USERINFO, records the value in backWeiXinNumber and finishes. The overridden finish always sets
 * a result, so the caller also gets one on plain back navigation.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class WeixNumberActivity extends BaseActivity {
    @BindView(R.id.weixNumber)
    public EditText weixNumber;
    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;
    /**
     * Parsed copy of the stored user JSON. The handler changes this copy and writes it back as a
     * whole.
     */
    private JsonObject USERINFO;
    private Handler handler;
    /**
     * Stays empty unless a save succeeded, so the result extra is empty after a cancel.
     */
    private String  backWeiXinNumber="";
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixnumberactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();

        // The handler is created after initView, so USERINFO must have parsed for the callback to
        // work. The message contents are ignored; any message counts as success.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Toast.makeText(WeixNumberActivity.this, "微信号修改成功", Toast.LENGTH_SHORT).show();
                USERINFO.remove("wx_number");
                USERINFO.addProperty("wx_number", weixNumber.getText().toString().trim());
                SharedPreferencesUtils.put(WeixNumberActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                // The value is set before finish() runs, because finish() reads it into the
                // result.
                backWeiXinNumber=weixNumber.getText().toString().trim();
                WeixNumberActivity.this.finish();
                return false;
            }
        });
    }

    private void initView() {
        // A parse failure returns early, which leaves the title unset and no text watcher
        // attached.
        String strJson = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(strJson, JsonObject.class);
            if (USERINFO == null) USERINFO = new JsonObject();
        } catch (Exception e) {
            return;
        }
        setTitleName("微信号");

        // String.valueOf on a JSON element keeps its quotes, so they are stripped here. A missing
        // key turns into the text "null", which is skipped; for example, a stored "abc123" becomes
        // abc123.
        String wx_num = String.valueOf(USERINFO.get("wx_number")).replace("\"", "");
        if (!"null".equals(wx_num)) {
            weixNumber.setText(wx_num);
        }
        // The watcher is attached after the prefill, so a prefilled number does not change
        // clearEdit's visibility until the text is edited.
        weixNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearEdit.setVisibility(View.VISIBLE);
                } else {
                    clearEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick(R.id.clearEdit)
    public void clearEdit() {
        weixNumber.setText("");
    }

    @OnClick(R.id.submit)
    public void submit() {
        // The text is trimmed before the check, so a blank field is rejected and the value sent
        // matches the trimmed text the handler stores.
        String wx_number = weixNumber.getText().toString().trim();
        if(TextUtils.isEmpty(wx_number)){
            Toast.makeText(this,"微信号不能为空",Toast.LENGTH_SHORT).show();
        }else {
            MySelfService.getInstance(this)
                    .changeUserInfo("", "", "", "","", wx_number, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            // Posting to the handler moves the save and finish onto the handler's
                            // thread. fail does nothing, so the screen stays open.
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void fail(HashMap maps) {
                        }
                    }, WeixNumberActivity.this));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("wx_number",backWeiXinNumber);
        // Result code 2 is sent on every exit, with the extra holding the saved number or an empty
        // string.
        setResult(2,intent);
        super.finish();
    }
}
