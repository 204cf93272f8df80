/*
 * Shows one of three policy texts chosen by the "type" intent extra: "1" is the privacy policy,
 * "2" the user service agreement and "3" the platform service agreement and trading rules.
 * onCreate binds views, reads type, sets the title in initView and then requests the text in
 * dealData. Type "2" goes to MySelfService.getAgreement and every other type goes to getSecret.
 * Each success callback posts to the Handler made in dealData, which renders the returned HTML
 * into tvContent.
 */
package com.by.yuquan.app.myselft;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class AboutAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    private String type = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_agreement);
        unbinder = ButterKnife.bind(this);
        // type must be set before initView and dealData, because both branch on it; a value other
        // than "1", "2" or "3" leaves the title unchanged.
        type = getIntent().getStringExtra("type");
        initView();
        dealData();
    }

    private void initView() {
        switch (type) {
            case "1":
                setTitleName("隐私政策");
                break;
            case "2":
                setTitleName("用户服务协议");
                break;
            case "3":
                setTitleName("平台服务协议和交易规则");
                break;
        }
    }

    private void dealData() {
        // The Handler is made here on the thread running onCreate, before any request starts, so
        // the success callbacks always have it to post their view updates to.
        handler = new Handler();
        if ("2".equals(type)) {
            requestAgreementData();
        } else {
            requestSecretData();
        }
    }

    private void requestSecretData() {
        MySelfService.getInstance(this).getSecret(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The secret response nests both texts in a "data" map: "secret" is
                            // used for type "1" and "service" for any other type, which here is
                            // "3".
                            HashMap data = (HashMap) msg.get("data");
                            String result;
                            if ("1".equals(type)) {
                                 result = data.get("secret") == null ? "" : String.valueOf(data.get("secret"));
                            } else {
                                result = data.get("service") == null ? "" : String.valueOf(data.get("service"));
                            }
                            // An empty text shows a centered toast instead; a missing "data" map
                            // or a value of the wrong type throws, and the catch below only prints
                            // it.
                            if (TextUtils.isEmpty(result)) {
                                Toast toast = Toast.makeText(AboutAgreementActivity.this, "后台未配置,请联系管理员", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                tvContent.setText(Html.fromHtml(result));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Failures are ignored, so tvContent stays empty.
            @Override
            public void fail(HashMap map) {

            }
        }, this));

    }

    private Handler handler;

    private void requestAgreementData() {
        MySelfService.getInstance(this).getAgreement(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The agreement response carries the HTML string directly in "data",
                            // not nested in a map.
                            String result = msg.get("data") == null ? "" : String.valueOf(msg.get("data"));
                            if (TextUtils.isEmpty(result)) {
                                Toast toast = Toast.makeText(AboutAgreementActivity.this, "后台未配置,请联系管理员", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                tvContent.setText(Html.fromHtml(result));
                            }
                        } catch (Exception e) {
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
    public void onClick(View v) {

    }
}
