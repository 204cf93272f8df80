/*
 * Shows a layout that embeds the tab-layout search fragment and looks it up once the content view
 * exists; clicks routed to this activity are ignored.
 */
package com.by.yuquan.app.home.search;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class HomeTabLayoutSearchActivity extends BaseActivity{


	public HomeTabLayoutSearchFragment hometablayoutsearchfragment;
	
	public boolean isGrideGlobal = false;
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hometablayoutsearchactivity_layout);
		// The fragment is found by its layout id, so this must follow setContentView, before which
		// no fragment is attached.
		hometablayoutsearchfragment = (HomeTabLayoutSearchFragment)getSupportFragmentManager().findFragmentById(R.id.hometablayoutsearchfragment);

	}

	@Override
	public void onClick(View v) {
	}

}
