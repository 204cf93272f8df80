/*
 * Fills a grid with one cell per GridMode. Each cell inflates horizontal_grid_item, shows the
 * item's name in proName, recolors it when a color is given, and loads the item's image into
 * imgUrl with Glide. The icon size set through setW_h applies to every cell bound after the call.
 * Until it is called, icons keep their layout's own size.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;

/**
 * 多图组件（GridViewGroup）的宫格适配器：每格一个图标和文字，点击由 GridView 的 OnItemClickListener 处理
 */
public class GridViewGroupAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GridViewModel.GridMode> list;
    /**
     * Icon side in pixels. It stays 0 until setW_h is called, and only a positive value resizes
     * icons in getView.
     */
    private int w_h = 0;//图标宽高 px

    public GridViewGroupAdapter(Context context, ArrayList<GridViewModel.GridMode> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * 图标宽高（dp）
     */
    public void setW_h(int w_h) {
        // The dp value is converted to px once here, so getView can apply it directly.
        this.w_h = ScreenTools.instance(mContext).dip2px(w_h);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        ViewHolder holder;
        // Reuse the recycled cell and its holder, so findViewById runs only when a cell is first
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.horizontal_grid_item, parent, false);
            holder = new ViewHolder();
            holder.imgUrl = (ImageView) convertView.findViewById(R.id.imgUrl);
            holder.proName = (TextView) convertView.findViewById(R.id.proName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GridViewModel.GridMode bean = list.get(position);
        holder.proName.setText(bean.getName());
        // The color is applied only when it is present and is not the text "null"; otherwise the
        // text color is left unchanged.
        if (!TextUtils.isEmpty(bean.getColor()) && !"null".equals(bean.getColor())) {
            holder.proName.setTextColor(ColorUtil.formtColor(bean.getColor()));
        }
        // Square icon of w_h by w_h pixels.
        if (w_h > 0) {
            holder.imgUrl.setLayoutParams(new LinearLayout.LayoutParams(w_h, w_h));
        }
        Glide.with(mContext).load(bean.getImage()).into(holder.imgUrl);
        return convertView;
    }

    class ViewHolder {
        ImageView imgUrl;
        TextView proName;
    }
}
