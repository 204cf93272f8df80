/*
 * Shows the user's points page: the points total, a daily sign-in card and two task lists, each
 * with a tap action per task. Views are bound in onCreateView, and onViewCreated then runs
 * initView and dealData in that order, so the Handler exists before any network callback posts to
 * it. dealData builds both adapters on empty lists and calls requestData, whose response fills the
 * header, the sign-in card and both lists and stores the status labels and rule text in fields.
 * Task buttons, the sign-in card and the header buttons call service methods; claiming a task or a
 * reward reloads everything through requestData, while signing in only updates the sign-in views.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class MyIntegralFragment extends BaseFragment {
    /**
     * Fields tagged with BindView are filled by ButterKnife.bind in onCreateView and must not be
     * read before it runs.
     */
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    @BindView(R.id.rv_recyclerview1)
    RecyclerView rvRecyclerview1;
    @BindView(R.id.rv_recyclerview2)
    RecyclerView rvRecyclerview2;
    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.riv_sign_img)
    RoundImageView rivSignImg;
    @BindView(R.id.tv_sign_title)
    TextView tvSignTitle;
    @BindView(R.id.tv_sign_price)
    TextView tvSignPrice;
    @BindView(R.id.iv_sign_state_img)
    ImageView ivSignStateImg;
    @BindView(R.id.tv_sign_state)
    TextView tvSignState;
    @BindView(R.id.rl_sign_layout)
    RelativeLayout rlSignLayout;
    @BindView(R.id.tv_sign_des)
    TextView tvSignDes;
    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;
    @BindView(R.id.tv_top_des)
    TextView tvTopDes;
    /**
     * The first adapter renders the daily task list and the second renders the growth task list;
     * requestData replaces their data after each load.
     */
    private MyCommonAdapter<HashMap> myCommonAdapter1;
    private MyCommonAdapter<HashMap> myCommonAdapter2;
    /**
     * Status labels from the last response, in server order. A task's numeric "status" indexes
     * into this list, and the index of a matching label picks the tap action. It stays null until
     * the first load succeeds.
     */
    private ArrayList statusInfoList; // 任务完成状态
    /**
     * Created in initView on the thread running onViewCreated, which is the main thread. Every
     * network callback posts its view updates through it.
     */
    private Handler handler;
    /**
     * Rule text from the last response. It stays null until a load succeeds, and the rules button
     * does nothing while it is empty.
     */
    private String creditinfo; // 规则说明

    public MyIntegralFragment() {

    }

    /**
     * 加载布局
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout params from XML are not
        // applied. The unbinder is kept so the base class can release the bindings later.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_integral_v3,null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before dealData, because dealData starts a request whose callback
        // posts to the handler created in initView.
        initView();
        dealData();
    }
    private void initView() {
        rightText.setText("明细");
        rightText.setTextColor(Color.parseColor("#666666"));
        rightTextLayout.setVisibility(View.VISIBLE);
        // The "明细" text in the title bar opens the detail screen.
        rightText.setOnClickListener(v->{
            Intent intent = new Intent(getContext(), ExtractcashDetailedActivity.class);
            startActivity(intent);
        });
        handler = new Handler();
    }

    /**
     * Both task lists start empty here. The real rows arrive later through setData and
     * notifyDataSetChanged in requestData.
     */
    private void dealData() {
        ArrayList<HashMap> everydayList = new ArrayList<>();
        ArrayList<HashMap> sprogList = new ArrayList<>();
        myCommonAdapter1 = new MyCommonAdapter<>(getContext(), R.layout.item_integral_v3_layout, everydayList, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                try {
                    // The divider is hidden on the first row only, so it appears only between
                    // rows.
                    if (position==0) {
                        holder.getView(R.id.v_line).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.tv_title, String.valueOf(hashMap.get("title")));
                    // Shows progress as done over required; for example nums 1 and num 3 give "完成
                    // (1/3)".
                    holder.setText(R.id.tv_des, "完成 (" + hashMap.get("nums") + "/" + hashMap.get("num") + ")");
                    String type = String.valueOf(hashMap.get("type")); // 任务类型
                    // The numeric status is an index into statusInfoList. For example, status "2"
                    // shows the third label. A null list or an index out of range throws, the
                    // catch below ends binding, and that row keeps whatever it showed before.
                    Integer statusInt = Integer.valueOf(String.valueOf(hashMap.get("status")));
                    String status = String.valueOf(statusInfoList.get(statusInt));
                    // Only the "已完成" label gets the grey style. Every other label gets the red
                    // style, which marks it as actionable.
                    if ("已完成".equals(status)) {
                        holder.setTextColor(R.id.tv_state, Color.parseColor("#BCBCBC"));
                        ((TextView)holder.getView(R.id.tv_state)).setBackgroundResource(R.drawable.shape_bg_yuan_11_gray_line);
                    } else  {
                        holder.setTextColor(R.id.tv_state, Color.parseColor("#D92121"));
                        ((TextView)holder.getView(R.id.tv_state)).setBackgroundResource(R.drawable.shape_bg_yuan_11_red_line);
                    }
                    holder.setText(R.id.tv_state, status);
                    holder.setText(R.id.tv_integral_price, "+" + hashMap.get("price"));
                    String logo = String.valueOf(hashMap.get("logo"));
                    // A logo containing "http" is loaded as given, and any other value is appended
                    // to the base URL. A missing logo becomes the text "null", which is not empty,
                    // so it takes the base-URL branch. Errors and fallbacks show the app logo.
                    if (!TextUtils.isEmpty(logo) && logo.contains("http")) {
                        Glide.with(getContext()).load(String.valueOf(hashMap.get("logo"))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.logo).fallback(R.mipmap.logo).override(200, 200).into((RoundImageView) holder.getView(R.id.riv_img));
                    } else {
                        Glide.with(getContext()).load(Url.getInstance().BASEURL + hashMap.get("logo")).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.logo).fallback(R.mipmap.logo).override(200, 200).into((RoundImageView) holder.getView(R.id.riv_img));
                    }

                    // The tapped label is matched against statusInfoList, and the first matching
                    // index picks the action: 0 claims the task, 1 opens the task, 2 claims the
                    // reward, and any later index does nothing. The id sent is position+1, which
                    // matches the numeric keys "1".."n" that requestData reads rows from.
                    holder.getView(R.id.tv_state).setOnClickListener(v->{
                        for (int i = 0; i < statusInfoList.size(); i++) {
                            if (statusInfoList.get(i).equals(status)) {
                                if (i==0) { // 去领取
                                    requestGetTask("everyday", String.valueOf(position+1));
                                } else if (i==1) { // 去完成
                                    goDoTask(type);
                                } else if (i==2) { // 领取奖励
                                    requestGetReward("everyday", String.valueOf(position+1));
                                }
                                break;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        rvRecyclerview1.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerview1.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size and disabled nested scrolling keep the list from handling its own scroll
        // gestures, so the page scrolls as a whole.
        rvRecyclerview1.setHasFixedSize(true);
        rvRecyclerview1.setNestedScrollingEnabled(false);
        rvRecyclerview1.setAdapter(myCommonAdapter1);

        // Binding is the same as the daily list, except that claims are sent with the type
        // "sprog".
        myCommonAdapter2 = new MyCommonAdapter<>(getContext(), R.layout.item_integral_v3_layout, sprogList, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                try {
                    if (position==0) {
                        holder.getView(R.id.v_line).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.tv_title, String.valueOf(hashMap.get("title")));
                    holder.setText(R.id.tv_des, "完成 (" + hashMap.get("nums") + "/" + hashMap.get("num") + ")");
                    String type = String.valueOf(hashMap.get("type")); // 任务类型
                    Integer statusInt = Integer.valueOf(String.valueOf(hashMap.get("status")));
                    String status = String.valueOf(statusInfoList.get(statusInt));
                    if ("已完成".equals(status)) {
                        holder.setTextColor(R.id.tv_state, Color.parseColor("#BCBCBC"));
                        ((TextView)holder.getView(R.id.tv_state)).setBackgroundResource(R.drawable.shape_bg_yuan_11_gray_line);
                    } else  {
                        holder.setTextColor(R.id.tv_state, Color.parseColor("#D92121"));
                        ((TextView)holder.getView(R.id.tv_state)).setBackgroundResource(R.drawable.shape_bg_yuan_11_red_line);
                    }
                    holder.setText(R.id.tv_state, status);
                    holder.setText(R.id.tv_integral_price, "+" + hashMap.get("price"));
                    String logo = String.valueOf(hashMap.get("logo"));
                    // Loads the logo string already read, rather than reading the map again as the
                    // daily list does.
                    if (!TextUtils.isEmpty(logo) && logo.contains("http")) {
                        Glide.with(getContext()).load(logo).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.logo).fallback(R.mipmap.logo).override(200, 200).into((RoundImageView) holder.getView(R.id.riv_img));
                    } else {
                        Glide.with(getContext()).load(Url.getInstance().BASEURL + logo).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.logo).fallback(R.mipmap.logo).override(200, 200).into((RoundImageView) holder.getView(R.id.riv_img));
                    }
                    holder.getView(R.id.tv_state).setOnClickListener(v->{
                        for (int i = 0; i < statusInfoList.size(); i++) {
                            if (statusInfoList.get(i).equals(status)) {
                                if (i==0) { // 去领取
                                    requestGetTask("sprog", String.valueOf(position+1));
                                } else if (i==1) { // 去完成
                                    goDoTask(type);
                                } else if (i==2) { // 领取奖励
                                    requestGetReward("sprog", String.valueOf(position+1));
                                }
                                break;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        rvRecyclerview2.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerview2.setHasFixedSize(true);
        rvRecyclerview2.setNestedScrollingEnabled(false);
        rvRecyclerview2.setAdapter(myCommonAdapter2);

        // Loads the data only after both adapters are attached, so the response always has
        // adapters to update.
        requestData();
    }

    /**
     * 去完成任务
     * @param type
     */
    private void goDoTask(String type) {
        // Types "2" and "3" first open the invite page through the app's link router. Every type,
        // including unknown ones, then finishes the host activity.
        if ("1".equals(type)) {
            getActivity().finish();
        } else if ("2".equals(type)) {
            Linked linked = new Linked();
            linked.setUrl("/invite");
            linked.setType("0");
            linked.setLabel("邀请好友");
            ActivityManager.getInstance().startActivity(getContext(), linked);
            getActivity().finish();
        } else if ("3".equals(type)) {
            Linked linked = new Linked();
            linked.setUrl("/invite");
            linked.setType("0");
            linked.setLabel("邀请好友");
            ActivityManager.getInstance().startActivity(getContext(), linked);
            getActivity().finish();
        } else if ("4".equals(type)) {
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Sends a claim for the task in the given list, then reloads the whole page when the reply
     * code is "0". Any other code, and any failure, leaves the screen as it is.
     */
    private void requestGetTask(String type, String id) {
        // 1. 任务列表接口
        // 2. 去领取
        MessageService.getInstance(getContext()).workTask(type,id,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Posted to the handler so that requestData, and the view updates it triggers,
                // start on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String code = String.valueOf(msg.get("code"));
                        if ("0".equals(code)) {
                            requestData();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {

            }
        },this));

    }

    /**
     * Claims the reward for a finished task, then reloads on code "0" so the points total and the
     * task statuses both show the new state. Failures are ignored.
     */
    private void requestGetReward(String type, String id) {
        // 1. 任务列表接口
        // 2. 领取奖励
        MessageService.getInstance(getContext()).taskDraw(type,id,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String code = String.valueOf(msg.get("code"));
                        if ("0".equals(code)) {
                            requestData();
                        }
                    }
                });

            }

            @Override
            public void fail(HashMap map) {

            }
        },this));
    }

    /**
     * 任务列表接口
     */
    private void requestData() {
        // Fetches the points data and applies it to the whole page on the main thread. Any
        // exception while reading the response is caught, so a malformed reply leaves the views
        // partly updated rather than crashing.
        MySelfService.getInstance(getContext()).getIntegralInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            if (data!=null) {
                                HashMap user = (HashMap) data.get("user");
                                HashMap info = (HashMap) data.get("info");
                                // info is read here before its null check below, so a reply
                                // without "info" throws at this point and the outer catch skips
                                // the rest of the update.
                                String title = String.valueOf(info.get("credit"));
                                HashMap hashMap = new HashMap();
                                hashMap.put("credit1", title);
                                // Saves the points name as JSON under "titleInfo", stored in the
                                // key "credit1", so other screens can read the same name.
                                SharedPreferencesUtils.put(getContext(), "titleInfo", new Gson().toJson(hashMap));
                                setTitleName(title);
                                // Replaces the status labels before the lists are re-bound below,
                                // so the new rows index into the new labels.
                                statusInfoList = (ArrayList) data.get("statusInfo");
                                if (user!=null && user.size()>0) {
                                    tvTopPrice.setText(String.valueOf(user.get("credit1"))); // 积分值
                                }
                                if (info!=null && info.size()>0) {
                                    String isSign = String.valueOf(info.get("isSign")); // 签到状态,签到状态(0-未签到，1-已签到)
                                    String isNum = String.valueOf(info.get("isNum")); // 连续签到天数
                                    String price = String.valueOf(info.get("price")); // 每日签到的价格(积分)
                                    String day = String.valueOf(info.get("day")); // 连续签到天数
                                    String dayPrice = String.valueOf(info.get("dayPrice")); // 连续签到价格(积分)
                                    tvSignState.setText("连续签到" + isNum + "天");

                                    try {
                                        // A missing key becomes the text "null", which is not
                                        // empty. It therefore reaches parseInt, which throws, and
                                        // the catch shows only the daily price.
                                        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(dayPrice) || TextUtils.isEmpty(day)) {
                                            tvSignPrice.setText("+" + price);
                                        } else {
                                            int isNumInt = Integer.parseInt(isNum);
                                            int priceInt = Integer.parseInt(price);
                                            int dayInt = Integer.parseInt(day);
                                            int dayPriceInt = Integer.parseInt(dayPrice);
                                            // Once the streak reaches the required days, the
                                            // streak bonus is added to the daily price. For
                                            // example, isNum 7, day 7, price 5 and dayPrice 10
                                            // show "+15", while isNum 3 shows "+5".
                                            if (isNumInt>=dayInt) { // 已完成，加次积分
                                                tvSignPrice.setText("+" + String.valueOf(priceInt+dayPriceInt));
                                            } else {
                                                tvSignPrice.setText("+" + price);
                                            }
                                        }
                                    } catch (Exception e) {
                                        tvSignPrice.setText("+" + price);
                                        e.printStackTrace();
                                    }

                                    // Only "0" counts as not signed in, and every other value
                                    // shows the signed-in state. Hiding tvClock in the signed-in
                                    // state also removes the second way to start a sign-in.
                                    if ("0".equals(isSign)) { // 未签到
                                        //签到功能
                                        rlSignLayout.setClickable(true);
                                        tvSignDes.setText("开始每日签到");
                                        ivSignStateImg.setVisibility(View.GONE);
                                        tvSignState.setVisibility(View.GONE);
                                        tvClock.setVisibility(View.VISIBLE);
                                    } else { // 已签到
                                        rlSignLayout.setClickable(false);
                                        tvSignDes.setText("完成今日签到");
                                        ivSignStateImg.setVisibility(View.VISIBLE);
                                        tvSignState.setVisibility(View.VISIBLE);
                                        tvClock.setVisibility(View.GONE);
                                    }

                                    creditinfo = String.valueOf(info.get("creditinfo")); // 规则说明
                                    String mn = String.valueOf(info.get("mn")); // 最小金额
                                    String attorn = String.valueOf(info.get("attorn")); // 比例
                                    // Builds the exchange line from the rate, the points name and
                                    // the minimum amount. For example, attorn 100 with the name
                                    // "积分" starts "100积分=1元".
                                    tvTopDes.setText(attorn + title + "=1元，最小提现金额为" +mn + "个" +title);

                                    HashMap everyday = (HashMap) info.get("everyday"); // 每日任务列表
                                    HashMap sprog = (HashMap) info.get("sprog"); // 成长任务列表
                                    ArrayList<HashMap> everydayList = new ArrayList<>();
                                    ArrayList<HashMap> sprogList = new ArrayList<>();

                                    // Rows are read by the keys "1" through size, in that order.
                                    // For example, keys "1", "2" and "3" give three rows. If a key
                                    // in that range is absent, a null row is added, and its
                                    // binding throws and is caught. An empty or missing map leaves
                                    // the current list as it is.
                                    if (everyday != null && everyday.size()>0) {
                                        everydayList.clear();
                                        for (int i=0; i<everyday.size(); i++) {
                                            HashMap everydayItem = (HashMap) everyday.get(String.valueOf(i+1));
                                            everydayList.add(everydayItem);
                                        }
                                        myCommonAdapter1.setData(everydayList);
                                        myCommonAdapter1.notifyDataSetChanged();
                                    }

                                    if (sprog != null && sprog.size()>0) {
                                        sprogList.clear();
                                        for (int i=0; i<sprog.size(); i++) {
                                            HashMap sprogItem = (HashMap) sprog.get(String.valueOf(i+1));
                                            sprogList.add(sprogItem);
                                        }
                                        myCommonAdapter2.setData(sprogList);
                                        myCommonAdapter2.notifyDataSetChanged();
                                    }

                                }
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
    };

    @OnClick({R.id.iv_top_rule, R.id.tv_top_exchange, R.id.tv_clock, R.id.rl_sign_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_rule:
                // The rules screen opens only after a load has stored the rule text.
                if (!TextUtils.isEmpty(creditinfo)) {
                    Intent intent = new Intent(getContext(), MyIntegralRulesActivity.class);
                    intent.putExtra("rules", creditinfo);
                    startActivity(intent);
                }
                break;
            case R.id.tv_top_exchange:
                Linked linked = new Linked();
                linked.setLabel("积分兑换");
                // The exchange button opens the points mall page through the app's link router.
                linked.setUrl("/mall/myPoints");
                ActivityManager.getInstance().startActivity(getContext(), linked);
                break;
            // The clock text and the sign-in card both start the same sign-in request.
            case R.id.tv_clock:
            case R.id.rl_sign_layout:
                // 请求签到接口
                requestSign();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the sign-in request and, on code "0", shows a centred toast and switches the card to
     * its signed-in look. Only the sign-in views change here; the points total and the task lists
     * keep their values until requestData runs again.
     */
    private void requestSign() {
        MessageService.getInstance(getContext()).singinTask(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String code = String.valueOf(msg.get("code"));
                        if ("0".equals(code)) {
                            Toast toast=Toast.makeText(getContext(), "完成今日签到", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            tvSignDes.setText("完成今日签到");
                            ivSignStateImg.setVisibility(View.VISIBLE);
                            tvSignState.setVisibility(View.VISIBLE);
                            tvClock.setVisibility(View.GONE);
                        }

                    }
                });
            }

            @Override
            public void fail(HashMap map) {
            }
        },this));
    }
}
