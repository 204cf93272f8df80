/*
 * Edits the user's nickname. onCreate loads the USERINFO JSON from preferences, takes realname
 * from the intent, fills the field and builds a handler. submit sends the trimmed nickname through
 * MySelfService.changeUserInfo. When the call succeeds, the handler saves the nickname into the
 * USERINFO preference and finishes. finish is overridden, so every exit returns result code 1 with
 * a "nickname" extra.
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
import android.view.Gravity;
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

/**
 * 修改昵称
 */
public class ChangeNickNameActivity extends BaseActivity {


    private JsonObject USERINFO = null;//用户信息
    @BindView(R.id.userNickName)
    public EditText userNickName;



    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;

    /**
     * Stays "" unless the update succeeded, so the caller receives an empty nickname after a
     * cancel or a failure.
     */
    private String backNickName = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changenicknameactivity_layout);
        unbinder = ButterKnife.bind(this);
        String json = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(json, JsonObject.class);
            if (USERINFO == null) USERINFO = new JsonObject();
        }catch (Exception e){
            // If the stored JSON fails to parse, onCreate stops here. In that case initView never
            // runs and handler stays null, so a later successful submit sends no message.
            return;
        }
        // realname from the launching intent is sent again, unchanged, with every nickname update.
        realName = getIntent().getStringExtra("realname");
        initView();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Toast toast = Toast.makeText(ChangeNickNameActivity.this, "昵称修改成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                USERINFO.remove("nickname");
                USERINFO.addProperty("nickname", userNickName.getText().toString().trim());
                SharedPreferencesUtils.put(ChangeNickNameActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                backNickName = userNickName.getText().toString();
                finish();
                return false;
            }
        });
    }
    private void initView() {
        setTitleName("昵称");
        // JsonElement.toString keeps the JSON quotes, so they are stripped. For example, "Tom" in
        // quotes becomes Tom. A missing key prints as the text null, which is treated as empty
        // below.
        String nc = String.valueOf(USERINFO.get("nickname")).replaceAll("\"","");
        if (!TextUtils.isEmpty(nc)&&!"null".equals(nc)) {
            userNickName.setText(nc);
        } else {
            userNickName.setText("");
        }

        // The watcher is added after the initial setText, so the clear button's first visibility
        // comes from the layout, not from this listener.
        userNickName.addTextChangedListener(new TextWatcher() {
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
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.clearEdit)
    public void clearEdit(){
       userNickName.setText("");
    }

    @OnClick(R.id.submit)
    public void submit(){
        String nickname = userNickName.getText().toString().trim();
        // Only the nickname and realName arguments carry values. The other arguments are passed as
        // empty strings.
        MySelfService.getInstance(ChangeNickNameActivity.this).changeUserInfo("",nickname,realName,"","","",new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        },ChangeNickNameActivity.this));
    }

    private Handler handler;
    private String realName = "";



    @Override
    public void finish(){
        Intent intent = new Intent();
        intent.putExtra("nickname",backNickName);
        // The result code is 1, not RESULT_OK, so the caller has to check for 1 to read the
        // "nickname" extra.
        setResult(1,intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {

    }
}
