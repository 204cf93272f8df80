/*
 * RecyclerView adapter that shows one row per record map, filling three text views with the
 * record's created_at, amount and status strings exactly as stored, without formatting.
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

import java.util.ArrayList;
import java.util.HashMap;

public class TiXianDetaileAdapter extends RecyclerView.Adapter<TiXianDetaileAdapter.ViewHolder> {
    private Context          context;
    private LayoutInflater   mInflater;
    /**
     * Replaced by the constructor argument; it may be null, which getItemCount treats as an empty
     * list.
     */
    private ArrayList<HashMap<String,String>>        list        = new ArrayList<HashMap<String,String>>();
    private boolean isEdit = false;
    private boolean isSelectAll = false;

    public TiXianDetaileAdapter(Context c, ArrayList<HashMap<String,String>> list ) {
        this.list = list;
        this.context = c;
        this.mInflater = LayoutInflater.from(c);
    }

    @NonNull
    @Override
    public TiXianDetaileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.tixiandetaileadapter_layout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TiXianDetaileAdapter.ViewHolder viewHolder, final int i) {
        // A missing key yields null, which a TextView shows as empty text.
        viewHolder.times.setText(list.get(i).get("created_at"));
        viewHolder.amount.setText(list.get(i).get("amount"));
        viewHolder.status.setText(list.get(i).get("status"));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so onBindViewHolder is never reached with it.
        return list!=null&&list.size()!=0?list.size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView times;
        private TextView amount;
        private TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            times = itemView.findViewById(R.id.times);
            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
        }
    }
}
