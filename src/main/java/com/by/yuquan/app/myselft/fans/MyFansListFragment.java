/*
 * Shows the fans screen: a header with the user's avatar and fan count, a read-only search field
 * that opens SearchFansActivity, an inviter link, and a two-tab ViewPager of
 * ExclusiveTeamFansFragment pages told apart by a "tab" argument of "self" or "team". Header data
 * arrives through EventBus as a Message with what 70, delivered on the main thread. That message
 * fills the avatar, the count and both tab titles, and it stores the referrer that the inviter
 * click later reads. The fragment registers with EventBus from onViewCreated and unregisters in
 * onDestroy.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFansListFragment extends BaseFragment {


    @BindView(R.id.titleBar_back)
    LinearLayout titleBarBack;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.riv_userImg)
    RoundImageView rivUserImg;
    @BindView(R.id.tv_myFansNum)
    TextView tvMyFansNum;
    @BindView(R.id.tv_lookInviter)
    TextView tvLookInviter;
    @BindView(R.id.stl_tabLayout)
    SlidingTabLayout stlTabLayout;
    @BindView(R.id.vp_viewPager)
    ViewPager vpViewPager;
    @BindView(R.id.collapsing_tool_bar)
    CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Nothing in this class reads or writes this flag.
     */
    public boolean isFansFirst = true;

    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    /**
     * Holds the referrer from the latest what-70 event; the inviter click reads it, and it stays
     * empty until such an event arrives.
     */
    private String referrer = "";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and returned, so the fragment's container
        // attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_fanslist, null);
        // ButterKnife fills the @BindView fields and wires the @OnClick method here, before
        // initView runs; the result goes to the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViewPager();

    }

    private void initView() {
        // This listener replaces the one ButterKnife installed at bind time, so a back tap
        // finishes the host activity instead of reaching the empty default branch of
        // onViewClicked.
        titleBarBack.setOnClickListener(v -> getActivity().finish());
        searchEdit.setHint("输入手机号搜索");
        // With focus disabled the field never takes typing or long-press menus, so a tap only
        // reaches onViewClicked, which opens the real search screen.
        searchEdit.setFocusable(false);
        searchEdit.setLongClickable(false);


        // Registration must happen before any what-70 event is posted; events posted earlier do
        // not reach this fragment.
        EventBus.getDefault().register(this);
    }



    private void initViewPager() {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        // Titles are added in the same order as the fragments below, so index 0 is the "self" page
        // and index 1 the "team" page; onBindDataEvent relies on these indexes.
        list_Title.add("专属粉丝");
        list_Title.add("团队粉丝");


        // Both tabs use the same fragment class and differ only in the "tab" argument.
        ExclusiveTeamFansFragment fragmentSelf = new ExclusiveTeamFansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", "self");
        fragmentSelf.setArguments(bundle);
        fragmentList.add(fragmentSelf);

        ExclusiveTeamFansFragment fragmentTeam = new ExclusiveTeamFansFragment();
        Bundle bundlee = new Bundle();
        bundlee.putString("tab", "team");
        fragmentTeam.setArguments(bundlee);
        fragmentList.add(fragmentTeam);
        vpViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title));

        // This must follow setAdapter, because the tab strip builds its titles from the pager's
        // adapter.
        stlTabLayout.setViewPager(vpViewPager);
    }


    @OnClick({R.id.tv_lookInviter, R.id.rl_search, R.id.search_edit, R.id.titleBar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_edit:
            case R.id.rl_search:
                boolean fastClick = ClickUtils.isFastClick();
                // Search opens only when ClickUtils.isFastClick() returns true, so a rejected tap
                // does nothing.
                if (fastClick)
                    startActivity(new Intent(getContext(), SearchFansActivity.class));
                break;

            case R.id.tv_lookInviter:
                //查看邀请人详情
                boolean fastClick1 = ClickUtils.isFastClick();
                if (fastClick1) {
                    // A referrer of "0", empty or "null" shows a centered short toast saying there
                    // is no inviter; any other value is parsed as an int uid and sent to
                    // MyFanDetailActivity under the "uid" key.
                    if ("0".equals(referrer) || referrer.isEmpty() || "null".equals(referrer)) {
                        Toast toast = Toast.makeText(getContext(), "无邀请人", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        int uid = Integer.valueOf(referrer);
                        Intent intent = new Intent(getContext(), MyFanDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", uid);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reacts only to what 70. It expects msg.obj to be a HashMap holding a "userInfo" map (with
     * "avatar" and "referrer") plus "team1Count" and "team3Count". Any cast or null failure is
     * caught and printed, which can leave the header partly updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindDataEvent(Message msg) {
        switch (msg.what) {
            case 70:
                try {
                    HashMap hashMap = (HashMap) msg.obj;
                    HashMap userInfo = (HashMap) hashMap.get("userInfo");
                    String avatar = String.valueOf(userInfo.get("avatar"));
                    // String.valueOf turns a missing key into the text "null" rather than failing.
                    referrer = String.valueOf(userInfo.get("referrer"));
                    // The avatar loads at 200x200 with a thumbnail at 10% size first, and the app
                    // logo is shown when the URL is null or the load fails.
                    RequestBuilder placeholderRequest = Glide.with(getContext())
                            .load(avatar)
                            .fallback(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .override(200, 200)//设置显示的图片大小
                            .thumbnail(0.1f);//先加载10%

                    placeholderRequest.into(rivUserImg);

                    String team3Count = String.valueOf(hashMap.get("team3Count"));
                    String team1Count = String.valueOf(hashMap.get("team1Count"));
                    // team1Count feeds both the header number and tab 0. For team1Count 5 and
                    // team3Count 12, the tabs read "专属粉丝（5）" and "团队粉丝（12）".
                    tvMyFansNum.setText(team1Count);
                    stlTabLayout.getTitleView(0).setText("专属粉丝（" + team1Count + "）");
                    stlTabLayout.getTitleView(1).setText("团队粉丝（" + team3Count + "）");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        // This pairs with the registration in initView so the bus no longer delivers events to
        // this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
