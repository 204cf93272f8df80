/*
 * Shows the account detail screen: two YueDetailedFragment pages, built with arguments 1 and 2, in
 * a ViewPager switched by a SlidingTabLayout whose tab labels are "余额明细" and "提现记录". onCreate sets
 * the layout and binds the annotated views through ButterKnife. Only after that does it build the
 * pager, since the view fields are null before binding.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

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
 * 账户明细界面
 */
public class ExtractcashDetailedActivity extends BaseActivity{
   @BindView(R.id.extract_detailed_viewpager) public ViewPager extract_detailed_viewpager;
    @BindView(R.id.extract_detailed_tablayout)
    public SlidingTabLayout extract_detailed_tablayout;
    private ArrayList<BaseFragment> fragmentList =  new ArrayList<>();
    private ArrayList<String> list_Title  =  new ArrayList<>();
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcashdetailedactivity_layout);
        unbinder=ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        setTitleName("账户明细");
        initViewPager();
    }
    private void initViewPager() {
        // Both lists are recreated here, replacing the field initializers; page i pairs with title
        // i, so the two sets of add calls must stay in the same order.
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        fragmentList.add(new YueDetailedFragment(1));
        fragmentList.add(new YueDetailedFragment(2));
        list_Title.add("余额明细");
        list_Title.add("提现记录");
        extract_detailed_viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title));
        // The adapter is attached before the pager is handed to the tab layout, so the tabs have
        // the two titled pages to show.
        extract_detailed_tablayout.setViewPager(extract_detailed_viewpager);
    }

    @Override
    public void onClick(View view) {

    }
}
