/*
 * Shows navigation entries as swipeable grid pages with a row of page dots underneath. updateView
 * sizes and colors the container from a GridViewNavModel, settles the page size, copies the
 * entries and calls initView. initView puts one GridView per page into a ViewPager, each backed by
 * an EditNavSlideViewAdapter given the whole list, its page index and the page size. The view
 * listens to its own pager so the highlighted dot follows the current page. Item and whole-view
 * click listeners are kept here and either passed to the pages or forwarded.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.EditNavSlideViewAdapter;
import com.by.yuquan.app.adapter.MyViewPagerAdapter;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class EditNavSlideView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private RelativeLayout gridview_layout;
    /**
     * One element per entry of the model's imgs, rebuilt on each updateView.
     */
    private List<ArrayList<GridViewNavModel.GridMode>> listDatas;
    //滑动采用viewpager
    private ViewPager viewPager;
    //viewpager是由gridivew组成，因此定义gridviewlist
    private List<View> viewPagerList;
    //总的页数
    private int totalPage;
    //当前页码
    private int currentPage;
    //当前显示条数
    private int mPageSize = 5;
    /**
     * Page size floor once there are five or more entries.
     */
    private int NumColumns = 5;
    //点显示
    private ImageView[] ivPoints;
    private ViewGroup points;
    private AdapterView.OnItemClickListener onItemClickListener;
    private OnClickListener clickListener;

    /**
     * Every constructor inflates the same layout into this view; updateView and initView find its
     * parts by id.
     */
    public EditNavSlideView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);

    }

    public EditNavSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);

    }

    public EditNavSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EditNavSlideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);

    }

    /**
     * Registers this view as the actual listener and keeps the caller's, which onClick then calls.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        super.setOnClickListener(this);
    }

    /**
     * Covers pages already built; pages made later by initView pick up the stored listener, so
     * this works before or after updateView.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
        if (viewPagerList != null) {
            for (View v : viewPagerList) {
                ((GridView) v).setOnItemClickListener(listener);
            }
        }
    }

    /**
     * Multiplies instead of setting, so calls compound: setRows(2) called twice takes 5 to 20.
     */
    public void setRows(int r) {
        mPageSize = mPageSize * r;
    }

    public void updateView(GridViewNavModel model) {

        gridview_layout = (RelativeLayout) findViewById(R.id.gridview_layout);

        // Height is rows*2*60+2 dp, e.g. 122 dp for one row, converted to pixels.
        ViewGroup.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenTools.instance(getContext()).dip2px(model.getRows() * 2 * 60 + 2));
        gridview_layout.setLayoutParams(layoutparams1);

        gridview_layout.setBackgroundColor(model.getBgColor());

        listDatas = new ArrayList<>();


        // Under five entries, one page holds them all (3 entries give a page size of 3). Otherwise
        // a size left below five by an earlier call is raised to five.
        if (model.getImgs().size() < 5) {
            mPageSize = model.getImgs().size();
        } else if (mPageSize < NumColumns) {
            mPageSize = NumColumns;
        }

        for (int i = 0; i < model.getImgs().size(); i++) {
            ArrayList<GridViewNavModel.GridMode> g = model.getImgs().get(i);

            listDatas.add(g);
        }

        // Multiplying by 1 leaves the page size as just settled.
        setRows(1);
        initView();

    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        points = findViewById(R.id.points);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Pages are rounded up: 12 entries at 5 per page give ceil(2.4) = 3. With no entries the
        // page size is 0, 0.0/0 is NaN, and the cast gives 0 pages and no dots.
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {

            GridView gridView = (GridView) inflater.inflate(R.layout.horizontal_grid_layout, viewPager, false);
            // Under five entries, each gets its own column so they span the width; otherwise the
            // column count from the inflated layout stays.
            if (listDatas.size() < 5) {
                gridView.setNumColumns(listDatas.size());
            }
            EditNavSlideViewAdapter adapter = new EditNavSlideViewAdapter(getContext(), listDatas, i, mPageSize);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(onItemClickListener);
            viewPagerList.add(gridView);
        }
        viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));

        //创建低部点
        points.removeAllViews();
        // Old dots were cleared just above, so repeated updates don't stack them; the first dot
        // starts highlighted to match page 0.
        ivPoints = new ImageView[totalPage];
        for (int i = 0; i < ivPoints.length; i++) {

            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                imageView.setBackgroundResource(0);
            }
            ivPoints[i] = imageView;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Every dot but the last gets a 20 px right margin; a lone dot still gets one through
            // the first branch.
            if (i == 0) {
                layoutParams.rightMargin = 20;
            } else if (i != ivPoints.length - 1) {
                layoutParams.rightMargin = 20;
            }
            points.addView(imageView, layoutParams);
        }

        // Removing first keeps this view registered only once, however often initView runs.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Needs ivPoints from initView; marks only the dot at selectItems.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                ivPoints[i].setBackgroundResource(0);
            }
        }
    }

    @Override
    public void onClick(View view) {

        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setImageBackground(position);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
