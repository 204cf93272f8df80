/*
 * Shows one fan's profile and earnings. It reads the HashMap passed as the "obj" extra and
 * requests MySelfService.userTeamInfo for that entry's uid. On success the response's data map is
 * posted through a Handler as message 0 to initView, which fills the text views and loads the
 * avatar. initHandler must run before initData, because the success callback posts to that
 * handler. The phone and WeChat rows copy their shown text to the clipboard unless it is the
 * placeholder "无".
 */
package com.by.yuquan.app.myselft.fans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class FansInfoActivity extends BaseActivity {

    @BindView(R.id.user_logo)
    public ImageView user_logo;

    @BindView(R.id.fanName)
    public TextView fanName;

    @BindView(R.id.lv)
    public TextView lv;

    @BindView(R.id.time)
    public TextView time;

    @BindView(R.id.fanNum)
    public TextView fanNum;

    @BindView(R.id.orderNum)
    public TextView orderNum;

    @BindView(R.id.phoneNuber)
    public TextView phoneNuber;

    @BindView(R.id.weixNumber)
    public TextView weixNumber;

    @BindView(R.id.benyue_yg)
    public TextView benyue_yg;

    @BindView(R.id.jinri_sy)
    public TextView jinri_sy;

    @BindView(R.id.shangyue_js)
    public TextView shangyue_js;

    @BindView(R.id.shangyue_yg)
    public TextView shangyue_yg;

    @BindView(R.id.tishi)
    public TextView tishi;
    private String fansid;

    /**
     * The row data this activity was opened with. Its avatar is preferred over the one returned by
     * the server.
     */
    private HashMap<String, String> faninfo;
    private Handler handler;

    @Override
    public void onClick(View view) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fansinfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        // The activity must be started with an "obj" extra holding a map of strings with a uid.
        // Without it, faninfo is null and the next line throws.
        faninfo = (HashMap) getIntent().getSerializableExtra("obj");
        fansid = faninfo.get("uid");
        try {
            initHandler();
        } catch (Exception e) {
        }
        initData();
    }

    private void initHandler() throws Exception {
        // The Handler is created in onCreate, so it uses the main looper and initView runs on the
        // UI thread. Returning false lets the Handler's own handleMessage run afterwards.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        initView((HashMap) msg.obj);
                        break;
                }
                return false;
            }
        });
    }

    private void initView(HashMap hashMap) {
        // The data map must contain an "info" sub-map; the profile fields come from it, while the
        // counts and money1 to money4 come from the top level.
        HashMap info = (HashMap) hashMap.get("info");

        // The mobile number is used when nickname is empty or missing.
        String name = String.valueOf(info.get("nickname"));
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            name = String.valueOf(info.get("mobile"));
        }
        fanName.setText(name);
        lv.setText(String.valueOf(info.get("lv")));
        time.setText(String.valueOf(info.get("created_at")));
        fanNum.setText(String.valueOf(hashMap.get("fans")));
        orderNum.setText(String.valueOf(hashMap.get("order")));
        String phone = info.get("mobile") == null ? "" : String.valueOf(info.get("mobile"));
        // "无" also serves as a marker: copeClick skips copying when a row shows it.
        if (TextUtils.isEmpty(phone)) {
            phone = "无";
        }
        String wx = info.get("wx") == null ? "" : String.valueOf(info.get("wx"));
        if (TextUtils.isEmpty(wx)) {
            wx = "无";
        }
        phoneNuber.setText(phone);
        weixNumber.setText(wx);
        benyue_yg.setText(String.valueOf(hashMap.get("money1")));
        jinri_sy.setText(String.valueOf(hashMap.get("money2")));
        shangyue_js.setText(String.valueOf(hashMap.get("money3")));
        shangyue_yg.setText(String.valueOf(hashMap.get("money4")));
        tishi.setText("");
        String userlogo = "";
        // The intent's avatar is used first. The server's avatar is used only when the intent's
        // value is empty.
        if (faninfo != null) {
            userlogo = String.valueOf(faninfo.get("avatar"));
        }
        if (TextUtils.isEmpty(userlogo)) {
            userlogo = String.valueOf(info.get("avatar"));
        }
        // The 16dp corner radius is converted to pixels through ScreenTools before it is passed to
        // the transforms.
        RoundedCorners transformation = new RoundedCorners(ScreenTools.instance(this).dip2px(16));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(transformation).diskCacheStrategy(DiskCacheStrategy.ALL)//启用磁盘缓存
                .skipMemoryCache(false);//设置跳过内存缓存
        requestOptions = requestOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(16)));
        GlideUrl glideUrl = null;
        // When userlogo is empty, glideUrl stays null and Glide shows the fallback image.
        if (!TextUtils.isEmpty(userlogo))
            glideUrl = new GlideUrl(userlogo, new LazyHeaders.Builder()
                    .build());
        Glide.with(FansInfoActivity.this).load(glideUrl).apply(requestOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(user_logo);
    }

    private void initData() {
        // An empty uid shows a toast and closes the activity before any request is made.
        if (TextUtils.isEmpty(fansid)) {
            Toast.makeText(this, "用户信息拉取失败...", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        MySelfService.getInstance(this).userTeamInfo(fansid, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The callback hands its data to the handler rather than touching views directly.
                // A failed request leaves every view at its layout default.
                Message message = new Message();
                message.what = 0;
                message.obj = msg.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, FansInfoActivity.this));
    }


    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * A row is copied only when ClickUtils.isFastClick() returns true and its text is not the "无"
     * placeholder. Otherwise the clipboard is left untouched and no toast is shown.
     */
    @OnClick({R.id.phoneNum_layout, R.id.weinxin_layout})
    public void copeClick(View view) {
        switch (view.getId()) {
            case R.id.phoneNum_layout:
                if (ClickUtils.isFastClick()) {
                    String phoneNum = phoneNuber.getText().toString();
                    if (!"无".equals(phoneNum)) {
                        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", phoneNum);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(FansInfoActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.weinxin_layout:
                if (ClickUtils.isFastClick()) {
                    String weinxinNum = weixNumber.getText().toString();
                    if (!"无".equals(weinxinNum)) {
                        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", weinxinNum);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(FansInfoActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

}
