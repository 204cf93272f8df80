/*
 * Serves one page of a paged grid of navigation entries to an AdapterView. listData is a list of
 * columns, each holding one or two GridMode entries shown as a top and a bottom cell, and mIndex
 * with mPagerSize picks which slice of columns this page covers. getView reuses rows through a
 * tagged ViewHolder, loads each icon with Glide, and on a tap opens the entry's link through
 * ActivityManager before notifying the optional item-click listener.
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
import com.by.yuquan.app.component.model.GridViewNavModel;

import java.util.ArrayList;
import java.util.List;

public class EditNavSlideViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each inner list is one grid cell stack: element 0 fills the top layout and element 1, if
	 * present, the bottom one.
	 */
	private List<ArrayList<GridViewNavModel.GridMode>> listData;
	private LayoutInflater inflater;
	private AdapterView.OnItemClickListener onClickListener;
	private int mIndex;// 页码
	private int mPagerSize;// 每页显示的最大数量

	public void setOnClickListener(AdapterView.OnItemClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public EditNavSlideViewAdapter(Context context,
								   List<ArrayList<GridViewNavModel.GridMode>> list, int mIndex,
								   int mPagerSize) {
		super();
		this.context = context;
		this.listData = list;
		this.mIndex = mIndex;
		this.mPagerSize = mPagerSize;
		inflater = LayoutInflater.from(context);
	}

	class ViewHolder {
		private TextView proName_1;
		private ImageView imgUrl_1;
		private TextView proName_2;
		private ImageView imgUrl_2;
		private LinearLayout topLayout;
		private LinearLayout downLayout;
	}

	public int getCount() {
		// Full page when more columns exist beyond this page, otherwise the remainder: with 10
		// columns and 4 per page, page 0 gives 4 and page 2 gives 10 - 8 = 2.
		return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize
				: listData.size() - mIndex * mPagerSize;
	}

	public Object getItem(int position) {
		// Positions are page-relative, so the page offset mIndex * mPagerSize is added to reach
		// listData.
		return listData.get(mIndex * mPagerSize + position);
	}

	public long getItemId(int position) {
		return mIndex * mPagerSize + position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.editnavslideviewadapter_grid_item, parent, false);
			holder = new ViewHolder();
			holder.proName_1 = (TextView) convertView
					.findViewById(R.id.proName_1);
			holder.imgUrl_1 = (ImageView) convertView
					.findViewById(R.id.imgUrl_1);
			holder.proName_2 = (TextView) convertView
					.findViewById(R.id.proName_2);
			holder.imgUrl_2 = (ImageView) convertView
					.findViewById(R.id.imgUrl_2);
			holder.topLayout = (LinearLayout) convertView
					.findViewById(R.id.topLayout);
			holder.downLayout = (LinearLayout) convertView
					.findViewById(R.id.downLayout);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		int pos = position + mIndex * mPagerSize;
		final ArrayList<GridViewNavModel.GridMode> bean = listData.get(pos);
		if (bean.size() > 1) {
			// Set visible again because a recycled view may have had the bottom cell hidden by a
			// one-entry column.
			holder.downLayout.setVisibility(View.VISIBLE);
			holder.proName_1.setText(bean.get(0).getName());

			// Icons are decoded at 200 by 200 pixels and served from disk cache rather than memory
			// cache.
			Glide.with(context)
					.load(bean.get(0).getImage())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.skipMemoryCache(true)
					.override(200,200)
					.into(holder.imgUrl_1);


			holder.proName_2.setText(bean.get(1).getName());

			Glide.with(context)
					.load(bean.get(1).getImage())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.skipMemoryCache(true)
					.override(200,200)
					.into(holder.imgUrl_2);

			holder.topLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// The link opens first; the listener then gets a null parent, the
					// page-relative position and the tapped layout's id.
					ActivityManager.getInstance().startActivity(context, bean.get(0).getLink());
					if (onClickListener != null)
						onClickListener.onItemClick(null, view, position,
								view.getId());
				}
			});
			holder.downLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ActivityManager.getInstance().startActivity(context, bean.get(1).getLink());
					if (onClickListener != null)
						onClickListener.onItemClick(null, view, position,
								view.getId());
				}
			});
		} else if (bean.size() == 1) {
			holder.proName_1.setText(bean.get(0).getName());


			Glide.with(context)
					.load(bean.get(0).getImage())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.skipMemoryCache(true)
					.override(200,200)
					.into(holder.imgUrl_1);
			// A one-entry column hides the bottom cell; a column with no entries leaves the
			// recycled view unchanged.
			holder.downLayout.setVisibility(View.GONE);
			holder.topLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ActivityManager.getInstance().startActivity(context, bean.get(0).getLink());
					if (onClickListener != null)
						onClickListener.onItemClick(null, view, position,
								view.getId());
				}
			});
		}
		return convertView;
	}
}
