/*
 * Material page made of a banner image, a tab strip and a horizontally paging RecyclerView holding
 * one DailyGoodsFragment per category. Its config comes from AppApplication.MATERIAL_TOP_DATA when
 * set, or else from ConfigService, whose success is posted to the handler so initDataView runs
 * there. onActivityCreated must build the handler before initConfig, because the request callback
 * sends to it. An app bar offset listener adjusts the top padding and tells the current child
 * whether pull-to-refresh is allowed.
 */
package com.by.yuquan.app.material;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.PageRecyclerViewAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.recyclerpager.PageRecyclerView;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class MaterialFragment1 extends BaseFragment {


    @BindView(R.id.super_top_bg)
    public ImageView super_top_bg;
    @BindView(R.id.material_tablayout)
    public SmartTabLayoutRecyclerView material_tablayout;
    @BindView(R.id.titleBarLayout)
    public AppBarLayout titleBarLayout;
    @BindView(R.id.material_viewpager)
    public PageRecyclerView material_viewpager;


    private Handler handler;
    /**
     * Parallel to list_Title by index, and rebuilt in initViewPager; the tab strip's current item
     * indexes into it.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    /**
     * Set in onActivityCreated so the first offset callback takes the no-padding branch, which
     * also clears it.
     */
    private boolean isfrist = false;

    public MaterialFragment1() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.materialfragment_layout1, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;

    }


    /**
     * Marks this method as requiring API level 23 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isfrist = true;
        initHanlder();
        initConfig();
        setTitlebarLister();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void initHanlder() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // what 0 carries the config map from initConfig's request.
                        HashMap object = (HashMap) msg.obj;
                        initDataView(object);
                        break;
                }
                return false;
            }
        });
    }

    private void initDataView(HashMap data) {
        // A null map does nothing. An empty adList hides the banner; otherwise the img_url of the
        // first ad is loaded into it with Glide.
        if (data != null) {
            ArrayList<HashMap> adList = (ArrayList<HashMap>) data.get("adList");
            ArrayList<HashMap> list = (ArrayList<HashMap>) data.get("barrage");
            ArrayList<HashMap> materCate = (ArrayList<HashMap>) data.get("materCate");
            if (adList.size() > 0) {
                String imgurl = String.valueOf(adList.get(0).get("img_url"));
                Glide.with(getContext()).load(imgurl).into(super_top_bg);
            } else {
                super_top_bg.setVisibility(View.GONE);
            }
            initViewPager(materCate);
        }

    }

    private void initViewPager(ArrayList<HashMap> materCate) {
        // Fresh lists each call, so a second config load does not stack onto the earlier tabs.
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();

        for (int i = 0; i < materCate.size(); i++) {
            HashMap obj = materCate.get(i);
            ArrayList<HashMap> childTab = (ArrayList<HashMap>) obj.get("sonList");
            // Each category's id and sonList go to its page fragment, and its title goes to the
            // same index in list_Title.
            fragmentList.add(new DailyGoodsFragment(material_viewpager, String.valueOf(obj.get("id")), childTab));
            list_Title.add(String.valueOf(obj.get("title")));
        }
        // Horizontal layout for paging; the two overrides only call the parent implementation.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void stopIgnoringView(@NonNull View view) {
                super.stopIgnoringView(view);

            }

            @Override
            public void ignoreView(@NonNull View view) {
                super.ignoreView(view);
            }
        };

        linearLayoutManager.setItemPrefetchEnabled(true);
        material_viewpager.setLayoutManager(linearLayoutManager);

        // Child pages are managed by this fragment's child FragmentManager.
        PageRecyclerViewAdapter adapter = new PageRecyclerViewAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title);

        if (null != material_viewpager) {

        
            // Unselected and selected tab text colors, with the selected color reused for the
            // indicator.
            int color = ColorUtil.formtColor("#333333");
            int ActiveColor = ColorUtil.formtColor("#D92121");
            material_tablayout.setDefaultTabTextColor(createColorStateList(color, ActiveColor, ActiveColor, color));
            material_tablayout.setSelectedIndicatorColors(ColorUtil.formtColor("#D92121"));


            material_viewpager.setAdapter(adapter);

        

            // The snap helper stops each fling on a single page; linking the tab strip and
            // registering its observer keeps the tabs in step with scrolling and adapter changes.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(material_viewpager);
            material_tablayout.attachToRecyclerView(material_viewpager); /* 关联RecyclerVuew和TabStrip */


            adapter.registerAdapterDataObserver(material_tablayout.getAdapterDataObserver());/* 注册TabStrip数据监测,根据RecyclerView的Adapter来更新 */
        }

    }


    /**
     * @Title: createColorStateList
     * @Description: 设置顶部导航栏文字颜色
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        // ColorStateList uses the first state set that matches, so a selected tab gets colors[0]
        // and any other tab falls through to the empty set at index 5. For example, (color,
        // ActiveColor, ActiveColor, color) gives ActiveColor when selected and color otherwise.
        int[] colors = new int[]{pressed, focused,
                normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[2] = new int[]{android.R.attr.state_selected};
        states[3] = new int[]{android.R.attr.state_selected};
        states[4] = new int[]{android.R.attr.state_selected};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }


    private void initConfig() {
        // Cached config is used directly and no request is made; on failure nothing happens, so
        // the banner and tabs stay empty.
        if (AppApplication.MATERIAL_TOP_DATA != null) {
            initDataView(AppApplication.MATERIAL_TOP_DATA);
        } else {
            ConfigService.getInstance(getContext()).getMaterialConfig(new OnLoadLifefulListener<>(
                    new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            HashMap jsonObject = (HashMap) msg.get("data");

                            Message message = new Message();
                            message.what = 0;
                            message.obj = jsonObject;
                            handler.sendMessage(message);

                        }

                        @Override
                        public void fail(HashMap map) {

                        }
                    }, this));
        }
    }


    private void setTitlebarLister() {
        // A single Message reused on every callback, with what overwritten before each send.
        final Message childMsg = new Message();



        titleBarLayout.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // 25 dp converted to pixels for the top padding.
                        int barH = ScreenTools.instance(getContext()).dip2px(25);
                        // verticalOffset is zero or negative. With a 48 px tab strip and a 200 px
                        // bar, an offset of -152 gives 48 + 152 = 200, which means the bar is
                        // collapsed down to the tab strip, so the 25 dp padding is added.
                        if (!isfrist && (material_tablayout.getHeight() - verticalOffset) == titleBarLayout.getHeight()) {
                            mView.setPadding(0, barH, 0, 0);
                            Log.i("aa", "============");
                        } else {
                            mView.setPadding(0, 0, 0, 0);
                            isfrist = false;
                        }

                        // An offset of 0 means fully expanded, so the current child may pull to
                        // refresh (what 0); any negative offset disables it (what 1). Lookup or
                        // dispatch errors, such as an empty list, are ignored.
                        if (verticalOffset >= 0) {
                            childMsg.what = 0;//可下拉
                            try {
                                ((BaseFragment) fragmentList.get(material_tablayout.getCurrentItem())).parentSendEventMessage(childMsg);
                            } catch (Exception e) {
                            }

                        } else {
                            childMsg.what = 1;//不可下拉
                            try {
                                ((BaseFragment) fragmentList.get(material_tablayout.getCurrentItem())).parentSendEventMessage(childMsg);
                            } catch (Exception e) {
                            }

                        }


                    }
                });

    }

}
