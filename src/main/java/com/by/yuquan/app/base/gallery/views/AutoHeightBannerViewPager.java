/*
 * Banner whose height follows the image aspect ratio: the first drawable to finish loading sets a
 * height-to-width ratio and requests a relayout, and onMeasure then turns a height that is not
 * exact into page width times that ratio. It overrides the parent's image loading to switch
 * between fit and crop scaling, and setFullScreen rebuilds the pages so the new scale type takes
 * effect.
 */
package com.by.yuquan.app.base.gallery.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 高度随图片比例变化的轮播：高度为 wrap_content 时按第一张图的宽高比算出高度；
 * setFullScreen(true) 时图片完整显示（不裁剪）。
 */
public class AutoHeightBannerViewPager extends BannerViewPager {
    /**
     * Zero means not yet known; it is only assigned while still zero, so later images with other
     * shapes keep the first ratio.
     */
    private float ratio = 0;//图片 高/宽
    private boolean fullScreen = false;

    public AutoHeightBannerViewPager(Context context) {
        super(context);
    }

    public AutoHeightBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 全屏时图片完整显示，退出全屏时铺满裁剪
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        refreshPages();
    }

    @Override
    protected void loadImage(ImageView imageView, int position) {
        // Replaces the CENTER_CROP the adapter sets before calling this method; the parent's
        // rounded-corner options are not applied here.
        imageView.setScaleType(fullScreen ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(imgs.get(position)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (ratio == 0 && resource.getIntrinsicWidth() > 0) {
                    ratio = (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                    requestLayout();
                }
                return false;
            }
        }).into(imageView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int pageWidth = width - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
            // Example: a width of 1080 px with 60 px gallery padding on each side gives pageWidth
            // 960; a 750x375 image has ratio 0.5, so the height becomes exactly 480. The pager's
            // padding is subtracted because that leaves the visible page width.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (pageWidth * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
