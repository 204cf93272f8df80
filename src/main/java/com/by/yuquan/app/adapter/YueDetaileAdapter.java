/*
 * Binds balance-history rows in one of two forms chosen by type. Type 1 shows a reward row with
 * the credit4 value and a category name looked up in typesInfo. Any other type shows a withdrawal
 * row with fee, amount and a status label. Both parse created_at as a long and format it through
 * DateUtils, blanking the time when parsing fails.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.base.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class YueDetaileAdapter extends RecyclerView.Adapter<YueDetaileAdapter.ViewHolder> {
    private Context          context;
    private LayoutInflater   mInflater;
    private ArrayList        list        = new ArrayList();
    private boolean isEdit = false;
    private boolean isSelectAll = false;
    /**
     * Any value other than 1 selects the withdrawal form, not only 2.
     */
    private int type = 1;//type:1积分列表，2：提现列表
    /**
     * Maps the string form of a row's types value to its display name; setTypesInfo does not
     * refresh the list, so it applies from the next bind.
     */
    private HashMap typesInfo;
    public void setTypesInfo(HashMap typesInfo) {
        this.typesInfo = typesInfo;
    }

    public YueDetaileAdapter(Context c,int type,ArrayList list ) {
        this.list = list;
        this.context = c;
        this.mInflater = LayoutInflater.from(c);
        this.type = type;
    }

    @NonNull
    @Override
    public YueDetaileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.yuedetaileadapter_layout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull YueDetaileAdapter.ViewHolder viewHolder, final int i) {
        HashMap itme = (HashMap) list.get(i);
        if(type==1){
            // The fee view is hidden here and shown in the other branch, so a recycled holder
            // always ends up in the state its branch needs.
            viewHolder.shouxufei.setVisibility(View.GONE);
            viewHolder.tixian_label.setText("奖励:");
            viewHolder.tianxianNum.setText(String.valueOf(itme.get("credit4")));
            try {
                // A missing created_at becomes the string "null", so Long.valueOf throws and the
                // catch shows an empty time; "abc" also gives empty text, while a digit string is
                // formatted.
                Long time = Long.valueOf(String.valueOf(itme.get("created_at")));
                viewHolder.times.setText(DateUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));
            }catch (Exception e){
                viewHolder.times.setText("");

            }

            // Without typesInfo the stel view is not set, so a recycled holder keeps its earlier
            // text; with it, an unknown key shows "null".
            if(typesInfo!=null) {
                String key = String.valueOf(itme.get("types"));
                viewHolder.stel.setText(String.valueOf(typesInfo.get(key)));
            }
        }else {
            viewHolder.shouxufei.setVisibility(View.VISIBLE);
            // Concatenation renders a missing charge as "null".
            viewHolder.shouxufei.setText("手续费:"+itme.get("charge"));
            viewHolder.tixian_label.setText("到账金额:");
            viewHolder.tianxianNum.setText(String.valueOf(itme.get("amount")));

            try {
                Long time = Long.valueOf(String.valueOf(itme.get("created_at")));
                viewHolder.times.setText(DateUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));
            }catch (Exception e){
                viewHolder.times.setText("");

            }
            // Status is compared as a string, so a missing status becomes "null" and falls to 其它,
            // as does any code other than 0, 1 or -1.
            String status=String.valueOf(itme.get("status"));
            if("0".equals(status)){
                viewHolder.stel.setText("待审核");
            }else if("1".equals(status)){
                viewHolder.stel.setText("审核通过");
            }else if("-1".equals(status)){
                viewHolder.stel.setText("已拒绝");
            }else{
                viewHolder.stel.setText("其它");
            }
         }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so binding never reads from it.
        return list!=null&&list.size()!=0?list.size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView times;
        private TextView shouxufei;
        private TextView tianxianNum;
        private TextView stel;
        private TextView tixian_label;

        public ViewHolder(View itemView) {
            super(itemView);
            tixian_label = (TextView) itemView.findViewById(R.id.tixian_label);
            tianxianNum = (TextView) itemView.findViewById(R.id.tianxianNum);
            stel = (TextView) itemView.findViewById(R.id.stel);
            times = (TextView) itemView.findViewById(R.id.times);
            shouxufei = (TextView) itemView.findViewById(R.id.shouxufei);
        }
    }
}
