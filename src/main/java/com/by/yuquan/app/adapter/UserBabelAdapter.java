/*
 * Shows a grid of label strings that the user can toggle between selected and unselected by
 * tapping. The selected state lives in the tag of each row's label_layout ("1" selected, "0" not),
 * not in the data list. LabelOnClickListener flips that tag and sets the matching background and
 * text color.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.ArrayList;

public class UserBabelAdapter extends BaseAdapter {
    private ArrayList<String> list;
    private LayoutInflater mInflater;
    private Context context;

    public UserBabelAdapter(Context context,ArrayList<String> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root layout parameters from the item XML are not
            // applied.
            view = mInflater.inflate(R.layout.userlabel_gride_items, null);
            viewHolder.labelName = (TextView) view.findViewById(R.id.labelName);
            viewHolder.label_layout = (LinearLayout) view.findViewById(R.id.label_layout);

            // On first inflation the tag can come only from the layout itself, so a row starts
            // selected only if the layout declares tag "1".
            if ("1".equals(viewHolder.label_layout.getTag())) {
                viewHolder.label_layout.setBackgroundResource(R.drawable.user_label_select);
                viewHolder.labelName.setTextColor(context.getResources().getColor(R.color.uerLabelselect));
            } else {
                viewHolder.label_layout.setBackgroundResource(R.drawable.user_label_unselect);
                viewHolder.labelName.setTextColor(context.getResources().getColor(R.color.uerLabelUnselect));
            }

            // The listener is attached once per inflated view; a recycled view keeps its listener
            // and its selection, and only its text changes to the new position's label.
            viewHolder.label_layout.setOnClickListener(new LabelOnClickListener(viewHolder));
            viewHolder.labelName.setText(list.get(i));
            view.setTag(viewHolder);
        }else {
            ViewHolder holder=(ViewHolder) view.getTag();
            holder.labelName.setText(list.get(i));
        }
        return view;
    }

    class ViewHolder {
        public TextView labelName;
        public LinearLayout label_layout;
    }
    class LabelOnClickListener implements View.OnClickListener{
        ViewHolder holder;
        public LabelOnClickListener(ViewHolder injectholder){
            holder = injectholder;
        }

        @Override
        public void onClick(View v) {
            // Tag "0" switches to selected; any other tag, including none, switches to unselected
            // and stores "0". So a row whose tag starts unset needs two taps to become selected.
            if ("0".equals(v.getTag())) {
                v.setTag("1");
                holder.label_layout.setBackgroundResource(R.drawable.user_label_select);
                holder.labelName.setTextColor(context.getResources().getColor(R.color.uerLabelselect));
            } else {
                v.setTag("0");
                holder.label_layout.setBackgroundResource(R.drawable.user_label_unselect);
                holder.labelName.setTextColor(context.getResources().getColor(R.color.uerLabelUnselect));
            }
        }
    }
}
