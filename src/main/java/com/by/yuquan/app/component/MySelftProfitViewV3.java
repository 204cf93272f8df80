/*
 * A compact earnings card with a cumulative total and three amounts. In the constructor,
 * ButterKnife binds the views and the two click handlers. Whenever the window becomes visible,
 * setProfit shows "0.00" if no "USERINFO" is stored. Otherwise it fetches user info through
 * LoginService, stores it, and writes the amounts through a Handler. Clicking the details row
 * opens either the login screen or MyProfitV3Activity, depending on whether user info is stored.
 * Clicking the help area shows an explanatory dialog.
 */
package com.by.yuquan.app.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.profit.MyProfitV3Activity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

public class MySelftProfitViewV3 extends LinearLayout {


    @BindView(R.id.tv_ljygsy)
    TextView tvLjygsy;
    @BindView(R.id.one_txt)
    TextView one_txt;
    @BindView(R.id.one_numer)
    TextView one_numer;
    @BindView(R.id.two_txt)
    TextView two_txt;
    @BindView(R.id.two_numer)
    TextView two_numer;
    @BindView(R.id.three_txt)
    TextView three_txt;
    @BindView(R.id.three_numer)
    TextView three_numer;
    @BindView(R.id.lookDetails)
    LinearLayout lookDetails;


    private Context mContxt;
    private Handler handler;

    public MySelftProfitViewV3(final Context context) {
        super(context);
        this.mContxt = context;
        View view = LayoutInflater.from(context).inflate(R.layout.myselft_profit_layout_v3, this);
        // Binding has to follow inflation because it looks up ids in the inflated tree; until then
        // every bound field is null.
        ButterKnife.bind(this,view);
        initView();
    }

    private void initView() {
        // The no-argument Handler uses the looper of the thread building the view, so posted work
        // runs there.
        handler = new Handler();
    }

    /**
     * 点击跳转到我的收益界面
     */
    @OnClick(R.id.lookDetails)
    public void onViewClicked() {
        // The click is acted on only when ClickUtils.isFastClick returns true; otherwise it is
        // ignored.
        if(ClickUtils.isFastClick()){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContxt, "USERINFO", "")))){
                Intent intent = new Intent(mContxt, LoginSelectActivity.class);
                mContxt.startActivity(intent);
            }else{
                // No extra is attached, so MyProfitV3Activity receives nothing from this view.
                Intent intent = new Intent(getContext(), MyProfitV3Activity.class);
                mContxt.startActivity(intent);
            }
        }
    }


    @OnClick(R.id.helf_layout)
    public void onHelfLayoutClick() {
        if(ClickUtils.isFastClick()){
            String content = "在平台累计赚取的佣金金额";
            // The dialog shows the explanatory text with a single button, and its listener only
            // dismisses the dialog whatever the confirm flag is.
            new NoTransactionPwdDialog(getContext(), R.style.common_dialog, content, "确定", new NoTransactionPwdDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {

                    dialog.dismiss();

                }
            }).show();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i("YYF","=====YYF=======onWindowVisibilityChanged======");
        if(visibility==View.VISIBLE){
            setProfit();
        }
    }

    /**
     * 设置我的主页收益数据
     */
    public void setProfit() {
        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContxt, "USERINFO", "")))){
            // Logged-out path: the total and all three amounts show "0.00", with no currency sign
            // and no network call.
            tvLjygsy.setText("0.00");one_numer.setText("0.00");two_numer.setText("0.00");three_numer.setText("0.00");
        }else{
            LoginService.getInstance(getContext()).getUserInfo(new OnLoadListener<HashMap>() {
                @Override
                public void success(final HashMap msg) {
                    // Posting to the handler makes the view updates run on its thread, whatever
                    // thread the success callback arrives on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HashMap obj = (HashMap) msg.get("data");
                                if(obj!=null){
                                    SharedPreferencesUtils.put(mContxt, "USERINFO", new Gson().toJson(obj));
                                    // The values come straight from the response map, with no
                                    // currency sign. A missing key prints "null". The mapping is
                                    // sum_payment for the total, today_payment_share for the first
                                    // amount, thismonth_payment for the second and
                                    // last_month_Settlement for the third.
                                    tvLjygsy.setText(String.valueOf(obj.get("sum_payment")));
                                    one_numer.setText(String.valueOf(obj.get("today_payment_share")));
                                    two_numer.setText(String.valueOf(obj.get("thismonth_payment")));
                                    three_numer.setText(String.valueOf(obj.get("last_month_Settlement")));
                                }
                            } catch (Exception e) {
                                // A failure, such as "data" not being a map, is only printed, and
                                // the earlier figures stay.
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void fail(HashMap map) {
                }
            });
        }
    }

}
