/*
 * Shows one tab of a user's team as a paged, sortable and filterable list, loading each page from
 * MySelfService.userTeamInfo. After the view is bound, initView applies the default sort (join
 * time, descending) and dealData builds the adapter and wraps it with LoadMoreWrapper. The
 * wrapper's onLoadMore callback is the only automatic trigger for requestData. Each successful
 * response is handed to the main-thread handler, which passes the list to dealFansData to replace
 * or append rows. The fields page, sort, direction and filter are the query state. The sort
 * buttons and filter popup change them, reset page to 1 and request again.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.view.MyItemDecoration;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExclusiveTeamFansFragment extends BaseFragment {
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.rl_joinTime)
    RelativeLayout rlJoinTime;
    @BindView(R.id.rl_fansNum)
    RelativeLayout rlFansNum;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;
    @BindView(R.id.tv_joinTime)
    TextView tvJoinTime;
    @BindView(R.id.iv_shiJian1)
    ImageView ivShiJian1;
    @BindView(R.id.iv_shiJian2)
    ImageView ivShiJian2;
    @BindView(R.id.tv_fansNum)
    TextView tvFansNum;
    @BindView(R.id.iv_renShu1)
    ImageView ivRenShu1;
    @BindView(R.id.iv_renShu2)
    ImageView ivRenShu2;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    private MyCommonAdapter myCommonAdapter;
    /**
     * One-based page number for the next request. It is 1 whenever the next response must replace
     * the list. It only advances after a non-empty page arrives.
     */
    private int page = 1;
    private String tab = "";
    private Handler handler;
    /**
     * Toggle flags for the two sort buttons: true means ascending, false means descending. Each
     * flag keeps its value while the other column is the active sort.
     */
    private boolean isShiJianUp = false, isRenShuUp = false;
    /**
     * Stays null until the wrapper first calls onLoadMore, which is why every use is guarded.
     * dealFansData switches it off when a page is empty, and onViewClicked switches it back on.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Only switchState changes sort and direction after start-up. Together with filter and tab
     * they form the query sent by requestData.
     */
    private String direction = "desc";//排序顺序类型，desc 倒序，asc 升序
    private String sort = "time";//time
    private PopupWindow popupWindow;
    private View screenTypeView;
    /**
     * Changed only by the two choices in the filter popup.
     */
    private String filter = "";//筛选类型，operator 仅看有运营商, 默认”" 全部


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exclusive_team_fans, null);
        // The binding is stored in the inherited unbinder field so it can later be released
        // through ExclusiveTeamFansFragment_ViewBinding.unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        dealData();
    }

    private void initView() {
        handler = new Handler();
        // Sets the initial header state: isShiJianUp is false, so sort becomes "time", direction
        // becomes "desc" and the time down-arrow is highlighted. No request is made here.
        switchState(tvJoinTime, isShiJianUp);
    }

    private void dealData() {
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments Bundle. The tab string is passed unchanged into every request.
        tab = getArguments().getString("tab");

        // The list starts empty and is replaced by the first page in dealFansData.
        List<Object> datas = new ArrayList<Object>();
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyItemDecoration divider = new MyItemDecoration(getContext());
        rvView.addItemDecoration(divider);
        myCommonAdapter = new MyCommonAdapter(getContext(), R.layout.item_exclusive_team_fans, datas, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                // Rows that are not a HashMap are left unbound.
                if (o instanceof HashMap) {
                    HashMap dateBean = (HashMap) o;
                    // Each field is cast to String, so the response must deliver uid, nickname,
                    // avatar and team1Count as strings.
                    String uid = (String) dateBean.get("uid");
                    String name = (String) dateBean.get("nickname");
                    String avatarlogo = (String) dateBean.get("avatar");
                    String fancount = (String) dateBean.get("team1Count");

                    String levelText = "";
                    try {
                        // If levelInfo is missing or is not a map, the exception is swallowed and
                        // the level text stays empty.
                        levelText = (String) ((HashMap) dateBean.get("levelInfo")).get("title");
                    } catch (Exception e) {
                    }

                    String inviter = "";

                    // The inviter name is read only when referrerInfo is present and its string
                    // form is non-empty; otherwise the label shows with an empty name.
                    if (dateBean.get("referrerInfo") != null && !TextUtils.isEmpty(String.valueOf(dateBean.get("referrerInfo")))) {
                        inviter = (String) ((HashMap) dateBean.get("referrerInfo")).get("nickname");
                    }

                    RoundImageView avatar = (RoundImageView) holder.getView(R.id.riv_imageview);
                    holder.setText(R.id.tv_name, name);
                    holder.setText(R.id.tv_fansNum, "粉丝数:" + fancount);
                    holder.setText(R.id.tv_level, levelText);
                    holder.setText(R.id.tv_inviter, "邀请人:" + inviter);
                    // A null avatar URL shows the fallback logo and a failed load shows the error
                    // logo. A 10% thumbnail is displayed while the 200x200 image loads.
                    Glide.with(getContext()).load(avatarlogo).fallback(R.mipmap.logo).error(R.mipmap.logo).override(200, 200).thumbnail(0.1f).into(avatar);


                    holder.getView(R.id.rl_item).setOnClickListener(v -> {
                        Intent intent1 = new Intent(getContext(), MyFanDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // uid is parsed only when the row is tapped, so a non-numeric uid throws
                        // NumberFormatException at click time rather than at bind time.
                        bundle.putInt("uid", Integer.valueOf(uid));
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    });
                }
            }
        });

        rvView.setAdapter(myCommonAdapter);

        // Installs the adapter into rvView with footer, no-more and failed views. Its listener is
        // the entry point for every page after a reset.
        LoadMoreWrapper.with(myCommonAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        //加载回调，在这里做加载逻辑
                        loadMoreEnabled = enabled;
                        requestData();
                    }
                }).into(rvView);
    }


    private void requestData() {
        // No keyword search is offered here, so the keyword is always empty.
        String keyword = "";
        final int requestPage = page;
        final String requestSort = sort, requestDirection = direction, requestFilter = filter;
        // page, filter, sort and direction are read when the call is made. A click changes them
        // before its own request, so that request carries the new state.
        MySelfService.getInstance(getContext()).userTeamInfo(tab, page, filter, sort, direction, keyword, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The handler was created on the main thread in initView, so all list updates run
                // on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap datas = (HashMap) msg.get("data");

                            // The parent must be a MyFansListFragment. Its shared isFansFirst flag
                            // ensures that only the first successful response across the parent's
                            // children is broadcast on EventBus, as a Message with what = 70
                            // carrying the data map. Any exception here, including a wrong parent
                            // type, is printed and the list is left unchanged.
                            MyFansListFragment parentFragment = (MyFansListFragment) getParentFragment();
                            if (parentFragment.isFansFirst) {
                                parentFragment.isFansFirst = false;
                                Message message = new Message();
                                message.what = 70;
                                message.obj = datas;
                                EventBus.getDefault().post(message);
                            }

                            List<HashMap> data = ((List<HashMap>) datas.get("list"));
                            if (requestPage == page && requestSort.equals(sort) && requestDirection.equals(direction) && requestFilter.equals(filter)) {
                                dealFansData(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // On failure page keeps its value and the rows stay as they were; the failed footer's
            // tap asks for that page again.
            @Override
            public void fail(HashMap msg) {
                if (loadMoreEnabled != null) {
                    loadMoreEnabled.setLoadFailed(true);
                }
            }
        }, this));//粉丝

    }

    /**
     * Worked example: page 1 returns 10 rows, so setData replaces the list and page becomes 2. The
     * next call appends 10 and page becomes 3. An empty reply is appended as nothing, leaves page
     * at 3 and disables load-more. An empty page 1 clears the list and disables load-more at once.
     */
    private void dealFansData(List<HashMap> hashMaps) {
        if (page == 1) {
            myCommonAdapter.setData(hashMaps);
            myCommonAdapter.notifyDataSetChanged();
        } else {
            myCommonAdapter.addData(hashMaps);
        }
        if (hashMaps.size() > 0) {
            page++;
            myCommonAdapter.notifyDataSetChanged();
        } else {
            //没有更多
            if (loadMoreEnabled != null) {
                loadMoreEnabled.setLoadMoreEnabled(false);
            }
            // Refreshes the position equal to the data size, which is the first index after the
            // data rows.
            myCommonAdapter.notifyItemChanged(myCommonAdapter.getData().size());
        }
    }

    /**
     * Every header click first re-enables load-more. Page is reset to 1 only right before a new
     * request; the filter button's request only runs later from a popup choice.
     */
    @OnClick({R.id.rl_joinTime, R.id.rl_fansNum, R.id.rl_screen})
    public void onViewClicked(View view) {
        //点击事件会重置加载更多可
        if (loadMoreEnabled != null) {
            loadMoreEnabled.setLoadMoreEnabled(true);
        }

        switch (view.getId()) {
            case R.id.rl_joinTime:
                // Each branch acts only when ClickUtils.isFastClick() returns true. Otherwise the
                // flag, header state and request are all left unchanged.
                if (ClickUtils.isFastClick()) {
                    //分页重新加载
                    page = 1;
                    isShiJianUp = !isShiJianUp;
                    switchState(tvJoinTime, isShiJianUp);
                    requestData();
                }
                break;
            case R.id.rl_fansNum:
                if (ClickUtils.isFastClick()) {
                    //分页重新加载
                    page = 1;
                    isRenShuUp = !isRenShuUp;
                    switchState(tvFansNum, isRenShuUp);
                    requestData();
                }
                break;
            case R.id.rl_screen:
                if (ClickUtils.isFastClick()) {
                    showScreen();
                }
                break;
        }
    }

    /**
     * 切换状态
     *
     * @param tv
     * @param isUp
     */
    private void switchState(TextView tv, boolean isUp) {
        // Every header is reset to grey with grey arrows before the chosen one is highlighted, so
        // at most one column looks active. Any view other than tvJoinTime takes the team-count
        // branch. For example, tvFansNum with isUp true gives sort "team", direction "asc", an
        // orange ivRenShu1 and a red tvFansNum.
        tvJoinTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff333333));
        tvFansNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff333333));
        tvScreen.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff333333));

        ivShiJian1.setImageResource(R.mipmap.searchresultctrl_upgray);
        ivShiJian2.setImageResource(R.mipmap.searchresultctrl_downgray);

        ivRenShu1.setImageResource(R.mipmap.searchresultctrl_upgray);
        ivRenShu2.setImageResource(R.mipmap.searchresultctrl_downgray);

        if (tv == tvJoinTime) {
            sort = "time";
            if (isUp) {
                ivShiJian1.setImageResource(R.mipmap.searchresultctrl_uporange);
                direction = "asc";
            } else {
                ivShiJian2.setImageResource(R.mipmap.searchresultctrl_downorange);
                direction = "desc";
            }
        } else {
            sort = "team";
            if (isUp) {
                ivRenShu1.setImageResource(R.mipmap.searchresultctrl_uporange);
                direction = "asc";
            } else {
                ivRenShu2.setImageResource(R.mipmap.searchresultctrl_downorange);
                direction = "desc";
            }
        }

        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFF0036));
    }

    /**
     * The popup and its listeners are built on the first call only; later calls reuse the same
     * window. Each choice resets page to 1, recolours both options, dismisses the window, stores
     * the filter and requests again.
     */
    private void showScreen() {
        if (screenTypeView == null) {
            screenTypeView = View.inflate(getContext(), R.layout.popupwindow_my_fans_screen_layout, null);
            TextView tv_selectAll = screenTypeView.findViewById(R.id.tv_selectAll);
            TextView tv_selectOnlyYys = screenTypeView.findViewById(R.id.tv_selectOnlyYys);
            tv_selectAll.setOnClickListener(v -> {
                page = 1;
                tv_selectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFF0036));
                tv_selectOnlyYys.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff333333));
                popupWindow.dismiss();

                filter = "";
                requestData();
            });
            tv_selectOnlyYys.setOnClickListener(v -> {
                page = 1;
                tv_selectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff333333));
                tv_selectOnlyYys.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFF0036));
                popupWindow.dismiss();

                filter = "operator";
                requestData();
            });
            // Measuring with unspecified specs gives the content its natural size, which then
            // becomes the window's fixed width and height.
            screenTypeView.measure(0, 0);

            popupWindow = new PopupWindow(screenTypeView);
            popupWindow.setWidth(popupWindow.getContentView().getMeasuredWidth());
            popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
            // The window is made focusable and outside-touchable, so it takes focus and receives
            // touches outside its content.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(rlScreen);
        } else {
            popupWindow.showAsDropDown(rlScreen);
        }
    }
}
