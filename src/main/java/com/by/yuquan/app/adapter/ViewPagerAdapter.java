/*
 * Supplies a ViewPager with fragmentList's fragments by index through FragmentPagerAdapter, which
 * keeps created fragments in the FragmentManager and only detaches their views when pages leave
 * range. Titles come from list_Title at the same index.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器：fragmentList 第 i 个为第 i 页，list_Title 第 i 个为它的标题
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private ArrayList<BaseFragment> fragmentList;
    private ArrayList<String> list_Title;

    public ViewPagerAdapter(FragmentManager fm, Context context, ArrayList<BaseFragment> fragmentList, ArrayList<String> list_Title) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.list_Title = list_Title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // fragmentList sets the page count, and both lists must be non-null.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When the title list is shorter than the fragment list, the remaining pages get an empty
        // title.
        return position < list_Title.size() ? list_Title.get(position) : "";
    }
}
