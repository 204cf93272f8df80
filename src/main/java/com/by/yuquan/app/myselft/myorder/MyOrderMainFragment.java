/*
 * Top-level order screen with two pages, the user's own orders (MyOrderFragment) and team orders
 * (MyTeamOrderFragment), plus a date picker and a search button. When the view is created,
 * initView builds the pager and back button, then dealData sets the default date and creates the
 * picker. That order matters because selectDate and onDestroy use mDatePicker. A picked date is
 * formatted and sent to whichever page the top pager shows, and the search button opens
 * SeachOrderActivity.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.date.CustomDatePicker;
import com.by.yuquan.app.base.date.DateFormatUtils;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class MyOrderMainFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.myorder_top_tablayout)
    public SlidingTabLayout myorder_top_tablayout;//顶部导航
    @BindView(R.id.myorder_top_viewpager)
    public ViewPager myorder_top_viewpager;//下部viewpager
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;// 返回键

    @BindView(R.id.selectDate_layout)
    public LinearLayout selectDate_layout;// 日期选择
    @BindView(R.id.selectDate)
    public CalendarView selectDate;// 日期选择

    public int order_type = 1;
    private View shopTypeView;
    private PopupWindow popupWindow;


    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    /**
     * Kept as fields so the date callback can reach each page directly rather than through
     * fragmentList.
     */
    private MyTeamOrderFragment myTeamOrderFragment;
    private MyOrderFragment myOrderFragment;
    private View.OnClickListener onClickListener;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myordermainfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before dealData so the page fields exist before the picker callback can
        // use them.
        initView();
        dealData();
    }



    private void initView() {
        titleBar_back.setOnClickListener(this);
        if (getActivity() instanceof MainTabAcitivity) {
            // INVISIBLE keeps the back button's space in the title bar, so the layout does not
            // shift when hosted in MainTabAcitivity.
            titleBar_back.setVisibility(View.INVISIBLE);
        }
        initViewPager();
    }

    private void dealData() {
        // Starts as today's date; it becomes the picker's initial selection the first time it
        // opens.
        dateResult = DateFormatUtils.long2Str(System.currentTimeMillis(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);
        initDatePicker();

    }

    private long beginTimestamp;
    private long endTimestamp;
    private CustomDatePicker mDatePicker;

    private int year;   // 获取年
    private int month;  // 获取月
    private int day;    // 获取日
    private String dateResult ="";
    private void initDatePicker() {
        String beginTime = "2009-05-01";

        // The picker range runs from this fixed start to the current moment, so future dates
        // cannot be chosen.
        beginTimestamp = DateFormatUtils.str2Long(beginTime, true);
        endTimestamp = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Stored so the next opening shows the last picked date.
                dateResult = DateFormatUtils.long2Str(timestamp, true);

                Calendar ca = Calendar.getInstance();
                ca.setTimeInMillis(timestamp);

                int year = ca.get(Calendar.YEAR);
                // Calendar months are zero-based, hence the +1; month and day are not zero-padded,
                // so month index 2 and day 5 end in "-3-5".
                int month = ca.get(Calendar.MONTH)+1;
                int day = ca.get(Calendar.DATE);
                // Page 0 is myOrderFragment as added in initViewPager; any other index goes to the
                // team page.
                if(myorder_top_viewpager.getCurrentItem() ==0){
                    myOrderFragment.searchFromTime( year+"-"+month+"-"+day);
                }else{
                    myTeamOrderFragment.searchFromTime(year+"-"+month+"-"+day);
                }
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 显示日
        mDatePicker.setCanShowDay(true);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        mDatePicker.setCanShowAnim(false);



    }
    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();

        // The assignments inside add keep direct references matching index 0 and 1.
        fragmentList.add(myOrderFragment=new MyOrderFragment());
        fragmentList.add(myTeamOrderFragment = new MyTeamOrderFragment());

        list_Title.add("我的订单");
        list_Title.add("团队订单");


        myorder_top_viewpager .setOffscreenPageLimit(0);
        // These pages are held by this fragment's child manager, as MyOrderFragment keeps its own
        // pages in its child manager.
        myorder_top_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        myorder_top_tablayout.setViewPager(myorder_top_viewpager);

    }

    @OnClick(R.id.sousou_layout)
    public void onSeachOrderClick(){
        if(ClickUtils.isFastClick()){
            Intent intent = new Intent(getContext(),SeachOrderActivity.class);
            startActivity(intent);
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titleBar_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }

    }




    @OnClick(R.id.timeSearch_layout)
    public void selectDate(){
        if(ClickUtils.isFastClick()){
            // Opens preset to dateResult; the click is ignored unless ClickUtils.isFastClick()
            // returns true.
            mDatePicker.show(dateResult);

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the picker created in dealData.
        mDatePicker.onDestroy();
    }
}
