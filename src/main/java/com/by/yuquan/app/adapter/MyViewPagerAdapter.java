/*
 * Pages a fixed list of prebuilt Views in a ViewPager. instantiateItem attaches the view for a
 * position to the pager and returns it as the page key, and destroyItem removes it again.
 */
package com.by.yuquan.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的 View 适配器：每页是 viewPagerList 中的一个 View（如导航宫格的一页）
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private List<View> viewPagerList;

    public MyViewPagerAdapter(List<View> viewPagerList) {
        this.viewPagerList = viewPagerList;
    }

    @Override
    public int getCount() {
        return viewPagerList == null ? 0 : viewPagerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the View itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewPagerList.get(position);
        // A view still attached to an old parent would make addView throw, so it is detached
        // first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
