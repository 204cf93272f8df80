/*
 * Builds one clickable title per page of an attached ViewPager inside a horizontal scroller, and
 * colors the selected title. A short underline slides between titles as the pager scrolls. A
 * page-change listener feeds currentTab and currentPositionOffset, which the container's
 * dispatchDraw reads to place the underline. Selecting a title scrolls it toward the middle of the
 * strip, and setViewPager must be called before any titles exist.
 */
package com.by.yuquan.app.base.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 顶部的滑动 tab：每页一个标题（取自适配器的 getPageTitle），选中的标题变色并在下面画指示线，
 * 指示线跟随翻页滑动；点击标题切换到对应的页。
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#F2453A");

    /**
     * Holds only the title TextViews, so child index equals page index; several methods rely on
     * that.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int indicatorWidth;
    private final int tabPadding;
    private ViewPager viewPager;
    private int currentTab = 0;
    /**
     * Fraction, from 0 up to just under 1, of the way from currentTab to the next page during a
     * swipe; it is reset to 0 once a page settles.
     */
    private float currentPositionOffset = 0;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and converted once: on a density-3 screen the underline is 6px
        // tall and 60px wide, and title padding is 30px.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        indicatorWidth = (int) (20 * density);
        tabPadding = (int) (10 * density);
        indicatorPaint.setColor(TEXT_SELECT_COLOR);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // The underline is drawn after the children in dispatchDraw, so it sits on top of the
        // titles and scrolls with them.
        tabsContainer = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        // Lets the container take part in drawing, so invalidate() on it repaints the underline.
        tabsContainer.setWillNotDraw(false);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 关联 ViewPager（需已设置适配器），按它的页标题建 tab
     */
    public void setViewPager(ViewPager vp) {
        // Titles come from the adapter, so an adapter is required before attaching.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        viewPager = vp;
        // Removing first keeps repeated calls from registering the same listener twice. The field
        // is initialised before any constructor body runs, so it is never null here.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        currentTab = viewPager.getCurrentItem();
        buildTabs();
    }

    private void buildTabs() {
        // Rebuilding clears earlier titles, so calling setViewPager again after the adapter
        // changes yields exactly one title per current page.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // 标题不满一屏时平分宽度
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Colors the title for the pager's current item, which was read just before building.
        updateTabSelection(currentTab);
    }

    /**
     * 切换到第 position 页
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        currentPositionOffset = 0;
        if (viewPager != null) {
            // If the page actually changes, the pager's onPageSelected runs updateTabSelection
            // again, which only repeats the same state.
            viewPager.setCurrentItem(position);
        }
        updateTabSelection(position);
    }

    /**
     * 指示线颜色
     */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        tabsContainer.invalidate();
    }

    /**
     * 第 tab 个标题的 TextView
     */
    public TextView getTitleView(int tab) {
        // Returns null for an index outside the built titles.
        return (TextView) tabsContainer.getChildAt(tab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? TEXT_SELECT_COLOR : TEXT_COLOR);
            tab.setSelected(i == position);
        }
        tabsContainer.invalidate();
        // Scrolls so the selected title is centred: with left 400, width 100 and a 360px strip,
        // the target is 400 - 130 = 270. The scroller clamps values below 0 or past the end.
        final View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted so that left and width are read after titles added in the same pass have been
            // laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    private void drawIndicator(Canvas canvas) {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // During a swipe the centre is interpolated: from a centre at 50 to the next at 150 with
        // offset 0.4, the underline centre is 90.
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && currentPositionOffset > 0) {
            float nextCenter = (next.getLeft() + next.getRight()) / 2f;
            center += (nextCenter - center) * currentPositionOffset;
        }
        // The underline hugs the bottom edge of the container, which fills the scroller's height.
        int bottom = tabsContainer.getHeight();
        canvas.drawRect(center - indicatorWidth / 2f, bottom - indicatorHeight, center + indicatorWidth / 2f, bottom, indicatorPaint);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the underline follows the drag; title colors change only in onPageSelected.
            currentTab = position;
            currentPositionOffset = positionOffset;
            tabsContainer.invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            currentPositionOffset = 0;
            updateTabSelection(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
