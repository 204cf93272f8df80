/*
 * Stand-in for the bycc smarttablayput library's SmartTabLayoutRecyclerView: a scrollable strip of
 * tabs for a RecyclerView that pages, one tab per item of its adapter, titled by the adapter's
 * PageTitleProvider.getPageTitle. The selected tab takes the selected state of the tab text
 * colours and an indicator line under it; it follows the page that scrolling settles on, and a
 * tap on a tab (or setCurrentItem) shows that page. The tabs are built again whenever the
 * adapter reports a change through getAdapterDataObserver().
 */
package com.bycc.smarttablayput;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartTabLayoutRecyclerView extends HorizontalScrollView {

    /** Implemented by the paging adapter to give each page's tab title. */
    public interface PageTitleProvider {
        CharSequence getPageTitle(int position);
    }

    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private int[] indicatorColors = {0xFF000000};
    private ColorStateList tabTextColor;
    private RecyclerView recyclerView;
    private int currentItem;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            buildTabs();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            buildTabs();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            buildTabs();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            buildTabs();
        }
    };

    public SmartTabLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                View tab = getChildAt(currentItem);
                if (tab != null && indicatorColors.length > 0) {
                    indicatorPaint.setColor(indicatorColors[currentItem % indicatorColors.length]);
                    canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
                }
            }
        };
        tabStrip.setWillNotDraw(false);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDefaultTabTextColor(ColorStateList colors) {
        tabTextColor = colors;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(colors);
        }
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void attachToRecyclerView(RecyclerView rv) {
        recyclerView = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                if (r.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    followPage();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView r, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    followPage();
                }
            }
        });
        buildTabs();
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return dataObserver;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        select(position);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    /** Selects the page whose middle is in view (the one a PagerSnapHelper settles on). */
    private void followPage() {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        View page = lm.findViewByPosition(first);
        if (page == null) {
            return;
        }
        boolean horizontal = lm.canScrollHorizontally();
        int end = horizontal ? page.getRight() : page.getBottom();
        int middle = (horizontal ? recyclerView.getWidth() : recyclerView.getHeight()) / 2;
        int position = end < middle ? first + 1 : first;
        if (position != currentItem && position < tabStrip.getChildCount()) {
            select(position);
        }
    }

    private void buildTabs() {
        tabStrip.removeAllViews();
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter instanceof PageTitleProvider ? ((PageTitleProvider) adapter).getPageTitle(i) : null;
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabTextColor != null) {
                tab.setTextColor(tabTextColor);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        select(Math.max(0, Math.min(currentItem, count - 1)));
    }

    private void select(int position) {
        currentItem = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.invalidate();
        final View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
