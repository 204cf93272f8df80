/*
 * Builds a tabbed pager of material content fragments from a list of category maps, with one "全部"
 * page first and one page per category. Without categories it shows a single page and hides the
 * tab bar. Enable and disable messages for pull-to-refresh go only to the page that is showing.
 * The pager is filled once, in onActivityCreated, and the same fragmentList backs both the adapter
 * and the message routing.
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

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
@SuppressLint("ValidFragment")
public class PropagandaMaterialFragment extends BaseFragment {
    @BindView(R.id.propaganda_tablayout)
    public TabLayout propaganda_tablayout;
    @BindView(R.id.propaganda_viewpager)
    public ViewPager propaganda_viewpager;
    private String TAG="PropagandaMaterialFragment";
    /**
     * Pages and titles are kept in parallel: index i of fragmentList is the page labeled by index
     * i of list_Title and shown at pager position i.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
    private ArrayList<String> list_Title = new ArrayList<String>();
    /**
     * Never changed in the code shown, so the pager always opens on the first page.
     */
    private int currentitem=0;
    private ArrayList tabs;
    /**
     * With this constructor tabs stays null, so the pager gets the single page with no tab bar.
     */
    public PropagandaMaterialFragment(ViewPager myviewPager, String fragmentid) {

    }

    /**
     * Each entry is read as a HashMap with "title" and "id" keys.
     */
    public PropagandaMaterialFragment(ViewPager myviewPager, String fragmentid,ArrayList tabs) {
        this.tabs=tabs;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.propagandamaterialfragment_layout, null);
        unbinder = ButterKnife.bind(this,mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
    private void initView() {
        initViewPager();
        setViewPageListerneer();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both lists are emptied together so they stay parallel after the fragment is destroyed.
        fragmentList.clear();
        list_Title.clear();
        System.gc();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViewPager(){

        // While fragmentList still holds pages, calling this again reuses them for the new pager
        // instead of building them again.
        if(fragmentList.size()==0){
            if(tabs!=null&&tabs.size()>0){
                list_Title.add("全部");
                // The leading page asks for the "all" category and takes the first title.
                PropagandaMaterialContentFragment fragment_all = new PropagandaMaterialContentFragment(propaganda_viewpager,0);
                fragment_all.setCid("all");
                fragmentList.add(fragment_all);
                for(int i=0;i<tabs.size();i++){
                    HashMap obj=(HashMap)tabs.get(i);
                    String title=String.valueOf(obj.get("title"));
                    // Category pages start at index 1 because the "all" page holds index 0. For
                    // example, two tabs give three pages: "全部", then the two category titles.
                    PropagandaMaterialContentFragment fragment = new PropagandaMaterialContentFragment(propaganda_viewpager,i+1);
                    fragment.setCid(String.valueOf(obj.get("id")));
                    fragmentList.add(fragment);
                    list_Title.add(title);
                }
            }else{
                /*没有分类时只显示一个页面*/
                PropagandaMaterialContentFragment fragment_no = new PropagandaMaterialContentFragment(propaganda_viewpager,0);
                list_Title.add("全部");
                fragmentList.add(fragment_no);
            }
        }
        if(tabs==null||tabs.size()==0){
            propaganda_tablayout.setVisibility(View.GONE);
        }
        // Uses the child fragment manager so the pages are nested inside this fragment.
        // setupWithViewPager then builds the tabs from the adapter's titles.
        propaganda_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(),getActivity(), fragmentList,list_Title));
        propaganda_tablayout.setupWithViewPager(propaganda_viewpager);
        propaganda_viewpager.setCurrentItem(currentitem);

    }

    private void setViewPageListerneer(){
        // Every callback is empty, so page changes trigger no extra work.
        propaganda_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);
        // Codes 1 and 0 (refresh off and on) fall through to the same forwarding. Other codes are
        // ignored.
        switch (message.what) {
            case 1:
            case 0:
                /*转发给当前页面*/
                try{
                    // The pager position indexes directly into fragmentList because the adapter
                    // was built from the same list in the same order. The try logs the error
                    // instead of throwing when that lookup fails.
                    fragmentList.get(propaganda_viewpager.getCurrentItem()).parentSendEventMessage(message);
                }catch (Exception e){
                    Log.e(TAG,"----error---------parentSendEventMessage-------");
                }
                break;
            default:
                break;
        }

    }
}
