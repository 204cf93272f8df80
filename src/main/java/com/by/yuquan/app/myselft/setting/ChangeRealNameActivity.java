/*
 * Edits the user's real name and saves it to the server and to the cached user info. onCreate
 * parses the USERINFO JSON, reads the nickname from the intent, fills the field through initView,
 * and creates the Handler. submit sends the nickname and the trimmed name through MySelfService.
 * On success, any Handler message shows a toast, writes the name into USERINFO, saves it back to
 * SharedPreferences, records backRealName and finishes. The overridden finish always returns
 * result code 3, with backRealName under "realname".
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

public class ChangeRealNameActivity extends BaseActivity {

    @BindView(R.id.userRealName)
    public EditText userRealName;
    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;
    private Handler handler;

    /**
     * Parsed once in onCreate, then changed and saved again by the Handler after a successful
     * submit.
     */
    private JsonObject USERINFO = null;

    /**
     * Stays empty unless a save succeeded, so leaving by Back returns "" to the caller.
     */
    private String backRealName = "";
    /**
     * Passed back unchanged with the new real name; null when the caller gives no "nackname"
     * extra.
     */
    private String nickName = "";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changerealnameactivity_layout);
        unbinder = ButterKnife.bind(this);

        String USERINFOSTR = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(USERINFOSTR, JsonObject.class);
            if (USERINFO == null) {
                USERINFO = new JsonObject();
            }
        } catch (Exception e) {
            // Returning early skips initView and the Handler, so the field stays empty.
            return;
        }
        // The extra key is spelled "nackname" and must match the caller's spelling exactly.
        nickName = getIntent().getStringExtra("nackname");
        initView();
        // Built after initView; it ignores msg.what, so any message runs the save path.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
            	Toast toast = Toast.makeText(ChangeRealNameActivity.this,"修改成功",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                // Removing first keeps a single "realname" entry; the new value is the trimmed
                // field text.
                USERINFO.remove("realname");
                USERINFO.addProperty("realname", userRealName.getText().toString().trim());
                // Rewrites the whole cached JSON so other screens that read USERINFO see the new
                // name.
                SharedPreferencesUtils.put(ChangeRealNameActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                // Untrimmed, unlike the stored value: "  ab " is saved as "ab" but returned as "
                // ab ".
                backRealName = userRealName.getText().toString();
                finish();
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    private void initView() {
        setTitleName("真实姓名");
        // A missing key gives String.valueOf(null), which is "null", and a JSON null also prints
        // as null; both show an empty field.
        String realname = String.valueOf(USERINFO.get("realname")).replaceAll("\"", "");
        if (TextUtils.isEmpty(realname) || "null".equals(realname)) {
            userRealName.setText("");
        } else {
            userRealName.setText(realname);
        }
        // Added after the first setText, so the clear button's first visibility comes from the
        // layout, not from this watcher.
        userRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field has at least one character.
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
    public void clearEdit() {
        // The text change fires the watcher, which hides the clear button.
        userRealName.setText("");
    }

    @OnClick(R.id.submit)
    public void submit() {
        String realname = userRealName.getText().toString().trim();

        // Only the nickname and real name are filled; the other arguments are empty strings.
        MySelfService.getInstance(this)
                .changeUserInfo("", nickName, realname, "", "", "",
                        new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap map) {
                                // The value 0 does not matter; the Handler acts on every message.
                                if (handler != null) {
                                    handler.sendEmptyMessage(0);
                                }
                            }

                            @Override
                            public void fail(HashMap map) {

                            }
                        }, this));
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("realname", backRealName);
        // Runs on every way out, including Back, so the caller always gets code 3.
        setResult(3, intent);

        super.finish();
    }

}
