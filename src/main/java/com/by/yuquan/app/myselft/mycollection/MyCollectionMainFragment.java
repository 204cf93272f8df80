/*
 * Shows two list pages, collections and footprints, in a ViewPager with a sliding tab strip, and
 * runs one edit mode shared by both pages. The text of right_text holds the edit-mode state.
 * Clicking it switches between 编辑 and 取消, shows or hides the bottom bar, and sets the edit flag on
 * both child adapters together. A page change, or an EventBus message with code 73 or 74, puts
 * both pages back into normal mode. The select-all checkbox acts on both adapters, and the delete
 * button acts on whichever page is current.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.CollectionAdapter;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ClickUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionMainFragment extends BaseFragment {

    @BindView(R.id.mycollection_top_tablayout)
    public SlidingTabLayout mycollection_top_tablayout;
    @BindView(R.id.mycollection_viewpager)
    public ViewPager mycollection_viewpager;

    /**
     * Both lists are replaced in initViewPager, so their first values are only seen before the
     * view is created.
     */
    private ArrayList fragmentList=new ArrayList();
    private ArrayList list_Title = new ArrayList();
    /**
     * The edit, select-all and delete handlers below use these children's adapter fields. Each
     * child sets its adapter only when its own view is created.
     */
    private MyCollectionFragment mycollectionfragment;
    private MyFootprintFragment myfootprintfragment;

    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.collection_bottom_layout)
    public RelativeLayout collection_bottom_layout;
    @BindView(R.id.collectiond_all_checkbox)
    public CheckBox collectiond_all_checkbox;
    @BindView(R.id.selectedNum)
    public TextView selectedNum;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mycollectionmainfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration pairs with the unregister in onDestroy, so onViewEvents receives
        // messages from the moment the view exists.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        initViewPager();
    }

    private void initView(){
        setTitleName("收藏");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text_layout.setVisibility(View.VISIBLE);
    }

    private void initViewPager(){
     fragmentList=new ArrayList<>();
        list_Title = new ArrayList();
        // Each child gets a listener that writes its selected count into the shared selectedNum
        // label, but only while its own page index is current. For example, a count of 3 from the
        // footprint page shows "3件" only while item 1 is selected.
        fragmentList.add(mycollectionfragment=new MyCollectionFragment(new CollectionAdapter.OnSelectedLister() {
            @Override
            public void onselected(int position, int mNum) {
                if(mycollection_viewpager!=null&&mycollection_viewpager.getCurrentItem()==0){
                    selectedNum.setText(mNum+"件");
                }
            }
        }));
        fragmentList.add(myfootprintfragment=new MyFootprintFragment(new CollectionAdapter.OnSelectedLister() {
            @Override
            public void onselected(int position, int mNum) {
                if(mycollection_viewpager.getCurrentItem()==1){
                    selectedNum.setText(mNum+"件");
                }
            }
        }));
        list_Title.add("我的收藏");
        list_Title.add("我的足迹");
        mycollection_viewpager.setOffscreenPageLimit(0);
        // List order sets the page index: 0 is the collection list and 1 is the footprint list.
        // The count listeners and delButton depend on this order.
        mycollection_viewpager.setAdapter( new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        mycollection_top_tablayout.setViewPager(mycollection_viewpager);
        mycollection_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving a page while either adapter is in edit mode resets both adapters,
                // restores the 编辑 label and hides the bottom bar, so edit mode never spans a page
                // switch.
                if(mycollectionfragment.adapter.isEdit()||myfootprintfragment.adapter.isEdit()){
                    right_text.setText("编辑");
                    right_text.setTextColor(Color.parseColor("#FF666666"));
                    collection_bottom_layout.setVisibility(View.GONE);
                    mycollectionfragment.adapter.setIsEdit(false);
                    myfootprintfragment.adapter.setIsEdit(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewEvents(Message message) {
        // MyFootprintFragment posts 73 after a successful delete. Codes 73 and 74 both run the
        // same reset that a page change does.
        switch (message.what){
            case 73:
            case 74:
                if(mycollectionfragment.adapter.isEdit()||myfootprintfragment.adapter.isEdit()){
                    right_text.setText("编辑");
                    right_text.setTextColor(Color.parseColor("#FF666666"));
                    collection_bottom_layout.setVisibility(View.GONE);
                    mycollectionfragment.adapter.setIsEdit(false);
                    myfootprintfragment.adapter.setIsEdit(false);
                }
                break;
        }
    }
    @OnClick(R.id.right_text_layout)
    public void onEditBtnClick(){
        // The label text is the only edit-mode state. The text 编辑 means not editing, so a click
        // turns editing on for both adapters and shows the bottom bar. Any other text turns
        // editing off.
        if("编辑".equals(right_text.getText().toString())){
            right_text.setText("取消");
            right_text.setTextColor(Color.parseColor("#FF666666"));
            collection_bottom_layout.setVisibility(View.VISIBLE);
            mycollectionfragment.adapter.setIsEdit(true);
            myfootprintfragment.adapter.setIsEdit(true);
        }else{
            right_text.setText("编辑");
            right_text.setTextColor(Color.parseColor("#FF666666"));
            collection_bottom_layout.setVisibility(View.GONE);
            mycollectionfragment.adapter.setIsEdit(false);
            myfootprintfragment.adapter.setIsEdit(false);
        }
    }

    @OnCheckedChanged(R.id.collectiond_all_checkbox)
    public void selectAllChanged(CompoundButton buttonView, boolean isChecked){
        // Select-all applies to both adapters at once, not only to the visible page.
        mycollectionfragment.adapter.isSelectAll(isChecked);
        myfootprintfragment.adapter.isSelectAll(isChecked);
    }


    @OnClick(R.id.delButton)
    public void delButton(){
        // ClickUtils.isFastClick gates the delete. The page index picks which child deletes its
        // checked rows: 0 picks the collection list and any other value picks footprints.
        if(ClickUtils.isFastClick()){
            if(mycollection_viewpager.getCurrentItem()==0){
                mycollectionfragment.delItems();
            }else{
                myfootprintfragment.delItems();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription started in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
