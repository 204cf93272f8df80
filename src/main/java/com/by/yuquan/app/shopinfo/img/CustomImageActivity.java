/*
 * Shows a full-screen, swipeable pager of zoomable images. The image list, start index, indicator
 * type and tap-to-close flag all come from the preview builder's intent extras. Each page is a new
 * PhotoView filled by the loader registered with ZoomMediaLoader. A page listener keeps the
 * "current/total" text in step with the pager.
 */
package com.by.yuquan.app.shopinfo.img;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.by.yuquan.app.R;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.IThumbViewInfo;
import com.previewlibrary.IZoomMediaLoader;
import com.previewlibrary.ZoomMediaLoader;

import java.util.ArrayList;

/**
 * 商品图片全屏预览：左右滑动切换，可缩放，底部显示 当前/总数
 * 由 GPreviewBuilder 打开，setSingleFling(true) 时单击图片关闭
 */
public class CustomImageActivity extends Activity {
    /**
     * Starts empty so the adapter and indicator still work when the intent carries no list;
     * onCreate replaces it with the extra when one is present.
     */
    private ArrayList<IThumbViewInfo> imgUrls = new ArrayList<>();
    private TextView custom_image_indicator;
    private boolean isSingleFling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // before super.onCreate and setContentView; the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customimageactivity_layout);

        // Unchecked cast of the list stored under the builder's data key; a missing extra keeps
        // the empty list.
        ArrayList<IThumbViewInfo> data = (ArrayList<IThumbViewInfo>) getIntent().getSerializableExtra(GPreviewBuilder.KEY_DATA);
        if (data != null) {
            imgUrls = data;
        }
        int currentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_CURRENT_INDEX, 0);
        isSingleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);

        // The indicator is visible only when the type extra is the Number constant. Enum constants
        // keep their identity through serialization, so == is enough for the comparison.
        custom_image_indicator = findViewById(R.id.custom_image_indicator);
        //只有数字指示器一种
        custom_image_indicator.setVisibility(getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE)
                == GPreviewBuilder.IndicatorType.Number ? View.VISIBLE : View.GONE);

        ViewPager viewPager = findViewById(R.id.custom_image_viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // setCurrentItem clamps the index to the list, so getCurrentItem returns the page actually
        // shown. When no page change happens, no onPageSelected fires, so the text is also set
        // directly. Example: index 7 with 3 images shows the last page and "3/3".
        viewPager.setCurrentItem(currentIndex);
        showIndicator(viewPager.getCurrentItem());
    }

    /**
     * Turns the zero-based position into 1-based text over the list size, e.g. position 0 of 5
     * images gives "1/5".
     */
    private void showIndicator(int position) {
        custom_image_indicator.setText((position + 1) + "/" + imgUrls.size());
    }

    /**
     * Pages are the PhotoView objects themselves, so isViewFromObject is an identity check and
     * destroyItem only removes the view.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(CustomImageActivity.this);
            // enable() switches on PhotoView's gesture zoom. Without a registered loader the page
            // stays blank instead of failing.
            photoView.enable();
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            if (loader != null) {
                loader.displayImage(CustomImageActivity.this, imgUrls.get(position).getUrl(), photoView);
            }
            if (isSingleFling) {
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
