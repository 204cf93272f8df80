/*
 * Shows a paged list of rebate records fetched through MySelfService.userRebateInfo, opening on an
 * empty-state view until rows arrive. The Handler must exist before initView, since the load-more
 * listener set up there is the only caller of initData, which raises page and sends the request.
 * The success callback parses the data field into a list of string maps before posting the list
 * itself. The Handler then resets or extends list on the main thread, reading page,
 * loadMoreEnabled and loadMoreAdapter set by the other methods.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.FanyongAdtapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class FanyongActivity extends BaseActivity {
    @BindView(R.id.listview)
    public RecyclerView listview;
    @BindView(R.id.nomessage_layout)
    public LinearLayout no_msg_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    private LoadMoreAdapter loadMoreAdapter;
    private Handler handler;
    /**
     * Set by each onLoadMore call and null until the first one; the Handler uses it to stop
     * further loading.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private FanyongAdtapter adapter;
    /**
     * Starts at 0 so the first onLoadMore requests page 1, which the Handler treats as a fresh
     * load.
     */
    private int page=0;

    private ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanyongactivity_layout);
        unbinder = ButterKnife.bind(this);
        try {
            initHandler();
        } catch (Exception e) {
        }
        initView();
    }

    @Override
    public void onClick(View v) {

    }

    public void initView(){
        setTitleName("运营商返佣");
        // The empty state is shown first; the Handler swaps in the list only when page 1 returns
        // rows.
        no_msg_layout.setVisibility(View.VISIBLE);
        nomessage_txt.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);

        // Draws the list_line drawable between rows as a vertical divider.
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        Drawable drawable=ContextCompat.getDrawable(this,R.drawable.list_line);
        dividerItemDecoration.setDrawable(drawable);
        listview.addItemDecoration(dividerItemDecoration);
        adapter=new FanyongAdtapter(list,this);
        listview.setAdapter(adapter);
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true) // show noMoreView
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Stored before the footer lookup so the Handler can later turn off
                        // paging.
                        loadMoreEnabled=enabled;
                        // The footer's more_img background is cast to AnimationDrawable and
                        // started as the loading animation.
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if( animationDrawable!=null){
                            animationDrawable.start();
                        }
                        page++;
                        initData(page);
                    }
                }).into(listview);
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // msg.obj is the already parsed list posted by initData, so no JSON
                        // parsing happens here.
                        ArrayList<HashMap<String,String>> infoList= (ArrayList<HashMap<String, String>>)msg.obj;
                        // Page 1 drops old rows; if it is empty, the empty state stays and the
                        // break skips the rest.
                        if (page == 1) {
                            list.clear();
                            if(infoList.size()==0){
                                no_msg_layout.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                break;
                            }else {
                                no_msg_layout.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page turns off loading and shows the no-more footer just
                        // past the last row.
                        if (infoList.size() == 0&&page!=1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                        } else {
                            int star=list.size();
                            list.addAll(infoList);
                            // Fewer than 10 rows in total, e.g. a first page of 7, is taken as the
                            // whole data set: loading stops, the no-more footer is hidden and the
                            // footer position is refreshed.
                            if(list.size()<10){
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(false);
                                adapter.notifyItemChanged(list.size());
                            }else {
                                adapter.notifyItemRangeInserted(star,infoList.size());
                            }

                        }
                        break;
                    // A failed load steps the page back and shows the failed footer, whose tap
                    // asks for that page again.
                    case -1:
                        page--;
                        loadMoreEnabled.setLoadFailed(true);
                        break;

                }
                return false;
            }
        });
    }

    private void initData(int page){
        // Stored so the Handler can tell whether the reply is the first page.
        this.page=page;
        MySelfService.getInstance(this).userRebateInfo(page,new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
               String data= new Gson().toJson(msg.get("data"));
               if(!TextUtils.isEmpty(data)){
                   try {
                       // This local list shadows the field; a parse failure is caught and no
                       // message is posted, so the screen keeps its current state.
                       ArrayList<HashMap<String,String>> list=   new Gson().fromJson(data,new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType());
                       if(list==null){
                           list=new ArrayList<HashMap<String,String>>();
                       }
                       Message message=new Message();
                       message.what=0;
                       message.obj=list;
                       handler.sendMessage(message);
                   }catch (Exception e){

                   }
               }



            }

            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(-1);
            }
        },this));
    }
}
