/*
 * Binds a list of feed posts, each a map with an "items" list of goods, into RecyclerView cards
 * showing a nine-image grid, the poster's avatar, name and time, a platform badge and a copy hint.
 * The buy and copy buttons both call getGoodsInfo, which picks a GoodService request by the item's
 * from_id code and posts the reply as a Message to the handler built in the constructor. The
 * handler dismisses the loading dialog and, depending on the isBuy flag the click set, either
 * opens a platform detail screen or copies a link or password to the clipboard and stores it in
 * the row. Sharing saves the row and its position in static fields before launching the share
 * screen. shareBack reads those fields later to bump the row's share count.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ClipboardUtil;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows are the caller's own list, kept by reference, so the put calls in the handler and in
 * shareBack change the caller's maps as well.
 */
public class DailyGoodsContentAdapter extends RecyclerView.Adapter<DailyGoodsContentAdapter.ViewHolder> {
    /**
     * This class only ever sets this to false; shareBack counts a share only if it is true when
     * shareBack runs.
     */
    public static boolean ISSHAREOK = false;
    /**
     * -1 means no pending share; otherwise the adapter position of the row whose share screen was
     * launched last.
     */
    public static int SHARE_POSITION = -1;
    /**
     * Row map of the pending share; like the two fields above it is static, so every adapter
     * instance sees the same pending share.
     */
    public static HashMap SHARE_OBJ;
    /**
     * Time of the last accepted share click, used to ignore share clicks that come within 1000 ms
     * of it, across all rows of this adapter.
     */
    private  long mLastClickTime = 0;
    private LayoutInflater mInflater;
    private ArrayList<HashMap> list = new ArrayList<>();
    private Context context;
    private String TAG = "DailyGoodsContentAdapter";
    /**
     * Set by the buy (true) or copy (false) click just before getGoodsInfo; the handler reads the
     * value current when the reply arrives, not the value at request time.
     */
    private boolean isBuy = false;
    /**
     * Built without an explicit Looper, so it runs on the thread that created the adapter;
     * GoodService callbacks post here so the UI work happens on that thread.
     */
    private Handler handler;
    /**
     * Shown at the start of getGoodsInfo and dismissed by each handled message code.
     */
    private LoadingDialog loadingDialog;

