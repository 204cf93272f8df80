/*
 * Shows team orders in four swipeable status tabs, each an OrderListFragment, with a popup that
 * filters the current tab by platform. initViewPager builds the pages and titles in matching
 * order, binds them to the tab strip and records the selected page in currutPage. The filter popup
 * is built once and stored in shopTypeView. Each option sets order_type, reloads the page at
 * currutPage and highlights itself. searchFromTime passes a time filter on to the page that is
 * currently shown.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerStateAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ColorUtil;

import java.util.ArrayList;

public class MyTeamOrderFragment extends BaseFragment{

    @BindView(R.id.myteamorder_tablayout)
    public SlidingTabLayout myteamorder_tablayout;

    @BindView(R.id.myteamorder_viewpager)
    public ViewPager myteamorder_viewpager;

    @BindView(R.id.shaixuan_layout)
    public LinearLayout shaixuan_layout;

    
    /**
     * The pages in fragmentList and the titles in list_Title are matched by index, so both lists
     * must be kept in the same order and the same length.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    private View shopTypeView;
    private PopupWindow popupWindow;
    /**
     * The popup's "all" option also sets 0; whatever value is set is passed as the third argument
     * to OrderListFragment.initData.
     */
    public int order_type = 1;// 1:淘宝 2:京东 3:拼多多
    /**
     * Updated only by the page-change listener, so it stays 0 until the user changes tabs; the
     * popup handlers use it to choose the page to reload.
     */
    private int currutPage = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myteamorderfragment_layout,null);
        unbinder = ButterKnife.bind(this,mView);
        // Binding happens before the superclass call, so mView and unbinder are set by the time
        // BaseFragment.onCreateView runs.
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is built here rather than in onCreateView; it relies on the views bound
        // earlier.
        initViewPager();
    }

    private void initViewPager(){
        // Fresh lists are created on each call, so a repeated onActivityCreated replaces the pages
        // instead of appending to them.
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        // Example: the third tab, titled "已结算", is the page created with the arguments (2, "1").
        fragmentList.add(new OrderListFragment(2,"all"));
        fragmentList.add(new OrderListFragment(2,"0"));
        fragmentList.add(new OrderListFragment(2,"1"));
        fragmentList.add(new OrderListFragment(2,"2"));

        list_Title.add("全部");
        list_Title.add("已付款");
        list_Title.add("已结算");
        list_Title.add("已失效");

        // The child fragment manager owns the pages, so they are nested inside this fragment's
        // lifecycle.
        myteamorder_viewpager.setAdapter(new ViewPagerStateAdapter(getChildFragmentManager(),getContext(),fragmentList,list_Title));
        myteamorder_tablayout.setViewPager(myteamorder_viewpager);
        myteamorder_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currutPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    public void searchFromTime(String timedata) {
        try {
            // The pager's current item is used here instead of currutPage. A missing page or a
            // failed cast is caught and ignored, so the call returns without doing anything.
            OrderListFragment orderlistfragment = (OrderListFragment) fragmentList.get(myteamorder_viewpager.getCurrentItem());
            orderlistfragment.searchFromTime(timedata);
        }catch (Exception e){

        }
    }


    /**
     * 筛选点击
     */
    @OnClick(R.id.shaixuan_layout)
    public void shaixuanClickLister(View v){
        if (ClickUtils.isFastClick()) {
            showShoppingType();
        }
    }


    /**
     * 显示筛序框
     */
    private void showShoppingType() {
        // The popup layout and its four handlers are created on the first show only; later shows
        // reuse the same view, so the highlight chosen last is kept.
        if (shopTypeView == null) {
            shopTypeView = View.inflate(getContext(), R.layout.popupwindow_shop_type_layout, null);
            TextView tv_select_all = (TextView) shopTypeView.findViewById(R.id.tv_select_all);
            TextView tv_select_tb = (TextView) shopTypeView.findViewById(R.id.tv_select_tb);
            TextView tv_select_jd = (TextView) shopTypeView.findViewById(R.id.tv_select_jd);
            TextView tv_select_pdd = (TextView) shopTypeView.findViewById(R.id.tv_select_pdd);
            // The "all" option is highlighted when the view is first built, whatever order_type
            // holds at that time.
            tv_select_all.setTextColor(ColorUtil.formtColor("#FFFF5847"));
            tv_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handlers read the popupWindow field when they run, so they dismiss the
                    // window shown most recently.
                    popupWindow.dismiss();
                    // Each option dismisses the popup and stores its code, reloads the current
                    // page with initData(1, "", order_type, true), greys all four labels and then
                    // highlights only the option that was tapped.
                    order_type = 0;
                    ((OrderListFragment) fragmentList.get(currutPage)).initData(1,"",order_type,true);
                    tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_all.setTextColor(ColorUtil.formtColor("#FFFF5847"));
                }
            });
            tv_select_tb.setOnClickListener(v1 -> {
                popupWindow.dismiss();
                order_type = 1;
                tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#FFFF5847"));
                ((OrderListFragment) fragmentList.get(currutPage)).initData(1,"",order_type,true);
            });
            tv_select_jd.setOnClickListener(v12 -> {
                popupWindow.dismiss();
                order_type = 2;
                ((OrderListFragment) fragmentList.get(currutPage)).initData(1,"",order_type,true);
                tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#FFFF5847"));
            });
            tv_select_pdd.setOnClickListener(v13 -> {
                popupWindow.dismiss();
                order_type = 3;
                ((OrderListFragment) fragmentList.get(currutPage)).initData(1, "",order_type, true);
                tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#FFFF5847"));
            });
        }
        // Measuring with 0 for both specs means UNSPECIFIED, so the measured size is the content's
        // natural size, which is then used for the window.
        shopTypeView.measure(0, 0);
        // A new PopupWindow is created on every show, wrapping the same content view.
        popupWindow = new PopupWindow(shopTypeView);
        popupWindow.setWidth(popupWindow.getContentView().getMeasuredWidth());
        popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        // Focusable together with outside-touchable lets a tap outside the window dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(shaixuan_layout);

    }

}
