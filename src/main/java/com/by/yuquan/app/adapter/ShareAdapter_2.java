/*
 * Shows the share images for one goods item in a RecyclerView. Row 0 holds a single poster image
 * whose URL GoodService builds from the goods fields, and each later row holds up to two images
 * taken in order from the ImageModel list. Each image has a checkbox whose state is written back
 * into its ImageModel, so the list returned by getList holds the user's picks, and each change is
 * then passed to the optional listener. Tapping any image opens FullImageActivity with that
 * image's URL. getItemCount, getItemViewType and the subList arithmetic in onBindViewHolder must
 * agree on this one-then-pairs layout.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareAdapter_2 extends RecyclerView.Adapter<ShareAdapter_2.BaseViewHolder>{
    private final LayoutInflater mInflater;
    /**
     * Model list shared with the caller. The constructor replaces this empty list with the one
     * passed in, and the checkbox handlers write selection states into its elements.
     */
    private ArrayList<ImageModel> list = new ArrayList<>();
    private Context context;
    private String item_url;
    private String num_iid;
    private String title_str;
    private String thumb;
    private String coupon_money;
    private String coupon_price;
    private String origin_price;
    private String uid;
    private String type;
    /**
     * Each goods value goes through String.valueOf, so a missing key is stored as the text "null"
     * rather than a null reference. These strings are used only to build the row 0 poster URL, and
     * uid falls back to "" when no USERID is stored.
     */
    public ShareAdapter_2(Context context, HashMap goods, ArrayList<ImageModel> list){
        this.list=list;
        this.context=context;
        this.item_url=String.valueOf(goods.get("coupon_url"));
        this.num_iid=String.valueOf(goods.get("origin_id"));
        this.title_str=String.valueOf(goods.get("title"));
        this.thumb=String.valueOf(goods.get("thumb"));
        this.coupon_money=String.valueOf(goods.get("coupon_money"));
        this.coupon_price=String.valueOf(goods.get("coupon_price"));
        this.origin_price=String.valueOf(goods.get("origin_price"));
        this.uid=String.valueOf(SharedPreferencesUtils.get(context,"USERID",""));

        this.type=String.valueOf(goods.get("type"));
        mInflater=LayoutInflater.from(context);
    }
    /**
     * Optional outer listener. It may stay null, and every checkbox handler tests for that before
     * forwarding.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
    /**
     * Returns the same list the adapter binds, not a copy, so callers read the current checkbox
     * choices straight from it.
     */
    public ArrayList<ImageModel> getList(){
        return list;
    }
    /**
     * One image in the share set: its URL and whether it is selected. It starts unselected.
     */
    public static class ImageModel{
        private String imgUrl;
        private boolean isCheck=false;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }



    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0, the single poster layout. Every other position is a paired
        // row of type 1.
        switch(position){
            case 0:
                return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // first row holds one image, every further row holds two
        if(list.size()>1){
            // Example: 4 images leave 3 after the first, which is 3/2 = 1 full pair plus a
            // leftover single, so 1+2 = 3 rows. With 3 images, 2 remain as one pair, so 1+1 = 2
            // rows.
            if(((list.size()-1)%2)>0){
                return ((list.size()-1)/2)+2;
            }else{
                return ((list.size()-1)/2)+1;
            }
        }else{
            // 0 images give no rows, and 1 image gives only the poster row.
            return list.size();
        }

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        BaseViewHolder viewHolder;
        // The argument here is the view type, not a position. getItemViewType maps 0 to 0 and any
        // other value to 1, so the type passes through unchanged.
        switch (getItemViewType(type)){
            case 0:
                viewHolder=new FristViewHolder(mInflater.inflate(R.layout.shareadapter_layout_group_item_1,viewGroup,false));
                break;
            case 1:
                viewHolder=new ViewHolder(mInflater.inflate(R.layout.shareadapter_layout_group_item_2,viewGroup,false));
                break;
            default:
                viewHolder=new ViewHolder(mInflater.inflate(R.layout.shareadapter_layout_group_item_2,viewGroup,false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int i) {

        switch (getItemViewType(i)){
            case 0:
                FristViewHolder fristViewHolder= (FristViewHolder) viewHolder;
                // The poster URL is recomputed from the goods fields on every bind of row 0 rather
                // than taken from the list. List element 0 supplies only the checked state.
                final String imgUrl= GoodService.getInstance(context).getShareIamge(num_iid,item_url,type,title_str,thumb,coupon_money,coupon_price,origin_price,uid);
                Log.i("AAA", "---==="+imgUrl);
                Log.i("AAA", "---==="+imgUrl.length());
                RequestOptions requestOptions = new RequestOptions();
                // Ten-second load timeout. A tenth-size thumbnail shows first, and the image is
                // decoded at 120x215 dp.
                requestOptions.timeout(10000);
                Glide.with(context).setDefaultRequestOptions(requestOptions).load(imgUrl)
                        .thumbnail(0.1f)
                        .override(ScreenTools.instance(context).dip2px(120),ScreenTools.instance(context).dip2px(215))
                        .into(fristViewHolder.iamge);

                // Since i is 0 here, the poster checkbox reflects and updates list element 0.
                if(list.get(i).isCheck){
                    fristViewHolder.checkBox.setChecked(true);
                }else{
                    fristViewHolder.checkBox.setChecked(false);
                }
                fristViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The model is updated before the outer listener runs, so getList is
                        // already current when that listener reads it.
                        if(isChecked){
                            list.get(i).setCheck(true);
                        }else{
                            list.get(i).setCheck(false);
                        }
                        if(null != onCheckedChangeListener){
                            onCheckedChangeListener.onCheckedChanged(buttonView,isChecked);
                        }
                    }
                });
                fristViewHolder.iamge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, FullImageActivity.class);
                        intent.putExtra("url", imgUrl);
                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                ViewHolder vholder= (ViewHolder) viewHolder;
                List<ImageModel> itemList=list;
                try {
                    // Row i (i >= 1) covers list indices 2i-1 and 2i, and iLeft counts the items
                    // left from 2i-1, capped at 2. Example with 4 images: row 1 gives 4-2+1 = 3,
                    // capped to 2, so subList(1,3). Row 2 gives 4-4+1 = 1, so subList(3,4) and one
                    // image.
                    int iLeft=list.size()-i*2+1;
                    iLeft=iLeft>=2?2:iLeft;
                    itemList=list.subList(i * 2 - 1, i * 2 + iLeft - 1);
                }catch (Exception e){
                    Log.i("------------","计算网格错误");
                }
                if(itemList.size()>0){
                    if(itemList.size()>1){
                        vholder.down_img_layout.setVisibility(View.VISIBLE);
                    }else{
                        // INVISIBLE rather than GONE keeps the empty second slot's space, so a
                        // lone image keeps the size and place it has in full rows.
                        vholder.down_img_layout.setVisibility(View.INVISIBLE);
                    }
                    initGridView(vholder,itemList);
                }
                break;
        }
    }

    private void initGridView( ViewHolder vholder, final List<ImageModel> itemList) {
        if(itemList.size()>0){
            // Slot width is the screen width minus 159 dp, halved with integer division. If the
            // screen is 1080 px and dip2px(159) returns 477, then w = 603/2 = 301.
            int w=(int)(ScreenTools.instance(context).getScreenWidth()-ScreenTools.instance(context).dip2px(159))/2;
            LinearLayout.LayoutParams layoutParams_top= new LinearLayout.LayoutParams(w,ScreenTools.instance(context).dip2px(105));
            // Both slots are 105 dp high and indented 3 dp, and the lower one also gets 5 dp of
            // top spacing.
            layoutParams_top.setMargins(ScreenTools.instance(context).dip2px(3),0,0,0);
            layoutParams_top.gravity=Gravity.CENTER;
            LinearLayout.LayoutParams layoutParams_down= new LinearLayout.LayoutParams(w,ScreenTools.instance(context).dip2px(105));
            layoutParams_down.gravity=Gravity.CENTER;
            layoutParams_down.setMargins(ScreenTools.instance(context).dip2px(3),ScreenTools.instance(context).dip2px(5),0,0);
            vholder.top_img_layout.setLayoutParams(layoutParams_top);
            vholder.down_img_layout.setLayoutParams(layoutParams_down);
            // The listeners are cleared before the setChecked calls below. Otherwise, restoring
            // state on a recycled holder would fire the previous row's listener and overwrite that
            // row's ImageModel.
            vholder.checkBox.setOnCheckedChangeListener(null);
            vholder.checkBox_1.setOnCheckedChangeListener(null);

            if(itemList.size()>1){
                // The first item of the pair goes to the top slot with checkBox, and the second
                // goes to the bottom slot with checkBox_1.
                Glide.with(context).load(itemList.get(0).getImgUrl()).into(vholder.iamge);
                vholder.iamge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, FullImageActivity.class);
                        intent.putExtra("url", itemList.get(0).getImgUrl());
                        context.startActivity(intent);
                    }
                });
                if(itemList.get(0).isCheck){
                    vholder.checkBox.setChecked(true);
                }else{
                    vholder.checkBox.setChecked(false);
                }
                // This listener is attached only after the state is restored, so it does not fire
                // for that restore.
                vholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            itemList.get(0).setCheck(true);
                        }else{
                            itemList.get(0).setCheck(false);
                        }
                        if(null != onCheckedChangeListener){
                            onCheckedChangeListener.onCheckedChanged(buttonView,isChecked);
                        }
                    }
                });
                Glide.with(context).load(itemList.get(1).getImgUrl()).into(vholder.iamge_1);
                vholder.iamge_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, FullImageActivity.class);
                        intent.putExtra("url", itemList.get(1).getImgUrl());
                        context.startActivity(intent);
                    }
                });
                if(itemList.get(1).isCheck){
                    vholder.checkBox_1.setChecked(true);
                }else{
                    vholder.checkBox_1.setChecked(false);
                }
                vholder.checkBox_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            itemList.get(1).setCheck(true);
                        }else{
                            itemList.get(1).setCheck(false);
                        }
                        if(null != onCheckedChangeListener){
                            onCheckedChangeListener.onCheckedChanged(buttonView,isChecked);
                        }
                    }
                });


            }else{
                // Single-image row: only the top slot is bound. The bottom slot keeps whatever a
                // recycled holder last showed, with its checkbox listener cleared above, and stays
                // hidden through the INVISIBLE set in onBindViewHolder.
                Glide.with(context).load(itemList.get(0).getImgUrl()).into(vholder.iamge);
                vholder.iamge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, FullImageActivity.class);
                        intent.putExtra("url", itemList.get(0).getImgUrl());
                        context.startActivity(intent);
                    }
                });
                if(itemList.get(0).isCheck){
                    vholder.checkBox.setChecked(true);
                }else{
                    vholder.checkBox.setChecked(false);
                }
                vholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            itemList.get(0).setCheck(true);
                        }else{
                            itemList.get(0).setCheck(false);
                        }
                        if(null != onCheckedChangeListener){
                            onCheckedChangeListener.onCheckedChanged(buttonView,isChecked);
                        }
                    }
                });
            }
        }

    }

    /**
     * Common parent, so one adapter type can return either holder. onBindViewHolder casts back by
     * view type, which must match the holder onCreateViewHolder built.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }


    }

    /**
     * The row position serves as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }




    /**
     * Holder for row 0: one image and its checkbox.
     */
    class FristViewHolder extends BaseViewHolder{
        public ImageView iamge;
        public CheckBox checkBox;
        public FristViewHolder(@NonNull View itemView) {
            super(itemView);
            iamge=itemView.findViewById(R.id.iamge);
            checkBox=itemView.findViewById(R.id.check);
        }
    }
    /**
     * Holder for paired rows. The top slot (iamge, checkBox) and the bottom slot (iamge_1,
     * checkBox_1) each sit inside a RelativeLayout, which initGridView resizes on each bind.
     */
    class ViewHolder extends BaseViewHolder{
        public ImageView iamge;
        public CheckBox checkBox;
        public RelativeLayout top_img_layout;
        public RelativeLayout  down_img_layout;
        public ImageView iamge_1;
        public CheckBox checkBox_1;

        public ViewHolder(View itemView) {
            super(itemView);
            iamge=(ImageView)itemView.findViewById(R.id.iamge);
            checkBox=(CheckBox)itemView.findViewById(R.id.check);
            top_img_layout=(RelativeLayout)itemView.findViewById(R.id.top_img_layout);
            down_img_layout=(RelativeLayout)itemView.findViewById(R.id.down_img_layout);
            iamge_1=(ImageView)itemView.findViewById(R.id.iamge_1);
            checkBox_1=(CheckBox)itemView.findViewById(R.id.check_1);

        }
    }
}
