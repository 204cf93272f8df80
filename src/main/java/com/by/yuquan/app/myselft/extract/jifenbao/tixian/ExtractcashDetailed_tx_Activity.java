/*
 * Shows a paged list of withdrawal records fetched through MySelfService.withdrawList_userMoney,
 * plus a header link to FanyongActivity for users whose stored level matches one value. onCreate
 * must build the Handler before initView, because initData, which raises page and sends the
 * request, is only called from the load-more listener set up in initListView. The success callback
 * re-serialises the response's data field to JSON and posts it. The Handler parses that JSON on
 * the main thread and either resets list (page 1) or appends to it, using page, adapter,
 * loadMoreAdapter and loadMoreEnabled set by the other methods.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.TiXianDetaileAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class ExtractcashDetailed_tx_Activity extends BaseActivity {
    private TiXianDetaileAdapter adapter;
    /**
     * Rows gathered across pages; the Handler clears it when page 1 arrives and appends later
     * pages to it.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

    @BindView(R.id.listView)
    public RecyclerView listView;

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;

    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    /**
     * Starts at 0 so the first onLoadMore raises it to 1, which the Handler treats as a fresh
     * load.
     */
    private int page=0;
    private Handler handler;

    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Captured from the latest onLoadMore call, so it stays null until loading has been triggered
     * once; the Handler uses it to stop paging.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcashdetailed_tx_activity_layout);
        unbinder = ButterKnife.bind(this);
        // initHandler declares throws Exception, so it is wrapped; any exception is swallowed and
        // leaves handler unset.
        try {
            initHandler();
        } catch (Exception e) {
        }
        initView();
    }



    private  void  initView(){
        setTitleName("提现明细");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        // USERINFO holds the user record as JSON text; any failure to parse it or read it lands in
        // the catch below, which hides the link text.
        String userINFO = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            Gson gson = new Gson();
            HashMap parse = gson.fromJson(userINFO, HashMap.class);
            // String.valueOf turns a missing lv into the text "null", so only a level containing
            // this exact text shows the link.
            if(String.valueOf(parse.get("lv")).contains("运营商")){
                right_text.setVisibility(View.VISIBLE);
                right_text.setText("运营商返佣");
            }else {
                right_text.setVisibility(View.GONE);
            }
        }catch (Exception e){
            right_text.setVisibility(View.GONE);
        }
        // The layout is made visible even when right_text is hidden, so its click target stays
        // present.
        right_text_layout.setVisibility(View.VISIBLE);
        initListView();
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // msg.obj is the JSON text built from the response's data field in
                        // initData.
                        ArrayList<HashMap<String, String>> result = new Gson().fromJson((String) msg.obj,
                                new TypeToken<ArrayList<HashMap<String, String>>>() {
                                }.getType());
                        if (result == null) {
                            result = new ArrayList<HashMap<String, String>>();
                        }

                        // Page 1 is a fresh load: old rows are dropped, and if nothing came back
                        // the empty view replaces the list and the break skips the append step.
                        if (page == 1) {
                            list.clear();
                            if(result.size()==0){
                                nomessage_layout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                break;
                            }else {
                                nomessage_layout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page, e.g. page 3 returning no rows, turns off further
                        // loading and shows the no-more footer at position list.size(), just past
                        // the last row.
                        if (result.size() == 0&&page!=1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                        } else {
                            // The old size marks where new rows begin; e.g. 10 existing rows plus
                            // 10 new ones notifies from position 10.
                            int star=list.size();
                            list.addAll(result);
                            adapter.notifyItemRangeInserted(star,result.size());
                        }
                        break;
                    // A failed load steps the page back and shows the failed footer, whose tap
                    // asks for that page again.
                    case -1:
                        page--;
                        loadMoreEnabled.setLoadFailed(true);
                        break;

                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }


    private void initData(int page){
        Log.i("=page==",""+page);
        // Stored so the Handler, running later, can tell the first page from later ones.
        this.page=page;
        MySelfService.getInstance(this).withdrawList_userMoney(page,new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                 Message message=new Message();
                 message.what=0;
                 // Only data is forwarded, turned back into JSON text so the Handler can parse it
                 // into typed rows.
                 message.obj=new Gson().toJson(msg.get("data"));
                 handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(-1);
            }
        },this));
    }

    @Override
    public void onClick(View v) {

    }

    private void initListView(){
        adapter=new TiXianDetaileAdapter(this,list);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        listView.setAdapter(adapter);
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true) // show noMoreView
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(final LoadMoreAdapter.Enabled enabled) {
                        // The footer's more_img background is cast to AnimationDrawable and
                        // started as the loading animation while the request runs.
                        final ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if( animationDrawable!=null){
                            animationDrawable.start();
                        }
                        // Kept so the Handler can turn off loading once a later page returns no
                        // rows.
                        loadMoreEnabled=enabled;
                        page++;
                        initData(page);
                    }
                }).into(listView);
    }

    @OnClick({R.id.right_text_layout})
    public void right_text_layout(){
        // Opens the rebate list screen; the link text is only visible for the matching user level.
        Intent intent=new Intent(this,FanyongActivity.class);
        startActivity(intent);
    }
}
