/*
 * Each list entry is a HashMap for one shared post: the author's avatar, nickname, creation time,
 * share count, an HTML title, and an "items" list of goods whose images fill a nine-cell grid.
 * Tapping the share area checks the stored login state. With no TOKEN it opens login selection.
 * With no MOBILE it shows a toast and opens phone binding. Otherwise it asks GoodService for one
 * share image per good and opens ShareActivity_1 with a ShareMessage. The one-second tap guard
 * uses a single timestamp shared by all rows.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodGoodsFragmentAdapter extends RecyclerView.Adapter<GoodGoodsFragmentAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Untyped list. Each entry is cast to a HashMap whose "items" value is an ArrayList of
     * HashMaps.
     */
    private ArrayList list=new ArrayList();
    private String TAG="GOODG";
    /**
     * The time in milliseconds of the last accepted share tap, shared across every row.
     */
    private long mLastClickTime = 0;

    public GoodGoodsFragmentAdapter(Context context, ArrayList list){
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public GoodGoodsFragmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.goodgood_fragment_layout_item, viewGroup,
                false);
        GoodGoodsFragmentAdapter.ViewHolder viewHolder = new GoodGoodsFragmentAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // This flag is set again on every bind because the grid view is reused across posts.
        viewHolder.dailygoods_layout_nine_grid.setIsShowAll(true);


        // These are final so the share click listener can read this post's map and goods list
        // later.
        final HashMap obj=(HashMap)list.get(i);

        final ArrayList lists = (ArrayList)obj.get("items");

        ArrayList<String> imgs=new ArrayList();
        ArrayList<HashMap> datas=new ArrayList();

        // Collects the image URLs for the grid and the item maps for its data, in the same order.
        // String.valueOf turns a missing img_url into the text "null".
        for(int j=0;j<lists.size();j++)
        {
            HashMap itemdata =(HashMap)lists.get(j);
            imgs.add(String.valueOf(itemdata.get("img_url")));
            datas.add(itemdata);
        }


        viewHolder.dailygoods_layout_nine_grid.setUrlList(imgs);
        viewHolder.dailygoods_layout_nine_grid.setData(datas);


        // A missing head_img becomes the text "null", which passes the isEmpty check below. Only
        // an empty string reaches the null-model fallback.
        String logo = String.valueOf(obj.get("head_img"));

        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(16));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);

        // As in the other adapters, this transform() replaces the rounded-corner bitmap
        // transformation with CenterCropRoundCornerTransform at 16dp.
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)));

        GlideUrl glideUrl=null;

        if(!TextUtils.isEmpty(logo))
        {
            glideUrl=new GlideUrl(logo, new LazyHeaders.Builder()
                    .build());
        }

        Glide.with(context).load(glideUrl).apply(options).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(viewHolder.user_logo);

        viewHolder.dailygoods_name.setText(String.valueOf(obj.get("nickname")));

        // created_at must be a numeric string; it is parsed to a long before formatting.
        Long daytime = Long.valueOf(String.valueOf(obj.get("created_at")));
        viewHolder.time.setText(DateUtils.longToString(daytime,"yyyy-MM-dd HH:mm:ss"));

        viewHolder.shareTimes.setText(String.valueOf(obj.get("share_num")));
        // The title is rendered as HTML, so markup in it becomes styled text.
        viewHolder.title.setText(Html.fromHtml(String.valueOf(obj.get("title"))));


        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ignore repeated taps within one second
                long nowTime = System.currentTimeMillis();
                // Only a tap more than 1000 ms after the last accepted one goes through. For
                // example, taps at 5000 and 5600 ms accept the first and drop the second; a tap at
                // 6100 ms is accepted.
                if (nowTime - mLastClickTime > 1000) {
                    mLastClickTime = nowTime;
                } else {
                    return;
                }

                try {

                    Intent intent=new Intent();

                    // Stored values go through String.valueOf, so an empty stored token sends the
                    // user to LoginSelectActivity.
                    if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN",""))))
                    {
                        intent.setClass(context, LoginSelectActivity.class);
                    }else if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "MOBILE","")))) {

                        Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        intent.setClass(context, MyLoginMobileActivity.class);
                        // These extras tell MyLoginMobileActivity how to behave: isAllowJump is
                        // false and isBind is true.
                        intent.putExtra("isAllowJump",false);
                        intent.putExtra("isBind",true);
                    } else {
                        String json=String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
                        Gson gson=new Gson();
                        HashMap jsonobj = gson.fromJson(json, HashMap.class);

                        final String uid = String.valueOf(SharedPreferencesUtils.get(context, "USERID", ""));

                        final ArrayList<String> imgs=new ArrayList();
                        if (lists.size() > 0) {

                            // Builds one share image per good. Goods with an empty goods_id are
                            // skipped, and any exception for one good skips only that good, so
                            // imgs can end up shorter than lists.
                            for (int j = 0; j < lists.size(); j++) {
                                try {
                                    HashMap itemdata = (HashMap) lists.get(j);
                                    String num_iid = String.valueOf(itemdata.get("goods_id"));
                                    if(TextUtils.isEmpty(num_iid)){continue;}
                                    String item_url = String.valueOf(itemdata.get("coupon_url"));
                                    String type = String.valueOf(itemdata.get("from_id"));
                                    String title = String.valueOf(itemdata.get("title"));
                                    String thumb = String.valueOf(itemdata.get("img_url"));
                                    String coupon_money = String.valueOf(itemdata.get("coupon_money"));
                                    String coupon_price = String.valueOf(itemdata.get("coupon_price"));
                                    String price = String.valueOf(itemdata.get("zk_final_price"));
                                    // All values are passed as strings, along with the stored
                                    // USERID. The returned string is added to the share images.
                                    String shareImg = GoodService.getInstance(context).getShareIamge(num_iid, item_url, type, title, thumb, coupon_money, coupon_price, price, uid);
                                    imgs.add(shareImg);
                                } catch (Exception e) {
                                    continue;
                                }

                            }
                        }

                        intent.setClass(context, ShareActivity_1.class);
                        ShareMessage shareMessage = new ShareMessage();
                        // The post title serves as both the share title and the description.
                        shareMessage.setDesc(String.valueOf(obj.get("title")));
                        shareMessage.setTitle(String.valueOf(obj.get("title")));
                        shareMessage.setImages(imgs);
                        intent.putExtra("obj", shareMessage);
                    }

                    // Every branch ends here and starts whichever activity class was set on the
                    // intent.
                    context.startActivity(intent);
                }catch (Exception e){
                    // Any failure while building or starting the intent is only logged, and no
                    // screen opens.
                    Log.e(TAG,"==========ERROR====share======");
                }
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


    class ViewHolder extends RecyclerView.ViewHolder{

        public Button dailygoods_fuzhi;

        public MyNineGridLayout dailygoods_layout_nine_grid;
        public ImageView user_logo;
        public TextView dailygoods_name;
        public TextView time;
        public TextView title;
        public TextView shareTimes;
        public LinearLayout share_layout;

        public ViewHolder(View itemView) {
            super(itemView);

            dailygoods_layout_nine_grid=(MyNineGridLayout)itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            user_logo=(ImageView)itemView.findViewById(R.id.user_logo);
            dailygoods_name=(TextView)itemView.findViewById(R.id.dailygoods_name);
            time=(TextView)itemView.findViewById(R.id.time);
            title=(TextView)itemView.findViewById(R.id.title);
            shareTimes=(TextView)itemView.findViewById(R.id.shareTimes);
            dailygoods_fuzhi=(Button)itemView.findViewById(R.id.dailygoods_fuzhi);
            share_layout=(LinearLayout) itemView.findViewById(R.id.share_layout);
        }
    }
}
