/*
 * Shows the user's earnings summary: balances, per-platform totals, monthly settlement figures and
 * today/yesterday payment counts and shares. onCreate binds the views, builds a main-thread
 * Handler, then loads data either from a HashMap passed in the Intent under "data" or from
 * MySelfService. Both paths post a message with what 0, and the Handler stores the map in the data
 * field and writes it into the views. Tapping a platform tab moves the check indicator and reloads
 * with that platform's type. The remind buttons open DialogActivity_1 with text taken from the
 * last loaded map.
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
public class ProfitMainActivity extends BaseActivity {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    /**
     * Created in initHandler; both initData and the service callback post their results through
     * it, so the view updates run on the thread that created it.
     */
    private Handler handler;
    /**
     * The map most recently delivered to the Handler; it stays null until the first load arrives,
     * and onRemindClick reads it for dialog text.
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
        setContentView(R.layout.profitmainactivity_layout);
        // Must come after setContentView so the @BindView fields and @OnClick targets exist in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        // initHandler has to run before initData, because initData may post to handler straight
        // away; any exception thrown here is swallowed and onCreate continues.
        try {
            initHandler();
        } catch (Exception e) {
        }
        initView();
        initData();
    }

    private void initView() {
        setTitleName("我的收益");

        right_text.setText("明细");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text_layout.setVisibility(View.VISIBLE);
    }

    private void initHandler() throws Exception {
        // The one-argument Handler constructor uses the current thread's Looper, and onCreate runs
        // on the main thread, so initDataView may touch views directly.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Caches the whole map so the remind dialogs can read their "remindN"
                        // entries later; the cast needs msg.obj to be a HashMap or null.
                        data = (HashMap) msg.obj;
                        initDataView((HashMap) msg.obj);
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    /**
     * Opens DialogActivity_1 as a separate activity, passing title, content and the confirm button
     * label as String extras.
     */
    private void creatDialog(String title, String content) {
        Intent intent = new Intent(ProfitMainActivity.this, DialogActivity_1.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("confirm", "知道了");
        startActivity(intent);
    }

    /**
     * A null map leaves every view unchanged. Any key that is missing is rendered through string
     * concatenation, so the "￥" prefix is followed by the text "null".
     */
    private void initDataView(HashMap data) {
        if (data != null) {

            // String.valueOf is used here and for the count fields below because those values
            // carry no currency prefix.
            credit3.setText(String.valueOf(data.get("credit3")));
            sum_price.setText("￥" + data.get("sum_price"));
            withdraw.setText("￥" + data.get("withdraw"));
            unliquidated.setText("￥" + data.get("unliquidated"));

            tb_sum_price.setText("(￥" + data.get("tb_sum_price") + ")");
            jd_sum_price.setText("(￥" + data.get("jd_sum_price") + ")");
            pdd_sum_price.setText("(￥" + data.get("pdd_sum_price") + ")");


            last_month_Settlement.setText("￥" + data.get("last_month_Settlement"));
            // Reads the key "thismonth_Settlement" with a capital S. A missing or null value
            // becomes the string "null" through String.valueOf, so the check below shows "￥0"; a
            // value of 12.5 shows "￥12.5".
            String thismonth_settlement_ = String.valueOf(data.get("thismonth_Settlement"));
            if (TextUtils.isEmpty(thismonth_settlement_) ||"null".equals(thismonth_settlement_)){
                thismonth_settlement.setText("￥0");
            }else {
                thismonth_settlement.setText("￥" + thismonth_settlement_);
            }

            last_month_payment.setText("￥" + data.get("last_month_payment"));

            // today_payment and yesterday_payment are shown as bare values without "￥", unlike the
            // share fields next to them.
            today_payment.setText(String.valueOf(data.get("today_payment")));
            today_payment_share.setText("￥" + data.get("today_payment_share"));
            yesterday_payment.setText(String.valueOf(data.get("yesterday_payment")));
            yesterday_share.setText("￥" + data.get("yesterday_share"));
        }
    }

    /**
     * A map passed in through the Intent is shown without any network call. Any exception is
     * swallowed, which leaves the screen empty.
     */
    private void initData() {
        try {
            HashMap data = (HashMap) getIntent().getSerializableExtra("data");
            if (data != null) //使用传入的数据
            {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = data;
                handler.sendMessage(msg);
            } else {
                // With no map passed in, it fetches type 1, the same type that a tap on tb_layout
                // requests.
                getShouYiInfo(1);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 加载收益数据
     *
     * @param type 1 淘宝, 2 京东, 3 拼多多
     */
    private void getShouYiInfo(final int type) {
        shouyiType = type;
        // The service result is a wrapper map whose "data" entry holds the fields that
        // initDataView reads. That entry is forwarded as-is and cast to HashMap only inside the
        // Handler.
        MySelfService.getInstance(this).getMyShouyiInfo(type, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                if (type != shouyiType) {
                    return;
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = data.get("data");
                handler.sendMessage(msg);
            }

            @Override
            public void fail(HashMap data) {
            }
        }, this));
    }

    @OnClick(R.id.right_text_layout)
    public void onMingxiBtnClick() {
        // Navigation happens only when ClickUtils.isFastClick() returns true; any other tap is
        // ignored.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(this, ProfitRecordActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.withdraw)
    public void onTixianClick() {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(this, ExtractCash_tx_Activity.class);
            startActivity(intent);
        }
    }


    /**
     * The tabs map to types as tb_layout to 1, jd_layout to 2 and pdd_layout to 3. The indicator
     * moves at once, but the figures change only when the service responds.
     */
    @OnClick({R.id.tb_layout, R.id.jd_layout, R.id.pdd_layout})
    public void onTbJdPddClick(View v) {
        switch (v.getId()) {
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
     * Hides all three indicators so that exactly one is visible after the caller shows the
     * selected tab's indicator.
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
     * Nothing happens until data has been loaded. Each button N shows the map's "remindN" value,
     * and a missing key is shown as the text "null". remind2 and remind3 both use title2, so from
     * remind4 onward the title index is one less than the button number.
     */
    @OnClick({R.id.remind1, R.id.remind2, R.id.remind3, R.id.remind4, R.id.remind5, R.id.remind6, R.id.remind7})
    public void onRemindClick(View v) {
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
