/*
 * Renders message rows in a RecyclerView from a list of HashMaps, in one of two modes fixed by the
 * constructor's type. Type 0 shows the left icon, renders the title as HTML and opens
 * MessageDetails with the whole map as "obj" when tapped. Any other type hides the icon, renders
 * the content field as HTML and sets no click handler. Both modes show created_at as the time.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.mymessage.MessageDetails;

import java.util.ArrayList;
import java.util.HashMap;

/*
消息列表 初始化
 */
public class MessageFragmentAdapter extends RecyclerView.Adapter<MessageFragmentAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList list = new ArrayList();
    /**
     * Selects the display mode for every row; it is set only in the constructor.
     */
    private int type = 0;
    public MessageFragmentAdapter(Context context,  ArrayList list,int type) {
        this.type = type;
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MessageFragmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.messagefragmentadapter_layout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageFragmentAdapter.ViewHolder viewHolder, final int position) {
        if (type == 0) {
            viewHolder.iv_left.setVisibility(View.VISIBLE);
            //设置会html标签的文本  html片段  或 html 文档
            viewHolder.message_content.setText(Html.fromHtml(String.valueOf(((HashMap)list.get(position)).get("title"))));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //通知详情
                    Intent intent = new Intent(context, MessageDetails.class);
                    intent.putExtra("obj",(HashMap)list.get(position));
                    context.startActivity(intent);
                }
            });
        } else {
            // Because the type never changes, holders in this mode never carry a click listener
            // left over from type 0.
            viewHolder.iv_left.setVisibility(View.GONE);
            //设置会html标签的文本  html片段  或 html 文档
            viewHolder.message_content.setText(Html.fromHtml(String.valueOf(((HashMap)list.get(position)).get("content"))));
        }
        viewHolder.message_time.setText(String.valueOf(((HashMap)list.get(position)).get("created_at")));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows instead of throwing.
        if (list != null && list.size() != 0) return list.size();
        return 0;
    }

     class ViewHolder extends RecyclerView.ViewHolder {
        public TextView message_content,message_time;
        public ImageView iv_left;

        public ViewHolder(View itemView) {
            super(itemView);
            message_content = itemView.findViewById(R.id.message_content);
            iv_left = itemView.findViewById(R.id.iv_left);
            message_time = itemView.findViewById(R.id.message_time);
        }
    }
}
