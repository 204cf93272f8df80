/*
 * Drives the daily sign-in screen: loading task data, showing it, handling the sign-in button, and
 * fading the title bar as the page scrolls. initData asks MessageService for task data, and its
 * success callback posts the data map to handler as message 0. handleMessage then passes that map
 * to initDataView, which fills the credit and streak text and the two adapter-backed lists. A
 * successful singinTask posts message 1, which relabels the button and reloads the data. The
 * handler and adapters must exist before initData runs, so onViewCreated builds them first, and
 * onResume reloads the data each time the fragment is shown.
 */
package com.by.yuquan.app.myselft.signin;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SigninActivityAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.DialogActivity_qiandao;
import com.by.yuquan.app.base.NoSrollListView;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SigninFragment extends BaseFragment {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;

    @BindView(R.id.right_text)
    public TextView right_text;

    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebar_layout;

    @BindView(R.id.scrollview)
    public NestedScrollView scrollview;

    @BindView(R.id.eventday_list)
    public NoSrollListView eventday_list;

    @BindView(R.id.newwork_list)
    public NoSrollListView newwork_list;

    @BindView(R.id.jifen_number)
    public TextView jifen_number;

    @BindView(R.id.jiandao_info)
    public TextView jiandao_info;

    @BindView(R.id.tv_wd_text)
    public TextView tv_wd_text;

    @BindView(R.id.qiandao_btn)
    public Button qiandao_btn;

    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebar_back_icon;

    @BindView(R.id.titleBar_title)
    public TextView titleBar_title;

    /**
     * The back icon drawable is shared by initView, TitleAlphaChange and onDestroy. Its color
     * filter is rewritten on every scroll event.
     */
    private Drawable backDrawable;
    public SigninActivityAdapter eventday_adapter;
    public SigninActivityAdapter newwork_adapter;
    /**
     * These backing lists are handed to the adapters in initView. initDataView refills them in
     * place, so the adapters keep seeing the same list objects.
     */
    public ArrayList eventdayData = new ArrayList();
    public ArrayList newworkData = new ArrayList();
    /**
     * This button label doubles as the signed-in flag: onQiandaoClick skips the request while the
     * button shows this text.
     */
    private String yiqiandao = "已签到";

    private Handler handler;
    /**
     * Holds the rules text from the last load. It stays empty until data arrives, and guizeOnClick
     * treats empty as not ready yet.
     */
    private String qiandao_info = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.signinfragment_layout, null);
        // Binding here fills the @BindView fields and click handlers before onViewCreated uses
        // them.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData's callback posts to handler, and initDataView uses the adapters made in
        // initView, so both must be created before the data request.
        initHandler();
        initView();
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // This also runs right after onViewCreated on first display, so the first visit issues two
        // task requests.
        initData();
        super.onResume();
    }

    private void initHandler() {
        // A Handler built without a Looper argument uses the calling thread's looper, here the
        // main thread, so service results reach the views on the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        HashMap hashMap = (HashMap) message.obj;
                        initDataView(hashMap);
                        break;
                    // Message 1 follows a successful sign-in. Relabelling the button first gives
                    // immediate feedback, and the reload then refreshes the streak and credit
                    // values.
                    case 1:
                        // 签到
                        qiandao_btn.setText(yiqiandao);
                        initData();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well; it does
                // nothing here.
                return false;
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        setTitleName("签到");
        right_text.setText("签到规则");
        right_text_layout.setVisibility(View.VISIBLE);
        right_text.setTextColor(Color.parseColor("#FFFFFF"));
        setTitleColor("#FFFFFF");
        // The title bar starts transparent, and TitleAlphaChange makes it opaque as the content
        // scrolls.
        titlebar_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        backDrawable = getResources().getDrawable(R.mipmap.loginregister_back);
        eventday_adapter = new SigninActivityAdapter(getContext(), eventdayData, 0);
        newwork_adapter = new SigninActivityAdapter(getContext(), newworkData, 1);
        eventday_list.setAdapter(eventday_adapter);
        newwork_list.setAdapter(newwork_adapter);
        // SRC_IN tints the icon white while keeping its shape, matching the white title over the
        // transparent bar.
        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.SRC_IN));
        titlebar_back_icon.setBackground(backDrawable);
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("===", "==" + scrollY);
                // 200 is the scroll distance, in pixels, over which the bar goes from transparent
                // to fully opaque.
                TitleAlphaChange(scrollY, 200);
            }
        });
    }

    /**
     * Maps a scroll offset to an alpha for the bar and an inverse gray for the title, the right
     * text and the back icon. With i = 100 and a height of 200, res = 0.5 and alp = 127, giving a
     * half-transparent white bar and gray 128 text. With i = 300, alp = 382 is clamped to 255,
     * giving an opaque white bar and black text. abs makes negative offsets behave like positive
     * ones.
     */
    private void TitleAlphaChange(int i, float mHeaderHeight_px) {
        float maxHeight = Math.abs(i);
        float sumHeight = Math.abs(mHeaderHeight_px);
        float res = maxHeight / sumHeight;
        //透明度随y(图片变化区域)变化而变化
        //透明度的最大值是255
        if (null != titlebar_layout && null != titlebar_back_icon && null != right_text && null != titleBar_title) {
            int alp = (int) (255 * res);
            if (alp >= 255) {
                alp = 255;
            }
            titlebar_layout.setBackgroundColor(Color.argb(alp, 255, 255, 255));
            // Each channel is 255 - alp, so the text and icon darken from white to black as the
            // bar turns white, keeping contrast.
            titleBar_title.setTextColor(Color.argb(255, 255 - alp, 255 - alp, 255 - alp));
            right_text.setTextColor(Color.argb(255, 255 - alp, 255 - alp, 255 - alp));
            backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255 - alp, 255 - alp, 255 - alp), PorterDuff.Mode.SRC_IN));
            titlebar_back_icon.setBackground(backDrawable);
        }
    }

    @OnClick(R.id.titleBar_back)
    public void back() {
        getActivity().finish();
    }

    private void initDataView(HashMap hashMap) {
        // Expects "user" and "info" sub-maps; nothing on screen changes when "info" is absent.
        HashMap user = (HashMap) hashMap.get("user");
        HashMap info = (HashMap) hashMap.get("info");
        if (null != info) {
            String qiandao_status = String.valueOf(info.get("isSign"));
            // Only the value "1" sets the signed-in label; any other value leaves the button text
            // as it was.
            if ("1".equals(qiandao_status)) {
                qiandao_btn.setText(yiqiandao);
            }
            String jf = String.valueOf(user.get("credit1"));
            jifen_number.setText(jf);
            String credit = String.valueOf(info.get("credit"));
            // Html.fromHtml turns the <br/> into a line break, so the streak and reward text show
            // on two lines. isNum, day and dayPrice are inserted as given, so a missing key prints
            // null.
            String qiandaoa_info = "你已连续签到" + info.get("isNum") + "天<br/>连续签到" + info.get("day") + "天,即可获得" + info.get("dayPrice") + "个" + credit;
            jiandao_info.setText(Html.fromHtml(qiandaoa_info));
            tv_wd_text.setText("我的" + credit);
            HashMap everyday = (HashMap) info.get("everyday");
            HashMap sprog = (HashMap) info.get("sprog");
            qiandao_info = String.valueOf(info.get("info"));

            eventdayData.clear();
            // Entries are read by the string keys "1" up to the map's size, so list order follows
            // those numbered keys rather than HashMap iteration order. For example, a size of 3
            // reads "1", "2" and "3".
            for (int i = 1; i <= everyday.size(); i++) {
                eventdayData.add(everyday.get(String.valueOf(i)));
            }
            newworkData.clear();
            for (int i = 1; i <= sprog.size(); i++) {
                newworkData.add(sprog.get(String.valueOf(i)));
            }
            // The lists were changed in place, so these notifications are what redraw them.
            eventday_adapter.notifyDataSetChanged();
            newwork_adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.qiandao_btn)
    public void onQiandaoClick() {
        // The request goes out only when the button does not already show yiqiandao and
        // ClickUtils.isFastClick returns true.
        if (!yiqiandao.equals(qiandao_btn.getText()) && ClickUtils.isFastClick()) {
            String mobile = UserInfoUtils.getInstance(getContext()).getMobile();
            // Without a mobile number, the user is sent to MyLoginMobileActivity with isBind set
            // instead of signing in.
            if (TextUtils.isEmpty(mobile)) {
                Toast toast = Toast.makeText(getContext(), "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                getActivity().startActivity(intent);
            } else {
                MessageService.getInstance(getContext()).singinTask(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {
                        // Going through handler puts the UI update on the main thread's queue,
                        // whatever thread calls success.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                }, this));
            }
        }
    }

    public void initData() {
        MessageService.getInstance(getContext()).getTaskMessage(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                try {
                    // Only the "data" sub-map is forwarded. When it is missing nothing is posted
                    // and the screen keeps its previous content, and a non-map value throws a
                    // ClassCastException that the catch swallows.
                    HashMap hashMap = (HashMap) map.get("data");
                    if (hashMap != null) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = hashMap;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));
    }

    @OnClick(R.id.right_text_layout)
    public void guizeOnClick() {
        // The rules dialog opens only once a load has filled qiandao_info; before that, a wait
        // message is shown instead.
        if (!TextUtils.isEmpty(qiandao_info)) {
            Intent intent = new Intent(getContext(), DialogActivity_qiandao.class);
            intent.putExtra("content", qiandao_info);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "请稍等...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Restores a black tint on the back drawable, undoing the white tint set in initView and
        // TitleAlphaChange.
        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 0, 0, 0), PorterDuff.Mode.SRC_IN));
        titlebar_back_icon.setBackground(backDrawable);
        super.onDestroy();
    }
}
