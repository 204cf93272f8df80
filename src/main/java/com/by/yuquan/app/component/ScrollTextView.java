/*
 * Shows a home-screen ticker that swaps two stacked TextViews every three seconds, sliding one up
 * out of view while the other slides in from below. Data comes first from a cached JSON copy and
 * then from ConfigService, and both arrive as message 0 on the Handler, which merges commission
 * and goods entries and starts the scroll. Entries with an origin_id show as clickable goods
 * titles that open a store-specific detail screen, in one case after a GoodService lookup that
 * returns as message 21. Other entries show as colored HTML commission notices. Scrolling runs
 * from a Runnable that reposts itself and shares position, isShow and list with startScroll and
 * stopScroll.
 */
package com.by.yuquan.app.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CacheUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 首页执行textview滚动的效果
 */

public class ScrollTextView extends LinearLayout{
    private Context mContext;
    private TextView mBannerTV1;
    private TextView mBannerTV2;
    private ImageView leftImage;
    /**
     * Flips on every tick: true means mBannerTV1 leaves upward while mBannerTV2 slides in, and
     * false means the reverse.
     */
    private boolean isShow = false;
    private int startY1, startY2;
    private int endY1, endY2;
    /**
     * Index into list of the entry placed in the outgoing view; the runnable moves it forward by
     * one on each tick.
     */
    private int position = 0;
    /**
     * Distance in pixels that each view travels in one animation.
     */
    private int offsetY = 100;
    private ArrayList list;
    private Handler handler;
    private Runnable runnable;
    /**
     * Keeps startScroll from posting the runnable a second time while one is already pending.
     */
    private boolean hasPostRunnable = false;
    private RelativeLayout scroll_content_layout;
    /**
     * Holds the entries of the latest message 0 and is handed to setList as the scrolling list.
     */
    ArrayList demographicsList = new ArrayList();
    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Only this constructor inflates widget_scroll_text_layout, creates the handler and runnable,
     * and loads data; the attribute-set constructors leave those fields null.
     */
    public ScrollTextView(Context context) {
        this(context, null);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        mBannerTV1 = (TextView) view.findViewById(R.id.tv_banner1);
        mBannerTV2 = (TextView) view.findViewById(R.id.tv_banner2);
        leftImage = (ImageView) view.findViewById(R.id.leftImage);
        scroll_content_layout = (RelativeLayout) view.findViewById(R.id.scroll_content_layout);
        // Handler(Callback) binds to the looper of the thread that builds this view, so service
        // callbacks reach the views through these messages.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        initViewData((HashMap) msg.obj);
                        break;
                    // Sent by getGoodsInfo with the first detail item for type 21 goods; it opens
                    // the JD detail screen with that map.
                    case 21:
                        if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
                            Intent intent = new Intent();
                            intent.setClass(mContext, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            mContext.startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        runnable = new Runnable() {
            @Override
            public void run() {
                // Example with entries A, B, C stored as [A,B,C,A]. Tick 1 puts A on TV1 and B on
                // TV2, leaving position at 1. Tick 2 puts B on TV2 and C on TV1, leaving 2. Tick 3
                // puts C then A, leaving 3. Tick 4 finds 3 == size-1 and restarts at A, B, so the
                // repeated A hides the wrap.
                isShow = !isShow;
                if (position == list.size() - 1) {
                    position = 0;
                }
                if (isShow) {
                    setTextData(mBannerTV1, (HashMap) list.get(position++));
                    setTextData(mBannerTV2, (HashMap) list.get(position));
                } else {
                    setTextData(mBannerTV2, (HashMap) list.get(position++));
                    setTextData(mBannerTV1, (HashMap) list.get(position));
                }
                // With isShow true, TV1 moves from 0 to -100 (out the top) and TV2 from 100 to 0
                // (in from below); with isShow false the roles swap.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator.ofFloat(mBannerTV1, "translationY", startY1, endY1).setDuration(300).start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator.ofFloat(mBannerTV2, "translationY", startY2, endY2).setDuration(300).start();
                // Reposts itself so the cycle repeats every 3000 ms until stopScroll removes it.
                handler.postDelayed(this, 3000);
            }
        };
        initData();
    }

    /**
     * Entries that carry an origin_id count as goods, and everything else is a commission notice;
     * any exception, such as null data, gives false.
     */
    private boolean checkISGoods(HashMap data){
        boolean is_goods = false;
        try{
            if(data.get("origin_id") != null)
                is_goods = true;
        }catch (Exception e){

        }
        return is_goods;
    }

    private void setTextData(TextView textView,HashMap data){
        if(checkISGoods(data)){
            try{
                // A type that is not numeric throws, and the catch leaves the view's earlier text
                // and listener as they were.
                int type = Integer.valueOf(String.valueOf(data.get("type")));
                Drawable drawable = getResources().getDrawable(R.mipmap.chaozan_bobo);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                textView.setText("  "+data.get("title"));
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Type 21 needs a detail lookup before the JD screen opens. Type 31 opens
                        // the Pdd screen and any other value opens the Taobao screen, both with
                        // the entry map itself.
                        switch (type){
                            case 21:
                                getGoodsInfo("21",String.valueOf(data.get("origin_id")));
                                break;
                            case 31:
                                intent.setClass(mContext, ShopPddInfoactivity.class);
                                intent.putExtra("good", data);
                                mContext.startActivity(intent);
                                break;
                            default:
                                intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                                intent.putExtra("good", data);
                                mContext.startActivity(intent);
                                break;

                        }
                    }
                });
            }catch (Exception e){

            }
        }else{
            StringBuffer sb = new StringBuffer();
            sb.append("<span style='color:#FE4F43'>"+data.get("nickname")+"</span>");
            // The minute count is random in 0–59 and is drawn again each time the entry is shown.
            sb.append("  "+new Random().nextInt(60));
            sb.append("分钟之前获得佣金");
            sb.append("<span style='color:#FE4F43'>"+data.get("price")+"</span>");
            sb.append("元。");
            // Removes any drawable and click listener left on this view by a goods entry.
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
            textView.setText(Html.fromHtml(sb.toString()));
        }
    }


    /**
     * Asks GoodService for item detail. When the first item in data has a non-empty origin_id, it
     * posts that item to the handler with what set to the numeric type, so the activity starts on
     * the handler's thread; failures and malformed replies are ignored.
     */
    private void getGoodsInfo(String type,String id){
        GoodService.getInstance(mContext).getmaterial_detail(type,id, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Object o = msg.get("data");
                try {
                    if (o != null) {
                        String origin_id = String.valueOf(((HashMap) ((ArrayList)msg.get("data")).get(0)).get("origin_id"));
                        if(!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)){
                            Message message = new Message();
                            message.what = Integer.valueOf(type);
                            message.obj = ((ArrayList)msg.get("data")).get(0);
                            handler.sendMessage(message);
                        }
                    }
                }catch (Exception e){

                }


            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }


    /**
     * Appends commission entries and then goods entries, so commission notices come first in the
     * ticker; if either key is missing, addAll throws.
     */
    private void initViewData(HashMap jsonObject){
        ArrayList commission = (ArrayList) jsonObject.get("commission");
        ArrayList goods = (ArrayList) jsonObject.get("goods");
        stopScroll();
        position = 0;
        demographicsList.clear();
        demographicsList.addAll(commission);
        demographicsList.addAll(goods);

        setList(demographicsList);
        startScroll();

    }

    /**
     * Loads the icon at its original size instead of the ImageView's bounds, and skips null or
     * empty urls.
     */
    public void setLeftImage(String url){
        if(!TextUtils.isEmpty(url)){
            RequestOptions options = new RequestOptions()
                    .override(Target.SIZE_ORIGINAL);
            Glide.with(getContext())
                    .load(url)
                    .apply(options)
                    .into(leftImage);
        }
    }

    private boolean bobao_cache = false;
    /**
     * Shows cached data at once when present, then always queries ConfigService; on success the
     * fresh data is cached under the same key and shown through message 0.
     */
    private void initData(){
        bobao_cache = false;
        String cache_json = CacheUtils.getInstance().getData(getContext(),"getBoBoInfo");
        if(!TextUtils.isEmpty(cache_json)){
            try{
                HashMap data = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                if(data != null){
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                    bobao_cache = true;
                }
            }catch (Exception e){

            }

        }
        ConfigService.getInstance(mContext).getBoBoInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if(msg.get("data") != null){
                    CacheUtils.getInstance().setData(getContext(), "getBoBoInfo", msg.get("data"));
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                }

            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }

    /**
     * Applies style values from a config map, and each parse step is wrapped so a bad value skips
     * only that step.
     */
    public void updateView(LinkedTreeMap data){
        setLeftImage(String.valueOf(data.get("img")));
        try{
            mBannerTV1.setTextSize(Float.valueOf(String.valueOf(data.get("size"))));
            mBannerTV2.setTextSize(Float.valueOf(String.valueOf(data.get("size"))));
        }catch (Exception e){

        }
        // If color cannot be parsed, the text keeps its current color.
        int textColor = 0;
        try{
            textColor = ColorUtil.formtColor(String.valueOf(data.get("color")));
            mBannerTV1.setTextColor(textColor);
            mBannerTV2.setTextColor(textColor);
        }catch (Exception e){
        }


        int bg = 0;
        try{
            bg = ColorUtil.formtColor(String.valueOf(data.get("bgColor")));
            scroll_content_layout.setBackgroundColor(bg);
        }catch (Exception e){

        }

        try{
            // Padding is given in dp, converted to pixels, and applied to all four sides.
            int intint =  Integer.valueOf(String.valueOf(data.get("padding")));
            intint =  ScreenTools.instance(mContext).dip2px(intint);
            scroll_content_layout.setPadding(intint,intint,intint,intint);
        }catch (Exception e){

        }


        // Without leftLink the image stays clickable and passes an empty Linked.
        LinkedTreeMap item_link = (LinkedTreeMap) data.get("leftLink");
        Linked linked = new Linked();
        if(item_link != null){
            linked.setUrl(String.valueOf(item_link.get("url")));
            linked.setLabel(String.valueOf(item_link.get("label")));
            linked.setType(String.valueOf(item_link.get("type")));
        }
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().startActivity(mContext,linked );
            }
        });
    }

    public ArrayList getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, and when it holds more than one entry it appends the first
     * entry again; the runnable needs that trailing duplicate to wrap around.
     */
    public void setList(ArrayList list) {
        this.list = list;
        if (list.size() > 1) {
            list.add(list.get(0));
        }
    }

    /**
     * Shows the first entry on mBannerTV1 right away; the timed runnable starts only with two or
     * more entries and only if none is already posted.
     */
    public void startScroll() {
        if (list != null && list.size() > 0) {
            setTextData(mBannerTV1, (HashMap) list.get(0));
        }
        if (list != null && list.size() > 1) {
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        } else {
            hasPostRunnable = false;
        }
    }

    /**
     * Clearing the flag lets a later startScroll schedule the runnable again.
     */
    public void stopScroll() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }

}
