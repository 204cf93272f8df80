/*
 * Image carousel built from a ViewPager with a dot indicator laid over its bottom center.
 * Configuration calls only store settings or set pager properties; finishConfig installs the
 * adapter, jumps to the middle of a virtual page range so paging can go either way, builds the
 * dots and starts the timer. One main-looper Handler drives auto-advance, which touch, attach and
 * detach pause and resume, and each page selection is mapped back to an image index for the dots
 * and the page-change listener.
 */
package com.by.yuquan.app.base.gallery.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 循环翻页、定时自动翻页、底部圆点指示器、画廊模式（两侧露出相邻页）、圆角。
 * 链式配置：initBanner(图片, 是否画廊).addPageMargin(..).addPoint(..).addPointBottom(..)
 * .addStartTimer(秒).addRoundCorners(..).finishConfig()，再 addBannerListener / addOnPageChangeLiser。
 */
public class BannerViewPager extends FrameLayout {
    /**
     * With 3 images the adapter reports 3000 pages and starts at 1500, which maps to image 0,
     * leaving about 1500 pages of swiping in each direction.
     */
    private static final int LOOP = 1000;//循环翻页时页数为图片数的倍数

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    public interface OnPageChangeLiser {
        void onChanged(int position);
    }

    /** 每页的背景色（由使用者设置） */
    public ArrayList bgColor = new ArrayList();
    /** 圆点指示器 */
    public LinearLayout mLineIndicator;

