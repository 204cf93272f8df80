/*
 * Message centre with two tabs: system messages and the user's own messages. Views are bound in
 * onCreateView, and onViewCreated then builds the pager, so the bound fields are set before use.
 * Two fragments and two titles are added in matching order to a pager adapter, and the tab strip
 * follows that pager. The two logo images jump to tab 0 or tab 1.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 消息中心 系统消息/我的消息
 */
public class MyMessageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @BindView(R.id.tablayout)
    public SlidingTabLayout tabLayout;

    @BindView(R.id.msg_logo)
    public ImageView msg_logo;

    @BindView(R.id.msg_logo_1)
    public ImageView msg_logo_1;


    /**
     * Pager pages. Each index must match the title at the same index in list_Title and the tab
     * numbers used in onClick.
     */
    public ArrayList<BaseFragment> fragmentList;

    public ArrayList list_Title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mymessagefragment_layout, null);

        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initView() {
        setTitleName("我的消息");

        msg_logo.setOnClickListener(this);
        msg_logo_1.setOnClickListener(this);

        initViewPager();
    }


    private void initViewPager() {

        fragmentList = new ArrayList<>();

        list_Title = new ArrayList<>();

        fragmentList.add(new SysTemMessageContentFragment());
        fragmentList.add(new MyMessageContentFragment());

        list_Title.add("系统消息");
        list_Title.add("我的消息");

        // The pager gets its pages and titles before the tab strip is linked to it. The adapter
        // uses this fragment's child manager.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));

        tabLayout.setViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.msg_logo:
                // The second argument, true, scrolls smoothly to the page instead of jumping.
                viewPager.setCurrentItem(0, true);
                break;

            case R.id.msg_logo_1:
                viewPager.setCurrentItem(1, true);
                break;

        }
    }
}
