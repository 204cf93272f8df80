/*
 * Builds the brand category tab page: a search bar that opens the search screen, optional top
 * views from a global config, and a ViewPager of brand tabs. onCreateView creates the Handler
 * before bindData so that the brand-list request can post to it. On success the callback picks one
 * entry from the returned list, stores its result in brandList and signals the handler, which
 * rebuilds the pager from brandList. The first tab is a FirstFragment that pages its own data, and
 * each later tab is an OtherFragment given that brand's data list.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.service.SuperService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyFragment extends BaseFragment{

    @BindView(R.id.viewPage)
    ViewPager viewPage;
    @BindView(R.id.material_tablayout)
    SlidingTabLayout material_tablayout;
    @BindView(R.id.ll_super_search)
    LinearLayout llSuperSearch;
    @BindView(R.id.et_super_search)
    EditText etSuperSearch;


    /**
     * Both lists are replaced, not cleared, each time the pager is rebuilt; index i of the titles
     * labels index i of the fragments.
     */
    private ArrayList<BaseFragment> fragmentList=new ArrayList<>();
    private ArrayList<String>list_Title=new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_tool_bar)
    CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.titleBar_content)
    RelativeLayout titleBarContent;
    private Handler handler;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Tab source entries, each with a name and, for tabs after the first, a data list; empty until
     * the request succeeds.
     */
    private ArrayList<HashMap> brandList =new ArrayList<>();


    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is bound with ButterKnife here and unbound again in onDestroyView.
        View contentView = inflater.inflate(R.layout.classifyfragment_layout, null);
        unbinder = ButterKnife.bind(this, contentView);
        // Asks the activity's top content view to dispatch window insets again.
        View rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        ViewCompat.requestApplyInsets(rootView);
        // The handler is needed before bindData sends the request whose callback posts to it.
        try {
            initHandler();
        } catch (Exception e) {
        }
        bindData();
        return contentView;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindData() {
        // Top config views are added only when the global config list is non-null and non-empty.
        if (AppApplication.SUPER_CONFIG_TOP != null && AppApplication.SUPER_CONFIG_TOP.size() > 0) {
            AutoCreateView autoCreateView = new AutoCreateView(getActivity(), llMain);
            autoCreateView.createView(AppApplication.SUPER_CONFIG_TOP);
        }
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });
        SuperService.getInstance(getActivity()).getBrandListAll(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>()
        {

            @Override
            public void success(HashMap msg){
                try {
                    // A missing or empty data list sends no message, so the pager keeps its
                    // current state.
                    ArrayList data = (ArrayList) msg.get("data");
                    if (data!=null) {
                        if (data.size()>0) {
                            try {
                                for (int i = 0; i < data.size(); i++) {
                                    // Only the entry whose title equals the fixed label is used.
                                    // If several entries match, the last one wins. If none
                                    // matches, brandList keeps its previous value.
                                    if ("超级大牌".equals(((HashMap)data.get(i)).get("title"))) {
                                        brandList = (ArrayList)((HashMap)data.get(i)).get("result");
                                    }
                                }
                                Message message = new Message();
                                message.what = 0;
                                // The message carries no payload; the handler reads brandList
                                // directly.
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                catch (Exception exception){
                }
            }
            @Override
            public void fail(HashMap msg) {
            }
        },this));

        // Tapping either the search row or the field opens HomeMainSearchActivity instead of
        // searching in place.
        llSuperSearch.setOnClickListener(v->{
            Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
            getContext().startActivity(intent);
        });

        etSuperSearch.setOnClickListener(v->{
            Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
            getContext().startActivity(intent);
        });

    }
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                // Runs on the thread whose looper created the handler, the main thread here, so
                // view work is allowed.
                switch (msg.what)
                {
                    case 0:
                        initViewPager();
                        break;
                }
                return false;
            }
        });
    }

    private void initViewPager()
    {
        // New list objects are created on each rebuild, so the new adapter is handed lists
        // separate from those given to any earlier one.
        fragmentList=new ArrayList<>();
        list_Title=new ArrayList<>();
        for (int i = 0; i < brandList.size(); i++) {
            // The title is concatenated with an empty string, so a missing name appears as null;
            // e.g. three brand entries give three tabs, one FirstFragment followed by two
            // OtherFragments.
            list_Title.add(brandList.get(i).get("name")+"");
            if (i==0) {
                FirstFragment fragment = new FirstFragment();
                fragmentList.add(fragment);
            }else {
                OtherFragment fragment = new OtherFragment((List<HashMap>) brandList.get(i).get("data"));
                fragmentList.add(fragment);
            }
        }

        viewPage.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title));
        // The tab layout is linked only after the pager has its new adapter.
        material_tablayout.setViewPager(viewPage);
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }
}
