/*
 * Grid of image views built from a list of URLs: refresh creates one RatioImageView per shown URL
 * and lets the subclass load it, and onMeasure and onLayout place the children as equal square
 * cells with a fixed gap. Cell size depends on the measured width, so setUrlList builds the grid
 * at once only when a width is known; otherwise it marks the list pending, and onMeasure posts the
 * refresh once a positive width arrives. A single image can instead take a size chosen by the
 * subclass.
 */
package com.by.yuquan.app.base.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 九宫格图片布局的基类：一张图时由子类决定尺寸（displayOneImage / setOneImageLayoutParams），
 * 多张图时按每行 3 个（4 张时 2x2）等宽排列；最多 9 张，setIsShowAll(true) 时全部显示。
 * 图片怎么加载、点击后做什么由子类实现。
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final float DEFAULT_SPACING = 3f; // dp
    private static final int MAX_COUNT = 9;

    protected Context mContext;
    /** 每张图对应的数据（如素材里的商品），子类点击时取用 */
    protected List<HashMap> data = new ArrayList<>();

    private List<String> mUrlList = new ArrayList<>();
    private boolean mIsShowAll = false;
    private int mSpacing;
    private int mTotalWidth;
    private boolean mPending = false;
    private boolean mSingleCustom = false;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Rounds to the nearest pixel: at density 2.75 the value is 8.25 + 0.5, which truncates to
        // 8 px.
        mSpacing = (int) (DEFAULT_SPACING * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    public void setData(List<HashMap> data) {
        this.data = data == null ? new ArrayList<HashMap>() : data;
    }

    public void setUrlList(List<String> urlList) {
        // The copy means later changes to the caller's list don't reach the grid until setUrlList
        // is called again.
        mUrlList = urlList == null ? new ArrayList<String>() : new ArrayList<>(urlList);
        if (mTotalWidth > 0) {
            refresh();
        } else {
            // 还不知道宽度，量出宽度后再排
            removeAllViews();
            // Old children are removed right away so stale images aren't shown while the width is
            // still unknown.
            mPending = true;
            requestLayout();
        }
    }

    /**
     * 一张图时设置它的显示尺寸(px)
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        imageView.setLayoutParams(new LayoutParams(width, height));
        // Switches onMeasure and onLayout to this child's exact params, and requestLayout applies
        // the new size.
        mSingleCustom = true;
        requestLayout();
    }

    /**
     * 显示一张图；返回 true 表示按普通宫格尺寸显示，false 表示尺寸由子类通过 setOneImageLayoutParams 给出
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(View v, int position, String url, List<String> urlList);

    private void refresh() {
        mPending = false;
        mSingleCustom = false;
        removeAllViews();
        // Without show-all the grid is capped at 9 images; with it, each further three images add
        // a row.
        int count = mIsShowAll ? mUrlList.size() : Math.min(mUrlList.size(), MAX_COUNT);
        int cell = cellSize();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final String url = mUrlList.get(i);
            RatioImageView imageView = new RatioImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LayoutParams(cell, cell));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so the subclass gets the current copied list.
                    onClickImage(v, position, url, mUrlList);
                }
            });
            addView(imageView);
            if (count == 1) {
                if (!displayOneImage(imageView, url, mTotalWidth)) {
                    mSingleCustom = true;
                }
            } else {
                displayImage(imageView, url);
            }
        }
        requestLayout();
    }

    private int cellSize() {
        // A third of the width minus two gaps, even for 4 images: at 1000 px wide with 9 px
        // spacing, each cell is 982 / 3 = 327 px.
        return Math.max(0, (mTotalWidth - mSpacing * 2) / 3);
    }

    private int columns(int count) {
        // Four images form a 2x2 block of the same cell size rather than a row of three plus one.
        return count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        if (totalWidth != mTotalWidth) {
            mTotalWidth = totalWidth;
            // Posted rather than run here so children aren't added in the middle of a measure
            // pass.
            if (mTotalWidth > 0 && mPending) {
                post(mRefresh);
            }
        }
        int count = getChildCount();
        int height = 0;
        if (count == 1 && mSingleCustom) {
            View child = getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Negative MATCH_PARENT or WRAP_CONTENT values are clamped to 0 before the exact specs
            // are built.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(lp.width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(lp.height, 0), MeasureSpec.EXACTLY));
            height = child.getMeasuredHeight();
        } else if (count > 0) {
            int cell = cellSize();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            int cols = columns(count);
            // Ceiling division: 5 images in 3 columns give 2 rows, so with the cell size above the
            // height is 2 * 327 + 9 = 663 px.
            int rows = (count + cols - 1) / cols;
            height = rows * cell + (rows - 1) * mSpacing;
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (count == 1 && mSingleCustom) {
            View child = getChildAt(0);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            return;
        }
        int cols = columns(count);
        int cell = cellSize();
        for (int i = 0; i < count; i++) {
            // Row-major placement: with 3 columns, index 4 lands at row 1, column 1, offset by one
            // cell plus one gap in each direction.
            int row = i / cols;
            int col = i % cols;
            int x = left + col * (cell + mSpacing);
            int y = top + row * (cell + mSpacing);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
