/*
 * Supplies one page of a paged icon menu to a grid. The full item list is shared across pages, and
 * mIndex with mPagerSize select the slice this adapter shows. Each cell shows the item's name in
 * its own color and an image sized by itemIamgeWH. A tap opens the item's link through
 * ActivityManager, at most once per second, and then notifies an optional listener.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
    private List<GridViewModel.GridMode> listData;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Time of the last accepted tap; taps within 1000 ms of it are dropped across every cell of
     * this adapter.
     */
    private long mLastClickTime = 0;
    private int mPagerSize; //每个menuPage对应多少个menu
    private int mIndex; //对应的是第几个menuPage
    private int itemIamgeWH = 0;
    private AdapterView.OnItemClickListener onClickListener;

    public void setOnClickListener(AdapterView.OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    /**
     * Takes a size in dp and stores pixels; getView reads it on each bind, so it applies to cells
     * bound after the call.
     */
    public void setItemIamgeWH(int itemIamgeWH) {
        this.itemIamgeWH = ScreenTools.instance(context).dip2px(itemIamgeWH);
    }

    public MyGridViewAdapter(Context context, List<GridViewModel.GridMode> listData,int mIndex,int mPagerSize) {
        this.context = context;
        this.listData = listData;
        this.mIndex=mIndex;
        this.mPagerSize=mPagerSize;
        // Image cells default to 20dp square until setItemIamgeWH changes it.
        itemIamgeWH= ScreenTools.instance(context).dip2px(20);
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        //如果外部指定了每一页的大小,则有可能是ViewPage的最后一个分页
        int tcount = mPagerSize;
        // Full pages show mPagerSize cells and the last page the remainder. E.g. with 10 items and
        // 8 per page, page 0 → 10 > 8 → 8 cells, and page 1 → 10 > 16 fails → 10 - 8 = 2.
        if (listData.size() > (mIndex + 1) * mPagerSize) {
            tcount = mPagerSize;//普通分页
        } else {
            tcount = listData.size() - mIndex * mPagerSize;//最后一页
        }

        return tcount;
    }

    @Override
    public Object getItem(int i) {
        // Grid positions are page-relative, so the page offset mIndex * mPagerSize is added.
        return listData.get(mIndex * mPagerSize + i);
    }

    @Override
    public long getItemId(int i) {
        return mIndex * mPagerSize + i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled cell keeps its holder in the tag; only fresh inflations look up the views.
        if (view == null) {
            view = inflater.inflate(R.layout.horizontal_grid_item, viewGroup, false);
            holder = new ViewHolder();
            holder.proName = (TextView) view.findViewById(R.id.proName);
            holder.imgUrl = (ImageView) view.findViewById(R.id.imgUrl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final int position = i + mIndex * mPagerSize;
        final GridViewModel.GridMode bean = listData.get(position);
        holder.proName.setText(bean.getName());
        holder.proName.setTextColor(ColorUtil.formtColor(bean.getColor()));
        // Layout params are reset on every bind so a changed itemIamgeWH reaches recycled cells
        // too.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemIamgeWH,  itemIamgeWH);
        holder.imgUrl.setLayoutParams(layoutParams);
        // Caches on disk but skips the memory cache, decoding at 200x200 px whatever the displayed
        // size.
        Glide.with(context)
                .load(bean.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .override(200, 200)
                .into(holder.imgUrl);
        // The listener is replaced on each bind so it captures the bean now shown in this recycled
        // cell.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > 1000) {
                    mLastClickTime = nowTime;
                    ActivityManager.getInstance().startActivity(context,bean.getLink());
                    if (onClickListener != null) {
                        // The listener gets a null AdapterView, the page-relative index i, and the
                        // view's id in place of an item id.
                        onClickListener.onItemClick(null, view, i, view.getId());
                    }
                }
            }
        });

        return view;
    }

    class ViewHolder {
        private TextView proName;
        private ImageView imgUrl;
    }



}
