/*
 * Shows navigation entries in a RecyclerView where each position holds a group of GridMode
 * entries, drawn in a cell one fifth of the screen wide with two slots. Binding loads each entry's
 * image with Glide, sets its name, and wires a click that hands the entry's link to
 * ActivityManager, which chooses what to open. A group of two fills both slots, a group of one
 * hides the second slot, and groups of any other size leave the holder as it was.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;

public class HorizontalNavAdapter extends RecyclerView.Adapter<HorizontalNavAdapter.HorizontalNavViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The empty list is only a default and is replaced by the constructor's argument.
     */
    private ArrayList<ArrayList<GridViewNavModel.GridMode>> list = new ArrayList<ArrayList<GridViewNavModel.GridMode>>();
    private Context context;

    public HorizontalNavAdapter(Context context, ArrayList<ArrayList<GridViewNavModel.GridMode>> list) {
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public HorizontalNavAdapter.HorizontalNavViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new HorizontalNavViewHolder(mInflater.inflate(R.layout.horizontalnavadapter_items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalNavAdapter.HorizontalNavViewHolder viewHolder, final int position) {

        // The second slot is made visible again because a recycled holder may have hidden it for a
        // one-entry group.
        if (list.get(position).size() == 2) {
            viewHolder.gide_layout_2.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).get(0).getImage()).into(viewHolder.item_images_1);
            Glide.with(context).load(list.get(position).get(1).getImage()).into(viewHolder.item_images_2);
            viewHolder.item_text_1.setText(list.get(position).get(0).getName());
            viewHolder.item_text_2.setText(list.get(position).get(1).getName());

            viewHolder.gide_layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures the position and looks up the entry when clicked, so
                    // it sees the list as it stands at click time.
                    ActivityManager.getInstance().startActivity(context,list.get(position).get(0).getLink());
                }
            });
            viewHolder.gide_layout_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.getInstance().startActivity(context,list.get(position).get(1).getLink());
                }
            });

        }else if (list.get(position).size() == 1) {
            // A one-entry group fills only the first slot.
            Glide.with(context).load(list.get(position).get(0).getImage()).into(viewHolder.item_images_1);
            viewHolder.item_text_1.setText(list.get(position).get(0).getName());
            viewHolder.gide_layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.getInstance().startActivity(context,list.get(position).get(0).getLink());
                }
            });
            // The second slot is hidden, and its old listener and content stay on the hidden view.
            viewHolder.gide_layout_2.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HorizontalNavViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout gide_layout_1, gide_layout_2;
        private ImageView item_images_1, item_images_2;
        private TextView item_text_1, item_text_2;

        public HorizontalNavViewHolder(@NonNull View itemView) {
            super(itemView);
            gide_layout_1 = itemView.findViewById(R.id.gide_layout_1);
            gide_layout_2 = itemView.findViewById(R.id.gide_layout_2);
            item_images_1 = itemView.findViewById(R.id.item_images_1);
            item_images_2 = itemView.findViewById(R.id.item_images_2);
            item_text_1 = itemView.findViewById(R.id.item_text_1);
            item_text_2 = itemView.findViewById(R.id.item_text_2);

            // Each cell is a fifth of the screen wide, so a 1080 px screen gives 216 px cells.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenTools.instance(context).getScreenWidth()/5, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);

        }

    }
}
