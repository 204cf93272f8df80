/*
 * Searches the user's fans by the keyword typed in the search field and pages the results from
 * MySelfService.userTeamInfo into a RecyclerView. onCreate builds an adapter over an empty list.
 * Each search IME action resets the page to 1. The first search wraps the adapter in a
 * LoadMoreWrapper whose listener fetches pages, while later searches fetch directly. Responses are
 * posted to a main-thread Handler, and dealFansData replaces or appends rows, advances the page
 * counter and turns load-more off once a page comes back empty. The page field is shared by new
 * searches and load-more requests.
 */
package com.by.yuquan.app.myselft.fans;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.view.MyItemDecoration;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFansActivity extends BaseActivity {


    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.titleBar_back)
    LinearLayout titleBarBack;
    @BindView(R.id.search_edit)
    EditText searchEdit;

    /**
     * One-based number of the next page to request; it is reset on each search and advanced only
     * after a non-empty page.
     */
    private int page = 1;
    /**
     * Advanced on each search; replies to requests made for an earlier search are ignored.
     */
    private int searchSeq = 0;
    private Handler handler;
    private MyCommonAdapter myCommonAdapter;
    /**
     * Captured from the first onLoadMore callback and null until then, so dealFansData checks it
     * before use.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    /**
     * Ensures the LoadMoreWrapper is installed on the list only once.
     */
    private boolean isFirst = true;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fans);
        unbinder = ButterKnife.bind(this);

        // The editor listener set here uses myCommonAdapter, which dealData creates next; it only
        // runs on a user action, after onCreate has finished.
        initView();

        dealData();
    }

    private void initView() {

        titleBarBack.setOnClickListener(v -> finish());
        searchEdit.setHint("输入手机号搜索");
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed with true; any other action
                // returns false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInput();
                    // Resetting to 1 makes dealFansData replace the current rows instead of
                    // appending to them.
                    page = 1;
                    searchSeq++;
                    //当第一次的的时候，就显示他的那个上拉加载框
                    if (isFirst) {
                        isFirst = !isFirst;
                        // No request is made in this branch; the first page is fetched when the
                        // wrapper invokes onLoadMore, which saves the Enabled handle and calls
                        // requestData.
                        LoadMoreWrapper.with(myCommonAdapter)
                                .setFooterView(R.layout.more_items_layout)
                                .setNoMoreView(R.layout.item_load_complete)
                                .setLoadFailedView(R.layout.item_load_failed)
                                .setShowNoMoreEnabled(true)
                                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                                        loadMoreEnabled = enabled;
                                        requestData();
                                    }
                                }).into(rvView);
                    } else {
                        // The wrapper already exists, so later searches fetch page 1 directly.
                        if (loadMoreEnabled != null)
                            loadMoreEnabled.setLoadMoreEnabled(true);
                        requestData();
                    }
                    return true;
                }

                return false;
            }
        });

    }

    private void dealData() {
        // Created during onCreate, this Handler is bound to the main looper, so runnables posted
        // to it update the adapter on the UI thread.
        handler = new Handler();
        List<Object> datas = new ArrayList<>();

        rvView.setLayoutManager(new LinearLayoutManager(this));
        //给rlv设置条目修饰类
        rvView.addItemDecoration(new MyItemDecoration(this));
        myCommonAdapter = new MyCommonAdapter(this, R.layout.item_exclusive_team_fans, datas,
                new MyCommonAdapter.MyCommonListenner() {
                    @Override
                    public void convert(ViewHolder holder, Object obj, int position) {
                        try {
                            // Items that are not HashMaps are left unfilled.
                            if (obj instanceof HashMap) {
                                HashMap jsonBean1 = (HashMap) obj;

                                // Fields are cast straight to String, and "levelInfo" must be a
                                // map; a wrong type or missing map throws, the exception is caught
                                // below, and the row stays unfilled.
                                String uid = (String) jsonBean1.get("uid");
                                String nickname = (String) jsonBean1.get("nickname");
                                String avatar = (String) jsonBean1.get("avatar");
                                String team1Count = (String) jsonBean1.get("team1Count");
                                HashMap levelInfo = (HashMap) jsonBean1.get("levelInfo");
                                String title = (String) levelInfo.get("title");
                                String refrel = "";
                                // "referrerInfo" is cast to a map only when it is non-null and its
                                // string form is non-empty; otherwise refrel stays empty and the
                                // row reads "邀请人:".
                                if (jsonBean1.get("referrerInfo") != null) {
                                    //说明有这个值
                                    String s = String.valueOf(jsonBean1.get("referrerInfo"));
                                    if (!TextUtils.isEmpty(s)) {
                                        HashMap referrerInfo = (HashMap) jsonBean1.get("referrerInfo");
                                        refrel = (String) referrerInfo.get("nickname");
                                    }
                                }
                                //头像
                                RoundImageView rivImage = holder.getView(R.id.riv_imageview);
                                holder.setText(R.id.tv_name, nickname)
                                        .setText(R.id.tv_fansNum, "粉丝数:" + team1Count)
                                        .setText(R.id.tv_level, title)
                                        .setText(R.id.tv_inviter, "邀请人:" + refrel);
                                RequestBuilder placeholderRequest = Glide.with(SearchFansActivity.this)
                                        .load(avatar)
                                        .fallback(R.mipmap.logo)
                                        .error(R.mipmap.logo)
                                        .override(200, 200)//设置显示的图片大小
                                        .thumbnail(0.1f);//先加载10%
                                placeholderRequest.into(rivImage);

                                // Parses the row's uid to an int and opens MyFanDetailActivity
                                // with the same "uid" extra key the fans list uses.
                                holder.getView(R.id.rl_item).setOnClickListener(v -> {

                                    //进入粉丝详情
                                    Intent intent = new Intent(SearchFansActivity.this, MyFanDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("uid", Integer.valueOf(uid));
                                    intent.putExtras(bundle);
                                    startActivity(intent);


                                });


                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
        rvView.setAdapter(myCommonAdapter);

    }


    private void requestData() {
        // These filters are always sent empty; only page and keyword change between requests.
        String tab = "";
        String filter = "";
        String sort = "";
        String direction = "";

        String keyword = searchEdit.getText().toString().trim();
        final int requestSeq = searchSeq;
        MySelfService.getInstance(this).userTeamInfo(tab, page, filter, sort, direction, keyword, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Posting to the main-thread handler keeps adapter changes on the UI thread,
                // whatever thread success is called on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestSeq != searchSeq) {
                            return;
                        }
                        try {

                            // The response must hold data.list. A parse failure is only printed,
                            // so page stays unchanged and the same page is asked for again on the
                            // next load.
                            HashMap data = (HashMap) msg.get("data");
                            List<HashMap> list = (List<HashMap>) data.get("list");
                            dealFansData(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

            }

            // The failed footer's tap asks for the same page again.
            @Override
            public void fail(HashMap msg) {
                if (requestSeq == searchSeq && loadMoreEnabled != null) {
                    loadMoreEnabled.setLoadFailed(true);
                }
            }

        }, this));
    }


    private void dealFansData(List<HashMap> list) {

        // Page 1 replaces all rows, which clears the results of an earlier search; later pages are
        // appended.
        if (page == 1) {
            myCommonAdapter.setData(list);
            myCommonAdapter.notifyDataSetChanged();
        } else {
            myCommonAdapter.addData(list);
        }

        // For example, a first page of 10 rows moves page from 1 to 2, and the next onLoadMore
        // asks for page 2. An empty page leaves page as it is and turns load-more off.
        if (list.size() > 0) {
            page++;
            myCommonAdapter.notifyDataSetChanged();
        } else {
            if (loadMoreEnabled != null)
                loadMoreEnabled.setLoadMoreEnabled(false);
            // The position equals the data size, one past the last data row, where the footer
            // sits.
            myCommonAdapter.notifyItemChanged(myCommonAdapter.getData().size());
        }
    }

    @Override
    public void onClick(View v) {
    }


    //关闭输入键盘的方法
    protected void hideInput() {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        // peekDecorView can return null before the window has a decor view, so the keyboard is
        // hidden only when a window token is available.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
