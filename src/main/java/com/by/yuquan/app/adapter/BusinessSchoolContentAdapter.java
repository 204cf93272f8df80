/*
 * Binds a list of post maps to RecyclerView rows, filling in the avatar, nickname, formatted
 * creation time, share count, HTML title and an optional media preview taken from the first entry
 * of the post's "items" list. A preview URL with a video extension gets a 250x135dp vertical
 * layout. Its thumbnail frame is pulled on a worker thread and handed back through mHandler. Any
 * other URL gets an 80x80dp horizontal layout loaded by Glide. The videoUrls map records which URL
 * each image view last asked for, so frames that arrive after the view was rebound are dropped.
 */
package com.by.yuquan.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.ninegrid.RatioImageView;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessSchoolContentAdapter extends RecyclerView.Adapter<BusinessSchoolContentAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * One timestamp for the whole adapter, so a tap on any row within 1000 ms of the last accepted
     * tap on any row is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Each element must be a HashMap with the keys items, head_img, nickname, created_at,
     * share_num and title; the constructor replaces this with the caller's list reference.
     */
    private ArrayList list = new ArrayList();
    /**
     * Maps a view to the video URL it is currently waiting on; onBindViewHolder removes the entry,
     * and showImageByThread sets it.
     */
    private HashMap<RatioImageView, String> videoUrls = new HashMap<>();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        //在主线程中刷新UI
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            RatioImageView imageView = (RatioImageView) bundle.getSerializable("imageView");
            String url = bundle.getString("url");
            // Drops stale frames: if the view was rebound to a plain image post, its entry is gone
            // and get returns null; if it was rebound to video B while A was loading, A does not
            // equal B.
            if (url == null || !url.equals(videoUrls.get(imageView))) {
                return;
            }
            Bitmap bitmap = (Bitmap) bundle.getParcelable("bitmap");
            imageView.setImageBitmap(bitmap);
            imageView.setIsVideo(true);
        }
    };

    //在子线程中取视频帧作为缩略图，再通过Handler交给主线程显示
    public void showImageByThread(final RatioImageView imageView, final String url) {
        // Recorded before the thread starts so the handler can match the result against the latest
        // request for this view.
        videoUrls.put(imageView, url);
        // 子线程
        new Thread() {
            public void run() {
                super.run();
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                Bitmap bitmap;
                // Any RuntimeException from reading the source or frame ends the thread without a
                // message, leaving the view with whatever it showed before.
                try {
                    // 根据视频地址获取缩略图
                    media.setDataSource(url, new HashMap());
                    // 获得缩略图
                    bitmap = media.getFrameAtTime();
                } catch (RuntimeException e) {
                    return;
                } finally {
                    // The retriever is released on both the success and failure paths, and errors
                    // from release itself are ignored.
                    try {
                        media.release();
                    } catch (Exception e) {
                        // ignore
                    }
                }
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("imageView", imageView);
                bundle.putString("url", url);
                bundle.putParcelable("bitmap", bitmap);
                message.setData(bundle);
                // The no-argument Handler was created with the looper of the thread that built the
                // adapter, so handleMessage runs there rather than on this worker.
                mHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up once the caller notifies the
     * adapter.
     */
    public BusinessSchoolContentAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.businessschoolcontent_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        HashMap obj = (HashMap) ((HashMap) list.get(position));
        // Cleared first so a thumbnail still loading for this view's previous binding is discarded
        // even if the new row has no video.
        videoUrls.remove(viewHolder.businessschoolcontent_iamge);
        ArrayList items = (ArrayList) obj.get("items");
        ArrayList<String> arrayList =new ArrayList<>();
        String url="";
        // An empty items list leaves url empty, which hides the whole content layout.
        if (items.size() > 0) {
            Object imgUrl = ((HashMap) items.get(0)).get("img_url");
            // A null img_url is turned into an empty string here, since String.valueOf(null) would
            // give the non-empty text "null".
            url = imgUrl == null ? "" : String.valueOf(imgUrl);
        }
        if(TextUtils.isEmpty(url)){
            viewHolder.businessschoolcontent_content_layout.setVisibility(View.GONE);
        }else{
            // For example "x/A.MP4?t=1" is lowercased and matches, so the video branch runs;
            // "x/a.jpg" takes the image branch.
            if(isVideoUrl(url)){
                viewHolder.businessschoolcontent_content_layout.setVisibility(View.VISIBLE);
                viewHolder.businessschoolcontent_content_layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)viewHolder.businessschoolcontent_iamge.getLayoutParams();
                // Sizes are given in dp and converted to pixels so the preview keeps the same
                // physical size across screen densities.
                int height=ScreenTools.instance(context).dip2px(135);
                int widht=ScreenTools.instance(context).dip2px(250);
                layoutParams.height=height;
                layoutParams.width=widht;
                viewHolder.businessschoolcontent_iamge.setLayoutParams(layoutParams);
                viewHolder.businessschoolcontent_iamge.setIsVideo(true);
                showImageByThread(viewHolder.businessschoolcontent_iamge,url);
            }else{
                viewHolder.businessschoolcontent_content_layout.setVisibility(View.VISIBLE);
                viewHolder.businessschoolcontent_content_layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)viewHolder.businessschoolcontent_iamge.getLayoutParams();
                int height=ScreenTools.instance(context).dip2px(80);
                int widht=ScreenTools.instance(context).dip2px(80);
                layoutParams.height=height;
                layoutParams.width=widht;
                viewHolder.businessschoolcontent_iamge.setLayoutParams(layoutParams);
                viewHolder.businessschoolcontent_iamge.setIsVideo(false);
                // Decodes at 200x200 and bypasses the memory cache, so repeat loads come from the
                // disk cache.
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200, 200).into(viewHolder.businessschoolcontent_iamge);
            }
        }

        // A missing head_img becomes the string "null", which is not empty, so a GlideUrl is still
        // built and a failed load shows the error avatar; fallback only applies when head_img is
        // an empty string.
        String headLogo = String.valueOf(obj.get("head_img"));
        //加载圆角头像
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(16))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
        // Applies the custom centre-crop rounded-corner transform with the same 16dp radius as
        // above.
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)));
        GlideUrl mGlideUrl = null;
        if (!TextUtils.isEmpty(headLogo))
            mGlideUrl = new GlideUrl(headLogo, new LazyHeaders.Builder().build());
        Glide.with(context).load(mGlideUrl).apply(options).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(viewHolder.user_logo);
        viewHolder.dailygoods_name.setText(String.valueOf(obj.get("nickname")));
        // created_at must be an integer in string form; anything else, including a missing key
        // read as "null", throws NumberFormatException.
        Long t = Long.valueOf(String.valueOf(obj.get("created_at")));
        viewHolder.time.setText(DateUtils.longToString(t, "yyyy-MM-dd HH:mm:ss"));
        viewHolder.shareTimes.setText(String.valueOf(obj.get("share_num")));
        // The title is rendered as HTML here, while the share message below passes the raw string.
        viewHolder.title.setText(Html.fromHtml(String.valueOf(obj.get("title"))));

        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                // Accepts a tap only if more than 1000 ms have passed since the last accepted one,
                // which keeps repeated taps from starting duplicate activities.
                if (currentTime - mLastClickTime > 1000) {
                    mLastClickTime = currentTime;
                    // With no mobile number on record, the user is sent to bind one with skipping
                    // disabled instead of sharing.
                    if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                        Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Intent intent2 = new Intent(context, MyLoginMobileActivity.class);
                        //boolean: 是否允许跳过设置手机号
                        boolean isAllowJump = false;
                        intent2.putExtra("isAllowJump", isAllowJump);
                        //boolean: 是否是绑定手机号
                        boolean isBind = true;
                        intent2.putExtra("isBind", isBind);
                        context.startActivity(intent2);
                    }else{
                        ArrayList<String> arrayList =new ArrayList<>();
                        // Only the first item's img_url is shared, whether it is a video or an
                        // image, and the image list is empty when there is none.
                        if (items.size() > 0 && ((HashMap) items.get(0)).get("img_url") != null) {
                            arrayList.add(String.valueOf(((HashMap) items.get(0)).get("img_url")));
                        }
                        Intent intent = new Intent(context, ShareActivity_1.class);
                        ShareMessage shareMessage = new ShareMessage();
                        shareMessage.setDesc(String.valueOf(obj.get("title")));
                        shareMessage.setTitle(String.valueOf(obj.get("title")));
                        shareMessage.setImages(arrayList);
                        intent.putExtra("obj", shareMessage);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports no rows.
        if (list != null && list.size() != 0)
            return list.size();
        return 0;
    }

    /**
     * Looks up each child view once per inflated row so binding does not repeat the lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout businessschoolcontent_content_layout;
        public RatioImageView businessschoolcontent_iamge;
        public ImageView user_logo;
        public TextView dailygoods_name;
        public TextView time;
        public TextView title;
        public TextView shareTimes;
        public ImageView dailygoods_form_logo;
        public LinearLayout share_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            businessschoolcontent_content_layout=(LinearLayout)itemView.findViewById(R.id.businessschoolcontent_content_layout);
            businessschoolcontent_iamge = (RatioImageView) itemView.findViewById(R.id.businessschoolcontent_iamge);
            user_logo = (ImageView) itemView.findViewById(R.id.user_logo);
            dailygoods_name = (TextView) itemView.findViewById(R.id.dailygoods_name);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(R.id.title);
            shareTimes = (TextView) itemView.findViewById(R.id.shareTimes);
            dailygoods_form_logo = (ImageView) itemView.findViewById(R.id.dailygoods_form_logo);
            share_layout = (LinearLayout) itemView.findViewById(R.id.share_layout);
        }
    }

    /**
     * 判断是否是视频链接
     */
    public  boolean isVideoUrl(String url) {
        // Matches a video extension at the very end or just before a query or fragment: "a.flv#t"
        // matches, but "a.mp4.jpg" does not because the text after ".mp4" is neither ? nor #.
        String reg = "\\.(mp4|flv|avi|rm|rmvb|wmv)([?#].*)?$";
        Pattern p = Pattern.compile(reg);
        // Lowercasing lets uppercase extensions match; callers pass only non-empty URLs.
        Matcher m = p.matcher(url.toLowerCase());
        return m.find();
    }
}
