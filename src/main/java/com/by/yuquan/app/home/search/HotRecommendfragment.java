/*
 * Shows hot search keywords fetched from GoodService as tappable labels and turns a tap into a
 * search on the host activity. onCreateView finds the label container, builds a main-thread
 * handler, then starts the request. The success callback hands the response's "data" list to the
 * handler, which adds one label per entry's "keyword" value.
 */
package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.WarpLinearLayout;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class HotRecommendfragment extends BaseFragment implements View.OnClickListener {

     private WarpLinearLayout hot_content_layout;

    /**
     * Created in onCreateView before initData starts the request, so it exists by the time the
     * success callback posts to it.
     */
    private Handler  handler;
     @Nullable
     @Override
     public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         mView = inflater.inflate(R.layout.hotrecommendfragment_layout, null);
         initView();//控件的初始化
        initHanlder();
         initData();
         return mView;
     }

    private void initHanlder() {
      // Built on the thread running onCreateView, the main thread, so handleMessage may add views
      // to the layout.
      handler = new Handler(new Handler.Callback() {
          @Override
          public boolean handleMessage(Message msg) {
              switch (msg.what) {
                  // Messages from initData never set what, so it stays 0 and they arrive here with
                  // msg.obj holding the response's "data" list.
                  case 0:
                        ArrayList<HashMap> data =(ArrayList<HashMap>) msg.obj;
                        if(data.size()>0){
                            for (int i = 0; i <data.size() ; i++) {
                                // String.valueOf turns a missing keyword into the text "null"
                                // instead of throwing.
                                addHotContent(hot_content_layout,String.valueOf(data.get(i).get("keyword")));
                            }
                        }
                      break;
              }
              return false;
          }
      });
    }

    private void initView() {
        hot_content_layout = (WarpLinearLayout) mView.findViewById(R.id.hot_content_layout);
    }

    /**
     * fail does nothing, so on an error the keyword container simply stays empty.
     */
    private void initData() {
        GoodService.getInstance(getContext()).getSearchHot( new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                message.obj = msg.get("data");
                handler.sendMessage(message);
            }
            @Override
            public void fail(HashMap msg) {
            }
        },this));
}

    /**
     * Padding values are pixels. The keyword is stored as the label's tag for onClick to read; an
     * exception while building a label is logged and only that label is skipped.
     */
    private void addHotContent(WarpLinearLayout v, String value){


        try {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setPadding(10, 10, 10, 20);
            TextView tv = new TextView(getActivity());
            tv.setText(value);
            tv.setBackgroundResource(R.drawable.search_recommend_label);
            tv.setPadding(12, 8, 12, 8);
            linearLayout.addView(tv);

            linearLayout.setTag(value);
            linearLayout.setOnClickListener(this);

            v.addView(linearLayout);
        }catch (Exception e){
            Log.e("HotRecommendfragment","========Error===========",e);

        }

    }

    /**
     * The host activity must be HomeMainSearchActivity or the cast throws; copies the tapped
     * keyword into its search_edit, then performs a click on its search_quxiao_btn so the same
     * path runs as for a manual tap.
     */
    @Override
    public void onClick(View v) {
        ((HomeMainSearchActivity) getActivity()).search_edit.setText(String.valueOf(v.getTag()));
        ((HomeMainSearchActivity) getActivity()).search_quxiao_btn.performClick();
    }
}
