/*
 * Shows a channel page for one page type: it reads a type and a title from the host activity's
 * intent, then makes two requests whose callbacks post to a single Handler so the views are built
 * on the main thread. The config reply becomes header views inside group (message what 1). The
 * channel reply becomes a leading "全部" page plus one SearchResultFragment per channel, shown in a
 * ViewPager with a sliding tab strip (message what 0). Pull-to-refresh works only while the app
 * bar is fully expanded and group holds views, and it refreshes just the page on screen.
 */
package com.by.yuquan.app.home.search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HomeTabLayoutSearchFragment  extends BaseFragment {

    /**
     * The views below are injected by ButterKnife.bind in onCreateView, so they are null before
     * that call and null again once the bindings are cleared.
     */
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;


    @BindView(R.id.tablayout)
    public SlidingTabLayout tablayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager_serach;
    @BindView(R.id.group)
    public LinearLayout group;

    @BindView(R.id.titleBarLayout)
    public AppBarLayout titleBarLayout;

    @BindView(R.id.right_search_img)
    public ImageView right_search_img;

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;

    /**
     * Pages and titles run in parallel, so index i of fragmentList is the page for tab title i;
     * the refresh listener looks up the visible page here by ViewPager index.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
    private ArrayList list_Title = new ArrayList<String>();

    /**
     * Created in initHandler before either request starts, so the request callbacks always have a
     * handler to send to; it is also handed to a page's refreshFragment.
     */
    private Handler handler;

    /**
     * Page type from the intent extra "type", default 1. It chooses the config page and the
     * channel request, and types 2 and 3 change how the result pages behave.
     */
    private int type = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout_ attributes are not turned into
        // parent layout params.
        mView = inflater.inflate(R.layout.hometablayoutsearchafragment_layout, null);
        // Binds the fields and click handlers; the returned unbinder is kept so the bindings can
        // be released later.
        unbinder = ButterKnife.bind(this,mView);
        return  mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initHandler runs before initPageConfig and initGoodChannel because their async callbacks
        // send to handler, and type is read from the intent before those two calls use it.
        initView();
        initHandler();

        //设置页面类型
        type = getActivity().getIntent().getIntExtra("type",1);

        // The title text comes from the intent extra "name"; this layout hides the search box and
        // shows the right-hand search icon instead.
        setCenterTitle();


        //设置显示默认配置页面
        initPageConfig(String.valueOf(type));
        //商品频道分类，生成 tab
        initGoodChannel(String.valueOf(type));


        setTitlebarLister();

        // When hosted by MainTabAcitivity, the back button is set to INVISIBLE, which keeps its
        // space in the title bar, rather than GONE.
        if(getActivity() instanceof MainTabAcitivity){
            titleBar_back.setVisibility(View.INVISIBLE);
        }
    }

    //设置标题为中间状态
    private void setCenterTitle(){
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText(getActivity().getIntent().getStringExtra("name"));

        right_search_img.setVisibility(View.VISIBLE);
        search_submit_text.setVisibility(View.GONE);
    }

    //设置标题为左侧状态
    private void setLeftTitle(){
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText(getActivity().getIntent().getStringExtra("name"));

        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);

    }

    private void initView() {

        // Drops pages and titles left from an earlier view; initTabLayoutData later replaces both
        // lists with new instances.
        fragmentList.clear();
        list_Title.clear();

        // Empties the header container, so its only views are those built from the next config
        // reply.
        group.removeAllViews();
        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses; for example, -40 turns pull-to-refresh off.
                if (verticalOffset >= 0) {
                    // Even when the bar is fully expanded, refresh stays off until the config
                    // reply has added at least one child to group.
                    if(group.getChildCount()>0){
                        // swiperefreshlayout is null once unbind has cleared the fields, so this
                        // listener checks before each use.
                        if (swiperefreshlayout != null) {
                            swiperefreshlayout.setEnabled(true);
                        }
                    }else{
                        if (swiperefreshlayout != null) {
                            swiperefreshlayout.setEnabled(false);
                        }
                    }
                } else {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(false);
                    }
                }
            }
        });
    }

    private void initHandler() {
        // All view building happens here on the main thread. what 0 carries channels, what 1
        // carries page config, and what 200 ends a running refresh.
        handler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // msg.obj is the list sent by initGoodChannel; any exception from the
                            // cast or the build is caught here and ignored.
                            ArrayList<HashMap> list = (ArrayList<HashMap>) msg.obj;
                            initTabLayoutData(list);
                        } catch (Exception e) {

                        }
                        break;
                    case 200:
                        try {
                            // Ends the loading state that onRefresh switched on, hiding both the
                            // spinner and the header progress bar.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        break;
                    case 1:
                        // Builds the header views straight into group from the decoded config
                        // list; setFrompage(3) is passed as it stands.
                        AutoCreateView autoCreateView = new AutoCreateView(getContext(), group);
                        autoCreateView.setFrompage(3);
                        try {
                            autoCreateView.createView((ArrayList<HashMap>) msg.obj);
                        } catch (Exception e) {

                        }
                        break;
                }
                // Returning false also lets the Handler's own handleMessage run after this
                // callback.
                return false;
            }

        });
    }

    /**
     * 动态加载 多个 tablayout
     *
     * @param list 频道列表
     */
    private void initTabLayoutData(ArrayList<HashMap> list) {

        // New list instances; the refresh listener reads the fragmentList field when it fires, so
        // it sees the pages from this build.
        fragmentList = new ArrayList<BaseFragment>();
        list_Title = new ArrayList<String>();

        //全部页面
        SearchResultFragment fragment_all = new SearchResultFragment("-2");
        // Only the first page gets setShowPaixu(true).
        fragment_all.setShowPaixu(true);
        fragment_all.setType(type);
        // Types 2 and 3 turn off setZongheCanClickShowDialog on every page, while type 1 leaves
        // the page default.
        if (type == 2 || type == 3) {
            fragment_all.setZongheCanClickShowDialog(false);
        }
        fragment_all.setShaixuanVisibilty(false);
        fragment_all.setShowYongjin(true);
        // Each page's own refresh layout is disabled, so refreshing goes only through this
        // fragment's swiperefreshlayout.
        fragment_all.setRefreshLayoutEnabled(false);
        fragmentList.add(fragment_all);
        list_Title.add("全部");

        // With no channels, the tab strip is hidden, but the single "全部" page is still shown.
        if (list.size() == 0) {
            tablayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < list.size(); i++) {
            final HashMap obj = list.get(i);

            SearchResultFragment fragment = new SearchResultFragment("-2");
            fragment.setType(type);
            if (type == 2 || type == 3) {
                fragment.setZongheCanClickShowDialog(false);
            }

            fragment.setRefreshLayoutEnabled(false);
            fragment.setShaixuanVisibilty(false);
            fragment.setShowYongjin(true);
            // String.valueOf turns a missing "from_cid" or "title" into the text "null" rather
            // than throwing.
            fragment.setCid(String.valueOf(obj.get("from_cid")));
            fragmentList.add(fragment);
            list_Title.add(String.valueOf(obj.get("title")));
        }

        // The pages belong to this fragment's child manager. Outside MainTabAcitivity, every page
        // change also posts a Message with what 77 on the default EventBus.
        if (getActivity() instanceof MainTabAcitivity) {
            viewPager_serach.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        } else {
            viewPager_serach.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
            viewPager_serach.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Message message = new Message();
                    message.what = 77;
                    EventBus.getDefault().post(message);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Attached after setAdapter, so the pager already holds its pages and titles when the
        // strip is linked to it.
        tablayout.setViewPager(viewPager_serach);

        // The header and the pull listener are set each time a channel reply is handled;
        // onViewCreated makes only one channel request.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Switches the header to its loading state, then asks the page at the current
                // pager index to refresh, passing handler; a what 200 message on it ends the
                // spinner.
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                try {
                    ((BaseFragment) fragmentList.get(viewPager_serach.getCurrentItem())).refreshFragment(handler);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPullDistance(int distance) {
                // 滑动改变的距离
            }

            // enable chooses between the release hint and the pull hint, and the arrow image is
            // shown again in both cases.
            @Override
            public void onPullEnable(boolean enable) {
                // 根据enable显示松开或者下拉
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });


    }

    private void initGoodChannel(String type) {
        // The listener is wrapped together with this fragment; fail does nothing, so after a
        // failed request no tabs are built.
        GoodService.getInstance(getContext()).getGoodChannel(type, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                ArrayList<HashMap> list = new ArrayList<HashMap>();
                // If "data" is not a list, the cast throws and the empty list is kept, which still
                // builds the lone "全部" page.
                try {
                    list = (ArrayList<HashMap>) msg.get("data");
                } catch (Exception e) {

                }
                Message message = new Message();
                message.what = 0;
                message.obj = list;
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }

    //加载页面配置并生成对应视图
    private void initPageConfig(String type) {
        // Maps the page type to a config page: 1 to "4", 2 to "5", 3 to "6". Any other type
        // returns early, so no header is built; for example, type "2" requests config "5".
        String pagetype;
        if ("1".equals(type)) {
            pagetype = "4";
        } else if ("2".equals(type)) {
            pagetype = "5";
        } else if ("3".equals(type)) {
            pagetype = "6";
        } else {
            return;
        }

        ConfigService.getInstance(getContext()).getAppConfig(pagetype, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    // Nothing is sent when "data" is null, so group stays empty and
                    // pull-to-refresh stays disabled.
                    if (msg.get("data") != null) {
                        ArrayList<HashMap> list = new ArrayList<HashMap>();
                        // data.content holds a JSON array string; Gson decodes it into an untyped
                        // ArrayList, and if parsing fails the empty list is sent.
                        String json = String.valueOf(((HashMap) msg.get("data")).get("content"));
                        try {
                            list = new Gson().fromJson(json, ArrayList.class);
                        } catch (Exception e) {

                        }
                        Message message = new Message();
                        message.what = 1;
                        message.obj = list;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }

    /**
     * Both the search field and the cancel button open HomeMainSearchActivity rather than
     * searching in place.
     */
    @OnClick({R.id.search_edit,R.id.search_quxiao_btn})
    public void onSearchClick(){
        startActivity(new Intent(getContext(), HomeMainSearchActivity.class));
    }

    @OnClick({R.id.titleBar_back})
    public void back() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }


    /**
     * Requires titleBarLayout to sit in a CoordinatorLayout whose behavior is an
     * AppBarLayout.Behavior. The callback always returns true, so dragging the app bar is always
     * allowed.
     */
    private void setTitlebarLister() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {

            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }

        });
    }
}
