/*
 * Shows a product's detail images in a vertical RecyclerView. Each of the three loading methods
 * builds a list of image URLs from a different input: HTML in an "info" entry, markup strings in a
 * "pages" entry, or a ready-made list. Each then installs a fresh ShopDetailsFragmentAdapter and
 * layout manager, replacing any earlier ones. onCreateView must have bound the views before any
 * loader runs, because the loaders use shopdetails_iamgee_list directly.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShopDetailsFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.HtmlViewFromt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailsFragment extends BaseFragment {
    @BindView(R.id.gooddetails_title_layout)
    public LinearLayout gooddetails_title_layout;
    @BindView(R.id.shopdetails_iamgee_list)
    public RecyclerView shopdetails_iamgee_list;
    private final String TAG = "ShopDetailsFragment";
    public ShopDetailsFragmentAdapter adapter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them from saved
     * state.
     */
    public ShopDetailsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView and unbinder are fields from BaseFragment; the ButterKnife binding stored in
        // unbinder is what fills the @BindView fields.
        mView = inflater.inflate(R.layout.shopdetailsfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Passes the string form of the "info" value to HtmlViewFromt.getImgSrc; a missing key yields
     * the text "null" rather than an exception. When the fragment has no context, it logs and
     * leaves the current adapter in place.
     */
    public void initData(HashMap<String, Object> goodBaseInfo) {
        List<String> imgs = HtmlViewFromt.getImgSrc(String.valueOf(goodBaseInfo.get("info")));
        if (getContext() == null) {
            Log.i(TAG, "----------getContext  is null------------");
            return;
        } else {
            adapter = new ShopDetailsFragmentAdapter(getContext(), imgs);
            // Nested scrolling is turned off so an enclosing scroll container, not the list,
            // handles scroll gestures.
            shopdetails_iamgee_list.setNestedScrollingEnabled(false);
            shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
            shopdetails_iamgee_list.setAdapter(adapter);
        }

    }

    public void initDataForUrl(HashMap<String, Object> goodBaseInfo) {

        ArrayList<String> imgs = (ArrayList<String>) goodBaseInfo.get("pages");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            // indexOf returns -1 when there is no '>', which makes start 0, a value the check
            // below rejects; end equal to start gives empty text, which is then skipped.
            int start = String.valueOf(imgs.get(i)).indexOf(">") + 1;
            int end = String.valueOf(imgs.get(i)).lastIndexOf("<");
            // take the text between the first '>' and the last '<'
            if (start > 0 && end >= start) {
                String pathImg = String.valueOf(imgs.get(i)).substring(start, end);
                // Entries mentioning gif are skipped even if they also mention jpg or png; the
                // http test also matches https.
                if ((pathImg.contains("jpg") || pathImg.contains("png")) && !pathImg.contains("gif")) {
                    if (!pathImg.contains("http")) {
                        pathImg = "http:" + pathImg;
                    }
                    list.add(pathImg + "_600x600.jpg");
                }
            }
        }

        if (getContext() == null) {
            Log.i(TAG, "----------getContext  is null------------");
            return;
        } else {
            adapter = new ShopDetailsFragmentAdapter(getContext(), list);
            shopdetails_iamgee_list.setNestedScrollingEnabled(false);
            shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
            shopdetails_iamgee_list.setAdapter(adapter);
        }

    }

    /**
     * Uses the caller's list as given, without the getContext() check the two methods above make.
     */
    public void initData(ArrayList<String> images) {
        List<String> imgs = images;
        adapter = new ShopDetailsFragmentAdapter(getContext(), imgs);
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);
    }

}
