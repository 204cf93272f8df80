/*
 * Shows the profit screen: a restyled title bar whose right text opens ProfitRecordActivity, a
 * button that opens ExtractCash_tx_Activity, and a four-page pager of MyProfitFragment linked to
 * the SlidingTabLayout. onCreate binds views after setContentView, and initView and initVP then
 * use those bound fields, so the binding must come first.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;

import java.util.ArrayList;

public class MyProfitActivity extends BaseActivity {

    @BindView(R.id.titlebar_layout)
    LinearLayout titlebar_layout;
    @BindView(R.id.right_text_layout)
    LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.titleBar_title)
    TextView titleBar_title;
    @BindView(R.id.titlebar_back_icon)
    ImageView titlebar_back_icon;
    @BindView(R.id.tv_ktxye_value)
    TextView tv_ktxye_value;
    @BindView(R.id.tv_ljsy_value)
    TextView tv_ljsy_value;
    @BindView(R.id.tv_ytx_value)
    TextView tv_ytx_value;
    @BindView(R.id.tv_djs_value)
    TextView tv_djs_value;
    @BindView(R.id.stl_tablayout)
    SlidingTabLayout stlTablayout;
    @BindView(R.id.vp_viewpager)
    ViewPager vpViewpager;
    @BindView(R.id.rl_scroll_parent)
    RelativeLayout rl_scroll_parent;
    @BindView(R.id.tv_qtx)
    TextView tv_qtx;

    /**
     * Required because initView loads a drawable with a theme argument, a call added in API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofit);
        unbinder = ButterKnife.bind(this);

        initView();
        initVP();
        dealData();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        // Makes the scroll parent focusable again on every resume, so it can hold focus in touch
        // mode.
        rl_scroll_parent.setFocusable(true);
        rl_scroll_parent.setFocusableInTouchMode(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        // After setTitleName from BaseActivity sets the text, the title, the right text and the
        // back icon are recolored white to sit on the red gradient background.
        setTitleName("我的收益");
        rightText.setText("明细");
        right_text_layout.setVisibility(View.VISIBLE);

        // getDrawable with a null theme resolves the gradient without applying any theme
        // attributes.
        titlebar_layout.setBackground(getResources().getDrawable(R.drawable.my_profit_gradient_bg_red, null));
        rightText.setTextColor(Color.WHITE);
        titleBar_title.setTextColor(Color.WHITE);
        titlebar_back_icon.setImageResource(R.mipmap.loginregister_back_white);

        // Both buttons open their screens with plain intents that carry no extras.
        rightText.setOnClickListener(v -> {
            Intent intent = new Intent(MyProfitActivity.this, ProfitRecordActivity.class);
            startActivity(intent);
        });

        tv_qtx.setOnClickListener(V->{
            Intent intent = new Intent(MyProfitActivity.this, ExtractCash_tx_Activity.class);
            startActivity(intent);
        });

    }

    private void initVP() {
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        ArrayList<String> list_Title = new ArrayList<String>();

        // Each fragment receives the period key of its tab. Keys and titles are paired by index,
        // so reordering one list requires reordering the other.
        fragmentList.add(new MyProfitFragment("today"));
        fragmentList.add(new MyProfitFragment("yesterday"));
        fragmentList.add(new MyProfitFragment("month"));
        fragmentList.add(new MyProfitFragment("lastmonth"));
        list_Title.add(getResources().getString(R.string.my_profit_jr));
        list_Title.add(getResources().getString(R.string.my_profit_zr));
        list_Title.add(getResources().getString(R.string.my_profit_by));
        list_Title.add(getResources().getString(R.string.my_profit_sy));

        ViewPagerAdapter mViewPagerAdapter =
                new ViewPagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title);
        vpViewpager.setAdapter(mViewPagerAdapter);
        // With four pages, a limit of 3 on each side keeps every page alive, so switching tabs
        // does not recreate fragments.
        vpViewpager.setOffscreenPageLimit(3);//左右预加载页面个数
        stlTablayout.setViewPager(vpViewpager);
    }

    @Override
    public void onClick(View view) {
    }

    private void dealData() {
    }

}
