/*
 * A self-contained image carousel built from a ViewPager with overlaid title, dot indicator and
 * number indicator views. Setters only store settings; start() builds the adapter, sets the
 * starting page and lays out the indicators, so settings changed after start() take effect only on
 * the next start(). Endless scrolling comes from an adapter that reports LOOP times the real count
 * and maps each page back with toRealPosition. A main-thread handler drives auto-play, which is
 * paused by touch and window detach and resumed by touch release and attach.
 */
package com.by.yuquan.app.base.banner;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import com.by.yuquan.app.base.GlideImageLoader;
import com.by.yuquan.app.base.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的图片轮播：循环翻页、自动轮播、指示器（圆点或“当前/总数”）、标题、点击回调。
 * 先调 setImageLoader / setImages / setBannerStyle 等，最后调 start()。
 */
public class Banner extends FrameLayout {
    /** setBannerStyle：不显示指示器 / 圆点 / 数字“1/5” */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    /** setIndicatorGravity：左 / 中 / 右 */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
    /**
     * Multiplier for the virtual page count; starting in the middle leaves about LOOP/2 rounds of
     * scrolling room in each direction.
     */
    private static final int LOOP = 1000;

    private ViewPager viewPager;
    private LinearLayout circleIndicator;
    private TextView numIndicator;
    private TextView titleView;
    private GlideImageLoader imageLoader;
    /**
     * Raw list because items are handed to GlideImageLoader, which can load more than URL strings.
     */
    private List images = new ArrayList();
    private List<String> titles = new ArrayList<>();
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private boolean isAutoPlay = true;
    private int delayTime = 2000;
    private OnBannerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs only while there is more than one image, and posts itself again after each page change,
     * so one post keeps it going until removed.
     */
    private final Runnable autoTask = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setPadding((int) (10 * density), 0, 0, (int) (10 * density));
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        addView(titleView, titleParams);

        circleIndicator = new LinearLayout(context);
        addView(circleIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setBackgroundColor(0x66000000);
        int p = (int) (8 * density);
        numIndicator.setPadding(p, p / 4, p, p / 4);
        addView(numIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Virtual positions are folded back to the real image index before the indicator
                // and title are updated.
                updateIndicator(toRealPosition(position));
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * 图片地址（或 GlideImageLoader 能加载的对象）
     */
    public Banner setImages(List<?> images) {
        // A null list is replaced with an empty one, so size() calls elsewhere never see null.
        this.images = images == null ? new ArrayList() : images;
        return this;
    }

    /**
     * 翻页效果；只有 Transformer.Default（普通平移，ViewPager 默认效果）
     */
    public Banner setBannerAnimation(Transformer transformer) {
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<String>() : titles;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    /**
     * 自动轮播间隔（毫秒）
     */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按设置建立轮播并开始自动播放
     */
    public Banner start() {
        // A default loader is supplied so instantiateItem always has one.
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader();
        }
        viewPager.setAdapter(new BannerPagerAdapter());
        if (images.size() > 1) {
            // For 5 images this starts at page 5 * 500 = 2500, which is image 0, with 2500 pages
            // available on each side.
            viewPager.setCurrentItem(images.size() * (LOOP / 2), false);
        }
        buildIndicator();
        // Matches the start page, since images.size() * (LOOP / 2) is always a multiple of
        // images.size().
        updateIndicator(0);
        startAutoPlay();
        return this;
    }

    private int toRealPosition(int position) {
        // For example, with 5 images, virtual page 2503 maps to 2503 % 5 = 3; an empty list maps
        // to 0.
        return images.isEmpty() ? 0 : position % images.size();
    }

    private void buildIndicator() {
        float density = getResources().getDisplayMetrics().density;
        // Any value other than LEFT or RIGHT, including unknown ones, centres the indicator
        // horizontally.
        int gravity = Gravity.BOTTOM | (indicatorGravity == LEFT ? Gravity.LEFT : indicatorGravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        int margin = (int) (10 * density);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(margin, margin, margin, margin);
        circleIndicator.setLayoutParams(params);
        // The number indicator gets its own copy of the params so both views are placed alike
        // without sharing one params object.
        numIndicator.setLayoutParams(new LayoutParams(params));

        // Old dots are removed so a repeated start() does not pile up extra dots.
        circleIndicator.removeAllViews();
        int size = (int) (6 * density);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
            dotParams.setMargins(size / 2, 0, size / 2, 0);
            circleIndicator.addView(dot, dotParams);
        }
        // Indicators for a single image are hidden, as are the ones that do not match the chosen
        // style.
        boolean show = images.size() > 1;
        circleIndicator.setVisibility(show && bannerStyle == CIRCLE_INDICATOR ? VISIBLE : GONE);
        numIndicator.setVisibility(show && bannerStyle == NUM_INDICATOR ? VISIBLE : GONE);
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < circleIndicator.getChildCount(); i++) {
            // The selected dot is white; the rest are semi-transparent white.
            circleIndicator.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : 0x88FFFFFF);
        }
        // For real index 2 of 5 images this shows "3/5".
        numIndicator.setText((position + 1) + "/" + images.size());
        // Images without a matching title, or with a null or empty one, hide the title view.
        String title = position < titles.size() ? titles.get(position) : "";
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    public void startAutoPlay() {
        // Removing first keeps only one pending task even when called many times, for example on
        // each touch release.
        handler.removeCallbacks(autoTask);
        if (isAutoPlay && images.size() > 1) {
            handler.postDelayed(autoTask, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播
        if (isAutoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null adapter means start() has not run yet, so there is nothing to play.
        if (viewPager.getAdapter() != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing pending callbacks on detach stops the handler from paging a view that is off
        // screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One or zero images give a plain count, so a single image cannot be swiped.
            return images.size() > 1 ? images.size() * LOOP : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The real index is captured here so the click reports the image index, not the
            // virtual page.
            final int real = toRealPosition(position);
            ImageView imageView = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(real), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Receives the 0-based real index, for example 3 for virtual page 2503
                        // with 5 images.
                        listener.OnBannerClick(real);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
