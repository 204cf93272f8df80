/*
 * Shows a tabbed list of orders split into four status pages, each an OrderListFragment, plus a
 * popup filter that picks an order type for the page currently shown. initViewPager builds the
 * page and title lists once the activity exists, wires them to the pager and tab strip, and
 * records the selected page in currutPage. The filter popup and searchFromTime both forward their
 * request to the OrderListFragment at the current position, so fragmentList must stay
 * index-aligned with the pager pages. The parent screen calls searchFromTime to pass a chosen date
 * down.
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
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ColorUtil;

import java.util.ArrayList;

public class MyOrderFragment extends BaseFragment {


    @BindView(R.id.myorder_tablayout)
    public SlidingTabLayout myorder_tablayout;//顶部导航
    @BindView(R.id.myorder_viewpager)
    public ViewPager myorder_viewpager;//下部viewpager
    @BindView(R.id.shaixuan_layout)
    public LinearLayout shaixuan_layout;

    /**
     * Holds the last type picked in the popup; each option writes a value from 0 to 3 here before
     * reloading the current page.
     */
    public int order_type = 1;
    private View shopTypeView;
    private PopupWindow popupWindow;

    /**
     * Mirrors the pager's selected index and is updated by onPageSelected; it starts at 0, which
     * matches the first page shown.
     */
    private int currutPage = 0;

    /**
     * Pages and their tab titles are parallel lists: the title at index i names the page at index
     * i.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; mView and unbinder are fields from BaseFragment and are set
        // before super.onCreateView runs.
        mView = inflater.inflate(R.layout.myorderfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is built here, after the view is created and bound, so the bound pager and tab
        // fields are already set.
        initViewPager();


    }




    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        // Four pages in a fixed order; the titles added below must follow the same order, since
        // the adapter pairs them by index.
        fragmentList.add(new OrderListFragment(1,"all"));
        fragmentList.add(new OrderListFragment(1,"0"));
        fragmentList.add(new OrderListFragment(1,"1"));
        fragmentList.add(new OrderListFragment(1,"2"));

        list_Title.add("全部");
        list_Title.add("已付款");
        list_Title.add("已结算");
        list_Title.add("已失效");


        // ViewPager raises limits below 1 to 1, so the pages next to the current one are still
        // created and kept.
        myorder_viewpager.setOffscreenPageLimit(0);
        // Pages are managed by the child fragment manager, so they belong to this fragment rather
        // than to the activity.
        myorder_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        myorder_tablayout.setViewPager(myorder_viewpager);
        myorder_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currutPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Reads the current item straight from the pager and forwards the date string to that page;
     * any failure, such as a page that is not an OrderListFragment, is caught and dropped, so the
     * search then does nothing.
     */
    public void searchFromTime(String time){
        try{
            ((OrderListFragment) fragmentList.get(myorder_viewpager.getCurrentItem())).searchFromTime(time);

        }catch (Exception e){

        }

    }

    @OnClick(R.id.shaixuan_layout)
    public void shaixuanClickLister(View view) {
        // The popup opens only when ClickUtils.isFastClick() returns true.
        if(ClickUtils.isFastClick()){
            showShoppingType();

        }
    }

    private void showShoppingType() {
        // The popup content and its listeners are built once and reused on later opens, so the
        // highlighted option stays the same between openings.
        if (shopTypeView == null) {
            shopTypeView = View.inflate(getContext(), R.layout.popupwindow_shop_type_layout, null);
            TextView tv_select_all = (TextView) shopTypeView.findViewById(R.id.tv_select_all);
            TextView tv_select_tb = (TextView) shopTypeView.findViewById(R.id.tv_select_tb);
            TextView tv_select_jd = (TextView) shopTypeView.findViewById(R.id.tv_select_jd);
            TextView tv_select_pdd = (TextView) shopTypeView.findViewById(R.id.tv_select_pdd);

            // 列表在点击时按当前页取得
            tv_select_all.setTextColor(ColorUtil.formtColor("#FFFF5847"));
            // Each option dismisses the popup, stores its type, reloads the current page through
            // initData, then resets all four labels to the plain colour and highlights itself; the
            // type field is shared, so the last pick applies whichever page is shown next.
            tv_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // popupWindow is read at click time, so it refers to the window created on the
                    // most recent open.
                    popupWindow.dismiss();
                    order_type = 0;
                    ((OrderListFragment) fragmentList.get(currutPage)).initData(1,"",order_type,true);
                    tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_all.setTextColor(ColorUtil.formtColor("#FFFF5847"));
                }
            });
            tv_select_tb.setOnClickListener(view -> {
                popupWindow.dismiss();
                order_type = 1;
                tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#FFFF5847"));
                ((OrderListFragment) fragmentList.get(currutPage)).initData(1,"",order_type,true);
            });

            tv_select_jd.setOnClickListener(view -> {
                popupWindow.dismiss();
                order_type = 2;
                ((OrderListFragment) fragmentList.get(currutPage)).initData(1,"",order_type,true);
                tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#FFFF5847"));
            });

            tv_select_pdd.setOnClickListener(view -> {
                popupWindow.dismiss();
                order_type = 3;
                ((OrderListFragment) fragmentList.get(currutPage)).initData(1,"",order_type,true);
                tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#FFFF5847"));
            });
        }

        // Measuring with zero specs (unspecified) gives the content's natural size, which the
        // window size below is taken from.
        shopTypeView.measure(0, 0);
        // A new window is created on every open around the same reused content view.
        popupWindow = new PopupWindow(shopTypeView);
        // 设置弹框的宽度为布局文件的宽
        popupWindow.setWidth(popupWindow.getContentView().getMeasuredWidth());
        // 设置弹框的高度为布局高
        popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        // 设置popwindow可操作
        popupWindow.setFocusable(true);
        // Together with focusable, this lets a touch outside the window close it.
        popupWindow.setOutsideTouchable(true); //设置外部可触摸
        // Shown anchored just below the filter layout.
        popupWindow.showAsDropDown(shaixuan_layout);
    }

}
