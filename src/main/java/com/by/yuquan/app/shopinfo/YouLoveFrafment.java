/*
 * Shows a ranking list in a ListView. onActivityCreated starts the GoodService request, and the
 * result is posted to a Handler created in onCreateView. The handler then installs a new
 * SearchRsultGrideAdapter. A failed request or a failed update sends message -1, which installs an
 * adapter over a one-item list holding an empty string. When noMsg is set through
 * setShowNoMsgLayout before data arrives, each new adapter shows its no-message layout.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultGrideAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class YouLoveFrafment extends BaseFragment {
	@BindView(R.id.shop_tuijian_listview)
	public ListView shop_tuijian_listview;
	/**
	 * Replaced on every update and null until the first one, so dissNoMsgLayout may only be called
	 * after an update has run.
	 */
	public SearchRsultGrideAdapter adapter_grid;
	private String noMsg;
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView= inflater.inflate(R.layout.shoptuijianfrafment_layout, null);
		unbinder= ButterKnife.bind(this,mView);
		super.onCreateView(inflater, container, savedInstanceState);
		initHandler();
		return mView;
	}

	public void setShowNoMsgLayout(String noMsg){
		this.noMsg =noMsg;
	}
	public void dissNoMsgLayout(){
		adapter_grid.setShowNoMessageLayout(false,"");
		adapter_grid.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts here because onCreateView has already created the handler that the
		// callbacks post to.
		initData();
	}
	private Handler handler;

	private void initHandler() {
		handler=new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what ){
						case -1:
							// loading failed: show a single placeholder item
							ArrayList list=new ArrayList();
							list.add("");
							try {
								updateData(list);
							}catch (Exception e){}
							break;
					case 0:
						try {
						ArrayList list1=(ArrayList)msg.obj;
						updateData(list1);
						}catch (Exception e){
							// A bad payload falls back to the placeholder path of case -1 instead
							// of leaving the list without an adapter.
							handler.sendEmptyMessage(-1);
						}
						break;


				}
				return false;
			}
		});
	}
	public void initData(){
		GoodService.getInstance(getContext()).getRankingList(new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap msg) {
				// A success without data sends nothing and keeps the current list, unlike fail,
				// which installs the placeholder.
				if(msg.get("data") !=null) {
					Message message=new Message();
					message.what=0;
					message.obj=msg.get("data");
					handler.sendMessage(message);
				}
			}

			@Override
			public void fail(HashMap map) {
				handler.sendEmptyMessage(-1);
			}
		}, this));
	}
	private void updateData(ArrayList list)throws Exception {
		adapter_grid = new SearchRsultGrideAdapter(getActivity(), list);
		// The flag is set before setAdapter, so the first draw already shows the no-message layout
		// when noMsg is non-empty.
		if(adapter_grid!=null && !TextUtils.isEmpty(noMsg)){
			adapter_grid.setShowNoMessageLayout(true,noMsg);
			adapter_grid.notifyDataSetChanged();
		}
		shop_tuijian_listview.setAdapter(adapter_grid);
	}

}
