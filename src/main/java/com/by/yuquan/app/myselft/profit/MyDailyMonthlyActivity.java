/*
 * Hosts two report pages in a swipeable tab strip. onCreate reads the "reportType" extra into
 * myReportType, then initVP builds a day page and a month page of MyDailyMonthlyFragment that both
 * carry that value, and links the pager to the SlidingTabLayout. View binding must happen after
 * setContentView and before initVP, because initVP fills the bound pager and tab fields.
 */
package com.by.yuquan.app.myselft.profit;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * @Description:    日报月报
 */

public class MyDailyMonthlyActivity extends BaseActivity {

    /**
     * Passed unchanged to both fragments; set once in onCreate before the pages are built.
     */
    String myReportType = "";

    @BindView(R.id.stl_tablayout)
    SlidingTabLayout stlTablayout;
    @BindView(R.id.vp_viewpager)
    ViewPager vpViewpager;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydailymonthly);
        unbinder = ButterKnife.bind(this);

        String reportType = getIntent().getStringExtra("reportType");
        // Any value other than exactly "self", including a missing extra (null), selects "2".
        if ("self".equals(reportType)) {
            myReportType = "1";
        } else {
            myReportType = "2";
        }

        initView();
        initVP();
    }

    private void initView() {
        setTitleName("");
    }

    private void initVP() {
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        ArrayList<String> list_Title = new ArrayList<String>();

        // Fragments and titles are paired by index, so the day page gets the first title and the
        // month page the second.
        fragmentList.add(new MyDailyMonthlyFragment("day", myReportType));
        fragmentList.add(new MyDailyMonthlyFragment("month", myReportType));
        list_Title.add(getResources().getString(R.string.my_daily_monthly_rb));
        list_Title.add(getResources().getString(R.string.my_daily_monthly_yb));

        ViewPagerAdapter mViewPagerAdapter =
                new ViewPagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title);
        vpViewpager.setAdapter(mViewPagerAdapter);
        vpViewpager.setOffscreenPageLimit(0);//左右预加载页面个数
        stlTablayout.setViewPager(vpViewpager);

    }

    @Override
    public void onClick(View view) {
    }

}
