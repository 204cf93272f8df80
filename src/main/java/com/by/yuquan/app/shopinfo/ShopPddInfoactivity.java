/*
 * Shows the detail screen for one product passed in the intent extra "good", with price, coupon,
 * shop scores and an image banner. It first renders straight from the extra, then fetches fresh
 * detail by id through GoodService. That callback posts message 0 to the main-thread handler,
 * which re-renders and asks for the collection status; the reply comes back as message 2 and
 * updates the collect button. The scroll listener keeps the title bar, the two tabs and the
 * back-to-top button in step with the scroll position. Purchase opens coupon_url after login and
 * phone-binding checks, and share hands the latest rendered map to ShareActivity_2.
 */
package com.by.yuquan.app.shopinfo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.bumptech.glide.RequestBuilder;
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
import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.img.CustomImageActivity;
import com.by.yuquan.app.shopinfo.img.UserViewInfo;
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
 * API 23 is required because the activity registers itself as a View.OnScrollChangeListener on the
 * scroll view, and View.setOnScrollChangeListener only exists from that level.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class ShopPddInfoactivity extends BaseActivity implements View.OnScrollChangeListener {

    private String TAG = "ShopPddInfoactivity";
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;
    @BindView(R.id.volume)
    public TextView volume;
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;
    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;
    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;
    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;
    @BindView(R.id.score_2)
    public TextView score_2;
    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;
    @BindView(R.id.score_3)
    public TextView score_3;
    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    @BindView(R.id.copy_bu)
    public TextView copy_bu;
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;
    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;
    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;
    @BindView(R.id.noquna_txt)
    public TextView noquna_txt;
    /**
     * Holds the map from the "good" extra. It is assigned only in initData and never replaced by
     * fetched data, so the id lookup and the collection request always read the original extra.
     */
    private HashMap goodInfo;

    /**
     * Created in initHandler and used by the GoodService callbacks to bring results back to the
     * main thread, so it must exist before initData starts any request.
     */
    private Handler handler;
    /**
     * Time of the last accepted purchase tap; startApp ignores taps that come within 1000 ms of
     * it.
     */
    private long mLastClickTime = 0;


    /**
     * Banner image URLs, rebuilt from the list passed to initBarnerData; banner_top_titles gets
     * one empty string per image added.
     */
    private ArrayList<String> banner_top_images = new ArrayList<>();
    private ArrayList<String> banner_top_titles = new ArrayList<>();

    /**
     * True only while a tab selection is moving the scroll view, so that onScrollChange does not
     * push the tab indicator back at the same moment.
     */
    private boolean isClickSmoot = false;

    /**
     * Found by id in initView; it receives the image list on each render, and its view's Y
     * position is the scroll offset where the "details" tab begins.
     */
    public ShopDetailsFragment shopdetailsfragment_layout;

    /**
     * commission_rate and coupon_url are overwritten on every render from the shown map;
     * String.valueOf turns a missing key into the text "null", which is why the guards below
     * compare against that string.
     */
    private String commission_rate = "";
    private String goodid = "";
    private String coupon_url;
    /**
     * The most recently rendered product map, used by preloadImg and passed whole to the share
     * screen.
     */
    private HashMap shareGoods;
    /**
     * Recommendation text from the last render, copied by copyDes.
     */
    private String des;

    /**
     * Preview entries built from the banner images, one per URL, in the same order so a banner
     * position indexes straight into this list.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();


    @Override
    @TargetApi(26)
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife must bind the views before the scroll listener is set or any view is
        // touched, because every @BindView field is null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppddinfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        shopinfo_scrollView.setOnScrollChangeListener(this);
        try {
            // The handler is built before initData so the detail request started there has
            // somewhere to post; any exception here is swallowed.
            initHandler();
        } catch (Exception e) {
        }
        initData();
    }

    /**
     * Routes two message kinds on the main thread: 0 carries a fresh product map to render, and 2
     * carries a collection reply map with a "collectStatus" value.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            @TargetApi(26)
            @RequiresApi(api = Build.VERSION_CODES.O)
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 0:
                            initGoodsView((HashMap) msg.obj);
                            // After each fresh render the collection request is sent with status
                            // "2", while the collect button sends "1"; both replies arrive in case
                            // 2 below.
                            collentionGoods("2");
                            break;
                        case 2:
                            HashMap collon = (HashMap) msg.obj;
                            int status = 0;
                            try {
                                // Missing or non-numeric collectStatus leaves status at 0, so the
                                // button falls to the default "not collected" look; for example, a
                                // value of "1" shows the collected icon.
                                status = Integer.valueOf(String.valueOf(collon.get("collectStatus")));
                            } catch (Exception e) {
                            }
                            switch (status) {
                                case 1:
                                    // Guards against the views being gone when a late reply
                                    // arrives after unbinding.
                                    if (_colletion_txt != null) {
                                        _colletion_txt.setText("已收藏");
                                        _colletion_img.setBackgroundResource(R.mipmap.collection2);
                                    }
                                    break;
                                default:
                                    if (_colletion_txt != null) {
                                        _colletion_txt.setText("收藏");
                                        _colletion_img.setBackgroundResource(R.mipmap.collection1);
                                    }
                                    break;
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "----数据异步异常加载-----------");
                }
                // Returning false tells Handler the message was not fully consumed, so
                // Handler.handleMessage would still run, though this handler does not override it.
                return false;
            }
        });

    }

    @TargetApi(26)
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initData() {
        // The product map arrives as a Serializable extra; the first render below reads from it
        // directly.
        goodInfo = (HashMap) getIntent().getSerializableExtra("good");
        initTab();
        initView();
        // Rendering from the extra first fills the screen at once, and the network result later
        // re-renders through message 0.
        initGoodsView(goodInfo);
        initGoodsData();
        if (goodInfo != null) {
            try {
                // A missing "volume" becomes the string "null" via String.valueOf, so the check
                // falls back to "sales_num"; for example, an extra with only sales_num 120 shows
                // "120人已购买".
                if (!TextUtils.isEmpty(String.valueOf(goodInfo.get("volume"))) && !"null".equals(String.valueOf(goodInfo.get("volume")))) {
                    volume.setText(goodInfo.get("volume") + "人已购买");
                } else {
                    volume.setText(goodInfo.get("sales_num") + "人已购买");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 预加载图片
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void preloadImg() {
        // Builds the share-image URL from the current shareGoods fields and the stored USERID,
        // then preloads it into Glide's disk cache with a 10 second timeout, so a later load of
        // the same URL can come from cache.
        if (shareGoods != null) {
            String item_url = String.valueOf(shareGoods.get("coupon_url"));
           String num_iid=String.valueOf(shareGoods.get("origin_id"));
            String title_str = String.valueOf(shareGoods.get("title"));
            String thumb = String.valueOf(shareGoods.get("thumb"));
            String coupon_money = String.valueOf(shareGoods.get("coupon_money"));
            String coupon_price = String.valueOf(shareGoods.get("coupon_price"));
            String origin_price = String.valueOf(shareGoods.get("origin_price"));
            String uid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
            String type=String.valueOf(shareGoods.get("type"));

            // All arguments are strings from String.valueOf, so any missing field is passed as the
            // text "null".
            String imgUrl = GoodService.getInstance(this).getShareIamge(num_iid, item_url,type, title_str, thumb, coupon_money, coupon_price, origin_price, uid);
            Log.i("AAA", imgUrl);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.timeout(10000);
            Glide.with(this)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initGoodsView(HashMap data) {
        // Replaced on every render, so share and preload always use the map most recently shown.
        shareGoods = data;
        coupon_url = String.valueOf(data.get("coupon_url"));
        commission_rate = String.valueOf(data.get("commission_rate"));
        // Must run after shareGoods is assigned above, since preloadImg reads only that field.
        preloadImg();
        ArrayList<String> images = new ArrayList<>();
        ArrayList small_images = new ArrayList();
        try {
            // Images are chosen in order: the "small_images" list, else the single "thumb", else
            // the single "good_image"; if all are absent the banner gets an empty list.
            if (data.get("small_images") != null) {
                small_images = (ArrayList) data.get("small_images");
            }
        } catch (Exception e) {
        }

        if (small_images.size() == 0) {
            try {
                if (data.get("thumb") != null) {
                    small_images.add(String.valueOf(data.get("thumb")));
                }
            } catch (Exception e) {

            }

        }
        if (small_images.size() == 0) {
            try {
                if (data.get("good_image") != null) {
                    small_images.add(String.valueOf(data.get("good_image")));
                }
            } catch (Exception e) {

            }
        }

        // Each entry is turned into a string so the banner and details fragment receive a plain
        // list of URL strings.
        for (int i = 0; i < small_images.size(); i++) {
            images.add(String.valueOf(small_images.get(i)));
        }
        initBarnerData(images);
        // The type may arrive as a decimal string, so it is parsed as Double and truncated; for
        // example "31.0" becomes 31 and picks the case 31 logos. A map with only origin_id (push,
        // JS openGood) has no type yet: the Pinduoduo logos show until the fetched map arrives.
        Double type = 31d;
        try {
            type = Double.valueOf(String.valueOf(data.get("type")));
        } catch (Exception e) {
        }
        // Codes 11, 12, 21 and 31 pick one set of source logos for the three icon views; any other
        // code uses the same images as 11.
        switch (type.intValue()) {
            case 11:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                good_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                shopIcon.setBackgroundResource(R.mipmap.jidong_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                good_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                shopIcon.setBackgroundResource(R.mipmap.pinduoduo_big);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        shopinfo_jiage_x.setText(String.valueOf(data.get("coupon_price")));
        shopinfo_jiage_y.setText("￥" + data.get("zk_final_price"));
        // Strikes through the original price shown next to the coupon price.
        shopinfo_jiage_y.getPaint().setFlags(shopinfo_jiage_y.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        yujishouyi.setText("预估收益￥" + data.get("commission_money"));
        // An unparseable or missing coupon_money leaves yhq at 0, which takes the no-coupon branch
        // below.
        double yhq = 0;
        try {
            yhq = Double.valueOf(String.valueOf(data.get("coupon_money")));
        } catch (Exception e) {
        }
        // String.valueOf on a double yields text such as "5.0", which is passed through
        // YYUtils.RemoveZero before display.
        zigou_zhuan.setText("领券￥"+ YYUtils.RemoveZero(String.valueOf(yhq)));
        // With no coupon, HAVEQUAN is cleared so the remote coupon background loaded in initView
        // will not overwrite the no-coupon background set here, and the button label becomes
        // "立即下单".
        if(yhq==0) {
            HAVEQUAN = false;
            ongetyhqlayout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setBackgroundResource(R.mipmap.no_quan);
            shopinfo_yhq_num.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            noquna_txt.setVisibility(View.GONE);
            zigou_zhuan.setText("立即下单");
        }else {
            HAVEQUAN=true;
            ongetyhqlayout.setVisibility(View.VISIBLE);
        }
        shopinfo_yhq_num.setText(YYUtils.RemoveZero(String.valueOf(yhq)));

        // Both coupon dates have their dashes replaced with dots before being joined with a dash
        // between start and end.
        coupon_at_time.setText("使用期限：" + String.valueOf(data.get("coupon_start_at")).replace("-", ".") + "-" + String.valueOf(data.get("coupon_end_at")).replace("-", "."));
        des = String.valueOf(data.get("description"));
        // An empty description hides both the text and its copy button.
        if (TextUtils.isEmpty(des) || "null".equals(des)) {
            description.setVisibility(View.GONE);
            copy_bu.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            // The img source is a numeric resource id that the ImageGetter below parses back with
            // Integer.parseInt to load the drawable.
            String titleString = "<div><img src='" + R.mipmap.recommend_reason_icon + "'><span style='color:#ff0000'><big>推荐理由:</big></span>" + des + "</div>";
            description.setText(Html.fromHtml(titleString, new Html.ImageGetter() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = getResources().getDrawable(id, null);
                    // The inline icon is drawn 14 dp square and shifted up by 5 pixels through its
                    // top bound.
                    drawable.setBounds(0, -5, ScreenTools.instance(ShopPddInfoactivity.this).dip2px(14), ScreenTools.instance(ShopPddInfoactivity.this).dip2px(14));
                    return drawable;
                }
            }, null));
            copy_bu.setVisibility(View.VISIBLE);
        }
        String level_name = String.valueOf(data.get("level_name"));
        // The upgrade line combines level_name and level_commission_money; whether its row is
        // visible is decided at the end of this method.
        shengjizhuan.setText("现在升级" + level_name + "，最高获得" + String.valueOf(data.get("level_commission_money")) + "佣金");
        share_zhuan.setText("分享赚￥" + data.get("commission_money"));
        // Mirrors the logo switch above to choose the small icon placed before the title in the
        // HTML below, drawn 17 dp square.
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
            default:
                formimg = R.mipmap.taobao_icon;
                break;
        }
        String title = "<img src='" + formimg + "'>" + "  " + data.get("title");
        goodName.setText(Html.fromHtml(title, new Html.ImageGetter() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable drawable = getResources().getDrawable(id, null);
                drawable.setBounds(0, 0, ScreenTools.instance(ShopPddInfoactivity.this).dip2px(17), ScreenTools.instance(ShopPddInfoactivity.this).dip2px(17));
                return drawable;
            }
        }, null));
        // Long press copies the title text to the clipboard; returning false leaves the event
        // unconsumed.
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String content = String.valueOf(goodName.getText());
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", content);
                myClipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // Shop name and the three scores are set only when a "shop" map is present, so old values
        // stay otherwise.
        HashMap shop = (HashMap) data.get("shop");
        if (shop != null) {
            shopName.setText(String.valueOf(shop.get("name")));
            score_1.setText(String.valueOf(shop.get("desc")));
            score_2.setText(String.valueOf(shop.get("serv")));
            score_3.setText(String.valueOf(shop.get("lgst")));
        }
        // The fragment may not be found, so the image list is passed only when it exists.
        if (shopdetailsfragment_layout != null) {
            shopdetailsfragment_layout.initData(images);
        }

        // The upgrade row shows only when level_commission_money differs as text from
        // commission_money, parses to a nonzero number, and a level name exists. For example
        // "3.50" against "2.00" shows it, equal strings hide it, and "null" fails to parse, leaves
        // sjz at 0 and hides it.
        double sjz = 0;
        String value1 = String.valueOf(data.get("level_commission_money"));
        String value2 = String.valueOf(data.get("commission_money"));
        try {
            sjz = Double.valueOf(value1);
        } catch (Exception e) {

        }
        if (!value1.equals(value2) && sjz != 0 && !TextUtils.isEmpty(level_name) && !"null".equals(level_name)) {
            rl_shengji.setVisibility(View.VISIBLE);
        } else {
            rl_shengji.setVisibility(View.GONE);
        }
    }


    /**
     * Slides the bottom bar up from the screen height to its current translation over 500 ms,
     * finds the details fragment, and sets the button listeners and the coupon background.
     */
    private void initView() {

        //设置下移上移动画相关
        TranslateAnimation mShowAction = new TranslateAnimation(0.0f, 0.0f,
                ScreenTools.instance(this).getScreenHeight(), shops_down_layout.getTranslationY());
        mShowAction.setDuration(500);
        shops_down_layout.startAnimation(mShowAction);
        shops_down_layout.setVisibility(View.VISIBLE);
        // Must be found before initGoodsView and the tab and scroll handlers, all of which use
        // this field.
        shopdetailsfragment_layout = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);


        // This replaces the click listener ButterKnife bound to the same view, so taps go through
        // onClick, which calls startApp; the 1000 ms check in startApp applies either way.
        purchase_btn.setOnClickListener(ShopPddInfoactivity.this);

        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // NestedScrollView.fullScroll scrolls to the bottom only for FOCUS_DOWN, so
                // direction 0 scrolls to the top.
                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);
            }
        });
        // Without a configured background URL the bundled coupon drawable is used; otherwise the
        // remote image is loaded without memory caching, with the bundled drawable on error or
        // null URL.
        if(TextUtils.isEmpty(AppApplication.GOODINFOLINGQUANBG)){
            ongetyhqlayout.setBackgroundResource(R.drawable.shopinfo_yhq);
        }else {
            Glide.with(ShopPddInfoactivity.this)
                    .load(AppApplication.GOODINFOLINGQUANBG).skipMemoryCache(true)
                    .error(R.drawable.shopinfo_yhq)
                    .fallback(R.drawable.shopinfo_yhq)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The remote image is applied only if a coupon exists when it arrives,
                            // so it does not cover the no-coupon background set in initGoodsView.
                            if(HAVEQUAN){
                                ongetyhqlayout.setBackground(resource);
                            }

                        }
                    });

        }
    }

    @OnClick(R.id.copy_bu)
    public void copyDes() {
        // Copies only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            ClipboardUtil.copeValue(this,des);
        }
    }


    /**
     * Requests fresh detail by id, using "origin_id" and falling back to "goodsId" when that is
     * empty or the text "null". A success with a "data" map posts message 0; a failure or a
     * missing map changes nothing.
     */
    private void initGoodsData() {
        if (goodInfo != null) {
            goodid = String.valueOf(goodInfo.get("origin_id"));
            if (TextUtils.isEmpty(goodid) || "null".equals(goodid)) {
                goodid = String.valueOf(goodInfo.get("goodsId"));
            }
            GoodService.getInstance(this).getGoods_pdd_DetailFromId(goodid,
                    new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            HashMap data = (HashMap) msg.get("data");

                            if (data != null) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = data;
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
     * Without a stored TOKEN this opens login; otherwise it sends the collection request with
     * status "1", whose reply updates the button through message 2.
     */
    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        if (ClickUtils.isFastClick()) {
            String TOKEN = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
            if (TextUtils.isEmpty(TOKEN)) {
                Intent intent = new Intent(ShopPddInfoactivity.this, LoginSelectActivity.class);
                startActivity(intent);
            } else {
                collentionGoods("1");
            }
        }

    }

    private void collentionGoods(String status) {
        // Both values come from the last render; until one carries a real coupon_url and
        // commission_rate, no request is sent.
        if (!TextUtils.isEmpty(commission_rate) && !"null".equals(commission_rate) && !TextUtils.isEmpty(coupon_url) && !"null".equals(coupon_url)) {
            // All other fields are read from the original extra, not from the refreshed data.
            String origin_id = String.valueOf(goodInfo.get("origin_id"));
            String coupon_money = String.valueOf(goodInfo.get("coupon_money"));
            String good_image = String.valueOf(goodInfo.get("thumb"));
            String sales_num = "0";
            try {
                sales_num = String.valueOf(goodInfo.get("volume"));
                if (TextUtils.isEmpty(sales_num) || "null".equals(sales_num)) {
                    sales_num = String.valueOf(goodInfo.get("sales_num"));
                }
            } catch (Exception e) {
                try {
                    sales_num = String.valueOf(goodInfo.get("sales_num"));
                } catch (Exception e1) {

                }

            }
            String item_url = coupon_url;
            String coupon_price = String.valueOf(goodInfo.get("coupon_price"));
            String origin_price = String.valueOf(goodInfo.get("origin_price"));
            String level_commission_money = String.valueOf(goodInfo.get("level_commission_money"));
            String commission_money = String.valueOf(goodInfo.get("commission_money"));
            String title = String.valueOf(goodInfo.get("title"));
            // Defaults to 31 when the extra's type cannot be parsed, so the request always carries
            // a numeric type.
            int type = 31;
            try {
                type = Double.valueOf(String.valueOf(goodInfo.get("type"))).intValue();
            } catch (Exception e) {
                Log.e(TAG, "=============");
            }
            // A reply with a non-null "data" goes to the handler as message 2; failures are
            // ignored and the button keeps its state.
            GoodService.getInstance(this).collection(origin_id, commission_rate, status, coupon_money, good_image, sales_num, item_url, coupon_price, origin_price, level_commission_money, commission_money, title, String.valueOf(type), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    if (msg.get("data") != null) {
                        Message message = new Message();
                        message.obj = msg.get("data");
                        message.what = 2;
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
     * Rebuilds the banner image list and sizes the banner as a square one screen width wide. It
     * sets style, Glide loader, images, titles and a 3000 ms auto-play delay, then starts it and
     * rebuilds the preview list.
     */
    private void initBarnerData(ArrayList list) {
        banner_top_images.clear();
        if (list != null) {

            for (int i = 0; i < list.size(); i++) {
                banner_top_images.add(String.valueOf(list.get(i)));
                banner_top_titles.add("");
            }
        }

        if (shopinfo_banner != null) {
            // Width and height are both the screen width, giving a square banner whatever the
            // image ratios.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenTools.instance(this).getScreenWidth(),
                    ScreenTools.instance(this).getScreenWidth());
            shopinfo_banner.setLayoutParams(layoutParams);
                    /*
                    设置banner样式
                     */
            shopinfo_banner.setBannerStyle(2);
                /*
                    设置图片加载器
                 */
            shopinfo_banner.setImageLoader(new GlideImageLoader());
                /*
                    设置图片的集合
                 */
            shopinfo_banner.setImages(banner_top_images);
                /*
                    设置banner动画效果
                 */
            shopinfo_banner.setBannerAnimation(Transformer.Default);
                /*
                    设置标题集合（当banner样式有显示title时）
                 */
            shopinfo_banner.setBannerTitles(banner_top_titles);
                /*
                    设置自动轮播
                 */
            shopinfo_banner.isAutoPlay(true);
                /*
                    设置轮播时间
                 */
            shopinfo_banner.setDelayTime(3000);
                /*
                    设置指示器位置（当banner模式中有指示器时）
                 */
            shopinfo_banner.setIndicatorGravity(7);

            /*
             * 查看图片
             * */
            mThumbViewInfoList.clear();
            // One preview entry per banner image, so a click at position n opens image n.
            for (int i = 0; i < banner_top_images.size(); i++) {
                mThumbViewInfoList.add(new UserViewInfo(banner_top_images.get(i)));
            }
            // Tapping a banner page opens CustomImageActivity on that page with a number
            // indicator.
            shopinfo_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {


                    GPreviewBuilder.from(ShopPddInfoactivity.this)
                            .to(CustomImageActivity.class)//传参数到Activity
                            .setData(mThumbViewInfoList)//原始图片
                            .setCurrentIndex(position)//当前第几张
                            .setSingleFling(true)//是否在黑屏区域点击返回
                            .setType(GPreviewBuilder.IndicatorType.Number)//指示器样式
                            .start();//启动预览
                }
            });
            // Called last, after images, titles and timing are set.
            shopinfo_banner.start();
        }
    }

    /*
     * 点击图片放大
     * */
    private void openImage(String url) {
        // The URL is passed to FullImageActivity as the "url" extra.
        Intent intent = new Intent(this, FullImageActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 权益中心
     */
    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        // Opens the rights-center page as a Linked of type "12.0" through ActivityManager, gated
        // by the fast-click check.
        if (ClickUtils.isFastClick()) {
            Linked linked = new Linked();
            linked.setUrl(Url.getInstance().NEW_RIGHTSCONTER);
            linked.setType("12.0");
            linked.setLabel("权益中心");
            ActivityManager.getInstance().startActivity(this, linked);
        }
    }


    private void initTab() {
        // Tab 0 shows the product top and tab 1 the details fragment; the scroll listener keeps
        // the selection matched to the scroll position.
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 1);

        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "------" + tab.getPosition());
                // isClickSmoot is raised and lowered around the scroll this tab selection causes.
                isClickSmoot = true;
                switch (tab.getPosition()) {
                    case 0:
                        // Reuses the back-to-top button's handler to scroll to the top.
                        gotoTop_btn.performClick();
                        break;
                    case 1:
                        // The fragment view's Y within the scroll content is the offset where the
                        // details section starts.
                        shopinfo_scrollView.scrollTo(0, (int) shopdetailsfragment_layout.getView().getY()
                        );
                        break;
                }
                isClickSmoot = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting tab 0 jumps to the top again; reselecting tab 1 does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        gotoTop_btn.performClick();
                        break;

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the purchase button is routed here, after the listener set in initView.
        switch (v.getId()) {
            case R.id.purchase_btn:
                startApp();
                break;
            default:
                break;
        }
    }

    /**
     * 返回首页
     */
    @OnClick(R.id.gohome)
    public void gohome() {
        // Closes this screen, then opens the first bottom-tab link if BottonTabUtils gives one,
        // else MainTabAcitivity with "gohome" set to "/home".
        if (ClickUtils.isFastClick()) {
            finish();
            Linked linked= BottonTabUtils.isOneTab();
            if(linked!=null){
                ActivityManager.getInstance().startActivity(this, linked);
            }else {
                Intent intent = new Intent(this, MainTabAcitivity.class);
                intent.putExtra("gohome", "/home");
                startActivity(intent);
            }

        }
    }
    /**
     * HAVEQUAN is set in initGoodsView and read by the coupon background callback; isFirstClick
     * lets the first purchase tap without a coupon URL retry silently.
     */
    private boolean HAVEQUAN=true;
    private  boolean isFirstClick=true;
    @OnClick(R.id.purchase_btn)
    public void startApp() {
        // Taps within 1000 ms of the last accepted tap are ignored; for example, taps at 0, 600
        // and 1200 ms accept the first and third.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
            String TOKEN = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
            // Purchase needs a stored TOKEN, then a stored MOBILE; missing either opens login or
            // phone binding instead.
            if (TextUtils.isEmpty(TOKEN)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginSelectActivity.class);
                startActivity(intent);
            } else if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "MOBILE", "")))) {

                Toast toast = Toast.makeText(this, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(this, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                startActivity(intent);

            } else {
                // The coupon URL opens in whatever app handles a VIEW intent for it.
                if (!TextUtils.isEmpty(coupon_url) && !"null".equals(coupon_url)) {
                    Intent _intent = new Intent();
                    _intent.setAction("android.intent.action.VIEW");
                    _intent.addCategory(Intent.CATEGORY_DEFAULT);
                    _intent.setData(Uri.parse(coupon_url));
                    startActivity(_intent);
                }else {
                    // 首次点击先重新拉取商品数据，之后提示刷新重试
                    if(isFirstClick){
                        isFirstClick=false;
                        initGoodsData();
                    }else {
                        // Each confirm in the retry dialog fetches the detail again; a success
                        // updates coupon_url through message 0, so a later tap can open it.
                        NoTransactionPwdDialog shareListDialog=new NoTransactionPwdDialog(this, R.style.common_dialog, "网络加载失败", "刷新重试", new NoTransactionPwdDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                initGoodsData();
                            }
                        });
                        shareListDialog.show();
                    }
                }
            }
        }

    }

    /**
     * 当顶部早图，消失时候显示
     *
     * @param v
     * @param scrollX
     * @param scrollY
     * @param oldScrollX
     * @param oldScrollY
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Beyond 5 pixels the title bar turns white and the tabs appear; beyond 1000 pixels the
        // back-to-top button appears.
        if (scrollY > 5) {
            superTitleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            shopinfo_tablayout.setVisibility(View.VISIBLE);

        } else {
            superTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            shopinfo_tablayout.setVisibility(View.GONE);
        }

        if (scrollY > 1000) {
            gotoTop_btn.setVisibility(View.VISIBLE);
        } else {
            gotoTop_btn.setVisibility(View.GONE);
        }
        // Skipped while a tab selection is moving the view. Otherwise, with the fragment at Y
        // 1800, a scrollY of 1900 marks tab 1 and 1700 marks tab 0.
        if (!isClickSmoot) {

            if (scrollY > shopdetailsfragment_layout.getView().getY()
            ) {
                if (shopinfo_tablayout.getSelectedTabPosition() != 1) {
                    // The selected-position checks keep the indicator from being set again on
                    // every scroll event when it already matches.
                    shopinfo_tablayout.setScrollPosition(1, 0f, true);
                }

            } else {
                if (shopinfo_tablayout.getSelectedTabPosition() != 0) {
                    shopinfo_tablayout.setScrollPosition(0, 0f, true);
                }

            }
        }
    }

    /**
     * 分享赚
     */
    @OnClick(R.id.share_bu)
    public void shareOnClick() {
        // Sharing needs the same TOKEN and MOBILE checks as purchase, then opens ShareActivity_2
        // with the latest rendered map under "obj" and type 1; any exception while starting it is
        // swallowed.
        if (ClickUtils.isFastClick()) {
            String TOKEN = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
            if (TextUtils.isEmpty(TOKEN)) {
                Intent intent = new Intent(this, LoginSelectActivity.class);
                startActivity(intent);
            } else if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "MOBILE", "")))) {
                Toast toast = Toast.makeText(this, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(this, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                startActivity(intent);

            } else {
                try {
                    Intent _intent = new Intent(this, ShareActivity_2.class);
                    _intent.putExtra("obj", shareGoods);
                    _intent.putExtra("type", 1);
                    startActivity(_intent);
                } catch (Exception e) {

                }

            }

        }

    }


    /**
     * 关闭当前页面
     */
    @OnClick(R.id.shops_close)
    public void onBackClick() {
        // Closes this screen only, with no further navigation.
        finish();
    }
}
