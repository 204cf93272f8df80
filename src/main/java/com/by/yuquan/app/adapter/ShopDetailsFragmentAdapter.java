/*
 * Binds a list of image URL strings to a RecyclerView, one GifImageView per row, loading each
 * through Glide and then calling startAnimation on that view.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.felipecsl.gifimageview.library.GifImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsFragmentAdapter extends RecyclerView.Adapter<ShopDetailsFragmentAdapter.ViewHolder> {
    private List<String> list = new ArrayList<>();
    private Context context;
    private final LayoutInflater mInflater;
    public ShopDetailsFragmentAdapter(Context context,List<String> list){
        this.list=list;
        this.context=context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.shopdetailsfragment_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // A tenth-size thumbnail shows first, the image is decoded at 600x600 px, and Glide's
        // memory cache is skipped, so each bind reloads instead of reusing an in-memory bitmap.
        Glide.with(context)
           .load(list.get(i))
           .thumbnail(0.1f)
           .override(600, 600)
           .skipMemoryCache(true)

           .into(viewHolder.imageView);
        viewHolder.imageView.startAnimation();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder looks up the row's GifImageView once, when the row view is created, and reuses it
     * on every later bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public GifImageView imageView;
        public ViewHolder(View convertView){
            super(convertView);
            imageView=(GifImageView)convertView.findViewById(R.id.shopdetail_iamgeview);
        }
    }
}
