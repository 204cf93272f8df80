/*
 * Shows four earnings figures on a profile page. updataView first reads a layout config map, sets
 * each label's text and colour, and stores a type code as the tag of each amount TextView. Each
 * time the window becomes visible, setProfit either shows zeros when no "USERINFO" is stored, or
 * asks LoginService for fresh user info. On success it saves that info as JSON under "USERINFO"
 * and sends message 1 to the handler. The handler re-reads the saved JSON and fills each amount by
 * the key its tag selects. The last map read is kept in shouyiData and passed on when the details
 * row is clicked.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.profit.MyProfitActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

public class MySelftProfitView extends LinearLayout {
    /**
     * The *_txt views are labels and the *_numer views hold the amounts; each amount view's tag
     * carries the type code set by updataView.
     */
    private TextView one_txt,one_numer,two_txt,two_numer,three_txt,three_numer,four_txt,four_numer;
    private Handler handler;
    private RelativeLayout lookDetails;
    /**
     * Last user-info map loaded, null until a load succeeds; it is sent as the "data" extra to
     * MyProfitActivity, which works because HashMap is Serializable.
     */
    private HashMap shouyiData;
    private Context mContxt;
    public MySelftProfitView(final Context context) {
        super(context);
        this.mContxt=context;
        // Passing this as root attaches the inflated layout as children of this view, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.myselft_profit_layout,this);
        initHandler();
        lookDetails = findViewById(R.id.lookDetails);
        one_numer = findViewById(R.id.one_numer);
        one_txt = findViewById(R.id.one_txt);
        two_numer = findViewById(R.id.two_numer);
        two_txt = findViewById(R.id.two_txt);
        three_numer = findViewById(R.id.three_numer);
        three_txt = findViewById(R.id.three_txt);
        four_numer = findViewById(R.id.four_numer);
        four_txt = findViewById(R.id.four_txt);
        lookDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored "USERINFO" is treated as logged out and sends the user to the
                // login screen instead of the profit details.
                if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", "")))){
                    Intent intent = new Intent(mContxt, LoginSelectActivity.class);
                    mContxt.startActivity(intent);
                }else{
                    Intent intent = new Intent(getContext(), MyProfitActivity.class);
                    // The extra is attached only after a successful load; before that the activity
                    // is started without data.
                    if(shouyiData!=null){
                        intent.putExtra("data",shouyiData);
                    }
                    mContxt.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i("YYF","=====YYF=======onWindowVisibilityChanged======");
        // Refreshing on every return to visible keeps the figures current after login or after
        // coming back from another screen.
        if(visibility==View.VISIBLE){
            setProfit();
        }
    }

    /**
     * 设置我的主页收益数据
     */
    public void setProfit() {
        // Logged-out path: no network call, all four amounts are reset to "￥0.00" regardless of
        // their type tags.
        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContxt, "USERINFO", "")))){
            Log.i("YYF","=====YYF=======000000000000======");
            one_numer.setText("￥0.00");two_numer.setText("￥0.00");three_numer.setText("￥0.00");four_numer.setText("￥0.00");
        }else{
            LoginService.getInstance(getContext()).getUserInfo(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // Only the response's "data" entry is kept; it is stored as JSON so the click
                    // check and the handler can read it back.
                    HashMap obj = (HashMap) msg.get("data");
                    if(obj!=null){
                        SharedPreferencesUtils.put(mContxt, "USERINFO", new Gson().toJson(obj));
                        // The amounts are written in the handler rather than here; on fail nothing
                        // happens, so the previous text stays.
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void fail(HashMap map) {
                }
            });
        }
    }

    /**
     * Maps a type code "1" to "8" to a user-info key and prefixes "￥". For example, type "4" with
     * thismonth_payment parsed by Gson as 12.5 shows "￥12.5", and a whole value 3 shows "￥3.0". An
     * unknown code leaves the text unchanged, and a missing key shows "￥null".
     */
    private void setNumber(String type, TextView textView, HashMap obj) {
        switch (type) {
            case "1":
                try {
                    textView.setText("￥" + obj.get("today_payment_share"));
                } catch (Exception e) {
                }
                break;
            case "2":
                try {
                    textView.setText("￥" + obj.get("last_month_Settlement"));
                } catch (Exception e) {
                }
                break;
            case "3":
                try {
                    textView.setText("￥" + obj.get("last_month_payment"));
                } catch (Exception e) { }
                break;
            case "4":
                try {
                    textView.setText("￥" + obj.get("thismonth_payment"));
                } catch (Exception e) { }
                break;
            case "5":
                try {
                    textView.setText("￥" + obj.get("yesterday_share"));
                } catch (Exception e) { }
                break;
            case "6":
                try {
                    textView.setText("￥" + obj.get("sum_price"));
                } catch (Exception e) { }
                break;
            case "7":
                try {
                    textView.setText("￥" + obj.get("withdraw"));
                } catch (Exception e) { }
                break;
            case "8":
                try {
                    textView.setText("￥" + obj.get("unliquidated"));
                } catch (Exception e) { }
                break;
        }
    }

    /**
     * Expects items1 and items2, each holding entries "0" and "1" with type, color and text.
     * items1 drives rows one and two, and items2 drives rows three and four. A missing entry
     * throws out of this method, since nothing here catches it. It must run before the amounts
     * load, because the amounts are chosen by the tags set here.
     */
    public void updataView(LinkedTreeMap myshuouMap) {
        String bgColor = String.valueOf(myshuouMap.get("bgColor"));
        String paddingTop = String.valueOf(myshuouMap.get("borderTopRightRadius"));
        String paddingbottom = String.valueOf(myshuouMap.get("borderTopLeftRadius"));
        String paddingLeft = String.valueOf(myshuouMap.get("borderBottomRightRadius"));
        String paddingRight = String.valueOf(myshuouMap.get("borderBottomLeftRadius"));
        String marginTop = String.valueOf(myshuouMap.get("paddingTop"));
        String marginbottom = String.valueOf(myshuouMap.get("paddingBottom"));
        String marginLeft = String.valueOf(myshuouMap.get("borderTopColor"));
        String marginRight = String.valueOf(myshuouMap.get("borderBottomColor"));
        String display = String.valueOf(myshuouMap.get("display"));
        String title = String.valueOf(myshuouMap.get("title"));
        LinkedTreeMap data1 = (LinkedTreeMap) myshuouMap.get("items1");
        LinkedTreeMap data2 = (LinkedTreeMap) myshuouMap.get("items2");
        String data1_1_type = String.valueOf(((LinkedTreeMap) data1.get("0")).get("type"));
        String data1_1_color = String.valueOf(((LinkedTreeMap) data1.get("0")).get("color"));
        String data1_1_text = String.valueOf(((LinkedTreeMap) data1.get("0")).get("text"));
        String data1_2_type = String.valueOf(((LinkedTreeMap) data1.get("1")).get("type"));
        String data1_2_color = String.valueOf(((LinkedTreeMap) data1.get("1")).get("color"));
        String data1_2_text = String.valueOf(((LinkedTreeMap) data1.get("1")).get("text"));
        String data2_1_type = String.valueOf(((LinkedTreeMap) data2.get("0")).get("type"));
        String data2_1_color = String.valueOf(((LinkedTreeMap) data2.get("0")).get("color"));
        String data2_1_text = String.valueOf(((LinkedTreeMap) data2.get("0")).get("text"));
        String data2_2_type = String.valueOf(((LinkedTreeMap) data2.get("1")).get("type"));
        String data2_2_color = String.valueOf(((LinkedTreeMap) data2.get("1")).get("color"));
        String data2_2_text = String.valueOf(((LinkedTreeMap) data2.get("1")).get("text"));
        one_txt.setTextColor(ColorUtil.formtColor(data1_1_color));
        one_txt.setText(data1_1_text);
        // The type string stored as a tag is what setNumber and setprofitData later switch on to
        // pick the amount key.
        one_numer.setTag(data1_1_type);
        two_txt.setTextColor(ColorUtil.formtColor(data1_2_color));
        two_txt.setText(data1_2_text);
        two_numer.setTag(data1_2_type);
        three_txt.setTextColor(ColorUtil.formtColor(data2_1_color));
        // Rows three and four get a trailing colon after their label; rows one and two are shown
        // as given.
        three_txt.setText(data2_1_text+":");
        three_numer.setTag(data2_1_type);
        four_txt.setTextColor(ColorUtil.formtColor(data2_2_color));
        four_txt.setText(data2_2_text+":");
        four_numer.setTag(data2_2_type);
    }
    private void initHandler() {
        // Returning false from the callback lets the Handler's own handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // Message 0 expects a HashMap of amounts in msg.obj.
                        initDataView(((HashMap)msg.obj));
                        break;
                    case 1:
                        // Reads back the JSON just saved rather than the callback's map, so the
                        // figures always match what is stored.
                        String userInfo = String.valueOf(SharedPreferencesUtils.get(mContxt, "USERINFO", ""));
                        Log.i("YYF","=====YYF=======主页面展示收益数据======"+one_numer.getTag());
                        try {

                            // Gson turns this into a map whose numbers are Double and whose nested
                            // objects are LinkedTreeMap, which decides how the amounts print.
                            HashMap hashMap = new Gson().fromJson(userInfo, HashMap.class);
                            shouyiData = hashMap;
                            // The tags are Strings set by updataView. If updataView has not run, a
                            // null tag makes the switch in setNumber throw, and the catch below
                            // skips the remaining rows.
                            String type1 = (String) one_numer.getTag();
                            String type2 = (String) two_numer.getTag();
                            String type3 = (String) three_numer.getTag();
                            String type4 = (String) four_numer.getTag();
                            setNumber(type1, one_numer, hashMap);
                            setNumber(type2, two_numer, hashMap);
                            setNumber(type3, three_numer, hashMap);
                            setNumber(type4, four_numer, hashMap);
                        } catch (Exception e) {

                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * A null map is ignored, leaving shouyiData and the amounts unchanged.
     */
    private void initDataView(HashMap obj){
        if(obj!=null) {
            this.shouyiData=obj;
            setprofitData(obj,one_numer);
            setprofitData(obj,two_numer);
            setprofitData(obj,three_numer);
            setprofitData(obj,four_numer);
        }
    }

    private void setprofitData(HashMap obj,TextView textView ) {
        try {
            // The tag is parsed as an int, and only types 1 to 4 are handled here. For example,
            // tag "2" shows last_month_Settlement. A non-numeric or null tag throws and is logged
            // instead of changing the text.
            int type = Integer.valueOf(String.valueOf(textView.getTag()));
            switch (type){
                case 1:
                    textView.setText("￥" + obj.get("today_payment_share"));
                    break;
                case 2:
                    textView.setText("￥" + obj.get("last_month_Settlement"));
                    break;
                case 3:
                    textView.setText("￥" + obj.get("last_month_payment"));
                    break;
                case 4:
                    textView.setText("￥"+obj.get("thismonth_payment"));
                    break;
            }
        } catch (Exception e) {
            Log.i("ERROR","=====ERROR=======setprofitData======");
        }
    }
}
