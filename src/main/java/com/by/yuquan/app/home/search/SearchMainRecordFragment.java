/*
 * Shows the content of one platform tab on the search page. It inflates a layout with two
 * containers, then fills them with a SearchRecordFragment and a HotRecommendfragment as child
 * fragments. Both children are added in a single transaction, so they appear together.
 */
package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;

/**
 * 搜索页每个平台标签下的内容：搜索历史 + 热门搜索
 */
public class SearchMainRecordFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied until
        // the fragment system attaches the view.
        mView = inflater.inflate(R.layout.searchmainrecordfragment_layout, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation, the child fragment manager restores the children by itself, so adding
        // them again would create duplicates. Only the record container is checked, because both
        // children are always added together.
        if (getChildFragmentManager().findFragmentById(R.id.search_record_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.search_record_container, new SearchRecordFragment())
                    .add(R.id.hot_recommend_container, new HotRecommendfragment())
                    .commit();
        }
    }
}
