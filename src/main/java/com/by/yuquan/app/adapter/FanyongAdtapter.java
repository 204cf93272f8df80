/*
 * Shows balance records from string maps in a RecyclerView, one row per map, with a remark, a
 * "余额:+" amount and an optional formatted creation time. Rows have no click handling.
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

public class FanyongAdtapter  extends RecyclerView.Adapter<FanyongAdtapter.ViewHolder>  {

    private Context context;

    private LayoutInflater mInflater;

    private ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();

    public FanyongAdtapter(ArrayList<HashMap<String,String>> list, Context context){
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fanyongadtapter_layout_item, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.remark.setText(list.get(i).get("remark"));
        // The raw price string follows the label, so "12.5" is shown as "余额:+12.5".
        holder.price.setText("余额:+"+list.get(i).get("price"));
        // A missing or non-numeric created_at makes Long.valueOf throw; the empty catch then
        // leaves createTime at 0.
        Long createTime = 0L;
        try {
            createTime = Long.valueOf(list.get(i).get("created_at"));
        }catch (Exception e){

        }
        // A zero time hides the row's time view. Visibility is set in both branches because
        // holders are recycled and may still hold the previous row's state.
        if(createTime == 0L)
        {
            holder.created_at.setVisibility(View.GONE);
        }else {
            holder.created_at.setVisibility(View.VISIBLE);
            // The timestamp passes through DateUtils.longToString and is shown as year-month-day
            // hour:minute:second.
            holder.created_at.setText("创建时间：" + DateUtils.longToString(createTime,"yyyy-MM-dd HH:mm:ss"));
        }
    }





    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{


        private TextView  remark;
        private TextView price;
        private TextView created_at;
        public ViewHolder(View itemView) {
            super(itemView);
            remark = itemView.findViewById(R.id.remark);
            price = itemView.findViewById(R.id.price);
            created_at = itemView.findViewById(R.id.created_at);

        }
    }
}
