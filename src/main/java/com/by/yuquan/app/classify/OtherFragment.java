/*
 * Shows a list of shop entries as a four-column grid and opens the tapped entry's URL in a web
 * view screen. The entry list comes in through the constructor, or starts empty, and is handed to
 * SuperBrandGridAdapter in initData. onCreateView calls initData only after ButterKnife has bound
 * rvView. Item taps pass a one-second throttle, read the entry's "url" key and go to gotoShop.
 * onDestroyView releases the binding.
 */
package com.by.yuquan.app.classify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class OtherFragment extends BaseFragment {
    /**
     * Time in ms of the last accepted tap. It starts at 0, so the first tap always passes.
     */
    private long mLastClickTime = 0;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    Unbinder unbinder;
    /**
     * The adapter gets this same list, so a position from a click callback indexes the entry that
     * was shown.
     */
    private List<HashMap> dataBeans;
    private SuperBrandGridAdapter superBrandGridAdapter;

    public OtherFragment() {
        this.dataBeans = new ArrayList<>();
    }


    /**
     * The caller's list is kept as given, not copied.
     */
    public OtherFragment(List<HashMap> datas) {
        this.dataBeans = datas;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.frg_super_item_first, null);
        unbinder = ButterKnife.bind(this, view);
        // Must run after bind, because initData uses rvView.
        initData();
        return view;
    }

    private void initData() {
        superBrandGridAdapter = new SuperBrandGridAdapter(getActivity(), dataBeans);
        // Four columns, so 10 entries fill two full rows and two cells of a third row.
        rvView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvView.setAdapter(superBrandGridAdapter);
        superBrandGridAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                long nowTime = System.currentTimeMillis();
                // Suppose the last tap was at 5000 ms. A tap at 5800 gives 800, which is not above
                // 1000, so it is ignored and the stored time stays 5000. A tap at 6001 passes.
                if (nowTime - mLastClickTime > 1000) {
                    mLastClickTime = nowTime;
                    //点到商家
                    if (dataBeans.get(position).get("url") != null && !TextUtils.isEmpty(String.valueOf(dataBeans.get(position).get("url")))) {
                        // Reached only when "url" is non-null and its string form is non-empty;
                        // the value is joined to a String, so a value of any type works.
                        gotoShop("" + dataBeans.get(position).get("url"));
                    } else {
                        // A missing or empty url shows a toast instead of navigating.
                        Toast.makeText(getContext(), "获取店铺地址失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    private void gotoShop(String url) {
        // Starts AutoTitleWebViewActivity1 with the URL under the extra key "url"; an empty string
        // starts nothing.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("taobao") || url.contains("tmall")) {
                Intent intent1 = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                intent1.putExtra("url", url);
                startActivity(intent1);


            } else {
                Intent intent1 = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                intent1.putExtra("url", url);
                startActivity(intent1);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }
}
