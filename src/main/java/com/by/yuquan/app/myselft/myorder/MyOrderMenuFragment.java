/*
 * Shows an order-type menu built from a list of maps and opens a page for the entry the user taps.
 * The list comes from the one-argument constructor and is also stored in the fragment arguments;
 * onViewCreated reads it back from there before initView runs. initView reveals each matching row,
 * writes its label and stores its url in the row's tag. The generated binding routes clicks on the
 * four rows to onItemClickLister, which reads that tag back into the Intent it starts.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderMenuFragment extends BaseFragment {

    @BindView(R.id.oto_layout)
    public RelativeLayout oto_layout;

    @BindView(R.id.shangcheng_layout)
    public RelativeLayout shangcheng_layout;

    @BindView(R.id.taoke_layout)
    public RelativeLayout taoke_layout;

    @BindView(R.id.xingyongka_layout)
    public RelativeLayout xingyongka_layout;

    @BindView(R.id.otoName)
    public TextView otoName;

    @BindView(R.id.shangchengName)
    public TextView shangchengName;

    @BindView(R.id.taokeName)
    public TextView taokeName;


    /**
     * Each element is read as a HashMap with the keys "type", "url" and "text"; it stays empty
     * when the no-argument constructor is used and no arguments are set.
     */
    private ArrayList menuList = new ArrayList();

    public MyOrderMenuFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyOrderMenuFragment(ArrayList list) {
        this.menuList = list;
        // Kept in the arguments too, for a fragment recreated through the no-argument constructor.
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuList", list);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout is not attached here; the returned view is
        // attached by the fragment manager.
        mView = inflater.inflate(R.layout.myordermenufragment_layout,null);
        unbinder = ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments take priority over the constructor field, so a fragment rebuilt by the
        // system still gets the list it was created with.
        if (getArguments() != null) {
            menuList = (ArrayList) getArguments().getSerializable("menuList");
        }
        initView();
    }

    private void initView(){
        setTitleName("订单类型");
        // Example: the entry {type "bbc", url "u", text "Mall"} makes shangcheng_layout visible,
        // tags it with "u" and shows "Mall"; a missing key becomes the string "null" through
        // String.valueOf.
        for (int i=0;i<menuList.size();i++){
            String menuItem = String.valueOf(((HashMap)menuList.get(i)).get("type"));
            String menuUrl = String.valueOf(((HashMap)menuList.get(i)).get("url"));
            String menuText = String.valueOf(((HashMap)menuList.get(i)).get("text"));
            // A type that matches none of the three branches is skipped, and a repeated type
            // overwrites the tag and text set by the earlier entry.
            if ("amoy".equals(menuItem)){
                taoke_layout.setVisibility(View.VISIBLE);
                taoke_layout.setTag(menuUrl);
                taokeName.setText(menuText);
            }else if ("bbc".equals(menuItem)){
                shangcheng_layout.setVisibility(View.VISIBLE);
                shangcheng_layout.setTag(menuUrl);
                shangchengName.setText(menuText);
            }else if ("oto".equals(menuItem)){
                oto_layout.setVisibility(View.VISIBLE);
                oto_layout.setTag(menuUrl);
                otoName.setText(menuText);
            }
        }
    }

    /**
     * Three rows open AutoWebViewActivity1 with the url kept in their tag; the taoke row opens
     * MyOrderMainActivity instead.
     */
    @OnClick({ R.id.oto_layout,R.id.taoke_layout,
            R.id.shangcheng_layout,R.id.xingyongka_layout})
    public void onItemClickLister(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.oto_layout:
                // The target and extras are set only when ClickUtils.isFastClick() returns true;
                // otherwise the Intent reaches startActivity with no component.
                if (ClickUtils.isFastClick()) {
                    intent.setClass(getActivity(),AutoWebViewActivity1.class);
                    intent.putExtra("url",String.valueOf(oto_layout.getTag()));
                }
                break;
            case R.id.taoke_layout:
                //淘客页面
                if (ClickUtils.isFastClick()) {
                    intent.setClass(getActivity(),MyOrderMainActivity.class);
                    // The boolean extra "notmenu" is the only data passed to MyOrderMainActivity.
                    intent.putExtra("notmenu",true);
                }
                break;
            case R.id.shangcheng_layout:
                if (ClickUtils.isFastClick()) {
                    intent.setClass(getActivity(),AutoWebViewActivity1.class);
                    intent.putExtra("url",String.valueOf(shangcheng_layout.getTag()));
                }
                break;
            case R.id.xingyongka_layout:
                if (ClickUtils.isFastClick()) {
                    intent.setClass(getActivity(),AutoWebViewActivity1.class);
                    intent.putExtra("url",String.valueOf(xingyongka_layout.getTag()));
                }
                break;
            default:
                break;
        }

        // Any exception thrown while starting the activity is caught and dropped, so the click
        // handler returns without an error.
        try {
            getContext().startActivity(intent);
        }catch (Exception e){

        }
    }
}
