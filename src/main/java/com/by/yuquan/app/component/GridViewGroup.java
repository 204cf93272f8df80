/*
 * Shows a titled, non-scrolling grid of icon items built from a parsed JSON map. updateView sets
 * the title and turns each entry of the "items" map into a GridMode with its link. It passes that
 * list to a GridViewGroupAdapter and, when an item is tapped, opens that item's link through
 * ActivityManager. The click handler finds the item by position in the same listDatas list the
 * adapter was built from.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.GridViewGroupAdapter;
import com.by.yuquan.app.base.NoSrollGridView;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Iterator;

/***
 * 多图组件
 */
@SuppressLint("AppCompatCustomView")
public class GridViewGroup extends LinearLayout implements  View.OnClickListener {

    /**
     * This list is replaced on each updateView, and the click handler reads it when a tap happens,
     * so positions match the latest data.
     */
    private ArrayList<GridViewModel.GridMode> listDatas;

    public GridViewGroup(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.gridviewgroup_layout, this);
    }

    public GridViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.gridviewgroup_layout, this);
    }

    public GridViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.gridviewgroup_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GridViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.gridviewgroup_layout, this);
    }

    @Override
    public void onClick(View v) {

    }


    public void updateView(LinkedTreeMap params) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.gridViewgroup_layout);
        TextView title = (TextView) findViewById(R.id.title);
        NoSrollGridView myselft_tools_gridview = (NoSrollGridView) findViewById(R.id.myselft_tools_gridview);
        // Double quotes are stripped from the value; a missing title shows as "null".
        title.setText(String.valueOf(params.get("title")).replace("\"",""));

        LinkedTreeMap data = (LinkedTreeMap) params.get("items");
        listDatas = new ArrayList<>();

        // Entries are read in the map's iteration order. "items" must be present, and each value
        // must be a LinkedTreeMap or the cast fails.
        Iterator iter = data.keySet().iterator();
        while(iter.hasNext()) {
            Object key = iter.next();
            LinkedTreeMap itemData = (LinkedTreeMap) data.get(key);
            GridViewModel.GridMode bean = new GridViewModel.GridMode();
            Linked linked = new Linked();
            LinkedTreeMap l = (LinkedTreeMap) itemData.get("link");
            // Only url and type are copied from the link here; label keeps whatever value a new
            // Linked starts with.
            linked.setUrl(l == null ? "" : String.valueOf(l.get("url")));
            linked.setType(l == null ? "" : String.valueOf(l.get("type")));
            bean.setLink(linked);
            bean.setName(String.valueOf(itemData.get("text")));
            bean.setImage(String.valueOf(itemData.get("img")));
            bean.setColor(String.valueOf(itemData.get("color")));
            listDatas.add(bean);
        }

        GridViewGroupAdapter gridViewAdapter=new GridViewGroupAdapter(getContext(), listDatas);
        gridViewAdapter.setW_h(30);
        myselft_tools_gridview.setAdapter(gridViewAdapter);

        myselft_tools_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes listDatas directly because the adapter was built from this
                // same list in the same order.
                GridViewModel.GridMode gridMode=listDatas.get(position);
                ActivityManager.getInstance().startActivity(getContext(),gridMode.getLink());
            }
        });
    }
}
