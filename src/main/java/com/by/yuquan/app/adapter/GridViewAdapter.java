/*
 * A BaseAdapter for a grid of map entries; each cell shows the "title" text and a Glide-loaded
 * image from "img". Cells are recycled through a ViewHolder stored as the view's tag, and setImgWH
 * can force a square image size in dp.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList list=new ArrayList();
    /**
     * 0 keeps the image size from the layout; any other value is a side length in dp.
     */
    private int imgWH=0;

    public GridViewAdapter(Context context,ArrayList list) {
        mContext = context;
        this.list=list;
    }


    /**
     * This does not refresh the grid; the new size applies to cells built by later getView calls.
     */
    public void setImgWH(int imgWH) {
        this.imgWH = imgWH;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem (int position){
        return list.get(position);
    }

    @Override
    public long getItemId (int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and tagged with its holder; a recycled cell reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.horizontal_grid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemImg = convertView.findViewById(R.id.imgUrl);
            viewHolder.proName = (TextView) convertView.findViewById(R.id.proName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For example, imgWH 60 gives a width and height of 60dp, converted to pixels. This is
        // reapplied on every bind, recycled or not.
        if(imgWH!=0){
            LinearLayout.LayoutParams pamas=new LinearLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(imgWH),ScreenTools.instance(mContext).dip2px(imgWH));
            viewHolder.itemImg.setLayoutParams(pamas);
        }

        HashMap obj=(HashMap)list.get(position);

        viewHolder.proName.setText(String.valueOf(obj.get("title")));
        // A missing "img" value becomes the text "null" before it is passed to Glide.
        Glide.with(mContext).load(String.valueOf(obj.get("img"))).into(viewHolder.itemImg);
        return convertView;
    }

    class ViewHolder {
        ImageView itemImg;
        TextView proName;
    }
}
