/*
 * Shows profit records as one flat list in which each map's "type" value chooses the row kind.
 * Type 0 gives a group header with a label and a total rebate; any other number gives an order row
 * with title, creation date, order amount and rebate. getItemViewType parses that value,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the text after
 * stripping every double quote from each value.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.base.YYUtils;

import java.util.ArrayList;
import java.util.HashMap;

//收益记录分组列表适配器
public class ProfitRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();



    public ProfitRecordAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    //获取布局
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        // Here i is the view type returned by getItemViewType, not a position.
        if (0 == i) {
            //group
            holder = new GroupViewHolder(mInflater.inflate(R.layout.profitrecordadapter_layout_group_item,
                    viewGroup, false));
        } else {
            //child
            holder = new ChildViewHolder(mInflater.inflate(R.layout.profitrecordadapter_layout_child_item,
                    viewGroup, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The holder's class decides which fields are filled. String.valueOf turns a missing key
        // into the text "null", which is then shown.
        if (viewHolder instanceof GroupViewHolder) {
            ((GroupViewHolder) viewHolder).group_title
                    .setText(String.valueOf(list.get(i).get("value")).replaceAll("\"", ""));
            ((GroupViewHolder) viewHolder).group_rebate
                    .setText("￥" + YYUtils.keepTwo(String.valueOf(list.get(i)
                            .get("rebate")).replaceAll("\"", "")));
        } else if (viewHolder instanceof ChildViewHolder) {
            ((ChildViewHolder) viewHolder).order_shopName.setText(String.valueOf(list.get(i)
                    .get("title")).replaceAll("\"", ""));
            ((ChildViewHolder) viewHolder).create_time.setText("创建日：" + String.valueOf(list.get(i)
                    .get("created_at")).replaceAll("\"", ""));
            ((ChildViewHolder) viewHolder).order_jine.setText("订单金额￥" + String.valueOf(list.get(i)
                    .get("price")).replaceAll("\"", ""));
            ((ChildViewHolder) viewHolder).profit_shouyi_txt.setText("+￥" + String.valueOf(list.get(i)
                    .get("rebate")).replaceAll("\"", ""));
        

        } else {
            Log.i("ProfitRecordAdapter"," ---ERROR--绑定数据错误---");
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.valueOf throws NumberFormatException when "type" is missing or not a number.
        return Integer.valueOf(list.get(position).get("type"));
    }

    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) return 0;
        return list.size();
    }

    /**
     * Header row that shows a group label and its total rebate.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView group_title;
        private TextView group_rebate;

        public GroupViewHolder(View itemView) {
            super(itemView);
            group_title = (TextView) itemView.findViewById(R.id.group_title);
            group_rebate = (TextView) itemView.findViewById(R.id.group_rebate);
        }
    }

    /**
     * Order row that shows title, creation date, order amount and rebate.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {

        private TextView order_shopName;
        private TextView create_time;
        private TextView end_time;
        private TextView order_jine;
        private TextView profit_shouyi_txt;

        public ChildViewHolder(View itemView) {
            super(itemView);
            order_shopName = (TextView) itemView.findViewById(R.id.order_shopName);
            create_time = (TextView) itemView.findViewById(R.id.create_time);
            end_time = (TextView) itemView.findViewById(R.id.end_time);
            order_jine = (TextView) itemView.findViewById(R.id.order_jine);
            profit_shouyi_txt = (TextView) itemView.findViewById(R.id.profit_shouyi_txt);
        }
    }


}
