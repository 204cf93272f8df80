/*
 * Shows a layout that embeds a search fragment and keeps a reference to that fragment once the
 * content view exists.
 */
package com.by.yuquan.app.home.search;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class HomeSearchActivity extends BaseActivity{


	public HomeSearchFragment homesearchfragment;

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homesearchactivity_layout);
		// The lookup finds the fragment only after setContentView has inflated the layout.
		homesearchfragment = (HomeSearchFragment)getSupportFragmentManager().findFragmentById(R.id.homesearchfragment);
	}

	/**
	 * Clicks routed to this activity are ignored.
	 */
	@Override
	public void onClick(View v) {
	}


}
