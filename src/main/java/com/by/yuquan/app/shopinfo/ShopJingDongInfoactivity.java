/*
 * Shows the detail screen for one goods map passed in the "good" intent extra.
 * initGoodsData(HashMap) fills prices, coupon, title, description and banner right away.
 * initGoodsData() starts three GoodService requests whose success callbacks post Messages to one
 * Handler; its what codes are 0 (detail images and level), 1 (shop name and link), 2 (purchase
 * short link) and 3 (collection status), and case 2 in turn asks for collection status. The fields
 * shortURL, shopUrl and commission_rate are written by these callbacks and read by the buy, share,
 * shop and collect click handlers, while scroll position drives the title bar, tabs and
 * back-to-top button.
 */
package com.by.yuquan.app.shopinfo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.GlideImageLoader;
import com.by.yuquan.app.base.banner.Banner;
import com.by.yuquan.app.base.banner.Transformer;
import com.by.yuquan.app.base.banner.listener.OnBannerListener;
import com.by.yuquan.app.base.kaipule.KaipuleUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.img.CustomImageActivity;
import com.by.yuquan.app.shopinfo.img.UserViewInfo;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ClipboardUtil;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.YYUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View.setOnScrollChangeListener and View.OnScrollChangeListener exist only from API 23, which the
 * scroll view registration in onCreate depends on.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class ShopJingDongInfoactivity extends BaseActivity implements
        View.OnScrollChangeListener {

    private String TAG = "ShopTaobaoInfoactivity";

    /**
     * Time in milliseconds of the last tap gotoShop accepted; gotoShop ignores any tap within 1000
     * ms of it.
     */
    private long mLastClickTime = 0;
    /**
     * Kept parallel with banner_top_titles: initBarnerData clears and refills both, giving each
     * image an empty title at the same index.
     */
    private ArrayList<String> banner_top_images = new ArrayList<String>();
    private ArrayList<String> banner_top_titles = new ArrayList<String>();

    /**
     * True while onTabSelected performs its scroll, so onScrollChange skips re-selecting tabs
     * during that call, and while onScrollChange selects a tab, so onTabSelected skips scrolling.
     */
    private boolean isClickSmoot = false;
    /**
     * Recommendation text from the goods map; copyDes puts it on the clipboard. A missing key
     * gives the text "null", because String.valueOf(null) returns "null".
     */
    private String des;

    /**
     * The goods origin_id, used as the id for all three requests in initGoodsData().
     */
    private String item_id = "";
    private String coupon_url = "";
    /**
     * Filled only by handler case 2. While it is empty, startApp shows a toast instead of opening
     * the link, and collentionGoods sends the text "null" as item_url.
     */
    private String shortURL = "";// 优惠券连接
    /**
     * Set by handler case 1. gotoShop opens it only when non-empty.
     */
    private String shopUrl = "";// 进店链接

    /**
     * Taken from the goods map only while it is empty or "null", so the first usable value stays
     * across repeated initGoodsData calls. collentionGoods sends nothing until it holds such a
     * value.
     */
    private String commission_rate = "";

    /**
     * Re-read from the intent on every onStart. collentionGoods and showShengjizhuang read amounts
     * from it directly.
     */
    private HashMap goodInfo;
    /**
     * The same map object passed to initGoodsData, which is goodInfo itself. The coupon_url that
     * shareOnClick writes into it is therefore also visible through goodInfo.
     */
    private HashMap shareGoods; // 用于分享的商品信息

    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();

    /**
     * False when the coupon amount text is zero. This keeps the remotely loaded coupon background
     * in initView from replacing the no-coupon background.
     */
    private boolean HAVEQUAN = true;
    @BindView(R.id.copy_bu)
    public TextView copy_bu;

    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;
    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;
    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id.shopLogo)
    public ImageView shopLogo;
    @BindView(R.id.gotoShop)
    public TextView gotoShop;
    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;
    @BindView(R.id.volume)
    public TextView volume;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;

    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;

    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;// 自购赚

    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;// 分享赚
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;// 升级赚

    @BindView(R.id.shopName_layout)
    public RelativeLayout shopName_layout;
    @BindView(R.id.shopName)
    public TextView shopName_txt;
    @BindView(R.id.noquna_txt)
    public TextView noquna_txt;

    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;

    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;

    /**
     * Looked up in initView and null before that. Handler case 0 checks it for null;
     * onScrollChange and the tab listener use it without a check.
     */
    public ShopDetailsFragment shopdetailsfragment_layout;

    /**
     * Views are bound before the scroll listener is registered, so the bound fields are non-null
     * by then. The handler is created here, before onStart starts the requests whose callbacks
     * post to it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopjingdonginfoactivity_layout);
        unbinder = ButterKnife.bind(this);

        shopinfo_scrollView.setOnScrollChangeListener(this);
        initHandler();
    }

    /**
     * Rebuilds tabs, views and data, and re-sends the requests, every time the activity becomes
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    private Handler handler;

    /**
     * Handler(Callback) binds to the looper of the creating thread, here the main thread, so every
     * case below may touch views. Any exception inside a case is caught and logged, which leaves
     * the remaining views unchanged for that message.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @SuppressLint("LongLogTag")
            @TargetApi(Build.VERSION_CODES.O)
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 0:
                            // Detail response; its "img" list feeds the details fragment.
                            HashMap<String, Object> goodDetail = (HashMap) msg.obj;

                            ArrayList iamges = new ArrayList();

                            // If "img" is missing or not a list, addAll throws, the catch swallows
                            // it and the list stays empty, which hides the details title.
                            try {
                                iamges.addAll((ArrayList) goodDetail.get("img"));
                            } catch (Exception e) {

                            }
                            if (shopdetailsfragment_layout != null) {
                                if (iamges.size() > 0) {
                                    shopdetailsfragment_layout.initData(iamges);
                                } else {
                                    shopdetailsfragment_layout.gooddetails_title_layout.setVisibility(View.GONE);
                                }
                            }

                            // The level name comes from this response, not from the intent map. A
                            // missing key becomes "null", which showShengjizhuang treats as no
                            // level.
                            showShengjizhuang(String.valueOf(goodDetail.get("level_name")));
                            break;
                        case 1:
                            HashMap jsonObject = (HashMap) msg.obj;
                            // A missing shop key becomes the text "null"; a missing url key leaves
                            // the URL empty. The URL is also stored as the shop name view's tag.
                            String shopName = String.valueOf(jsonObject.get("shop"));
                            shopUrl = jsonObject.get("url") == null ? "" : String.valueOf(jsonObject.get("url"));

                            if (TextUtils.isEmpty(shopUrl)) {
                                gotoShop.setVisibility(View.GONE);
                            } else {
                                gotoShop.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(shopName)) {
                                shopName_layout.setVisibility(View.VISIBLE);
                                shopName_txt.setText(shopName);
                                shopName_txt.setTag(shopUrl);
                            } else {
                                shopName_layout.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            HashMap object = (HashMap) msg.obj;
                            // Purchase short link; startApp, shareOnClick, preloadImg and
                            // collentionGoods all read it after this point.
                            shortURL = object.get("shortURL") == null ? "" : String.valueOf(object.get("shortURL"));

                            if (TextUtils.isEmpty(shortURL)) {
                                shops_down_layout.setVisibility(View.GONE);
                            } else {
                                // Slides the bottom bar up from one screen height below to its
                                // current translationY, over 500 ms.
                                TranslateAnimation mShowAction = new TranslateAnimation(
                                        0.0f,
                                        0.0f,
                                        ScreenTools.instance(ShopJingDongInfoactivity.this).getScreenHeight(),
                                        shops_down_layout.getTranslationY());
                                mShowAction.setDuration(500);
                                shops_down_layout.startAnimation(mShowAction);
                                shops_down_layout.setVisibility(View.VISIBLE);

                                //预加载图片
                                preloadImg();
                            }

                            // Runs whether or not a link arrived. Status "2" asks the server for
                            // the current collection state, and the reply returns here as what 3.
                            collentionGoods("2");
                            break;
                        case 3:
                            // Any collectStatus other than 1, including one that fails to parse
                            // and stays 0, shows the not-collected label and icon.
                            HashMap collon = (HashMap) msg.obj;

                            int status = 0;

                            try {
                                status = Integer.valueOf(String.valueOf(collon.get("collectStatus")));
                            } catch (Exception e) {
                            }
                            switch (status) {
                                case 1:
                                    _colletion_txt.setText("已收藏");
                                    _colletion_img.setBackgroundResource(R.mipmap.collection2);
                                    break;
                                default:
                                    _colletion_txt.setText("收藏");
                                    _colletion_img.setBackgroundResource(R.mipmap.collection1);
                                    break;

                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e("ShopJingDongInfoactivity", "----数据异步异常加载-----------");
                }
                // Returning false lets Handler fall through to its own handleMessage after the
                // callback.
                return false;
            }
        });
    }

    @OnClick(R.id.copy_bu)
    public void copyDes() {
        // Copies only when ClickUtils.isFastClick returns true.
        if (ClickUtils.isFastClick()) {
            ClipboardUtil.copeValue(this, des);
        }
    }

    /**
     * Builds the share image URL through GoodService.getShareIamge from shareGoods fields,
     * shortURL and the stored USERID. Glide then fetches it with a 10-second timeout into its disk
     * cache (DiskCacheStrategy.ALL) without showing it, so a later load of that URL can come from
     * cache. It does nothing while shareGoods is null.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void preloadImg() {
        if (shareGoods != null) {
            String item_url = shortURL;
            String num_iid = String.valueOf(shareGoods.get("origin_id"));
            String title_str = String.valueOf(shareGoods.get("title"));
            String thumb = String.valueOf(shareGoods.get("thumb"));
            String coupon_money = String.valueOf(shareGoods.get("coupon_money"));
            String coupon_price = String.valueOf(shareGoods.get("coupon_price"));
            String origin_price = String.valueOf(shareGoods.get("origin_price"));
            String uid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
            String type = String.valueOf(shareGoods.get("type"));

            String imgUrl = GoodService.getInstance(this).getShareIamge(num_iid, item_url, type, title_str, thumb, coupon_money, coupon_price, origin_price, uid);
            Log.i("AAA", imgUrl);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.timeout(10000);
            Glide.with(ShopJingDongInfoactivity.this)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
        }
    }

    /**
     * Order matters: initTab and initView run first so the tabs exist and the details fragment is
     * found. The three requests start next, and the intent map then fills the views directly.
     */
    private void initData() {
        goodInfo = (HashMap) getIntent().getSerializableExtra("good");

        initTab();
        initView();
        initGoodsData();

        initGoodsData(goodInfo);
    }

    /**
     * Every value goes through String.valueOf, so a missing key shows as the text "null" rather
     * than failing. The map must be non-null, since it is read without a check.
     */
    private void initGoodsData(final HashMap data) {
        //用于分享的商品信息
        shareGoods = data;
        // Leaves an already usable rate untouched; for example, "0.2" set on the first call
        // survives later calls.
        if (TextUtils.isEmpty(commission_rate) || "null".equals(commission_rate)) {
            commission_rate = String.valueOf(data.get("commission_rate"));
        }
        ArrayList bannerImages = new ArrayList();

        String good_image = "";
        // The banner gets only this single thumbnail. The full image list goes to the details
        // fragment from handler case 0.
        try {
            good_image = data.get("thumb") != null ? String.valueOf(data.get("thumb")) : String.valueOf(data.get("good_image"));
        } catch (Exception e) {
            try {
                good_image = String.valueOf(data.get("good_image"));
            } catch (Exception e1) {

            }
        }
        if (!TextUtils.isEmpty(good_image)) {
            bannerImages.add(good_image);
            initBarnerData(bannerImages);
        }
        // Parsed through Double because the code may arrive as text like "21.0" (giving 21).
        // Non-numeric text throws NumberFormatException out of this method, since nothing here
        // catches it.
        Double type = Double.valueOf(String.valueOf(data.get("type")));

        // Codes 11, 12, 21 and 31 each pick their own icon for both views. Any other code uses the
        // same icon as 11.
        switch (type.intValue()) {
            case 11:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopLogo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                good_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                shopLogo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                shopLogo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                good_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                shopLogo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopLogo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        String sales = "0";
        try {
            sales = data.get("volume") != null ? String.valueOf(data.get("volume")) : String.valueOf(data.get("sales_num"));
        } catch (Exception e) {
            try {
                sales = String.valueOf(data.get("sales_num"));
            } catch (Exception e1) {

            }
        }
        // For example, volume 120 yields "120人已购买".
        volume.setText(sales + "人已购买");

        shopinfo_jiage_x.setText(
                String.valueOf(data.get("coupon_price")));

        String zk_final_price = "0";
        try {
            zk_final_price = String.valueOf(data.get("zk_final_price"));
        } catch (Exception e) {
            try {
                zk_final_price = String.valueOf(data.get("zk_final_price"));
            } catch (Exception e1) {

            }
        }

        // The original price is struck through. STRIKE_THRU_TEXT_FLAG is added to the existing
        // paint flags.
        shopinfo_jiage_y.setText("￥" + zk_final_price);
        shopinfo_jiage_y.getPaint().setFlags(shopinfo_jiage_y.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        yujishouyi.setText("预估收益￥" + data.get("commission_money"));

        // The coupon amount is compared as text: only "0", "0.0" and "0.00" count as no coupon.
        // "0.000" or "null" leave HAVEQUAN true.
        String yhqNumber = String.valueOf(data.get("coupon_money"));

        zigou_zhuan.setText("领券￥" + yhqNumber);
        // With no coupon, the layout keeps showing but with the no_quan background. Amount, period
        // and noquna_txt are hidden, and zigou_zhuan is relabelled to order directly.
        if ("0.0".equals(yhqNumber) || "0".equals(yhqNumber) || "0.00".equals(yhqNumber)) {
            HAVEQUAN = false;
            ongetyhqlayout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setBackgroundResource(R.mipmap.no_quan);
            shopinfo_yhq_num.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            noquna_txt.setVisibility(View.GONE);
            zigou_zhuan.setText("立即下单");
        } else {
            HAVEQUAN = true;
            ongetyhqlayout.setVisibility(View.VISIBLE);
        }

        shopinfo_yhq_num.setText(YYUtils.RemoveZero(yhqNumber));

        String coupon_start_at = String.valueOf(data.get("coupon_start_at"));

        // A missing start date gives "null" and clears the period text.
        if (TextUtils.isEmpty(coupon_start_at) || "null".equals(coupon_start_at)) {
            coupon_at_time.setText("");
        } else {
            // Hyphens inside each date become dots, and one hyphen joins the two. For example,
            // start "1-2" and end "3-4" give "使用期限：1.2-3.4".
            coupon_at_time.setText("使用期限："
                    + String.valueOf(data.get("coupon_start_at")).replace("-",
                    ".")
                    + "-"
                    + String.valueOf(data.get("coupon_end_at")).replace("-",
                    "."));
        }

        //商品推荐理由
        des = String.valueOf(data.get("description"));
        // The "null" check covers a missing description key, as String.valueOf turns null into
        // "null".
        if (!TextUtils.isEmpty(des) && !"null".equals(des)) {
            description.setVisibility(View.VISIBLE);
            // The img src is a decimal resource id that the ImageGetter below parses back with
            // Integer.parseInt.
            String titleString = "<div><img src='" + R.mipmap.recommend_reason_icon + "'>" + "<span style='color:#ff0000'><big>推荐理由:</big></span>" + des + "</div>";
            description.setText(Html.fromHtml(titleString, new Html.ImageGetter() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String source) {
                    // Resources.getDrawable(int, Theme) needs API 21. The icon is sized to 14 dp
                    // square with its top edge shifted up 5 px.
                    int id = Integer.parseInt(source);
                    Drawable drawable = getResources().getDrawable(id, null);
                    drawable.setBounds(0, -5, ScreenTools.instance(ShopJingDongInfoactivity.this).dip2px(14), ScreenTools.instance(ShopJingDongInfoactivity.this).dip2px(14));
                    return drawable;
                }
            }, null));
            copy_bu.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
            copy_bu.setVisibility(View.GONE);
        }

        // The resource id is written into the HTML as decimal text and turned back into a drawable
        // by the ImageGetter below. Unknown type codes keep the default icon.
        int formimg = R.mipmap.taobao_icon;
        switch (type.intValue()) {
            case 11:
                formimg = R.mipmap.taobao_icon;
                break;
            case 12:
                formimg = R.mipmap.tianmao_icon;
                break;
            case 21:
                formimg = R.mipmap.jidong_icon;
                break;
            case 31:
                formimg = R.mipmap.pinduoduo_icon;
                break;
        }
        String title = "<img src='" + formimg + "'>" + "  " + data.get("title");
        goodName.setText(Html.fromHtml(title, new Html.ImageGetter() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable drawable = getResources().getDrawable(id, null);
                // The title icon is drawn 17 dp square, starting at the origin.
                drawable.setBounds(0, 0, ScreenTools.instance(ShopJingDongInfoactivity.this).dip2px(17), ScreenTools.instance(ShopJingDongInfoactivity.this).dip2px(17));
                return drawable;
            }
        }, null));

        // Copies the displayed title text as plain text and shows a toast. Returning false leaves
        // the long click unconsumed.
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String content = String.valueOf(goodName.getText());
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                ClipData myClip;
                myClip = ClipData.newPlainText("text", content);
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getApplicationContext(), "复制了标题",
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // Set from the intent map first; handler case 0 later calls showShengjizhuang again with
        // the level name from the server.
        String level_name = String.valueOf(data.get("level_name"));

        shengjizhuan.setText("现在升级" + level_name + "，最高获得" + data.get("level_commission_money") + "佣金");
        share_zhuan.setText("分享赚￥" + data.get("commission_money"));

        showShengjizhuang(level_name);
    }

    /**
     * Hides the upgrade row when the level name is empty or "null". It also hides it when
     * level_commission_money equals commission_money as text, or when that money does not parse or
     * is zero. For example, "5.00" against "3.00" shows the row, while "3.00" against "3.00" hides
     * it. Both amounts always come from goodInfo, whichever caller supplied the level name.
     */
    private void showShengjizhuang(String level_name) {
        if (goodInfo != null) {
            if (TextUtils.isEmpty(level_name) || "null".equals(level_name)) {
                rl_shengji.setVisibility(View.GONE);
            } else {

                rl_shengji.setVisibility(View.VISIBLE);

                double sjz = 0;
                String value1 = String.valueOf(goodInfo.get("level_commission_money"));
                String value2 = String.valueOf(goodInfo.get("commission_money"));
                try {
                    sjz = Double.valueOf(value1);
                } catch (Exception e) {

                }
                if (value1.equals(value2) || sjz == 0 || TextUtils.isEmpty(level_name)) {
                    rl_shengji.setVisibility(View.GONE);
                } else {
                    rl_shengji.setVisibility(View.VISIBLE);
                }

                shengjizhuan.setText("现在升级" + level_name + "，最高获得" + value1 + "佣金");
            }
        }
    }

    /**
     * Without a stored TOKEN it opens login. Otherwise it sends status "1" to the server, and the
     * reply updates the label through handler case 3.
     */
    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        if (ClickUtils.isFastClick()) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(
                    ShopJingDongInfoactivity.this, "TOKEN", "")))) {
                Intent intent = new Intent(ShopJingDongInfoactivity.this,
                        LoginSelectActivity.class);
                startActivity(intent);
            } else {
                collentionGoods("1");
            }
        }
    }

    /**
     * finish() only schedules the close, so the following startActivity still runs. It opens the
     * configured first-tab link if BottonTabUtils returns one, and otherwise MainTabAcitivity with
     * the "gohome" extra "/home".
     */
    @OnClick(R.id.gohome_btn)
    public void gohome() {
        if (ClickUtils.isFastClick()) {
            // 关闭当前商品详情页并跳转首页
            this.finish();

            Linked linked = BottonTabUtils.isOneTab();
            if (linked != null) {
                ActivityManager.getInstance().startActivity(
                        ShopJingDongInfoactivity.this, linked);
            } else {
                Intent intent = new Intent(ShopJingDongInfoactivity.this,
                        MainTabAcitivity.class);
                intent.putExtra("gohome", "/home");
                startActivity(intent);
            }
        }
    }

    /**
     * Called with "1" from the collect tap and "2" after the link loads. It sends nothing while
     * commission_rate is empty or "null", and the success data comes back as handler message 3.
     */
    private void collentionGoods(String status) {
        if (!TextUtils.isEmpty(commission_rate) && !"null".equals(commission_rate)) {
            String origin_id = String.valueOf(goodInfo.get("origin_id"));
            String coupon_money = String.valueOf(goodInfo
                    .get("coupon_money"));
            String good_image = String.valueOf(goodInfo.get("thumb"));
            String sales_num = "0";
            try {
                // Volume must parse as an integer. For example, "1.5" or "null" falls back to
                // sales_num, and if that also fails the value stays "0".
                sales_num = String.valueOf(Integer.valueOf(String.valueOf(
                        goodInfo.get("volume"))));
            } catch (Exception e) {
                try {
                    sales_num = String.valueOf(Integer.valueOf(String.valueOf(
                            goodInfo.get("sales_num"))));
                } catch (Exception e1) {

                }
            }
            // With no short link yet, the text "null" is sent as the item URL.
            String item_url = "null";
            if (!TextUtils.isEmpty(shortURL)) {
                item_url = shortURL;
            }
            String coupon_price = String.valueOf(goodInfo
                    .get("coupon_price"));
            String origin_price = String.valueOf(goodInfo
                    .get("origin_price"));
            String level_commission_money = String.valueOf(goodInfo
                    .get("level_commission_money"));
            String commission_money = String.valueOf(goodInfo
                    .get("commission_money"));
            String title = String.valueOf(goodInfo.get("title"));// 标题

            // Falls back to 21 when the type does not parse. For example, "12.0" becomes 12 and is
            // sent as "12".
            int type = 21;
            try {
                type = Double.valueOf(String.valueOf(goodInfo.get("type")))
                        .intValue();
            } catch (Exception e) {
                Log.e(TAG, "=============");
            }

            GoodService.getInstance(ShopJingDongInfoactivity.this).collection(
                    origin_id, commission_rate, status, coupon_money,
                    good_image, sales_num, item_url, coupon_price,
                    origin_price, level_commission_money, commission_money,
                    title, String.valueOf(type),
                    new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            // A reply without "data" posts nothing, and failures are ignored, so
                            // the collection label keeps its previous state.
                            if (msg.get("data") != null) {
                                Message message = new Message();
                                message.obj = msg.get("data");
                                message.what = 3;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void fail(HashMap map) {

                        }
                    }, this));
        }
    }

    /**
     * Runs after every onStart, so the three requests and the direct view fill both run once from
     * onStart and again from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initGoodsData();
        initGoodsData(goodInfo);
    }

    /**
     * Must run before handler case 0 and any scroll event, because both read
     * shopdetailsfragment_layout.
     */
    private void initView() {
        shopdetailsfragment_layout = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);
        // The activity's own onClick, further down, routes purchase_btn to startApp.
        purchase_btn.setOnClickListener(ShopJingDongInfoactivity.this);
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 滚动到顶部
                shopinfo_scrollView.fullScroll(0);
                // NestedScrollView.fullScroll goes to the bottom only for FOCUS_DOWN, so passing 0
                // scrolls to the top.
                shopinfo_scrollView.fullScroll(0);
            }
        });

        // An empty configured background keeps the local drawable. Otherwise the remote image is
        // loaded without the memory cache, and it is applied only if the goods has a coupon when
        // it arrives.
        if (TextUtils.isEmpty(AppApplication.GOODINFOLINGQUANBG)){
            ongetyhqlayout.setBackgroundResource(R.drawable.shopinfo_yhq);
        }else {
            Glide.with(this)
                    .load(AppApplication.GOODINFOLINGQUANBG)
                    .skipMemoryCache(true)
                    .error(R.drawable.shopinfo_yhq)
                    .fallback(R.drawable.shopinfo_yhq)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (HAVEQUAN){
                                ongetyhqlayout.setBackground(resource);
                            }
                        }
                    });

        }
    }

    /**
     * Does nothing when goodInfo is null. Otherwise it sends three requests keyed by origin_id,
     * and each success posts its "data" map to the handler with what 2, 0 or 1. coupon_url comes
     * from the nested "extras" map and stays empty if that map is missing or of another type,
     * because the cast or null access is caught.
     */
    private void initGoodsData() {
        if (goodInfo != null){
            item_id = String.valueOf(goodInfo.get("origin_id"));
            String coupon_url = "";
            try {
                coupon_url = String.valueOf(((HashMap) goodInfo.get("extras")).get("coupon_url"));
            } catch (Exception e) {
            }

            GoodService.getInstance(this).getJdUri(item_id, coupon_url, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // A reply without "data" posts a null obj; the handler's catch then absorbs
                    // the resulting exception.
                    HashMap jsonObject = (HashMap) msg.get("data");

                    Message message = new Message();
                    message.what = 2;
                    message.obj = jsonObject;
                    handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap map) {
                }
            }, ShopJingDongInfoactivity.this));

            GoodService.getInstance(this).getGoods_jd_new_DetailFromId(item_id, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    HashMap<String, Object> data = (HashMap<String, Object>) msg.get("data");

                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;

                    handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap map) {

                }
            }, ShopJingDongInfoactivity.this));


            GoodService.getInstance(this).get_jd_ShopNameFromId(item_id, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    HashMap jsonObject = (HashMap) msg.get("data");

                    Message message = new Message();
                    message.what = 1;
                    message.obj = jsonObject;
                    handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap map) {
                }
            }, ShopJingDongInfoactivity.this));
        }
    }

    /**
     * Opens the rights-centre page through ActivityManager with link type "12.0".
     */
    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        if (ClickUtils.isFastClick()) {
            Linked linked = new Linked();
            linked.setUrl(Url.getInstance().NEW_RIGHTSCONTER);
            linked.setType("12.0");
            linked.setLabel("权益中心");
            ActivityManager.getInstance().startActivity(this, linked);
        }
    }

    /**
     * Three gates in order: no TOKEN opens login, and no stored MOBILE shows a centred toast and
     * opens the phone-binding screen. Only after both does it hand shortURL to KaipuleUtils, or
     * toast if the link has not loaded.
     */
    @OnClick(R.id.startApp)
    public void startApp() {
        if (ClickUtils.isFastClick()) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(
                    this, "TOKEN", "")))) {

                Intent intent = new Intent();
                intent.setClass(this, LoginSelectActivity.class);
                startActivity(intent);
            } else if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils
                    .get(this, "MOBILE", "")))) {
                Toast toast = Toast.makeText(
                        this, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                // 可以控制toast显示的位置
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(this,
                        MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(shortURL)) {
                    KaipuleUtils.getInstance(this).openUrlToApp(shortURL);
                } else {
                    Toast.makeText(
                            this, "商品链接获取失败，请重新加载...",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Uses its own 1000 ms debounce rather than ClickUtils. For example, taps at 0 ms and 800 ms
     * open once, while a third tap at 1200 ms opens again.
     */
    @OnClick(R.id.gotoShop_layout)
    public void gotoShop() {

        long nowTime = System.currentTimeMillis();

        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;

            if (!TextUtils.isEmpty(shopUrl)) {
                Intent intent = new Intent();

                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
                    intent.setClass(this, LoginSelectActivity.class);
                } else {
                    intent.setClass(this, AutoTitleWebViewActiuvity.class);
                    intent.putExtra("url", shopUrl.contains("http") ? shopUrl : "https://" + shopUrl);
                }
                startActivity(intent);

            } else {
                Toast.makeText(
                        this, "获取店铺地址失败",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The banner is made square at screen width and plays automatically every 3000 ms. Tapping it
     * opens CustomImageActivity through GPreviewBuilder at the tapped index.
     */
    private void initBarnerData(ArrayList list) {
        banner_top_images.clear();
        banner_top_titles.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                banner_top_images.add(String.valueOf(list.get(i)));
                banner_top_titles.add("");
            }
        }
        if (shopinfo_banner != null) {
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    ScreenTools.instance(this).getScreenWidth(),
                    ScreenTools.instance(this).getScreenWidth());
            shopinfo_banner.setLayoutParams(layoutParam);
            shopinfo_banner.setBannerStyle(2);
            shopinfo_banner.setImageLoader(new GlideImageLoader());
            shopinfo_banner.setImages(banner_top_images);
            shopinfo_banner
                    .setBannerAnimation(Transformer.Default);
            shopinfo_banner.setBannerTitles(banner_top_titles);
            shopinfo_banner.isAutoPlay(true);
            shopinfo_banner.setDelayTime(3000);
            shopinfo_banner.setIndicatorGravity(7);

            // Rebuilt from the same list, so preview indexes match banner positions.
            mThumbViewInfoList.clear();
            for (int i = 0; i < banner_top_images.size(); i++) {
                mThumbViewInfoList.add(new UserViewInfo(banner_top_images.get(i)));
            }

            shopinfo_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    GPreviewBuilder.from(ShopJingDongInfoactivity.this)
                            .to(CustomImageActivity.class)
                            .setData(mThumbViewInfoList)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();//启动
                }
            });
            shopinfo_banner.start();
        }
    }

    /**
     * Opens FullImageActivity with the given URL under the "url" extra.
     */
    private void openImage(String url) {
        Intent intent = new Intent(this, FullImageActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    /**
     * The two tabs are added only when none exist, since onStart calls this repeatedly.
     * setOnTabSelectedListener replaces any previously set listener, so listeners do not pile up.
     */
    private void initTab() {

        if (shopinfo_tablayout.getTabCount() == 0) {
            shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
            shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 1);
        }

        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "------" + tab.getPosition());
                if (isClickSmoot) {
                    return;
                }
                isClickSmoot = true;
                switch (tab.getPosition()) {
                    case 0:
                        // Tab 0 scrolls to the top through the back-to-top button. Tab 1 scrolls
                        // to the details fragment's Y position.
                        gotoTop_btn.performClick();
                        break;
                    case 1:
                        shopinfo_scrollView.scrollTo(0, (int) shopdetailsfragment_layout.getView().getY());
                        break;
                }
                isClickSmoot = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting tab 0 scrolls to the top again. Reselecting tab 1 does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        gotoTop_btn.performClick();
                        break;
                }
            }
        });
    }

    /**
     * Only purchase_btn is registered with this listener; it goes through the same login and link
     * checks as startApp.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.purchase_btn:// 引导下单
                startApp();
                break;
        }
    }

    /**
     * Thresholds are in pixels. For example, scrollY 3 gives a transparent bar and no tabs, 600
     * gives a white bar with tabs but no top button, and 1200 also shows the top button.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                               int oldScrollY) {

        if (scrollY > 5) {
            // 标题栏颜色 淡
            superTitleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            shopinfo_tablayout.setVisibility(View.VISIBLE);

        } else {
            superTitleLayout.setBackgroundColor(0);
            shopinfo_tablayout.setVisibility(View.GONE);
        }
        if (scrollY > 1000) {
            gotoTop_btn.setVisibility(View.VISIBLE);
        } else {
            gotoTop_btn.setVisibility(View.GONE);
        }

        // The details tab is chosen only while scrollY lies strictly inside the fragment view's
        // vertical span; otherwise the first tab is chosen. select() runs only on a change, with
        // isClickSmoot set so that onTabSelected does not scroll.
        if (!isClickSmoot) {
            if (scrollY > shopdetailsfragment_layout.getView().getY() && scrollY < (shopdetailsfragment_layout.getView().getY() + shopdetailsfragment_layout.getView().getHeight())) {
                if (shopinfo_tablayout.getSelectedTabPosition() != 1) {
                    isClickSmoot = true;
                    shopinfo_tablayout.getTabAt(1).select();
                    isClickSmoot = false;
                }

            } else {
                if (shopinfo_tablayout.getSelectedTabPosition() != 0) {
                    isClickSmoot = true;
                    shopinfo_tablayout.getTabAt(0).select();
                    isClickSmoot = false;
                }
            }
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.shareOnClick)
    public void shareOnClick() {
        // Uses the same login and phone-binding gates as startApp. It then writes shortURL into
        // shareGoods as coupon_url and starts ShareActivity_2 with the map, type 1 and the link.
        // Any exception from this step is swallowed.
        if (ClickUtils.isFastClick()) {

            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {

                Intent intent = new Intent(this, LoginSelectActivity.class);
                startActivity(intent);

            } else if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "MOBILE", "")))) {

                Toast toast = Toast.makeText(this, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                // 可以控制toast显示的位置
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(this, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                startActivity(intent);

            } else {

                try {
                    Intent intent = new Intent(this, ShareActivity_2.class);
                    shareGoods.put("coupon_url", shortURL);
                    intent.putExtra("obj", shareGoods);
                    intent.putExtra("type", 1);
                    intent.putExtra("goodurl", shortURL);
                    startActivity(intent);
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Closes this screen without any further navigation.
     */
    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

}
