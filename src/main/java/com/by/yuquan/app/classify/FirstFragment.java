/*
 * Shows the first brand tab as a paged product list. postData requests the current page, and the
 * Handler merges each reply into dataList, replacing it on page 1 and appending after that.
 * Reaching the footer increments page and fetches again. An empty page switches the footer to its
 * no-more state, and a failed later page rolls page back and marks the load as failed. The
 * load-more handle arrives only with the first onLoadMore call, so handling of the initial page
 * does not rely on it.
 */
package com.by.yuquan.app.classify;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.SuperService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 超级大牌第一页
 */
public class FirstFragment extends BaseFragment{

	private SuperBrandHaoAdapter superBrandHaoAdapter;
	/**
	 * Handle given by the first onLoadMore call; null until the user first reaches the footer.
	 */
	LoadMoreAdapter.Enabled loadMoreEnabled;
	private LoadMoreAdapter loadMoreAdapter;
	Unbinder unbinder;
	/**
	 * 1-based page number sent with each request; it is incremented before a load-more request and
	 * decremented if that request fails.
	 */
	int page = 1;
	@BindView(R.id.rv_view)
	RecyclerView rvView;
	private Handler handler;

	private ArrayList<HashMap> dataList = new ArrayList<>();
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.frg_super_item_first, null);
		unbinder = ButterKnife.bind(this, contentView);
		superBrandHaoAdapter = new SuperBrandHaoAdapter(getActivity(),dataList);
		rvView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
		rvView.setAdapter(superBrandHaoAdapter);

		loadMoreAdapter = LoadMoreWrapper.with(superBrandHaoAdapter)
				.setFooterView(R.layout.more_items_layout)
				.setNoMoreView(R.layout.item_load_complete)
				.setLoadFailedView(R.layout.item_load_failed)
				.setShowNoMoreEnabled(true)
				.setListener(new LoadMoreAdapter.OnLoadMoreListener() {
					@Override
					public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
						// Keeps the handle so the handler can later disable loading or mark a
						// failure.
						loadMoreEnabled = enabled;
			            ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
			            AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
			            if (animationDrawable != null) {
			                animationDrawable.start();
			            }
				         page = page+1;
						postData();
					}
				})
				.into(rvView);

		try {
			initHandler();
		} catch (Exception e) {
		}
		postData();
		return contentView;
	}
	private void postData() {
		SuperService.getInstance(getActivity()).getBrandList(""+page, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>(){

			@Override
			public void success(HashMap msg) {
			    try {
                    ArrayList data = (ArrayList) msg.get("data");
                    if (data!=null) {
                        // An empty first page that arrives before any load-more call sends
                        // nothing, so the list simply stays empty.
                        if (data.size()>0 || loadMoreEnabled != null) {
                            Message message = new Message();
                            message.what = 0;
                            message.obj=data;
                            handler.sendMessage(message);
                        }
                    }
                }
                catch (Exception exception){
                    // Errors while reading the reply are handled like a failed request.
                    handler.sendEmptyMessage(1);
                }
			}

			@Override
			public void fail(HashMap msg) {
				handler.sendEmptyMessage(1);
			}
		}, this));
	}
	private void initHandler() throws Exception {
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						if (page==1) {
							dataList.clear();
							dataList.addAll((ArrayList) msg.obj);
						}else {
							dataList.addAll((ArrayList) msg.obj);
						}
						superBrandHaoAdapter.notifyDataSetChanged();
						if (((ArrayList) msg.obj).size()==0) {
							loadMoreEnabled.setLoadMoreEnabled(false);
							// Notifies the position just past the last data row after loading is
							// disabled.
							superBrandHaoAdapter.notifyItemChanged(superBrandHaoAdapter.getDatas().size());
						}
						break;
					case 1:
						// A failure on page 1 changes nothing. On a later page, e.g. page 3
						// failing, page returns to 2 so that the next load-more asks for page 3
						// again.
						if (page>1) {
							page = page-1;
							loadMoreEnabled.setLoadFailed(true);
						}
						break;
				}
				return false;
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
}
