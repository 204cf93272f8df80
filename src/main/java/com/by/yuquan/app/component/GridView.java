/*
 * Builds a paged icon grid from either a parsed JSON map or a GridViewModel. Both updateView
 * overloads fill listDatas with GridMode items, set mPageSize from the item count and row count,
 * and then call initView. initView splits the list into pages, each an android.widget.GridView
 * bound to a MyGridViewAdapter, and puts those pages in a ViewPager. One indicator per page goes
 * into the points container, and onPageSelected keeps the current page's indicator highlighted.
 * Item clicks on any page are forwarded to the listener given to setOnItemClickListener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyGridViewAdapter;
import com.by.yuquan.app.adapter.MyViewPagerAdapter;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class GridView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public RelativeLayout gridview_layout;
    private ViewPager viewPager;

    private List<GridViewModel.GridMode> listDatas;
    /**
     * Items per page. It is the divisor initView uses for the page count, and it is recomputed by
     * setRows and by both updateView overloads.
     */
    private int mPageSize = 5;//每页显示的数量
    /**
     * No setter is shown for this, so a page size set through setRows is always a multiple of 5.
     */
    private int NumColumns = 5;//每页多少列
    private int mRows = 1;//每页多少行

    private ViewGroup points;
    private int currentPage;
    private int totalPage;
    /**
     * Holds one indicator per ViewPager page, at the same index, and is rebuilt on each initView.
     */
    private ImageView[] ivPoints;

    private List<View> viewPagerList;

    /**
     * A value of 0 leaves the adapter's own image size; only a nonzero value is passed on.
     */
    private int itemImageWH = 0;
    private OnClickListener clickListener;

    private AdapterView.OnItemClickListener onItemClickListener;

    public GridView(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.gridview_layout, this);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.gridview_layout, this);
    }

    public GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.gridview_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.gridview_layout, this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(l == null ? null : this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }


    /***
     * 根据行数设置一页显示的数量
     * @param rows
     */
    public void setRows(int rows) {
        // For example, 2 rows give a page size of 5 × 2 = 10.
        this.mRows = rows;
        this.mPageSize = NumColumns * rows;
    }

    /**
     * 设置图片 高宽
     * @param itemImageWH
     */
    public void setItemImageWH(int itemImageWH) {
        this.itemImageWH = itemImageWH;
    }

    /**
     * 初始化数据
     */
    public void updateView(LinkedTreeMap params) {
        gridview_layout = (RelativeLayout) findViewById(R.id.gridview_layout);
        // A missing bgColor key becomes the string "null" through String.valueOf before ColorUtil
        // parses it.
        gridview_layout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(params.get("bgColor"))));

        LinkedTreeMap data = (LinkedTreeMap) params.get("items");
        listDatas = new ArrayList<>();

        // Items are added in the iteration order of the "items" map. Every value must be a
        // LinkedTreeMap or the cast fails.
        Iterator iter = data.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            LinkedTreeMap itemData = (LinkedTreeMap) data.get(key);
            GridViewModel.GridMode bean = new GridViewModel.GridMode();
            Linked linked = new Linked();
            LinkedTreeMap l = (LinkedTreeMap) itemData.get("link");
            // A missing link object gives empty url, type and label strings rather than nulls.
            linked.setUrl(l == null ? "" : String.valueOf(l.get("url")));
            linked.setType(l == null ? "" : String.valueOf(l.get("type")));
            linked.setLabel(l == null ? "" : String.valueOf(l.get("label")));
            bean.setLink(linked);
            // Missing text, img or color keys become the string "null".
            bean.setName(String.valueOf(itemData.get("text")));
            bean.setImage(String.valueOf(itemData.get("img")));
            bean.setColor(String.valueOf(itemData.get("color")));
            listDatas.add(bean);
        }
        // With fewer than 5 items, one page holds exactly those items; for example, 3 items give a
        // page size of 3 and one page. An empty map gives a page size of 0.
        if (listDatas.size() < 5) {
            mPageSize = listDatas.size();
        } else {
            mPageSize = NumColumns * mRows;
        }




        initView();
    }

    /**
     * 初始化数据
     */
    public void updateView(GridViewModel model) {
        // The height is rows × 75 dp, converted to pixels; for example, 2 rows give 150 dp.
        RelativeLayout gridview_layout = (RelativeLayout) findViewById(R.id.gridview_layout);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenTools.instance(getContext()).dip2px(model.getRows()*75));
        gridview_layout.setLayoutParams(layoutparams1);
        gridview_layout.setBackgroundColor(model.getBgColor());

        listDatas = new ArrayList<>();
        if (model.getImgs().size() < 5) {
            mPageSize = model.getImgs().size();
        }
        for(int i=0;i<model.getImgs().size();i++) {
            GridViewModel.GridMode g = model.getImgs().get(i);
            listDatas.add(g);

        }
        // The page size becomes NumColumns × rows at this point; for example, 2 rows give 10. This
        // is the value initView divides by.
        setRows(model.getRows());
        initView();

    }


    private void initView() {

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        points = (ViewGroup) findViewById(R.id.points);
        // The indicators are built and kept up to date but stay hidden unless this visibility is
        // changed.
        points.setVisibility(GONE);
        viewPagerList = new ArrayList<View>();//GridView作为一个View对象添加到ViewPager集合中
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Multiplying by 1.0 forces floating-point division. For example, 12 items with a page
        // size of 10 give ceil(1.2) = 2 pages, where integer division would give 1. An empty list
        // gives 0/0 = NaN, which casts to 0, so no pages are built.
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize); //总页数为 ceiling( 数据总数 / 每页数量 )
        for (int i = 0; i < totalPage; i++) {
            final android.widget.GridView gridView = (android.widget.GridView) inflater.inflate(R.layout.horizontal_grid_layout, viewPager, false);
            // With fewer than 5 items, the column count equals the item count so the items fill
            // the row; otherwise the layout's column count applies.
            if (listDatas.size() < 5) {
                gridView.setNumColumns(listDatas.size());
            }
            //将数据和分页进行适配
            MyGridViewAdapter adapter = new MyGridViewAdapter(getContext(), listDatas, i, mPageSize);
            // Each page's adapter gets the whole list plus its page index and the page size. The
            // item listener is read when a click happens, so a listener set after updateView still
            // works.
            adapter.setOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
            if (itemImageWH != 0) {
                adapter.setItemIamgeWH(itemImageWH);
            }
            gridView.setAdapter(adapter);
            viewPagerList.add(gridView);
        }
        //对ViewPager进行适配
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(viewPagerList);
        viewPager.setAdapter(viewPagerAdapter);
        //初始化原点view
        ivPoints = new ImageView[totalPage];
        // One indicator per page. Only the first starts with the selected image, and a background
        // resource of 0 clears the others.
        for (int i = 0; i < ivPoints.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == 0) {
                //默认选中第一页
                imageView.setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                imageView.setBackgroundResource(0);
            }
            ivPoints[i] = imageView;
            //设置原点间距
            LayoutParams layoutParams = new LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            points.addView(imageView, layoutParams);
        }

        // Lets onPageSelected move the indicator highlight when the page changes.
        viewPager.addOnPageChangeListener(this);

    }


    private void setImageBackground(int selectItems) {
        // Highlights only the given index and clears every other indicator. The index comes from
        // the ViewPager, so it lies between 0 and totalPage − 1.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                ivPoints[i].setBackgroundResource(0);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int currentpage) {
        setImageBackground(currentpage);
        currentPage = currentpage;

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
