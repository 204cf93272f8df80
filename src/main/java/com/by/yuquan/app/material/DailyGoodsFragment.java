/*
 * Builds a tabbed ViewPager of DailyGoodsContentFragment pages from a list of tab maps. An "All"
 * page always comes first, and each map adds a page with its own title, cid and pid. Pager and tab
 * layout are bound in onCreateView, filled in onActivityCreated, and reused on later view
 * creations while fragmentList still holds the pages. Enable and disable events from the parent
 * are passed to the page that is currently shown.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.bycc.recyclerpager.PageRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 带分类标签的ViewPager界面Fragment
 */
@SuppressLint("ValidFragment")
public class DailyGoodsFragment extends BaseFragment {
    private String TAG="DailyGoodsFragment";
    @BindView(R.id.dailygoods_tablayout)
    public TabLayout dailygoods_tablayout;
    @BindView(R.id.dailygoods_viewpager)
    public ViewPager dailygoods_viewpager;
    private ViewPagerAdapter adapter;
    /**
     * Pages in tab order; the index here matches the pager position.
     */
    private ArrayList<BaseFragment> fragmentList=new ArrayList<>();
    /**
     * Raw tab maps; each is read for "title", "id" and "pid".
     */
    private ArrayList tabs;
    private ArrayList<String>list_Title =new ArrayList();
    private String fragmentid="";
    public DailyGoodsFragment() {

    }
    /**
     * Keeps nothing, so tabs stay null and only the single "All" page is built.
     */
    public DailyGoodsFragment(PageRecyclerView myviewPager, int item_id) {

    }
    public DailyGoodsFragment(PageRecyclerView myviewPager, String item_id,ArrayList tabs) {
        this.tabs=tabs;
        this.fragmentid=item_id;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dailygoodsfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        list_Title.clear();
        fragmentList.clear();
        adapter=null;
        Log.i(TAG,"----onDestroy-----");
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs before super, so the pager and tabs are set up before the base class handles the
        // call.
        initViewPager();
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViewPager(){
        // An empty fragmentList means a first build. Otherwise the pages kept from before are put
        // back into the new views.
        if(fragmentList.size()==0){
            if(tabs!=null&&tabs.size()>0){
                list_Title.add("全部");
                // For example, two tab maps give three pages titled "全部", title1 and title2. The
                // first has cid "all" and the pid from this fragment's id, and the others take cid
                // and pid from their maps.
                DailyGoodsContentFragment fragment_all= new DailyGoodsContentFragment(dailygoods_viewpager, fragmentid);
                fragment_all.setCid("all");
                fragment_all.setPid(fragmentid);
                fragmentList.add(fragment_all);
                for(int i=0;i<tabs.size();i++){
                    HashMap obj= (HashMap) tabs.get(i);
                    String title=String.valueOf(obj.get("title"));
                    DailyGoodsContentFragment fragment= new DailyGoodsContentFragment(dailygoods_viewpager,fragmentid);
                    fragment.setCid(String.valueOf(obj.get("id")));
                    fragment.setPid(String.valueOf(obj.get("pid")));
                    fragmentList.add(fragment);
                    list_Title.add(title);
                }
            }else{
                list_Title.add("全部");
                // With no tabs there is one "All" page and the tab strip is hidden.
                dailygoods_tablayout.setVisibility(View.GONE);
                DailyGoodsContentFragment fragment_no= new DailyGoodsContentFragment(dailygoods_viewpager, fragmentid);
                fragment_no.setCid("all");
                fragment_no.setPid(fragmentid);
                fragmentList.add(fragment_no);
            }
            adapter=new ViewPagerAdapter(getChildFragmentManager(),getActivity(),fragmentList, list_Title);
            dailygoods_viewpager.setAdapter(adapter);
            // The adapter is set before setupWithViewPager because TabLayout builds its tabs from
            // the pager's adapter.
            dailygoods_tablayout.setupWithViewPager(dailygoods_viewpager);
        }else{
            // A rebuilt view keeps the tab strip hidden again when only "All" exists.
            if(list_Title.size()==1)   dailygoods_tablayout.setVisibility(View.GONE);
            if(adapter==null){
                adapter=new ViewPagerAdapter(getChildFragmentManager(),getActivity(),fragmentList, list_Title);
            }
            dailygoods_viewpager.setAdapter(adapter);
            dailygoods_tablayout.setupWithViewPager(dailygoods_viewpager);
        }
    }

    @Override
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);
        switch (message.what) {
            case 1:
            case 0:
                try{
                    // Codes 1 and 0 go to the page shown at getCurrentItem. Any failure, such as
                    // an empty fragmentList, is logged and the message is dropped.
                    fragmentList.get(dailygoods_viewpager.getCurrentItem()).parentSendEventMessage(message);
                }catch (Exception e){
                    Log.e(TAG,"----error---------parentSendEventMessage-------");
                }
                break;
            default:
                break;
        }
    }
}
