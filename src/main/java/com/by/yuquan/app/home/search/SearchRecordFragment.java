/*
 * Lists stored search history, newest first and capped at ten entries, as tappable labels, and
 * clears it on request. Records come from the greenDAO HistoricalRecordDao reached through
 * DbManager. Tapping a label fills the host activity's search_edit and clicks its
 * search_quxiao_btn, while the delete button wipes the table and reloads.
 */
package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.WarpLinearLayout;
import com.by.yuquan.app.greendao.HistoricalRecordDao;
import com.by.yuquan.base.greendao.entity.DbManager;
import com.by.yuquan.base.greendao.entity.HistoricalRecord;

import java.util.List;

public class SearchRecordFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout del_search_record_bt;
    private WarpLinearLayout search_record_content_layout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.searchrecordfragment_layout, null);
        initView();//控件的初始化
        initData();
        return mView;
    }

    private void initView() {

        del_search_record_bt = (LinearLayout) mView.findViewById(R.id.del_search_record_bt);
        search_record_content_layout = (WarpLinearLayout) mView.findViewById(R.id.search_record_content_layout);

        // Deletes every HistoricalRecord row, then re-runs initData, which removes the old labels
        // and re-queries, leaving the list empty.
        del_search_record_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HistoricalRecordDao historicalRecordDao = DbManager.getInstance(getContext()).getDaoSession().getHistoricalRecordDao();
                historicalRecordDao.deleteAll();
                initData();
            }
        });
    }

    private void initData() {
        // Existing labels are removed first, so each reload replaces the list instead of appending
        // to it.
        if(search_record_content_layout!=null){
            search_record_content_layout.removeAllViews();
        }
        HistoricalRecordDao historicalRecordDao = DbManager.getInstance(getContext()).getDaoSession().getHistoricalRecordDao();
        // Ordered by CreateTime descending, so index 0 is the newest record.
        List<HistoricalRecord> list = historicalRecordDao.queryBuilder().orderDesc(HistoricalRecordDao.Properties.CreateTime).list();
        for (int i = 0; i <list.size() ; i++) {
            // Only indexes 0 to 9 are shown: with 15 records the newest ten appear and the five
            // oldest are skipped; with fewer than ten, all appear.
            if(i<10)
            addHotContent(search_record_content_layout,list.get(i).getContent());
        }

    }
    /**
     * Same label layout as the hot keyword list: pixel padding and the record text kept as the tag
     * that onClick reads.
     */
    private void addHotContent(WarpLinearLayout v, String value){
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setPadding(10, 10, 10, 20);
        TextView tv = new TextView(getActivity());
        tv.setText(value);
        tv.setBackgroundResource(R.drawable.search_recommend_label);
        tv.setPadding(12, 8, 12, 8);
        linearLayout.addView(tv);

        linearLayout.setTag(value);
        linearLayout.setOnClickListener(this);

        v.addView(linearLayout);

    }



    /**
     * The host must be HomeMainSearchActivity; sets its search_edit to the tag text and performs a
     * click on search_quxiao_btn.
     */
    @Override
    public void onClick(View v) {
        ((HomeMainSearchActivity) getActivity()).search_edit.setText(String.valueOf(v.getTag()));
        ((HomeMainSearchActivity) getActivity()).search_quxiao_btn.performClick();
    }
}