    public DailyGoodsContentAdapter(Context context, ArrayList<HashMap> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
        // Message codes: -1 is a failure, 11 and 12 are Taobao/Tmall replies, 21 JD and 31
        // Pinduoduo; obj holds the goods reply map and, on the copy path, arg1 holds the list
        // position to update.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what){
                    case -1:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 11://淘宝
                    case 12://天猫
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (isBuy) {
                            Intent intent = new Intent(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        } else {
                            try {
                                // A missing key gives String.valueOf the text "null", not null,
                                // which is why "null" is checked next to the empty test.
                                String tbk_pwd = String.valueOf(((HashMap) message.obj).get("tbk_pwd"));
                                if (!TextUtils.isEmpty(tbk_pwd) && !"null".equals(tbk_pwd)) {
                                    ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                                    ClipData myClip = ClipData.newPlainText("text", tbk_pwd);
                                    myClipboard.setPrimaryClip(myClip);
                                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                    // Saving the copied text under the row's "tbk_pwd" key makes
                                    // onBindViewHolder show it in copy_value after the rebind that
                                    // notifyItemChanged triggers.
                                    list.get(message.arg1).put("tbk_pwd", tbk_pwd);
                                    notifyItemChanged(message.arg1);
                                } else {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 21:
                        if (loadingDialog!=null&&loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        if (isBuy) {
                            Intent intent = new Intent(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        }else {
                            try {
                                // JD replies carry the link under "shortURL"; the fail path of
                                // getJdUri builds a map with the same key around the raw coupon
                                // link, so that case reaches this copy step too.
                                String coupon_url = String.valueOf(((HashMap) message.obj).get("shortURL"));
                                if (!TextUtils.isEmpty(coupon_url) && !"null".equals(coupon_url)) {
                                    ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                                    ClipData myClip = ClipData.newPlainText("text", coupon_url);
                                    myClipboard.setPrimaryClip(myClip);
                                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                    // Stored under "tbk_pwd" for every platform because that is
                                    // the only key the binder reads back.
                                    list.get(message.arg1).put("tbk_pwd", coupon_url);
                                    notifyItemChanged(message.arg1);
                                } else {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                    case 31:
                        if (loadingDialog!=null&&loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // The buy path uses only obj, so the unset arg1 of buy-mode replies does
                        // not matter here.
                        if (isBuy) {
                            Intent intent = new Intent(context, ShopPddInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        }else {
                            try {
                                // Pinduoduo replies carry the copyable link under "coupon_url".
                                String coupon_url = String.valueOf(((HashMap) message.obj).get("coupon_url"));
                                if (!TextUtils.isEmpty(coupon_url) && !"null".equals(coupon_url)) {
                                    ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                                    ClipData myClip = ClipData.newPlainText("text", coupon_url);
                                    myClipboard.setPrimaryClip(myClip);
                                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                    list.get(message.arg1).put("tbk_pwd", coupon_url);
                                    notifyItemChanged(message.arg1);
                                } else {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well; the plain
                // Handler does nothing there.
                return false;
            }
        });
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {

        // Delegates to RecyclerView's default, which returns false, so a holder that fails to
        // recycle is dropped rather than reused.
        return super.onFailedToRecycleView(holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout params resolve.
        return new ViewHolder(mInflater.inflate(R.layout.dailygoodscontent_layout_item, viewGroup, false));
    }


    /**
     * Click handler for the buy button, holding the row's first goods item and the row position.
     */
    class OnBuyClickLister implements View.OnClickListener {
        private HashMap hashMap;
        private int postion;

        public OnBuyClickLister(HashMap hashMap, int postion) {
            this.hashMap = hashMap;
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // Must be set before the request so the handler takes the detail-screen branch instead
            // of copying.
            isBuy = true;
            // Falls back to 11 when from_id is missing or not numeric, which sends the request to
            // the Taobao lookup in getGoodsInfo.
            int type = 11;
            try {
                type = Integer.valueOf(String.valueOf(hashMap.get("from_id")));
            } catch (Exception e) {
            }
            String goods_id = String.valueOf(hashMap.get("goods_id"));
            if (!TextUtils.isEmpty(goods_id)) {
                getGoodsInfo(type, goods_id, postion);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        // Row maps must contain a non-null "items" list; the cast and the loop below fail
        // otherwise.
        holder.dailygoods_layout_nine_grid.setIsShowAll(true);
        final HashMap m = list.get(i);
        final ArrayList<HashMap> items = (ArrayList<HashMap>) m.get("items");
        ArrayList<String> imgs = new ArrayList<>();
        ArrayList<HashMap> datas = new ArrayList<HashMap>();
        int type = 0;
        // Collects every item's image URL and map for the grid, and takes the platform code from
        // the first item only.
        for (int k = 0; k < items.size(); k++) {
            HashMap m_item = items.get(k);
            imgs.add(String.valueOf(m_item.get("img_url")));
            datas.add(m_item);
            if (k == 0) {
                try {
                    // If the first item's from_id is not numeric, type stays 0 and the switch
                    // below takes its default branch.
                    type = Integer.valueOf(String.valueOf(m_item.get("from_id")));
                } catch (Exception e) {
                    Log.i("ERROR", "===DailyGoodsContentAdapter===ERROR=int转换失败=======");
                }
            }
        }
        holder.dailygoods_layout_nine_grid.setUrlList(imgs);
        holder.dailygoods_layout_nine_grid.setData(datas);
        // Only rows whose "type" is "0" get the buy button, the copy button and the estimated
        // earnings; any other value hides all three.
        String form_type = String.valueOf(m.get("type"));
        float commission_money = 0;
        if ("0".equals(form_type)) {
            holder.buy_layout.setVisibility(View.VISIBLE);
            try {
                // On a missing or non-numeric value the amount stays 0 and the label reads
                // "预估赚￥0.0"; "3.5" would read "预估赚￥3.5".
                commission_money = Float.valueOf(String.valueOf(m.get("estimated_earn")));
            } catch (Exception e) {
            }
            holder.shareTimes.setText(String.valueOf(m.get("share_num")));
            holder.copy_pl_layout.setVisibility(View.VISIBLE);
            holder.copy_pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks this as a copy request, so the handler copies the reply's link rather
                    // than opening a detail screen.
                    isBuy = false;
                    String goods_id = "";
                    int formType = 11;
                    try {
                          HashMap d = items.get(0);
                          goods_id = String.valueOf(d.get("goods_id"));
                          formType = Integer.valueOf(String.valueOf(d.get("from_id")));
                    } catch (Exception e) {
                    }
                    // If reading the first item failed, the call still goes out with an empty id
                    // and code 11.
                    getGoodsInfo(formType, goods_id, i);
                }
            });
            // A "0" row needs at least one item; items.get(0) throws on an empty list.
            holder.buy_layout.setOnClickListener(new OnBuyClickLister(items.get(0), i));
            holder.buy_layout.setVisibility(View.VISIBLE);
            holder.yujizhuan.setText("预估赚￥" + commission_money);
            holder.yujizhuan_layout.setVisibility(View.VISIBLE);
        } else {
            // Holders are reused across rows, so each branch sets every visibility it depends on
            // instead of relying on the view's previous state.
            holder.yujizhuan_layout.setVisibility(View.GONE);
            holder.buy_layout.setVisibility(View.GONE);
            holder.shareTimes.setText(String.valueOf(m.get("share_num")));
            holder.copy_pl_layout.setVisibility(View.GONE);
        }
        String headLogoUrl = String.valueOf(m.get("head_img"));
        // Both transforms use a 2 dp corner radius converted to pixels by ScreenTools; results are
        // kept in the disk and memory caches.
        RequestOptions options = new RequestOptions()
                .bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(2)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(2)));
        // An empty URL leaves the model null, which Glide answers with the fallback image; a
        // missing "head_img" arrives as the text "null", is not empty and so loads and shows the
        // error image.
        GlideUrl gHeadLogoUrl = null;
        if (!TextUtils.isEmpty(headLogoUrl)) {
            gHeadLogoUrl = new GlideUrl(headLogoUrl, new LazyHeaders.Builder().build());
        }
        Glide.with(context)
                .load(gHeadLogoUrl)
                .apply(options)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(holder.user_logo);
        holder.dailygoods_name.setText(String.valueOf(m.get("nickname")));
        // "created_at" must be numeric text; Long.valueOf throws on anything else and the bind
        // fails.
        Long time = Long.valueOf(String.valueOf(m.get("created_at")));
        holder.time.setText(DateUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));

        holder.dailygoods_name.setText(String.valueOf(m.get("nickname")));
        // Badge and hint come from the first item's platform code; JD (21) and Pinduoduo (31) also
        // hide the earnings estimate even on "0" rows.
        switch (type) {
            case 11:
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                holder.copy_value.setText("复制上面文本信息，打开【手机淘宝】即可领券下单");
                break;
            case 12:
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                holder.copy_value.setText("复制上面文本信息，打开【手机淘宝】即可领券下单");
                break;
            case 21:
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.jidong_icon);
                holder.copy_value.setText("复制上面文本信息，打开【京东】即可领券下单");
                holder.yujizhuan_layout.setVisibility(View.GONE);
                break;
            case 31:
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                holder.copy_value.setText("复制上面文本信息，打开【拼多多】即可领券下单");
                holder.yujizhuan_layout.setVisibility(View.GONE);
                break;
            // Unknown codes, including 0 from a failed parse, show the Taobao badge.
            default:
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        // A link or password copied earlier for this row replaces the platform hint.
        String tbk_pwd = String.valueOf(list.get(i).get("tbk_pwd"));
        if (!TextUtils.isEmpty(tbk_pwd) && !"null".equals(tbk_pwd)) {
            holder.copy_value.setText(tbk_pwd);
        }

        final String titleContent = String.valueOf(m.get("title"));
        // The title is rendered as HTML, while the long-press copies the raw string, tags
        // included.
        Spanned text = Html.fromHtml(titleContent);
        holder.title.setText(text);
        holder.title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The adapter must be built with an Activity context, or this cast throws on
                // long-press.
                ClipboardUtil.copeValue((Activity) context, titleContent);
                return false;
            }
        });
        //点击分享按钮
        holder.share_layout.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // Pending share state is cleared on every click, including clicks the debounce
                // below then ignores.
                ISSHAREOK = false;
                SHARE_OBJ = null;
                SHARE_POSITION = -1;
                long nowTime = System.currentTimeMillis();
                // With the last accepted click at 5000 ms, a click at 5600 is ignored and one at
                // 6100 is accepted and becomes the new reference time.
                if (nowTime - mLastClickTime > 1000) {
                    mLastClickTime = nowTime;
                    try {
                        Intent intent = new Intent();
                        // No saved token sends the user to the login screen; a token without a
                        // mobile number sends them to the binding screen; only with both is the
                        // share message built.
                        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                            intent.setClass(context, LoginSelectActivity.class);
                        } else if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "MOBILE", "")))) {
                            Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            intent.setClass(context, MyLoginMobileActivity.class);
                            intent.putExtra("isAllowJump", false);
                            intent.putExtra("isBind", true);
                        } else {
                            String userInfo = String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
                            Gson gson = new Gson();
                            HashMap userHashMap = gson.fromJson(userInfo, HashMap.class);
                            String uid = String.valueOf(SharedPreferencesUtils.get(context, "USERID", ""));
                            ArrayList<String> imagesList = new ArrayList<>();
                            // For each item with both a goods id and a coupon link, a composed
                            // share image from GoodService.getShareIamge is used, except for later
                            // items of "0" rows, which keep their plain image. A "0" row with
                            // three such items gives [composed(item 0), image 1, image 2].
                            if (items.size() > 0) {
                                for (int k = 0; k < items.size(); k++) {
                                    try {
                                        HashMap m_item = items.get(k);
                                        String thumb = String.valueOf(m_item.get("img_url"));
                                        String num_iid = String.valueOf(m_item.get("goods_id"));
                                        String item_url = String.valueOf(m_item.get("coupon_url"));
                                        if (!TextUtils.isEmpty(num_iid) && !"null".equals(num_iid) && !TextUtils.isEmpty(item_url) && !"null".equals(item_url)) {
                                            String form_type = String.valueOf(m.get("type"));
                                            if ("0".equals(form_type) && k > 0) {
                                                imagesList.add(thumb);
                                            } else {
                                                String type = String.valueOf(m_item.get("from_id"));
                                                String title = String.valueOf(m_item.get("title"));
                                                String coupon_money = String.valueOf(m_item.get("coupon_money"));
                                                String coupon_price = String.valueOf(m_item.get("coupon_price"));
                                                String origin_price = String.valueOf(m_item.get("zk_final_price"));
                                                String concate = GoodService.getInstance(context).getShareIamge(num_iid, item_url, type, title, thumb, coupon_money, coupon_price, origin_price, uid);
                                                imagesList.add(concate);
                                            }
                                        } else {
                                            // Items lacking a goods id or coupon link contribute
                                            // only their plain image.
                                            imagesList.add(thumb);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            intent.setClass(context, ShareActivity_1.class);
                            ShareMessage shareMessage = new ShareMessage();
                            shareMessage.setDesc(String.valueOf(m.get("title")));
                            shareMessage.setTitle(String.valueOf(m.get("title")));
                            shareMessage.setImages(imagesList);
                            intent.putExtra("obj", shareMessage);
                        }
                        // Saved for every destination, including the login and binding screens, so
                        // shareBack can match the result to this row.
                        SHARE_OBJ = m;
                        SHARE_POSITION = i;
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "==========ERROR====share======");
                    }
                }

            }
        });

    }

    /**
     * Adds one to the pending row's "share_num" and redraws it when a share is pending and
     * ISSHAREOK is true; "4" becomes the Integer 5. The pending state is cleared afterwards in
     * every case, so each share is counted at most once.
     */
    public void shareBack() {
        if (ISSHAREOK && SHARE_POSITION != -1 && SHARE_OBJ != null) {
            try {
                // A non-numeric count or a position no longer in the list is swallowed and nothing
                // changes.
                int share_num = Integer.valueOf(String.valueOf(list.get(SHARE_POSITION).get("share_num")));
                share_num++;
                list.get(SHARE_POSITION).put("share_num",share_num);
                notifyItemChanged(SHARE_POSITION);
            } catch (Exception e) {
            }
        }
        ISSHAREOK = false;
        SHARE_POSITION = -1;
        SHARE_OBJ = null;
    }

    /**
     * Caches the item layout's child views once per holder, so binds only set content and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public MyNineGridLayout dailygoods_layout_nine_grid;
        public ImageView user_logo;
        public ImageView dailygoods_form_logo;
        public TextView dailygoods_name;
        public TextView time;
        public TextView yujizhuan;
        public TextView title;
        public TextView tuijian_txt;
        public TextView shareTimes;
        public TextView copy_value;
        public Button dailygoods_fuzhi;
        public LinearLayout share_layout;
        public LinearLayout buy_layout;
        public RelativeLayout copy_pl_layout;
        public TextView copy_pl;
        public LinearLayout yujizhuan_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            dailygoods_layout_nine_grid = (MyNineGridLayout) itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            user_logo = (ImageView) itemView.findViewById(R.id.user_logo);
            dailygoods_form_logo = (ImageView) itemView.findViewById(R.id.dailygoods_form_logo);
            dailygoods_name = (TextView) itemView.findViewById(R.id.dailygoods_name);
            time = (TextView) itemView.findViewById(R.id.time);
            yujizhuan = (TextView) itemView.findViewById(R.id.yujizhuan);
            title = (TextView) itemView.findViewById(R.id.title);
            tuijian_txt = (TextView) itemView.findViewById(R.id.tuijian_txt);
            shareTimes = (TextView) itemView.findViewById(R.id.shareTimes);
            copy_value = (TextView) itemView.findViewById(R.id.copy_value);
            dailygoods_fuzhi = (Button) itemView.findViewById(R.id.dailygoods_fuzhi);
            share_layout = (LinearLayout) itemView.findViewById(R.id.share_layout);
            buy_layout = (LinearLayout) itemView.findViewById(R.id.buy_layout);
            copy_pl_layout = (RelativeLayout) itemView.findViewById(R.id.copy_pl_layout);
            copy_pl = (TextView) itemView.findViewById(R.id.copy_pl);
            yujizhuan_layout = (LinearLayout) itemView.findViewById(R.id.yujizhuan_layout);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Shows the loading dialog, then requests goods data for the given platform code and posts the
     * reply to the handler as the code with the reply map; listPosition goes into arg1 for the
     * copy path.
     */
    private void getGoodsInfo(int type, String id, final int listPosition) {
        loadingDialog.show();
        switch (type) {
            // For JD, the buy path asks getmaterial_detail for the goods detail, while the copy
            // path converts the row's first coupon link with getJdUri.
            case 21://京东
                if (isBuy) {
                    GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            if (msg.get("data") != null) {
                                try {
                                    // The reply's "data" must be a list whose first entry has a
                                    // non-empty origin_id; that entry becomes the message object
                                    // under code 21.
                                    String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                    if (!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)) {
                                        Message message = new Message();
                                        message.what = Integer.valueOf(type);
                                        message.obj = ((ArrayList) msg.get("data")).get(0);
                                        handler.sendMessage(message);
                                    }
                                } catch (Exception e) {
                                    Message message = new Message();
                                    message.what = -1;
                                    handler.sendMessage(message);
                                }
                            } else {
                                Message message = new Message();
                                message.what = -1;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void fail(HashMap msg) {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    try {
                        // The coupon links come from the row map's "coupon_urls", not from the
                        // goods item; an empty or missing list reports failure.
                        ArrayList coupon_urls = (ArrayList) list.get(listPosition).get("coupon_urls");
                        if (coupon_urls.size() > 0) {
                            final String coupon_url = String.valueOf(coupon_urls.get(0));
                            GoodService.getInstance(context).getJdUri(id, coupon_url, new OnLoadListener<HashMap>() {
                                @Override
                                public void success(HashMap msg) {
                                    HashMap jsonObject = (HashMap) msg.get("data");
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = jsonObject;
                                    message.arg1 = listPosition;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void fail(HashMap msg) {
                                    // fall back to the raw coupon link
                                    HashMap map = new HashMap();
                                    map.put("shortURL", coupon_url);
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = map;
                                    message.arg1 = listPosition;
                                    handler.sendMessage(message);
                                }
                            });
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                    }
                }
                break;
            // Pinduoduo uses the same request for both buttons; the handler picks open or copy
            // from isBuy.
            case 31://拼多多 pdd
                GoodService.getInstance(context).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        HashMap data = (HashMap) msg.get("data");
                        if (data != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = data;
                            message.arg1 = listPosition;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            // Codes 11, 12 and every other value, including 0, use the Taobao lookup; the reply
            // code stays 12 for 12 and becomes 11 otherwise, so 0 or 99 are answered as 11 and
            // always reach a handled case.
            default:
                GoodService.getInstance(context).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Message message = new Message();
                        message.what = type == 12 ? 12 : 11;
                        message.obj = msg.get("data");
                        message.arg1 = listPosition;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap msg) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null || list.size() == 0 ? 0 : list.size();
    }
}
