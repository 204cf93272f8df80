/*
 * Binds a list of string maps, one per fan record, into RecyclerView rows that show a rounded
 * avatar loaded through Glide, a display name, level, join time and fan and order counts. Tapping
 * a row opens FansInfoActivity with that row's map as the "obj" extra. The constructor keeps the
 * caller's list by reference, so later edits to it appear once the adapter is notified.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.myselft.fans.FansInfoActivity;
import com.by.yuquan.base.ScreenTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {

    private Context context;

    private LayoutInflater mInflater;

    /**
     * This empty list is only a default; the constructor always replaces it with the caller's
     * list, which may be null.
     */
    private ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();

    public FansAdapter(Context context, ArrayList<HashMap<String,String>> list){
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }



    @Override
    public FansAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.fans_layout_item, viewGroup,
                false);
        FansAdapter.ViewHolder viewHolder = new FansAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FansAdapter.ViewHolder viewHolder, int i) {
        // The index is copied into a final local so the anonymous click listener can capture it;
        // it keeps the position from bind time.
        final int position = i;

        // The 16dp corner radius is converted to pixels for the current screen density.
        RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(context).dip2px(16));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);

        // This transform() call replaces the bitmap transformation set above, so the image is
        // center-cropped and rounded by CenterCropRoundCornerTransform with the same 16dp radius.
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)));

        GlideUrl glideUrl=null;
        // A missing or empty avatar leaves glideUrl null, so Glide shows the fallback userlogo
        // image; a URL that fails to load shows the error image, which is the same one.
        String logourl=list.get(i).get("avatar");
        if(!TextUtils.isEmpty(logourl)) glideUrl=new GlideUrl(logourl, new LazyHeaders.Builder()
                .build());
        Glide.with(context).load(glideUrl).apply(options).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(viewHolder.user_logo);
        String nickName = list.get(i).get("nickname");
        // When there is no nickname, the mobile number is shown instead.
        if(TextUtils.isEmpty(nickName))
        {
            nickName = list.get(i).get("mobile");
        }
        viewHolder.nickname.setText(nickName);
        viewHolder.user_level.setText(list.get(i).get("lv"));
        viewHolder.jointime.setText(list.get(i).get("created_at"));
        String num=list.get(i).get("num");
        String order=list.get(i).get("order");
        // Missing counts are set to "0" so the labels read "粉丝:0" rather than "粉丝:null" from
        // string concatenation.
        if(TextUtils.isEmpty(num)) num="0";
        if(TextUtils.isEmpty(order)) order="0";

        viewHolder.fans.setText("粉丝:"+num);
        viewHolder.orders.setText("订单:"+order);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, FansInfoActivity.class);
                // HashMap implements Serializable, so the whole row map can be passed as the
                // extra.
                intent.putExtra("obj",(Serializable)list.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both yield 0 rows.
        return list==null||list.size()==0? 0: list.size();
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and reused on each
     * rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * This field hides the base class's itemView and points to the same view.
         */
        public View itemView;

        public ImageView user_logo;
        public TextView nickname;
        public TextView user_level;
        public TextView jointime;
        public TextView fans;
        public TextView orders;


        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            user_logo=(ImageView)itemView.findViewById(R.id.user_logo);
            nickname=(TextView) itemView.findViewById(R.id.nickname);
            user_level=(TextView)itemView.findViewById(R.id.user_level);
            jointime=(TextView)itemView.findViewById(R.id.jointime);
            fans=(TextView)itemView.findViewById(R.id.fans);
            orders=(TextView)itemView.findViewById(R.id.orders);
        }
    }
}