    protected ViewPager viewPager;
    protected List<String> imgs = new ArrayList<>();
    private boolean isGallery = false;
    private int roundCorners = 0;//圆角 dp
    private int pointSpace = 5;//圆点间距 dp
    private int resId_piont = 0;
    private int resId_piont_press = 0;
    private int delaySeconds = 0;//自动翻页间隔（秒），0 不自动翻页
    private boolean timerRunning = false;
    private OnClickBannerListener bannerListener;
    private OnPageChangeLiser pageChangeLiser;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // Reposts itself after each tick, so it keeps running until stopTimer or startTimer
            // removes it; with no adapter or a single page it only reschedules.
            handler.postDelayed(this, delaySeconds * 1000L);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLineIndicator = new LinearLayout(context);
        mLineIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(mLineIndicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions arrive in virtual page units and are reduced modulo the image count;
                // with no images real is -1, which matches no dot and is never passed to the
                // listener.
                int real = realPosition(position);
                updatePoints(real);
                if (pageChangeLiser != null && real >= 0) {
                    pageChangeLiser.onChanged(real);
                }
            }
        });
    }

    protected int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private int realPosition(int position) {
        // Returns -1 for an empty list, so callers must check before using the result as an index.
        return imgs.isEmpty() ? -1 : position % imgs.size();
    }

    /**
     * 设置图片，isGallery 为画廊模式
     */
    public BannerViewPager initBanner(List<String> imgs, boolean isGallery) {
        // Keeps the caller's list rather than a copy; a null list becomes empty so later size
        // checks work.
        this.imgs = imgs == null ? new ArrayList<String>() : imgs;
        this.isGallery = isGallery;
        return this;
    }

    /**
     * 页间距 pageMargin（dp，可为负让相邻页靠拢）；画廊模式下两侧各露出 sidePadding（dp）
     */
    public BannerViewPager addPageMargin(int pageMargin, int sidePadding) {
        viewPager.setPageMargin(dp(pageMargin));
        // Reads isGallery, so initBanner must be called first; outside gallery mode sidePadding is
        // ignored.
        int padding = isGallery ? dp(sidePadding) : 0;
        // Clipping is turned off when there is padding so neighbouring pages draw inside it and
        // stay visible.
        viewPager.setClipToPadding(padding == 0);
        viewPager.setPadding(padding, 0, padding, 0);
        return this;
    }

    /**
     * 圆点间距（dp）
     */
    public BannerViewPager addPoint(int space) {
        pointSpace = space;
        return this;
    }

    /**
     * 圆点距底部（dp）
     */
    public BannerViewPager addPointBottom(int bottom) {
        // Relies on the FrameLayout params given to the indicator in the constructor.
        LayoutParams params = (LayoutParams) mLineIndicator.getLayoutParams();
        params.bottomMargin = dp(bottom);
        mLineIndicator.setLayoutParams(params);
        return this;
    }

    /**
     * 自动翻页间隔（秒）
     */
    public BannerViewPager addStartTimer(int seconds) {
        delaySeconds = seconds;
        return this;
    }

    /**
     * 图片圆角（dp）
     */
    public BannerViewPager addRoundCorners(int roundCorners) {
        this.roundCorners = roundCorners;
        return this;
    }

    /**
     * 配置完成：建立翻页和圆点，开始自动翻页
     */
    public BannerViewPager finishConfig() {
        // Two pages are kept alive on each side so the pages peeking out in gallery mode are
        // already loaded.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new BannerAdapter());
        // With a single image there is no looping, so the pager stays at page 0.
        if (imgs.size() > 1) {
            viewPager.setCurrentItem(imgs.size() * (LOOP / 2), false);
        }
        buildPoints();
        startTimer();
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    public BannerViewPager addOnPageChangeLiser(OnPageChangeLiser liser) {
        pageChangeLiser = liser;
        return this;
    }

    /** 圆点图片，0 不显示圆点 */
    public void setResId_piont(int resId) {
        resId_piont = resId;
        // Rebuilding in each setter lets the drawables be set before or after finishConfig;
        // nothing shows until both are non-zero.
        buildPoints();
    }

    /** 选中圆点图片，0 不显示圆点 */
    public void setResId_piont_press(int resId) {
        resId_piont_press = resId;
        buildPoints();
    }

    /** 是否在自动翻页 */
    public boolean getStatus() {
        return timerRunning;
    }

    public void startTimer() {
        // Removing first means repeated starts never queue two ticks.
        handler.removeCallbacks(autoRunnable);
        // Stays false when the interval is 0 or there are fewer than two images, so getStatus
        // reports false in those cases.
        timerRunning = delaySeconds > 0 && imgs.size() > 1;
        if (timerRunning) {
            handler.postDelayed(autoRunnable, delaySeconds * 1000L);
        }
    }

    public void stopTimer() {
        handler.removeCallbacks(autoRunnable);
        timerRunning = false;
    }

    private void buildPoints() {
        mLineIndicator.removeAllViews();
        // Old dots are cleared first; with fewer than two images or a missing drawable the
        // indicator stays empty.
        if (resId_piont == 0 || resId_piont_press == 0 || imgs.size() < 2) {
            return;
        }
        for (int i = 0; i < imgs.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Half the spacing on each side adds up to the full spacing between neighbours: 5 dp
            // at density 3 is 15 px, so each side gets 7 px and adjacent dots sit 14 px apart.
            params.setMargins(dp(pointSpace) / 2, 0, dp(pointSpace) / 2, 0);
            mLineIndicator.addView(point, params);
        }
        updatePoints(Math.max(0, realPosition(viewPager.getCurrentItem())));
    }

    private void updatePoints(int current) {
        for (int i = 0; i < mLineIndicator.getChildCount(); i++) {
            ((ImageView) mLineIndicator.getChildAt(i)).setImageResource(i == current ? resId_piont_press : resId_piont);
        }
    }

    /**
     * 把第 position 张图加载到 imageView，子类可覆盖
     */
    protected void loadImage(ImageView imageView, int position) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped image rather
        // than the source.
        RequestOptions options = roundCorners > 0
                ? new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dp(roundCorners)))
                : new RequestOptions().centerCrop();
        Glide.with(getContext()).load(imgs.get(position)).apply(options).into(imageView);
    }

    /** 刷新已显示的页 */
    protected void refreshPages() {
        if (viewPager.getAdapter() != null) {
            // Setting the adapter again makes the ViewPager drop and re-create its pages and
            // resets its current item, so the saved position is restored without animation.
            int current = viewPager.getCurrentItem();
            viewPager.setAdapter(viewPager.getAdapter());
            viewPager.setCurrentItem(current, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动翻页
        if (delaySeconds > 0) {
            // Only down, up and cancel are handled; moves in between leave the timer stopped, and
            // the restart on release waits a full interval.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                stopTimer();
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                startTimer();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requires an adapter, which only finishConfig installs, so a view attached in the middle
        // of configuration doesn't start paging early.
        if (viewPager.getAdapter() != null) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A single image gets one page and an empty list none, so neither of them loops.
            return imgs.size() > 1 ? imgs.size() * LOOP : imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured per page so clicks report the image index, not the virtual page position.
            final int real = realPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loadImage(imageView, real);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onBannerClick(real);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
