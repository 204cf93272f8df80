/*
 * Binds a list of material records, each a HashMap, into cards that show a grid of the record's
 * item images, the poster's avatar and nickname, a formatted creation time, a share count, an
 * HTML-rendered title and a source icon. Each bind reads everything from the record at its
 * position and installs a fresh share handler on the card. That handler checks for a stored mobile
 * number. With none it shows a prompt and opens the mobile binding screen; otherwise it packs the
 * title and image URLs into a ShareMessage for the share screen.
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
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PropagandaMaterialContentAdapter extends RecyclerView.Adapter<PropagandaMaterialContentAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Replaced by the constructor with the caller's own list, not a copy, so the caller's later
     * changes show once the adapter is notified.
     */
    private ArrayList list = new ArrayList<>();

    public PropagandaMaterialContentAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.propagandamaterialcontent_layout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.dailygoods_layout_nine_grid.setIsShowAll(true);
        // Each entry must be a HashMap holding an ArrayList under "items"; if that key is missing,
        // items is null and the loop below throws.
        HashMap material = (HashMap) list.get(i);
        ArrayList items = (ArrayList) material.get("items");

        ArrayList<String> imgurls = new ArrayList<>();
        ArrayList<HashMap> datas = new ArrayList<HashMap>();
        int type = 0;
        // Collects one URL per item for the grid; String.valueOf turns a missing "img_url" into
        // the text "null" rather than skipping it.
        for (int j = 0; j < items.size(); j++) {
            HashMap data_imgs = (HashMap) items.get(j);
            imgurls.add(String.valueOf(data_imgs.get("img_url")));
            datas.add(data_imgs);
            // Only the first item's "from_id" picks the source icon. A missing or non-numeric
            // value fails to parse, is logged, and leaves type at 0.
            if (j == 0) {
                try {
                    type = Integer.valueOf(String.valueOf(data_imgs.get("from_id")));
                } catch (Exception e) {
                    Log.i("ERROR", "===DailyGoodsContentAdapter===ERROR=int转换失败=======");
                }
            }
        }
        viewHolder.dailygoods_layout_nine_grid.setUrlList(imgurls);


        RequestOptions myOptions = null;
        String logo_url = String.valueOf(material.get("head_img"));
        // Glide 配置
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(16));
        myOptions = new RequestOptions().bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .skipMemoryCache(false);
        myOptions = myOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)));
        GlideUrl glideUrl = null;
        // With an empty URL glideUrl stays null and Glide shows the fallback avatar; the error
        // drawable covers URLs that fail to load.
        if (!TextUtils.isEmpty(logo_url)) {
            glideUrl = new GlideUrl(logo_url, new LazyHeaders.Builder().
                    build());
        }
        Glide.with(context).load(glideUrl)
                .apply(myOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(viewHolder.user_logo);
        viewHolder.dailygoods_name.setText(String.valueOf(material.get("nickname")));
        // "created_at" must be numeric text; a missing value becomes "null" and Long.valueOf
        // throws NumberFormatException, ending the bind.
        Long createdAt = Long.valueOf(String.valueOf(material.get("created_at")));
        viewHolder.time.setText(DateUtils.longToString(createdAt,
                "yyyy-MM-dd HH:mm:ss"));
        viewHolder.shareTimes.setText(String.valueOf(material.get("share_num")));
        // Renders HTML markup in the title; the share handler below passes the raw string instead.
        viewHolder.title.setText(Html.fromHtml(String.valueOf(material.get("title"))));
        // Codes 11, 12, 21 and 31 each pick their own icon; any other code, including the 0 left
        // by a failed parse, reuses the icon for 11.
        switch (type) {
            case 11:
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        // Set on every bind, replacing the handler from the card's previous record; it captures
        // this record's items and material.
        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "" default plus String.valueOf means a missing mobile number reads as empty
                // here.
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,
                        "MOBILE", "")))) {
                    Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~",
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    Intent intent = new Intent(context, MyLoginMobileActivity.class);
                    intent.putExtra("isAllowJump", false);
                    intent.putExtra("isBind", true);
                    context.startActivity(intent);
                } else {
                    // Rebuilt from items at click time, in the same order and with the same "null"
                    // text for missing URLs as the grid.
                    ArrayList<String> images = new ArrayList();
                    if (items.size() > 0) {
                        for (int j = 0; j < items.size(); j++) {
                            images.add(String.valueOf(((HashMap) items.get(j)).get("img_url")));
                        }
                    }
                    Intent intent = new Intent(context, ShareActivity_1.class);
                    ShareMessage message = new ShareMessage();
                    // The raw title serves as both description and title; sending the message as
                    // an extra needs ShareMessage to be Serializable or Parcelable.
                    message.setDesc(String.valueOf(material.get("title")));
                    message.setTitle(material.get("title") + "");
                    message.setImages(images);
                    intent.putExtra("obj", message);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a record's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is requested.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public MyNineGridLayout dailygoods_layout_nine_grid;
        public ImageView user_logo;
        public TextView dailygoods_name;
        public TextView time;
        public TextView shareTimes;
        public TextView title;
        public Button dailygoods_fuzhi;
        public ImageView dailygoods_form_logo;
        public LinearLayout share_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            dailygoods_layout_nine_grid = (MyNineGridLayout) itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            user_logo = (ImageView) itemView.findViewById(R.id.user_logo);
            dailygoods_name = (TextView) itemView.findViewById(R.id.dailygoods_name);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(R.id.title);
            shareTimes = (TextView) itemView.findViewById(R.id.shareTimes);
            dailygoods_fuzhi = (Button) itemView.findViewById(R.id.dailygoods_fuzhi);
            dailygoods_form_logo = (ImageView) itemView.findViewById(R.id.dailygoods_form_logo);
            share_layout = (LinearLayout) itemView.findViewById(R.id.share_layout);
        }
    }
}
