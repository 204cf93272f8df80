/*
 * Hosts a tabbed pager of BusinessSchoolContentFragment pages: one "all" page followed by one page
 * per entry of the tabs list handed to the constructor. Pages are built once, after the activity
 * is created. Their titles and fragments are kept in two parallel lists that feed the pager
 * adapter, and the tab bar is then built from that adapter. Messages from the parent with what 0
 * or 1 are passed on to whichever page is showing, and onDestroy empties both lists.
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
public class BusinessSchooFragment extends BaseFragment {

    private String TAG= "BusinessSchooFragment";

    @BindView(R.id.school_tablayout)
    public TabLayout school_tablayout;
    @BindView(R.id.school_viewpager)
    public ViewPager school_viewpager;

    /**
     * Parallel to list_Title: index i in both lists is the same pager page.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    private ArrayList<String> list_Title = new ArrayList<>();

    /**
     * Raw list of HashMap entries, each read for a "title" and an "id" key; only the
     * three-argument constructor sets it.
     */
    private ArrayList tabs;

    @SuppressLint("ValidFragment")
    public BusinessSchooFragment(ViewPager myviewPager, String fragmentid){

    }

    public BusinessSchooFragment(ViewPager myviewPager,String fragmentid,ArrayList tabs){
        this.tabs = tabs;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentList.clear();
        list_Title.clear();
        System.gc();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.businessschoofragment_layout,null);
        unbinder = ButterKnife.bind(this,mView);
        super.onCreateView(inflater, container, savedInstanceState);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(){
        initViewPager();
    }

    private void initViewPager(){
        // The empty check keeps pages from being added twice if initView runs again while the
        // lists still hold the earlier pages.
        if(fragmentList.size()==0){
            if(tabs != null && tabs.size()>0){
                list_Title.add("全部");
                BusinessSchoolContentFragment fragment_all = new BusinessSchoolContentFragment(school_viewpager,0);
                fragment_all.setCid("all");

                fragmentList.add(fragment_all);
                // Example: two entries give three pages, with the "all" page at index 0 and the
                // entries at indices 1 and 2, matching the i+1 passed to each fragment.
                for (int i = 0; i < tabs.size(); i++) {
                    HashMap obj = (HashMap) tabs.get(i);
                    String title  = String.valueOf(obj.get("title"));
                    BusinessSchoolContentFragment fragment = new BusinessSchoolContentFragment(school_viewpager,i+1);
                    fragment.setCid(String.valueOf(obj.get("id")));

                    fragmentList.add(fragment);
                    list_Title.add(title);
                }
            }else{
                // With no tab entries, a single unfiltered page is shown and the tab bar is
                // hidden.
                list_Title.add("全部");
                BusinessSchoolContentFragment fragment_no = new BusinessSchoolContentFragment(school_viewpager,1);
                fragment_no.setCid("all");
                school_tablayout.setVisibility(View.GONE);
                fragmentList.add(fragment_no);
            }


        }

        school_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(),getActivity(),fragmentList,list_Title));
        // Linking the tab bar after the adapter is set lets it build its tabs from the adapter
        // that was just attached.
        school_tablayout.setupWithViewPager(school_viewpager);
    }


    /**
     * 父类向子fragment传递数据
     */
    @Override
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);
        switch (message.what){
            case 0:
            case 1:
                /**
                 * 向当前fragment传递数据
                 */
                try {
                    // The target is looked up by the pager's current position, so only the visible
                    // page receives the message; any failure, such as an index with no page, is
                    // logged and dropped.
                    fragmentList.get(school_viewpager.getCurrentItem()).parentSendEventMessage(message);
                }catch ( Exception e){
                    Log.e(TAG,"----error---------parentSendEventMessage-------");
                }
                break;
        }
    }
}
