/*
 * Supplies one row per HomeTimeBean to an AdapterView, showing the bean's time text, highlighting
 * the row when the bean is selected, and labelling it from its tag and the current hour of the
 * device clock. While binding a selected row, getView records that row's position, and callers
 * read it back through getCurrentPosition. The adapter keeps the caller's list object rather than
 * a copy, so later changes to that list show up when the view redraws.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.model.HomeTimeBean;

import java.util.ArrayList;
import java.util.Date;

public class HomeTimeListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<HomeTimeBean> list;

    /**
     * Position of the last selected row that getView bound; it stays 0 until a selected row has
     * been drawn, and unselected rows never change it.
     */
    private int currentPosition = 0;//当前时间的索引

    /**
     * The raw list is stored into a typed field unchecked, so every element must be a HomeTimeBean
     * or getView throws ClassCastException when it reads it.
     */
    public HomeTimeListAdapter(Context context, ArrayList list) {
        super();
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not read, so the holder built
        // below belongs to this binding only and is attached as the view's tag at the end.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_qianggou_time, parent, false);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.fl_content = (LinearLayout) view.findViewById(R.id.fl_content);
        viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.tv_ctx = (TextView) view.findViewById(R.id.tv_ctx);
        viewHolder.v_view = view.findViewById(R.id.v_view);

        viewHolder.tv_time.setText(list.get(position).getTime());

        // A selected row records its position, then gets the select background, white time and
        // label text, and a visible indicator view.
        if (list.get(position).isSelect()) {//时间点是否被选中
            currentPosition = position;
            Log.i("YANG", "57scrollTo=currentPosition=" + currentPosition);
            viewHolder.fl_content.setBackgroundColor(mContext.getResources().getColor(R.color.time_bg_select));
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_ctx.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.v_view.setVisibility(View.VISIBLE);
        } else {
            // An unselected row gets a white background, dark time text, grey label text and a
            // hidden indicator, and currentPosition keeps its earlier value.
            Log.i("YANG", "64scrollTo=currentPosition=" + currentPosition);
            viewHolder.fl_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            viewHolder.tv_ctx.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            viewHolder.v_view.setVisibility(View.GONE);
        }

        // Local hour of the device clock, from 0 to 23, which picks the active time window below.
        int houreInt = new Date().getHours();//小时
        int tag = list.get(position).getTag();
        // A tag below 7 always shows "already started". Tags 7 to 11 belong to the windows before
        // 10, 10 to 12, 12 to 15, 15 to 20 and from 20 onward. The tag that matches the current
        // window shows "in progress", a lower tag "already started", and a higher one "starting
        // soon". For example, at 13:00 tag 9 is in progress, tag 8 already started and tag 10
        // starting soon.
        if (tag<7) {
            viewHolder.tv_ctx.setText("已开抢");
        } else {
            if (houreInt>= 0&&houreInt < 10) {
                if (tag == 7) {
                    viewHolder.tv_ctx.setText("抢购中");
                } else {
                    viewHolder.tv_ctx.setText("即将开始");
                }
            } else if (houreInt >= 10 && houreInt < 12) {
                if (tag == 8) {
                    viewHolder.tv_ctx.setText("抢购中");
                } else {
                    if (tag < 8) {
                        viewHolder.tv_ctx.setText("已开抢");
                    } else {
                        viewHolder.tv_ctx.setText("即将开始");
                    }
                }
            } else if (houreInt >= 12 && houreInt < 15) {
                if (tag == 9) {
                    viewHolder.tv_ctx.setText("抢购中");
                } else {
                    if (tag < 9) {
                        viewHolder.tv_ctx.setText("已开抢");
                    } else {
                        viewHolder.tv_ctx.setText("即将开始");
                    }
                }
            } else if (houreInt >= 15 && houreInt < 20) {
                if (tag == 10) {
                    viewHolder.tv_ctx.setText("抢购中");
                } else {
                    if (tag < 10) {
                        viewHolder.tv_ctx.setText("已开抢");
                    } else {
                        viewHolder.tv_ctx.setText("即将开始");
                    }
                }
            } else if (houreInt >= 20) {
                if (tag == 11) {
                    viewHolder.tv_ctx.setText("抢购中");
                } else {
                    if (tag < 11) {
                        viewHolder.tv_ctx.setText("已开抢");
                    } else {
                        viewHolder.tv_ctx.setText("即将开始");
                    }
                }
            }
        }
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Returns the position recorded during the most recent binding of a selected row, or 0 if none
     * has been bound yet.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    class ViewHolder {
        public LinearLayout fl_content;
        public TextView tv_time, tv_ctx;
        public View v_view;
    }
}
