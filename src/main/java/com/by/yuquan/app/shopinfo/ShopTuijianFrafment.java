/*
 * Shows items related to a given id in a ListView. initData asks GoodService for guess-like
 * results, and the success callback posts the data list to a Handler. The handler builds a
 * SearchRsultGrideAdapter and resizes the list. The Handler is created in onCreateView on the
 * thread running it, so initData must not be called before onCreateView. A failed request or a
 * response without data leaves the list unchanged.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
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

public class ShopTuijianFrafment extends BaseFragment {
	@BindView(R.id.shop_tuijian_listview)
	public ListView shop_tuijian_listview;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView= inflater.inflate(R.layout.shoptuijianfrafment_layout, null);
		unbinder= ButterKnife.bind(this,mView);
		// Binding happens before super.onCreateView, and its return value is ignored; mView is
		// what the fragment returns.
		super.onCreateView(inflater, container, savedInstanceState);
		initHandler();
		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	private Handler handler;

	private void initHandler() {
		handler=new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Only what 0 is handled. A bad cast or a failing adapter update is logged rather
				// than thrown out of the handler.
				switch (msg.what ){
					case 0:
						try {
						ArrayList list=(ArrayList)msg.obj;
						updateData(list);
						}catch (Exception e){
							Log.e("ShopTuijianFrafment", "updateData failed", e);
						}
						break;

				}
				return false;
			}
		});
	}
	public void initData(String id){
		GoodService.getInstance(getContext()).getGuessLikeFromId(id,new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap msg) {
				Log.i("a", ""+msg);
				// A response without a data entry sends no message, so it is treated the same as
				// fail.
				if(msg.get("data") !=null) {
					Message message=new Message();
					message.what=0;
					message.obj=msg.get("data");
					handler.sendMessage(message);
				}
			}

			@Override
			public void fail(HashMap map) {
			}
		}, this));
	}
	private void updateData(ArrayList list) {
		SearchRsultGrideAdapter adapter_grid = new SearchRsultGrideAdapter(getActivity(), list );
		shop_tuijian_listview.setAdapter(adapter_grid);
		setListViewHeightBasedOnChildren(shop_tuijian_listview);
	}

}
