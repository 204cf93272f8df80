/*
 * A horizontally scrolling navigation strip that uses a SeekBar as its scroll indicator.
 * dispatchTouchEvent searches up the view tree for an enclosing PageRecyclerView and asks it not
 * to intercept, so horizontal swipes reach this strip's RecyclerView. updateView binds the model's
 * images to a HorizontalNavAdapter in a horizontal layout. It then maps scroll offsets to seekbar
 * progress, using a page count based on five items per page.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HorizontalNavAdapter;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.by.yuquan.base.ScreenTools;
import com.bycc.recyclerpager.PageRecyclerView;

public class HorizontalNavSlideView extends LinearLayout {

    private RecyclerView recyclerview;
    private SeekBar seekbar;
    private GridViewNavModel model;

    public HorizontalNavSlideView(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.horizontalnavslideview, this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        seekbar = (SeekBar) findViewById(R.id.slide_indicator_point);
    }

    /**
     * Never changed in the shown code, so the parent search runs on every touch event.
     */
    private boolean interceptTouch = true;

    //拦截事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(interceptTouch){
            //事件拦截
            ViewParent parent = this;
            try{
                // Climbs one parent per pass until a PageRecyclerView is found. If none exists,
                // getParent eventually returns null, the next call throws, and the empty catch
                // ends the search.
                for(;;){
                    parent = parent.getParent();
                    if (parent instanceof PageRecyclerView){
                        //拿到PageRecyclerView 并拦截滑动
                        parent.requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                }
            }catch (Exception e){
            }
        }

        // The event is always dispatched normally after the parent search.
        return super.dispatchTouchEvent(ev);

    }

    public void updateView(GridViewNavModel model) {

        recyclerview.setBackgroundColor(model.getBgColor());
        HorizontalNavAdapter adapter = new HorizontalNavAdapter(getContext(), model.getImgs());
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);

        int pages = 0;
        if(model.getImgs().size()%5!=0) {
            pages = 1;
        }
        // Computes ceil(item count / 5): 12 items give 2 + 1 = 3 pages, and 10 items give 2.
        pages = model.getImgs().size()/5+pages;

        // Keeps the page count at least 1, so an empty list does not cause a division by zero
        // below.
        int finalPages = Math.max(pages, 1);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int extent = recyclerview.computeHorizontalScrollExtent();
                int range = recyclerview.computeHorizontalScrollRange();
                int offset = recyclerview.computeHorizontalScrollOffset();
                Log.i("dx------",range+"****"+extent+"****"+offset);

                // The thumb must be a GradientDrawable or this cast fails. It is resized on every
                // scroll to 25 dp wide and 5 px high.
                GradientDrawable gradientDrawable = (GradientDrawable) seekbar.getThumb();
                gradientDrawable.setSize(ScreenTools.instance(getContext()).dip2px(25),5);

                // The maximum is twice the scrollable distance, and fenleng is that distance
                // divided by the page count. For example, range 1000, extent 400 and 3 pages give
                // a max of 1200 and fenleng 200. At offset 300, a right scroll sets 300 + 200 −
                // 100 = 400, a left scroll sets 600, and dx 0 sets 300.
                seekbar.setMax((range-extent)*2);
                int fenleng = (range-extent)/ finalPages;
                if(dx==0){
                    seekbar.setProgress(fenleng/2+fenleng);
                }else if(dx>0){
                    Log.i("dx------","右滑");
                    seekbar.setProgress(offset+fenleng-fenleng/2);
                }else if(dx<0){
                    Log.i("dx------","左滑");
                    seekbar.setProgress(offset+fenleng+fenleng/2);
                }
            }
        });

    }


}
