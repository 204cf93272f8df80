/*
 * Shows the same earnings screen as ProfitMainActivity, but inflates profitmainactivity_layout1
 * and is marked @Deprecated. It binds views, builds a main-thread Handler, and loads from the
 * Intent's "data" HashMap or from MySelfService. Both paths post a what-0 message whose HashMap
 * the Handler saves in the data field and renders. Platform tabs reload with their type, and the
 * remind buttons show text from the saved map in DialogActivity_1.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.DialogActivity_1;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

//我的收益
@Deprecated
public class ProfitMainActivity1 extends BaseActivity{
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    /**
     * Both loading paths deliver their map through this Handler rather than touching views in the
     * callback itself.
     */
    private Handler handler;
    /**
     * Holds the last rendered map and is null until the first load; onRemindClick does nothing
     * while it is null.
     */
    private HashMap data;
    /**
     * The platform type of the most recent getShouYiInfo request; only its response is shown.
     */
    private int shouyiType;
    @BindView(R.id.credit3)
    public TextView credit3;
    @BindView(R.id.sum_price)
    public TextView sum_price;
    @BindView(R.id.withdraw)
    public TextView withdraw;
    @BindView(R.id.unliquidated)
    public TextView unliquidated;

    @BindView(R.id.tb_sum_price)
    public TextView tb_sum_price;
    @BindView(R.id.jd_sum_price)
    public TextView jd_sum_price;
    @BindView(R.id.pdd_sum_price)
    public TextView pdd_sum_price;

    @BindView(R.id.tb_checked)
    public LinearLayout tb_checked;
    @BindView(R.id.jd_checked)
    public LinearLayout jd_checked;
    @BindView(R.id.pdd_checked)
    public LinearLayout pdd_checked;
    @BindView(R.id.last_month_Settlement)
    public TextView last_month_Settlement;
    @BindView(R.id.last_month_payment)
    public TextView last_month_payment;
    @BindView(R.id.thismonth_settlement)
    public TextView thismonth_settlement;

    @BindView(R.id.today_payment)
    public TextView today_payment;
    @BindView(R.id.today_payment_share)
    public TextView today_payment_share;
    @BindView(R.id.yesterday_payment)
    public TextView yesterday_payment;
    @BindView(R.id.yesterday_share)
    public TextView yesterday_share;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitmainactivity_layout1);
        // Binding must follow setContentView so the annotated fields resolve against
        // profitmainactivity_layout1.
        unbinder = ButterKnife.bind(this);
        // initHandler declares no checked exception, but the call is still wrapped. It must run
        // before initData, which may post to handler immediately.
        try {
            initHandler();
        }catch (Exception e){}
        initView();
        initData();
    }

    private void initView() {
        setTitleName("我的收益");

        right_text.setText("明细");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text_layout.setVisibility(View.VISIBLE);
    }

    private void initHandler() {
        // Bound to the Looper of the thread running onCreate, the main thread, so initDataView
        // runs where view updates are allowed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Saved so that later remind taps can read "remind1" to "remind7" from the
                        // same map.
                        data = (HashMap) msg.obj;
                        initDataView((HashMap) msg.obj);
                        break;
                }
                // False means the Handler's default handleMessage is also invoked after this
                // callback.
                return false;
            }
        });
    }

    /**
     * Launches DialogActivity_1 with "title", "content" and "confirm" extras; the confirm label is
     * the same for every dialog.
     */
    private void creatDialog(String title, String content) {
        Intent intent = new Intent(ProfitMainActivity1.this, DialogActivity_1.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("confirm", "知道了");
        startActivity(intent);
    }

    /**
     * Skips all updates for a null map. For an absent key the text becomes "￥null", because
     * concatenating null yields "null".
     */
    private void initDataView(HashMap data) {
        if (data != null) {

            credit3.setText(String.valueOf(data.get("credit3")));
            sum_price.setText("￥"+data.get("sum_price"));
            withdraw.setText("￥"+data.get("withdraw"));
            unliquidated.setText("￥"+data.get("unliquidated"));

            tb_sum_price.setText("(￥"+data.get("tb_sum_price")+")");
            jd_sum_price.setText("(￥"+data.get("jd_sum_price")+")");
            pdd_sum_price.setText("(￥"+data.get("pdd_sum_price")+")");


            last_month_Settlement.setText("￥"+data.get("last_month_Settlement"));
            // Reads the lowercase key "thismonth_settlement". An absent value turns into "null"
            // via String.valueOf and is shown as "￥0"; 8 is shown as "￥8".
            String thismonth_settlement_ = String.valueOf(data.get("thismonth_settlement"));
            if (TextUtils.isEmpty(thismonth_settlement_) || "null".equals(thismonth_settlement_)) {
                thismonth_settlement.setText("￥0");
            } else {
                thismonth_settlement.setText("￥" + thismonth_settlement_);
            }
            last_month_payment.setText("￥"+data.get("last_month_payment"));

            // The payment count fields get no currency sign; the share fields do.
            today_payment.setText(String.valueOf(data.get("today_payment")));
            today_payment_share.setText("￥"+data.get("today_payment_share"));
            yesterday_payment.setText(String.valueOf(data.get("yesterday_payment")));
            yesterday_share.setText("￥"+data.get("yesterday_share"));
        }
    }
    /**
     * An Intent map skips the network request entirely. Exceptions, including a failed cast, are
     * swallowed and leave the views unfilled.
     */
    private void initData() {
        try {
            HashMap data= (HashMap)getIntent().getSerializableExtra("data");
            if (data != null) //使用传入的数据
            {
                Message msg = new Message();
                msg.what=0;
                msg.obj = data;
                handler.sendMessage(msg);
            }else{
                // The default request uses type 1, the same type that a tap on tb_layout sends.
                getShouYiInfo(1);
            }
        }catch (Exception e){

        }
    }
    /**
     * 加载收益数据
     * @param type 1 淘宝, 2 京东, 3 拼多多
     */
    private void getShouYiInfo(final int type){
        shouyiType = type;
        MySelfService.getInstance(this).getMyShouyiInfo(type,new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                if (type != shouyiType) {
                    return;
                }
                // Unwraps the "data" entry from the response and casts it here, so a non-HashMap
                // entry fails inside the callback instead of in the Handler.
                HashMap userdata = (HashMap) data.get("data");
                Message msg = new Message();
                msg.what=0;
                msg.obj = userdata;
                handler.sendMessage(msg);
            }

            @Override
            public void fail(HashMap data) {
            }
        },this));
    }
    @OnClick(R.id.right_text_layout)
    public void onMingxiBtnClick(){
        // Starts ProfitRecordActivity only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            Intent intent=new Intent(this,ProfitRecordActivity.class);
            startActivity(intent);
        }
    }
    @OnClick(R.id.withdraw)
    public void onTixianClick(){
        if (ClickUtils.isFastClick()) {
            Intent intent=new Intent(this,ExtractCash_tx_Activity.class);
            startActivity(intent);
        }
    }



    /**
     * Types are tb_layout to 1, jd_layout to 2 and pdd_layout to 3. The indicator switches
     * immediately, and the numbers follow once the response reaches the Handler.
     */
    @OnClick({R.id.tb_layout,R.id.jd_layout,R.id.pdd_layout})
    public void onTbJdPddClick(View v){
        switch (v.getId()){
            case R.id.tb_layout:
                if (ClickUtils.isFastClick()) {
                    setDefbg();
                    tb_checked.setVisibility(View.VISIBLE);
                    getShouYiInfo(1);
                }
                break;
            case R.id.pdd_layout:
                if (ClickUtils.isFastClick()) {
                    setDefbg();
                    pdd_checked.setVisibility(View.VISIBLE);
                    getShouYiInfo(3);
                }
                break;
            case R.id.jd_layout:
                if (ClickUtils.isFastClick()) {
                    setDefbg();
                    jd_checked.setVisibility(View.VISIBLE);
                    getShouYiInfo(2);

                }
                break;
            default:
        }
    }
    /**
     * Clears every indicator first, so only the tab just tapped remains visible.
     */
    private void setDefbg() {
        tb_checked.setVisibility(View.GONE);
        jd_checked.setVisibility(View.GONE);
        pdd_checked.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
      }
    /**
     * Ignored until data is loaded. Button N shows "remindN", or the text "null" if that key is
     * absent. remind3 reuses title2, so buttons 4 to 7 use title3 to title6.
     */
    @OnClick({R.id.remind1, R.id.remind2, R.id.remind3, R.id.remind4, R.id.remind5,R.id.remind6, R.id.remind7})
    public void onRemindClick(View v){
        String title1 = "结算收益";
        String title2 = "预估收益";
        String title3 = "今日付款笔数";
        String title4 = "今日预估收益";
        String title5 = "昨日付款笔数";
        String title6 = "昨日预估收益";
        if (data != null) {
            switch (v.getId()) {
                case R.id.remind1:
                    if (ClickUtils.isFastClick()) {
                        String content1 = String.valueOf(data.get("remind1"));
                        creatDialog(title1, content1);
                    }

                    break;
                case R.id.remind2:
                    if (ClickUtils.isFastClick()) {
                        String content2 = String.valueOf(data.get("remind2"));
                        creatDialog(title2, content2);
                    }

                    break;
                case R.id.remind3:
                    if (ClickUtils.isFastClick()) {
                        String content3 = String.valueOf(data.get("remind3"));
                        creatDialog(title2, content3);
                    }

                    break;
                case R.id.remind4:
                    if (ClickUtils.isFastClick()) {
                        String content4 = String.valueOf(data.get("remind4"));
                        creatDialog(title3, content4);
                    }

                    break;
                case R.id.remind5:
                    if (ClickUtils.isFastClick()) {
                        String content5 = String.valueOf(data.get("remind5"));
                        creatDialog(title4, content5);
                    }

                    break;
                case R.id.remind6:
                    if (ClickUtils.isFastClick()) {
                        String content6 = String.valueOf(data.get("remind6"));
                        creatDialog(title5, content6);
                    }

                    break;
                case R.id.remind7:
                    if (ClickUtils.isFastClick()) {
                        String content7 = String.valueOf(data.get("remind7"));
                        creatDialog(title6, content7);
                    }

                    break;
            }
        }
    }
}
