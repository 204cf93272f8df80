/*
 * A banner view that inflates bannerview_layout and sets up its BannerViewPager from a BannerModel
 * in updateView. The setup covers style-based margins and indicator dots, a height fitted to the
 * loaded images, background colors, auto-scroll and link clicks. bannerViewPager stays null until
 * updateView runs, so setPointGone and visibility changes do nothing before that. Touch dispatch
 * asks an enclosing PageRecyclerView not to intercept gestures. In style "2", page changes repaint
 * the outer background and post the color on the default EventBus.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.gallery.views.BannerViewPager;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ScreenTools;
import com.bycc.recyclerpager.PageRecyclerView;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("AppCompatCustomView")
public class BannerView extends LinearLayout implements View.OnClickListener {
    private BannerViewPager bannerViewPager;
    public LinearLayout banner_layout;
    private RelativeLayout banner_layout_out;
    private LinearLayout banner_layout_wihte;
    /**
     * The caller's listener; this view registers itself in its place and forwards clicks in
     * onClick.
     */
    private View.OnClickListener banner_clickListener;

    public BannerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bannerview_layout, this);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bannerview_layout, this);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.bannerview_layout, this);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.bannerview_layout, this);

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        banner_clickListener = l;
        // This view becomes the real listener, so a null argument still registers it, and onClick
        // then does nothing.
        super.setOnClickListener(this);
    }

    private int bannerH = 0;

    public void setBannerH(int h) {
        this.bannerH = h;
    }


    public void setPointGone() {
        if (bannerViewPager != null) {
            // Passes 0 for both dot images.
            bannerViewPager.setResId_piont(0);
            bannerViewPager.setResId_piont_press(0);
        }
    }

    /**
     * Starts true and is never reassigned in this class.
     */
    private boolean interceptTouch = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            ViewParent p = this;
            try {
                // Walks up the parents until it finds a PageRecyclerView. If there is none,
                // getParent ends at null and the next call throws NullPointerException. The catch
                // swallows it and the event is dispatched as usual.
                do {
                    p = p.getParent();
                } while (!(p instanceof PageRecyclerView));
                // Sent on every event, the down event included, so that pager does not take the
                // swipe away from the banner.
                p.requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The timer starts on VISIBLE only if it is stopped, and stops on GONE only if it is
        // running; INVISIBLE changes nothing.
        if (visibility == VISIBLE) {
            if (bannerViewPager != null && bannerViewPager.getStatus() == false) {
                bannerViewPager.startTimer();
            }
        } else if (visibility == GONE) {
            if (bannerViewPager != null && bannerViewPager.getStatus()) {
                bannerViewPager.stopTimer();
            }
        }
    }

    public void updateView(final BannerModel model) {
        bannerViewPager = findViewById(R.id.banner);
        banner_layout = findViewById(R.id.banner_layout);
        banner_layout_out = findViewById(R.id.banner_layout_out);
        banner_layout_wihte = findViewById(R.id.banner_layout_wihte);
        boolean isGallery = false;
        // Defaults kept for any style other than "0", "1" or "2": page margins 10 and 50, dot
        // bottom 15.
        int Mpageleft = 10;
        int Mpagetop = 50;
        int pointbottom = 15;
        // Style "0" has no page margin, custom dots and a dot bottom of 5. Style "1" is a gallery
        // with no padding, a left margin of -65, a top margin of 80 and no dots. Style "2" has no
        // margins and custom dots, and keeps a dot bottom of 15.
        if ("0".equals(model.getStyle())) {
            Mpageleft = 0;
            Mpagetop = 0;
            pointbottom = 5;
            bannerViewPager.setResId_piont(R.mipmap.banner_1_1);
            bannerViewPager.setResId_piont_press(R.mipmap.banner_1_2);
        } else if ("1".equals(model.getStyle())) {
            banner_layout.setPadding(0, 0, 0, 0);
            Mpageleft = -65;
            Mpagetop = 80;
            isGallery = true;
            bannerViewPager.setResId_piont(0);
            bannerViewPager.setResId_piont_press(0);
        } else if ("2".equals(model.getStyle())) {
            Mpageleft = 0;
            Mpagetop = 0;
            bannerViewPager.setResId_piont(R.mipmap.banner_1_1);
            bannerViewPager.setResId_piont_press(R.mipmap.banner_1_2);
        }
        /****
         * 图片宽高
         */
        final int[] wh = new int[]{0, 0};
        // Arrays let the anonymous callbacks change these values. wh keeps the largest width and
        // height seen, and loaded counts the images that have arrived.
        final int[] loaded = new int[]{0};
        for (int i = 0; i < model.getImgs().size(); i++) {
            Glide.with(getContext())
                    .load(model.getImgs().get(i))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {
                            int sceenW = 0;
                            if ("1".equals(model.getStyle())) {//画廊模式
                                // At a screen of 1080 px and density 3, gallery mode gives 1080 -
                                // 240 - 160 = 680 px; other styles give 1080 - 90 = 990 px.
                                sceenW = ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(80) - 160;
                            } else {
                                sceenW = ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(30);
                            }
                            int w = 0;
                            int h = 0;
                            w = resource.getIntrinsicWidth();
                            h = resource.getIntrinsicHeight();
                            if (wh[0] <= w) {
                                wh[0] = w;
                            }
                            if (wh[1] <= h) {
                                wh[1] = h;
                            }
                            loaded[0]++;
                            // The size is set only when the last image arrives. Height is maxH *
                            // sceenW / maxW, multiplied first so integer division does not cut the
                            // ratio to 0. For example, 300 * 990 / 750 = 396. The largest width
                            // and height may come from different images.
                            if (loaded[0] == model.getImgs().size()) {
                                Log.i("ASD", "===w=" + wh[0] + "h=" + wh[1]);
                                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                                        ScreenTools.instance(getContext()).getScreenWidth(),
                                        wh[1] * sceenW / wh[0]);
                                banner_layout.setLayoutParams(layoutparams);

                            }
                        }
                    });
        }

        // The pager gets the same color list the model holds.
        bannerViewPager.bgColor = model.getBgcolor();
        if (model.getBgcolor().size() > 0) {
            final int bgColor = model.getBgcolor().get(0);
            // In style "2", a non-zero first color is painted and posted as a Message with what 0.
            // In every other case the first color is painted, even 0, and the white layout is
            // hidden.
            if (bgColor != 0 && "2".equals(model.getStyle())) {
                banner_layout_out.setBackgroundColor(bgColor);
                Message message = new Message();
                message.what = 0;
                message.obj = model.getBgcolor().get(0);
                EventBus.getDefault().post(message);
            } else {
                banner_layout_out.setBackgroundColor(bgColor);
                banner_layout_wihte.setVisibility(GONE);
            }

        }
        if (model.getImgs().size() < 2) {
            // With fewer than two images, the auto interval becomes a large fixed value before it
            // reaches addStartTimer.
            model.setAutoTimes(10000000);
        }
        bannerViewPager.addRoundCorners(model.getRoundcorners());
        // Dot size is 12; the round corners are passed again in the chain after the call above.
        bannerViewPager.initBanner(model.getImgs(), isGallery).addPageMargin(Mpageleft, Mpagetop).addPoint(12).addPointBottom(pointbottom).
                addRoundCorners(model.getRoundcorners()).addStartTimer(model.getAutoTimes()).finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position) {
                try {
                    Linked linked = new Linked();
                    // The banner position indexes the model's link list. Any exception, such as an
                    // index out of range, is swallowed, so the tap does nothing.
                    ActivityManager.getInstance().startActivity(getContext(), model.getLink().get(position));
                } catch (Exception e) {
                }
            }
        });
        bannerViewPager.addOnPageChangeLiser(new BannerViewPager.OnPageChangeLiser() {
            @Override
            public void onChanged(int position) {
                // Only style "2" repaints per page, and only when the color list has an entry for
                // that page.
                if (model.getBgcolor().size() > position && banner_layout != null && "2".equals(model.getStyle())) {
                    int bgColor = model.getBgcolor().get(position);
                    banner_layout_out.setBackgroundColor(bgColor);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = model.getBgcolor().get(position);
                    EventBus.getDefault().post(message);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (banner_clickListener != null) {
            banner_clickListener.onClick(view);
        }
    }
}
