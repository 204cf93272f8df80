/*
 * Builds the super-search page from an app-wide config map and lets the user pick one of three
 * platforms and enter a keyword, then opens the main search activity with them. initView reads
 * each text through value(), wires the three platform tabs and the submit button to onClick, and
 * selects index 0. The chosen index is kept in type until search() reads it.
 */
package com.by.yuquan.app.superSearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;

import java.util.HashMap;

/**
 * 超级搜索（底部导航 /super）
 * 页面文字和引导图来自启动时加载的搜索引导配置 AppApplication.SUPERSEARCH_DATA：
 * title 标题，placeholder 输入框提示，img 引导图，content 引导说明
 */
public class SuperSearchFragment extends BaseFragment implements View.OnClickListener {

    private EditText search_edit;
    /**
     * Tab views in index order 0, 1, 2; an entry's position here is the value that type takes when
     * that tab is chosen.
     */
    private TextView[] platforms;
    /**
     * 选中的平台：0淘宝 1京东 2拼多多，与搜索页的标签顺序一致
     */
    private int type = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.supersearchfragment_layout, null);
        initView();
        return mView;
    }

    private void initView() {
        // A raw shared HashMap that may be null; value() then returns "" for every key.
        HashMap data = AppApplication.SUPERSEARCH_DATA;
        String title = value(data, "title");
        setTitleName(TextUtils.isEmpty(title) ? "超级搜索" : title);

        search_edit = (EditText) mView.findViewById(R.id.search_edit);
        String placeholder = value(data, "placeholder");
        if (!TextUtils.isEmpty(placeholder)) {
            search_edit.setHint(placeholder);
        }

        ImageView super_search_img = (ImageView) mView.findViewById(R.id.super_search_img);
        String img = value(data, "img");
        // With no image URL the view is hidden so it takes no space; otherwise Glide loads the
        // image tied to this fragment's lifecycle.
        if (TextUtils.isEmpty(img)) {
            super_search_img.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(img).into(super_search_img);
        }
        TextView super_search_content = (TextView) mView.findViewById(R.id.super_search_content);
        super_search_content.setText(value(data, "content"));

        platforms = new TextView[]{
                (TextView) mView.findViewById(R.id.super_search_tb),
                (TextView) mView.findViewById(R.id.super_search_jd),
                (TextView) mView.findViewById(R.id.super_search_pdd)};
        for (TextView platform : platforms) {
            platform.setOnClickListener(this);
        }
        // Selects the first tab up front so the highlight matches type's initial value of 0.
        selectPlatform(0);
        mView.findViewById(R.id.search_submit_text).setOnClickListener(this);
    }

    /**
     * Returns "" for a null map or a missing key. Otherwise returns the value's string form with
     * every double quote removed, e.g. a stored "\"Hot\"" becomes Hot.
     */
    private String value(HashMap data, String key) {
        if (data == null || data.get(key) == null) {
            return "";
        }
        return String.valueOf(data.get(key)).replace("\"", "");
    }

    /**
     * Records the index, marks exactly that tab selected with the on color, and resets the other
     * tabs to the off color.
     */
    private void selectPlatform(int index) {
        type = index;
        for (int i = 0; i < platforms.length; i++) {
            platforms[i].setSelected(i == index);
            platforms[i].setTextColor(getResources().getColor(i == index ? R.color.searchResultTabColor_on : R.color.searchResultTabColor_off));
        }
    }

    /**
     * 带上关键词和平台打开搜索页，关键词为空时只打开搜索页
     */
    private void search() {
        Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
        // The keyword is trimmed, so whitespace-only input counts as empty and the page opens
        // without the keywork and type extras.
        String keyword = search_edit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra("keywork", keyword);
            intent.putExtra("type", type);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only change the selection; only the submit text starts a search.
        switch (v.getId()) {
            case R.id.super_search_tb:
                selectPlatform(0);
                break;
            case R.id.super_search_jd:
                selectPlatform(1);
                break;
            case R.id.super_search_pdd:
                selectPlatform(2);
                break;
            case R.id.search_submit_text:
                search();
                break;
        }
    }
}
