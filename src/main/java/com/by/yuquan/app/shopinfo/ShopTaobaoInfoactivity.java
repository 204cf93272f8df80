/*
 * Shows one product's detail screen: the product map from the launching intent is rendered at
 * once, and each resume fetches fuller data for its origin_id through GoodService. Network
 * callbacks turn results into Messages on a single Handler, and the what code routes each one into
 * this view or into the comment, details and recommendation fragments found in the layout.
 * goodInfo and shareGoods end up as the same map object, and oauth_url, rid, coupon_url and
 * commission_rate, filled by message 1, are later read by the purchase, share and collection
 * actions. Scrolling restyles the title bar and keeps the four tabs in step with the fragment on
 * screen, and choosing a tab scrolls to its fragment.
 */
package com.by.yuquan.app.shopinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.view.KeyEvent;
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
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.banner.Banner;
import com.by.yuquan.app.base.banner.Transformer;
import com.by.yuquan.app.base.banner.listener.OnBannerListener;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.img.CustomImageActivity;
import com.by.yuquan.app.shopinfo.img.UserViewInfo;
import com.by.yuquan.app.webview.AutoTitleWebViewFragment1;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.PackageUtils;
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
 * 淘宝商品详情页面
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class ShopTaobaoInfoactivity extends BaseActivity implements View.OnScrollChangeListener {

    private String TAG = "ShopTaobaoInfoactivity";
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;
    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    @BindView(R.id.volume)
    public TextView volume;
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;
    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;
    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;
    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;
    @BindView(R.id.copy_bu)
    public TextView copy_bu;
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    /**
     * Held true while a tab selection scrolls the view, so that onScrollChange, which the
     * scroll fires, does not pick a tab from the position that selection just produced. It is
     * also held while onScrollChange selects a tab, so that selection does not scroll the view.
     */
    private boolean isClickSmoot = false;
    @BindView(R.id.goodName)
    public TextView goodName;
    /**
     * Product map taken from the intent extra "good". Prices, coupon amount and description are
     * always read from here, even when the view is redrawn with server data. It is null when the
     * extra is missing, and initGoodsData then does nothing.
     */
    private HashMap goodInfo;
    /**
     * Null until the first initGoodsData, which makes it the same object as goodInfo. Every put
     * here therefore also changes goodInfo, and the null-guarded puts in initGoodsDataView are
     * skipped on the call from onCreate.
     */
    private HashMap shareGoods;
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    //商品详情主图集合
    private ArrayList<String> banner_top_images = new ArrayList<>();
    /**
     * Gets one empty string per image in initBarnerData, so the banner has a title entry to pair
     * with each picture.
     */
    private ArrayList<String> banner_top_titles = new ArrayList<>();
    /**
     * Created in onCreate on the main thread. Every GoodService callback hands its result to it as
     * a Message or a posted Runnable, so fragment and view updates run on that thread.
     */
    private Handler handler;
    /**
     * Used by the authorization call in shareOnClick and startApp. Like rid, coupon_url and
     * commission_rate, it is set only by message 1 through String.valueOf, so a key missing from
     * the reply gives the text "null", not an empty string.
     */
    private String oauth_url = "";
    /**
     * An empty value sends share and purchase into the channel authorization flow instead of their
     * normal action.
     */
    private String rid = "";
    private String coupon_url = "";
    /**
     * collentionGoods does nothing while this is empty or "null", so collection requests wait for
     * message 1.
     */
    private String commission_rate = "";
    /**
     * Set from the seller's taoShopUrl when shop info arrives, without a scheme added.
     */
    private String shopurl = "";
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;

    @BindView(R.id.titleBar_title)
    public TextView titleBar_title;
    @BindView(R.id.pl_webView_layout)
    public LinearLayout pl_webView_layout;
    @BindView(R.id.back_icon)
    public ImageView back_icon;
    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;
    /**
     * Found by fragment id in onCreate, with its own title bar hidden; its container
     * pl_webView_layout decides whether the back key closes it.
     */
    public AutoTitleWebViewFragment1 pl_webView;

    /**
     * The three section fragments are looked up in initView and can be null, which is why most
     * calls on them are guarded.
     */
    public ShopDetailsFragment shopdetailsfragment_layout;
    public ShopTaoBaoCommentFragment shopcommentfragment_layout;
    public ShopTuijianFrafment shoptuijianfrafment_layout;
    private LoadingDialog loadingDialog;
    @BindView(R.id.baobei_content)
    public LinearLayout baobei_content;
    //判断领券区域是否显示优惠券
    private boolean HAVEQUAN = true;

    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    @BindView(R.id.noquna_txt)
    public TextView noquna_txt;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before any @BindView field is used, which is why it comes
        // straight after setContentView; the returned binder is kept in unbinder.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopinfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        // Registered as soon as the views are bound, so every scroll of the page goes through
        // onScrollChange to restyle the title bar and sync the tabs.
        shopinfo_scrollView.setOnScrollChangeListener(this);
        pl_webView = (AutoTitleWebViewFragment1) getSupportFragmentManager().findFragmentById(R.id.pl_webView);
        pl_webView.setTitleBarIsVisible(View.GONE);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        // initHandler declares Exception, and anything it throws is swallowed here. The handler
        // has to exist before onResume starts requests whose callbacks use it.
        try {
            initHandler();
        } catch (Exception e) {
        }
        // Draws the intent data straight away, so the screen has content before any network reply
        // arrives.
        initData();

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including after returning from login or the share screen, so the
        // banner is rebuilt and every request is sent again each time.
        super.onResume();
        initGoodsData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the comment web layer and consumes the key only when that layer is
                // showing. Otherwise control falls into default, so the activity handles back as
                // usual.
                if (pl_webView_layout.getVisibility() == View.VISIBLE) {
                    pl_webView_layout.setVisibility(View.GONE);
                    flag = true;
                    break;
                }
                //评论页未显示时交由默认处理
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }

        return flag;
    }


    /**
     * Message codes: -1 load failed; 1 base product info; 2 collection status; 4 the URLs for
     * comments, details and shop; 5 shop info; 6 comments; 7 detail content. Returning false from
     * the callback lets Handler.handleMessage run as well.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        // The only effect of a failed base-info request is closing the loading
                        // dialog shown by initGoodsData.
                        case -1:
                            //加载失败
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            break;
                        case 1:
                            //加载详情页
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }


                            // msg.obj is the "data" value of the getGoodsInfoFromId reply. A
                            // non-map value throws ClassCastException, which the outer catch logs.
                            HashMap<String, Object> goodBaseInfo = (HashMap) msg.obj;

                            oauth_url = String.valueOf(goodBaseInfo.get("oauth_url"));
                            rid = String.valueOf(goodBaseInfo.get("rid"));
                            coupon_url = String.valueOf(goodBaseInfo.get("coupon_url"));
                            commission_rate = String.valueOf(goodBaseInfo.get("commission_rate"));
                            String tbk_pwd = String.valueOf(goodBaseInfo.get("tbk_pwd"));
                            // These puts must come before preloadImg, which reads coupon_url and
                            // type back from shareGoods to build the share image URL. Because
                            // shareGoods is goodInfo, the values also reach collentionGoods.
                            shareGoods.put("oauth_url", oauth_url);
                            shareGoods.put("rid", rid);
                            shareGoods.put("coupon_url", coupon_url);
                            shareGoods.put("commission_rate", commission_rate);
                            shareGoods.put("tbk_pwd", tbk_pwd);
                            preloadImg();
                            Log.i("---", "oauth_url==========" + oauth_url);
                            // Redraws with the server map. Title, commission, upgrade text and
                            // coupon dates come from goodBaseInfo, while prices, coupon amount and
                            // description still come from goodInfo.
                            initGoodsDataView(goodBaseInfo);
                            if (shopcommentfragment_layout != null) {
                                // The type can arrive as decimal text, so it is parsed as Double
                                // and truncated; "12.0" becomes 12.
                                shopcommentfragment_layout.initShopLogo(Double.valueOf(String.valueOf(goodBaseInfo.get("type"))).intValue());
                                shopcommentfragment_layout.setOrigin_id(String.valueOf(goodBaseInfo.get("origin_id")));
                            }
                            // Runs only now, because collentionGoods needs commission_rate and
                            // coupon_url from this reply. Its answer comes back as message 2 and
                            // sets the collection icon.
                            collentionGoods("2");
                            break;

                        case 2:
                            //收藏取消收藏
                            HashMap collon = (HashMap) msg.obj;
                            // Stays 0 when collectStatus is missing or not an integer. Only 1
                            // shows the collected state, and any other value shows the uncollected
                            // one.
                            int status = 0;
                            try {
                                status = Integer.valueOf(String.valueOf(collon.get("collectStatus")));
                            } catch (Exception e) {
                            }
                            switch (status) {
                                case 1:
                                    // Only the text view is null-checked, but both views come from
                                    // the same bind, so the image is bound whenever the text is.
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


                        case 4:
                            //拿到详情跳转准备数据
                            HashMap data = (HashMap) msg.obj;
                            initGoodsDataFormUrl(data);
                            break;

                        case 5:
                            //初始化店铺信息
                            HashMap shopdata = (HashMap) msg.obj;
                            // Handles the shop reply only; comment data arrives separately as
                            // message 6.
                            initShopInfoData(shopdata);
                            break;

                        case 6:
                            HashMap plInfo = (HashMap) msg.obj;
                            initGoodPlInfoData(plInfo);
                            break;

                        case 7:
                            // Expects {data:{wdescContent:{...}}}. A missing level throws
                            // NullPointerException, which the outer catch logs, and the details
                            // fragment stays as it was.
                            if (shopdetailsfragment_layout != null) {
                                HashMap obj1 = (HashMap) msg.obj;
                                HashMap data1 = (HashMap) obj1.get("data");
                                HashMap wdesc = (HashMap) data1.get("wdescContent");
                                shopdetailsfragment_layout.initDataForUrl(wdesc);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "----数据异步异常加载-----------");
                }
                return false;
            }
        });
    }


    private void initData() {
        // getSerializableExtra returns null when the extra is absent, and every later goodInfo use
        // depends on that.
        goodInfo = (HashMap) getIntent().getSerializableExtra("good");

        // The title bar belongs to the comment web layer; its back button only hides that layer
        // and does not close the activity.
        titleBar_title.setText("评论列表");
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pl_webView_layout.setVisibility(View.GONE);
            }
        });
        // Tabs are added before initView so onScrollChange can read tab positions as soon as the
        // page scrolls.
        initTab();
        initView();
        initGoodsDataView(goodInfo);
        if (goodInfo != null) {
            volume.setText(String.valueOf(goodInfo.get("volume")) + "人已购买");
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void preloadImg() {
        if (shareGoods != null) {
            String couponUrl = String.valueOf(shareGoods.get("coupon_url"));
            String num_iid = String.valueOf(shareGoods.get("origin_id"));
            String title_str = String.valueOf(shareGoods.get("title"));
            String pic_url = String.valueOf(shareGoods.get("thumb"));
            String discounts = String.valueOf(shareGoods.get("coupon_money"));
            String coupon_price = String.valueOf(shareGoods.get("coupon_price"));
            String original_price = String.valueOf(shareGoods.get("origin_price"));
            String user_id = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
            String type = String.valueOf(shareGoods.get("type"));
            String imgUrl = GoodService.getInstance(this).getShareIamge(num_iid, couponUrl, type, title_str, pic_url, discounts, coupon_price, original_price, user_id);
            Log.i("AAA", imgUrl);

            RequestOptions requestOptions = new RequestOptions();
            // Timeout in milliseconds: 10 * 1000 = 10000, so a slow image server gives up after
            // ten seconds.
            requestOptions.timeout(10 * 1000);
            // applyDefaultRequestOptions changes the defaults of the RequestManager returned by
            // Glide.with(this), not only this one request.
            RequestBuilder<Drawable> load = Glide.with(this).applyDefaultRequestOptions(requestOptions)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            load.preload();

        }
    }


    /**
     * 加载店铺评论
     */
    private void initGoodPlInfoData(HashMap data) {
        // Expects {data:{rate:{...}}}. The rate map is handed to the comment fragment, and every
        // other shape, including a cast failure, marks the comment detail as unavailable.
        if (data != null) {
            try {
                HashMap data1 = (HashMap) data.get("data");
                HashMap rate = (HashMap) data1.get("rate");
                if (rate != null && !"null".equals(rate)) {
                    shopcommentfragment_layout.initPlDataFormUrl(rate);
                } else {
                    shopcommentfragment_layout.setPlDetail(false);
                }
            } catch (Exception e) {
                shopcommentfragment_layout.setPlDetail(false);
            }

        } else {
            shopcommentfragment_layout.setPlDetail(false);
        }


    }

    /**
     * 店铺名称、地址信息
     */
    private void initShopInfoData(HashMap data) {
        // Expects {data:{url, seller:{shopName, taoShopUrl}}}. The whole method does nothing when
        // the comment fragment is absent, and any cast or null error is caught and marks shop
        // detail unavailable.
        if (shopcommentfragment_layout != null) {
            if (data != null) {
                try {
                    HashMap dpdata = (HashMap) data.get("data");
                    String dpUrl = String.valueOf(dpdata.get("url"));
                    if (TextUtils.isEmpty(dpUrl) && dpUrl.contains("login.m.taobao.com")) {
                        if (shopcommentfragment_layout != null) {
                            shopcommentfragment_layout.setDpDetail(false);
                        }
                    } else {
                        HashMap shopdata = (HashMap) dpdata.get("seller");
                        String shopName = String.valueOf(shopdata.get("shopName"));
                        shopurl = String.valueOf(shopdata.get("taoShopUrl"));
                        if (shopcommentfragment_layout != null) {
                            shopcommentfragment_layout.setShopUrl("http://" + shopurl);
                        }
                        if (!TextUtils.isEmpty(shopName)) {
                            shopcommentfragment_layout.setDpDetail(true);
                            shopcommentfragment_layout.initDpData_fromUrl(shopdata);
                        } else {
                            shopcommentfragment_layout.setDpDetail(false);
                        }
                    }

                } catch (Exception e) {
                    shopcommentfragment_layout.setDpDetail(false);
                }

            } else {
                shopcommentfragment_layout.setDpDetail(false);
            }
        }


    }


    /**
     * 加载基本商品信息
     */
    private void initGoodsDataView(final HashMap data) {
        // Defaults to 11 when type is missing or not numeric, which keeps the default icon.
        // Parsing as Double accepts both "12" and "12.0".
        Double type = 11d;
        try {
            type = Double.valueOf(String.valueOf(data.get("type")));
        } catch (Exception e) {
        }

        // shareGoods is null on the first call from onCreate, so type is copied into the share map
        // only from later calls.
        if (type > 0 && shareGoods != null) {
            shareGoods.put("type", String.valueOf(data.get("type")));
        }

        int formimg = R.mipmap.taobao_icon;

        // Types other than 11, 12, 21 and 31 keep the default icon set at the declaration above.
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

        // The drawable's resource id is written as decimal text into the img src. The ImageGetter
        // parses that text back with Integer.parseInt and draws the icon 17dp square before the
        // title.
        String title = "<img src='" + formimg + "'>  " + data.get("title");
        goodName.setText(Html.fromHtml(title, new Html.ImageGetter() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Drawable getDrawable(String s) {
                int id = Integer.parseInt(s);
                Drawable d = getResources().getDrawable(id, null);
                d.setBounds(0, 0, ScreenTools.instance(ShopTaobaoInfoactivity.this).dip2px(17), ScreenTools.instance(ShopTaobaoInfoactivity.this).dip2px(17));
                return d;
            }
        }, null));
        //优惠券领取完之后当前现价
        shopinfo_jiage_x.setText(String.valueOf(goodInfo.get("coupon_price")));
        //原始价格
        String xj = RemoveZero(String.valueOf(goodInfo.get("zk_final_price")));
        if (TextUtils.isEmpty(xj) || "null".equals(xj)) {
            xj = RemoveZero(String.valueOf(goodInfo.get("origin_price")));
        }

        shopinfo_jiage_y.setText("￥" + xj);
        // Strike-through is added to the paint's existing flags.
        shopinfo_jiage_y.getPaint().setFlags(shopinfo_jiage_y.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        yujishouyi.setText("预估收益￥" + data.get("commission_money"));
        //优惠券金额
        String yhqNumber = String.valueOf(goodInfo.get("coupon_money"));
        zigou_zhuan.setText("领券￥" + yhqNumber);

        // A no-coupon amount is detected by exact text only: "0", "0.0" and "0.00" count as no
        // coupon, while a spelling such as "0.000" takes the coupon branch.
        if ("0.0".equals(yhqNumber) || "0".equals(yhqNumber) || "0.00".equals(yhqNumber)) {
            HAVEQUAN = false;
            //没有优惠券则设置为低价购买模式
            ongetyhqlayout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setBackgroundResource(R.mipmap.no_quan);
            shopinfo_yhq_num.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            noquna_txt.setVisibility(View.GONE);
            // Overwrites the "领券￥…" text set just above, so the button reads as a plain order
            // button when there is no coupon.
            zigou_zhuan.setText("立即下单");

        } else {
            HAVEQUAN = true;
            ongetyhqlayout.setVisibility(View.VISIBLE);
        }

        shopinfo_yhq_num.setText(YYUtils.RemoveZero(yhqNumber));
        // Hyphens inside each date become dots, and the two dates are joined with a hyphen. A
        // missing date appears as "null".
        coupon_at_time.setText("使用期限：" + String.valueOf(data.get("coupon_start_at")).replace("-", ".") + "-" + String.valueOf(data.get("coupon_end_at")).replace("-", "."));

        //推荐理由
        String des = String.valueOf(goodInfo.get("description"));
        if (!TextUtils.isEmpty(des) && !"null".equals(des)) {
            // The src holds a decimal resource id that the ImageGetter below parses; the icon is
            // drawn 14dp square, with its top moved 5 pixels up.
            String titleString = "<div><img src='" + R.mipmap.recommend_reason_icon + "'><span style='color:#ff0000'><big>推荐理由:</big></span>" + des + "</div>";
            description.setText(Html.fromHtml(titleString, new Html.ImageGetter() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String s) {
                    int id = Integer.parseInt(s);
                    Drawable d = getResources().getDrawable(id, null);
                    d.setBounds(0, -5, ScreenTools.instance(ShopTaobaoInfoactivity.this).dip2px(14), ScreenTools.instance(ShopTaobaoInfoactivity.this).dip2px(14));
                    return d;
                }
            }, null));

            if (shareGoods != null) {
                shareGoods.put("description", des);
            }

            copy_bu.setVisibility(View.VISIBLE);
        } else {
            description.setText(Html.fromHtml("暂无商品描述"));
            copy_bu.setVisibility(View.GONE);
        }

        // The listener is replaced on every call and copies the des captured at that call. It is
        // only reachable when des is real text, because the button is hidden otherwise.
        copy_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", des);
                myClipboard.setPrimaryClip(myClip);
                Toast toast = Toast.makeText(ShopTaobaoInfoactivity.this, "复制成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        String level_name = String.valueOf(data.get("level_name"));
        String level_commission_money = String.valueOf(data.get("level_commission_money"));
        // The upgrade line is set only when both the level name and its commission are present.
        // Otherwise it keeps whatever text it had.
        if (!TextUtils.isEmpty(level_name) && !"null".equals(level_name) && !TextUtils.isEmpty(level_commission_money) && !"null".equals(level_commission_money)) {
            shengjizhuan.setText("现在升级" + level_name + "，最高获得" + level_commission_money + "佣金");
        }


        share_zhuan.setText("分享赚￥" + data.get("commission_money"));


        // Long press copies the displayed title text to the clipboard. Returning false reports the
        // long click as not consumed.
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String content = String.valueOf(goodName.getText());
                ClipboardManager cMgr = (ClipboardManager) ShopTaobaoInfoactivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", content);
                cMgr.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();
                return false;
            }
        });


        // value11 stays 0 when level_commission_money is missing or not numeric, and that hides
        // the upgrade row below.
        double value11 = 0d;
        String value1 = String.valueOf(data.get("level_commission_money"));
        String value2 = String.valueOf(data.get("commission_money"));
        try {
            value11 = Double.valueOf(value1);
        } catch (Exception e) {
        }

        // Hides the upgrade row when the level commission text equals the base commission text,
        // parses to 0, or has no level name. For example, "8" against "5.2" with a level name
        // shows the row, while "5.2" against "5.2" hides it.
        if (value1.equals(value2) || value11 == 0 || TextUtils.isEmpty(level_name) || "null".equals(level_name)) {

            rl_shengji.setVisibility(View.GONE);

        } else {
            rl_shengji.setVisibility(View.VISIBLE);
        }
    }

    //去除价格末尾多余的0
    public String RemoveZero(String priceValue) {
        // Input always comes from String.valueOf, so it is never null. "12.00" becomes "12", and
        // "12.50" becomes "12.5" because only one trailing zero is cut. Text without a dot, such
        // as "10", is returned unchanged.
        String zk_price = priceValue;
        if (zk_price.endsWith(".00")) {
            zk_price = zk_price.replace(".00", "");
        } else if (zk_price.contains(".") && zk_price.endsWith("0")) {
            zk_price = zk_price.substring(0, zk_price.length() - 1);
        }
        return zk_price;
    }

    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        // Opens the rights-center page through ActivityManager with a Linked built here: URL from
        // Url.NEW_RIGHTSCONTER, type "12.0" and a label.
        Linked linked = new Linked();
        linked.setUrl(Url.getInstance().NEW_RIGHTSCONTER);
        linked.setType("12.0");
        linked.setLabel("权益中心");
        ActivityManager.getInstance().startActivity(ShopTaobaoInfoactivity.this, linked);
    }

    @OnClick(R.id.share_bu)
    public void shareOnClick() {
        // The checks run in order: no token opens login, no bound mobile opens phone binding, and
        // an empty rid starts authorization with oauth_url. Only then is the share screen opened
        // with shareGoods as "obj" and type 1.
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            //未登录-登录窗口
            Intent intent = new Intent(this, LoginSelectActivity.class);
            startActivity(intent);
        } else if (TextUtils.isEmpty(UserInfoUtils.getInstance(this).getMobile())) {
            Toast toast = Toast.makeText(this, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent = new Intent(this, MyLoginMobileActivity.class);
            intent.putExtra("isAllowJump", false);
            intent.putExtra("isBind", true);
            startActivity(intent);
        } else if (TextUtils.isEmpty(rid)) {
            BaiChuanUtils.getInstance(this).auth(oauth_url);
        } else {
            Intent i = new Intent(ShopTaobaoInfoactivity.this, ShareActivity_2.class);
            i.putExtra("obj", shareGoods);
            i.putExtra("type", 1);
            startActivity(i);
        }

    }

    private void initView() {


        // Slides the bottom bar up from a full screen height below to its current translationY
        // over 500 ms, then makes it visible.
        TranslateAnimation mShowAction = new TranslateAnimation(0, 0, ScreenTools.instance(this).getScreenHeight(), shops_down_layout.getTranslationY());
        mShowAction.setDuration(500);
        shops_down_layout.startAnimation(mShowAction);
        shops_down_layout.setVisibility(View.VISIBLE);
        shopcommentfragment_layout = (ShopTaoBaoCommentFragment) getSupportFragmentManager().findFragmentById(R.id.shopcommentfragment_layout);
        shopdetailsfragment_layout = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);
        shoptuijianfrafment_layout = (ShopTuijianFrafment) getSupportFragmentManager().findFragmentById(R.id.shoptuijianfrafment_layout);

        // The activity itself is the listener; its onClick sends purchase_btn to startApp.
        purchase_btn.setOnClickListener(this);

        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);
            }
        });

        // Uses the configured remote coupon-area background when AppApplication.GOODINFOLINGQUANBG
        // is set, and the bundled shopinfo_yhq drawable otherwise or when the load fails.
        // skipMemoryCache makes each screen fetch it from disk or network again.
        if (TextUtils.isEmpty(AppApplication.GOODINFOLINGQUANBG)) {
            ongetyhqlayout.setBackgroundResource(R.drawable.shopinfo_yhq);
        } else {
            Glide.with(this).load(AppApplication.GOODINFOLINGQUANBG)
                    .skipMemoryCache(true)
                    .error(R.drawable.shopinfo_yhq)
                    .fallback(R.drawable.shopinfo_yhq)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ongetyhqlayout.setBackground(resource);
                        }
                    });

        }

    }

    /**
     * Starts up to three independent requests: comments, product details and shop info. Each
     * result is applied through handler, because fragment updates must run on the handler's
     * thread. Every failure path marks its section unavailable, except the details fetch, which
     * does nothing on failure.
     */
    private void initGoodsDataFormUrl(HashMap data) {
        if (data != null) {
            //评论
            final String rateUrl = String.valueOf(data.get("rateUrl"));
            //商品详情
            final String goodsUrl = String.valueOf(data.get("goodsUrl"));

            //Shopinfo
            final String shopInfoUrl = String.valueOf(data.get("shopInfoUrl"));

            // A URL missing from the map becomes "null" through String.valueOf, which is not
            // empty, so only an explicitly empty rateUrl takes the else branch.
            if (!TextUtils.isEmpty(rateUrl)) {
                GoodService.getInstance(ShopTaobaoInfoactivity.this).getInfoFromUrlToString(rateUrl, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        String json = String.valueOf(msg.get("data"));
                        // The comment body is expected to wrap its JSON in 11 leading characters
                        // and one trailing character, which are cut off here. A 12-character body
                        // leaves an empty string and goes to the else branch. A body shorter than
                        // 12 characters makes substring throw, and this success callback does not
                        // catch that.
                        json = json.substring(11, json.length() - 1);
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                HashMap data = (HashMap) JsonUtils.stringToJsonObject(json);
                                HashMap data1 = (HashMap) data.get("data");
                                String url = String.valueOf(data1.get("url"));
                                // A login URL in the reply means the comment data cannot be read,
                                // so the comment section is marked unavailable.
                                if (url.contains("login.m.taobao.com")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (shopcommentfragment_layout != null) {
                                                shopcommentfragment_layout.setPlDetail(false);
                                            }
                                        }
                                    });

                                } else {
                                    // Message 6 and the Runnable below share the handler's queue,
                                    // so initGoodPlInfoData runs first. setPlDetail(true) then
                                    // runs last and overrides any false it set.
                                    Message message = new Message();
                                    message.what = 6;
                                    message.obj = data;
                                    handler.sendMessage(message);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (shopcommentfragment_layout != null) {
                                                shopcommentfragment_layout.setPlDetail(true);
                                            }
                                        }
                                    });
                                }


                            } catch (Exception e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (shopcommentfragment_layout != null) {
                                            shopcommentfragment_layout.setPlDetail(false);
                                        }
                                    }
                                });
                            }
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (shopcommentfragment_layout != null) {
                                        shopcommentfragment_layout.setPlDetail(false);
                                    }
                                }
                            });
                        }


                    }

                    @Override
                    public void fail(HashMap map) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (shopcommentfragment_layout != null) {
                                    shopcommentfragment_layout.setPlDetail(false);
                                }
                            }
                        });
                    }
                }, ShopTaobaoInfoactivity.this));
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (shopcommentfragment_layout != null) {
                            shopcommentfragment_layout.setPlDetail(false);
                        }
                    }
                });
            }


            if (!TextUtils.isEmpty(goodsUrl)) {
                // The details reply is parsed and sent as message 7. An empty reply marks the shop
                // block unavailable, and a failed request leaves the details fragment untouched.
                GoodService.getInstance(ShopTaobaoInfoactivity.this).getInfoFromUrlToString(goodsUrl, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Log.i(TAG, "---------------" + msg.get("data").toString());
                        String json = String.valueOf(msg.get("data"));
                        if (!TextUtils.isEmpty(json)) {
                            HashMap data = (HashMap) JsonUtils.stringToJsonObject(String.valueOf(msg.get("data")));
                            Message message = new Message();
                            message.what = 7;
                            message.obj = data;
                            handler.sendMessage(message);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (shopcommentfragment_layout != null) {
                                        shopcommentfragment_layout.setDpDetail(false);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                }, ShopTaobaoInfoactivity.this));
            }


            if (!TextUtils.isEmpty(shopInfoUrl)) {
                GoodService.getInstance(ShopTaobaoInfoactivity.this).getInfoFromUrlToString(shopInfoUrl, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        String json = String.valueOf(msg.get("data"));
                        // A reply whose url is a login page marks the shop unavailable; any other
                        // reply goes on as message 5.
                        if (!TextUtils.isEmpty(json)) {
                            HashMap data = (HashMap) JsonUtils.stringToJsonObject(String.valueOf(msg.get("data")));
                            HashMap data1 = (HashMap) data.get("data");
                            String dpUrl = String.valueOf(data1.get("url"));
                            if (dpUrl.contains("login.m.taobao.com")) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (shopcommentfragment_layout != null) {
                                            shopcommentfragment_layout.setDpDetail(false);
                                        }
                                    }
                                });
                            } else {
                                Message message = new Message();
                                message.what = 5;
                                message.obj = data;
                                handler.sendMessage(message);
                            }
                        } else {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (shopcommentfragment_layout != null) {
                                        shopcommentfragment_layout.setDpDetail(false);
                                    }


                                    // When there is no shop data, the details fragment's title row
                                    // is hidden as well; the same is done on failure below.
                                    if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null) {
                                        shopdetailsfragment_layout.gooddetails_title_layout.setVisibility(View.GONE);
                                    }

                                }
                            });
                        }


                    }

                    @Override
                    public void fail(HashMap map) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (shopcommentfragment_layout != null) {
                                    shopcommentfragment_layout.setDpDetail(false);
                                }
                                if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null) {
                                    shopdetailsfragment_layout.gooddetails_title_layout.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                }, ShopTaobaoInfoactivity.this));
            }
        }


    }

    private void initGoodsData() {
        if (goodInfo != null) {
            Log.i(TAG, "---------initGoodsData--------");
            // Collects the banner images. A missing or non-list small_images throws inside the try
            // and leaves the list empty.
            ArrayList additional_images = new ArrayList();
            try {
                ArrayList small_images = (ArrayList) goodInfo.get("small_images");
                additional_images.addAll(small_images);
            } catch (Exception e) {
            }

            if (additional_images.size() == 0) {
                // Falls back to the thumbnail, asking for the larger size by text replacement; for
                // example "a_300x300.jpg" becomes "a_600x600.jpg".
                additional_images.add(String.valueOf(goodInfo.get("thumb")).replaceAll("_300x300", "_600x600"));
            }
            // From here shareGoods and goodInfo are one map, so small_images, type, description
            // and the message-1 fields written to either are seen by both.
            shareGoods = goodInfo;
            if (additional_images.size() > 0) {
                shareGoods.put("small_images", additional_images);
            }

            initBarnerData(additional_images);
            String origin_id = "";
            try {
                // String.valueOf of a missing key yields "null", which is not empty, so only an
                // explicitly empty origin_id reaches the finish branch.
                origin_id = String.valueOf(goodInfo.get("origin_id"));
            } catch (Exception e) {
            }


            if (TextUtils.isEmpty(origin_id)) {
                Toast.makeText(this, "商品详情拉取失败...", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The dialog is closed only by message 1 or message -1, that is, by the reply to
                // the request started next.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                GoodService.getInstance(ShopTaobaoInfoactivity.this).getGoodsInfoFromId(origin_id, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = msg.get("data");
                        handler.sendMessage(message);

                    }

                    @Override
                    public void fail(HashMap map) {
                        Message message = new Message();
                        message.what = -1;
                        handler.sendMessage(message);
                    }
                }, ShopTaobaoInfoactivity.this));


                String shop_title = "";
                try {
                    // The nested "shop" map's title is sent along with the detail-URL request. It
                    // stays empty when the map is absent or of another type.
                    shop_title = String.valueOf(((HashMap) goodInfo.get("shop")).get("title"));
                } catch (Exception e) {
                }
                // Its reply carries the comment, details and shop URLs, which go to
                // initGoodsDataFormUrl through message 4. A failed request is ignored, so those
                // three sections stay as they are.
                GoodService.getInstance(ShopTaobaoInfoactivity.this).getTaobaoGoodsDetailUrlInfo(origin_id, shop_title, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        HashMap data = (HashMap) msg.get("data");
                        Message message = new Message();
                        message.what = 4;
                        message.obj = data;
                        handler.sendMessage(message);

                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                }, ShopTaobaoInfoactivity.this));

                // The recommendation fragment loads its own data from origin_id.
                if (shoptuijianfrafment_layout != null) {
                    shoptuijianfrafment_layout.initData(origin_id);
                }


            }
        }
    }


    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        // Needs a saved login token. Without one, login opens; with one, collentionGoods is sent
        // status "1", which still does nothing until commission_rate has arrived.
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, LoginSelectActivity.class);
            startActivity(intent);
        } else {
            collentionGoods("1");
        }

    }

    private void collentionGoods(String status) {
        // A missing value arrives as the text "null", so both empty and "null" mean message 1 has
        // not yet supplied a rate.
        if (!TextUtils.isEmpty(commission_rate) && !"null".equals(commission_rate)) {
            String origin_id = String.valueOf(goodInfo.get("origin_id"));
            String discounts = String.valueOf(goodInfo.get("coupon_money"));
            String pic_url = String.valueOf(goodInfo.get("thumb"));
            String sales_num = "0";
            // Tries volume as an integer first, then sales_num, then keeps "0". For example, a
            // volume of "1200.0" fails Integer.valueOf and sales_num is used instead.
            try {
                sales_num = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("volume"))));
            } catch (Exception e) {
                try {
                    sales_num = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("sales_num"))));
                } catch (Exception e1) {
                }
            }
            String coupon_click_url = coupon_url;
            String coupon_price = String.valueOf(goodInfo.get("coupon_price"));
            if (TextUtils.isEmpty(coupon_price) || "null".equals(coupon_price)) {
                coupon_price = "0";
            }

            String original_price = String.valueOf(goodInfo.get("origin_price"));
            if (TextUtils.isEmpty(original_price) || "null".equals(original_price)) {
                original_price = "0";
            }


            String vip_commission = String.valueOf(goodInfo.get("level_commission_money"));
            if (TextUtils.isEmpty(vip_commission) || "null".equals(vip_commission)) {
                vip_commission = "0";
            }
            String commission = String.valueOf(goodInfo.get("commission_money"));
            if (TextUtils.isEmpty(commission) || "null".equals(commission)) {
                commission = "0";
            }
            String title = String.valueOf(goodInfo.get("title"));
            // Same type rule as elsewhere: default 11, and decimal text such as "12.0" is
            // truncated to 12.
            int type = 11;
            try {
                type = Double.valueOf(String.valueOf(goodInfo.get("type"))).intValue();
            } catch (Exception e) {
                Log.e(TAG, "=============");
            }

            // A reply with non-null data becomes message 2, which sets the collection icon and
            // text. A failed request changes nothing.
            GoodService.getInstance(ShopTaobaoInfoactivity.this).collection(origin_id, commission_rate, status, discounts, pic_url, sales_num, coupon_click_url, coupon_price, original_price, vip_commission, commission, title, String.valueOf(type), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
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
            }, ShopTaobaoInfoactivity.this));
        }
    }

    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();

    /**
     * Called on every resume with the current image list. The image list is cleared first, so the
     * banner shows exactly this call's images.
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
            // Width and height are both set to the screen width, so the banner is square.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenTools.instance(this).getScreenWidth(), ScreenTools.instance(this).getScreenWidth());
            shopinfo_banner.setLayoutParams(layoutParams);
            shopinfo_banner.setBannerStyle(2);
            //设置图片加载器
            shopinfo_banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            shopinfo_banner.setImages(banner_top_images);
            shopinfo_banner.setBannerAnimation(Transformer.Default);
            shopinfo_banner.setBannerTitles(banner_top_titles);
            //设置自动轮播
            shopinfo_banner.isAutoPlay(true);
            //设置轮播时间
            shopinfo_banner.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            shopinfo_banner.setIndicatorGravity(7);

            // The preview list is rebuilt from the same images and in the same order as the
            // banner, so a click position indexes the matching picture.
            mThumbViewInfoList.clear();
            for (int i = 0, j = banner_top_images.size(); i < j; i++) {
                mThumbViewInfoList.add(new UserViewInfo(banner_top_images.get(i)));
            }

            shopinfo_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    //页面跳转
                    GPreviewBuilder.from(ShopTaobaoInfoactivity.this)
                            .to(CustomImageActivity.class)
                            .setData(mThumbViewInfoList)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();


                }
            });
            //banner设置方法全部调用完毕时最后调用
            shopinfo_banner.start();
        }

    }

    private void initTab() {
        // Tab positions 0 to 3 are matched to scroll targets in onTabSelected and to tab indices
        // in onScrollChange; both must change together.
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("评价"), 1);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 2);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("推荐"), 3);
        shopinfo_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // View.scrollTo calls the scroll listener before it returns, so the flag is
                // already back to false when the next user scroll arrives. A selection made by
                // onScrollChange arrives with the flag set and does not scroll.
                if (isClickSmoot) {
                    return;
                }
                isClickSmoot = true;
                switch (tab.getPosition()) {
                    case 0:
                        gotoTop_btn.performClick();
                        break;

                    case 1:
                        // Scrolls to the fragment view's y inside the scroll content. This needs
                        // the fragment and its view to exist, with no null check.
                        shopinfo_scrollView.scrollTo(0, (int) shopcommentfragment_layout.getView().getY());
                        break;
                    case 2:
                        shopinfo_scrollView.scrollTo(0, (int) shopdetailsfragment_layout.getView().getY());
                        break;
                    case 3:
                        shopinfo_scrollView.scrollTo(0, (int) shoptuijianfrafment_layout.getView().getY());
                        break;
                    default:
                        break;
                }
                isClickSmoot = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the first tab scrolls to the top again; reselecting any other tab
                // does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        gotoTop_btn.performClick();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only purchase_btn is registered with this listener in initView; any other id is ignored.
        switch (v.getId()) {
            case R.id.purchase_btn:
                startApp();
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.gobackhome_btn)
    public void gohome() {
        // The activity finishes first. Then a single-tab target from BottonTabUtils is opened when
        // there is one, and otherwise the main tab screen with "gohome" set to "/home".
        finish();
        Linked linked = BottonTabUtils.isOneTab();
        if (linked != null) {
            ActivityManager.getInstance().startActivity(ShopTaobaoInfoactivity.this, linked);
        } else {
            Intent intent = new Intent(this, MainTabAcitivity.class);
            intent.putExtra("gohome", "/home");
            startActivity(intent);
        }
    }

    @OnClick(R.id.lingquan_bu)
    public void startApp() {
        // Uses the same checks in the same order as shareOnClick, except that an empty rid asks
        // for confirmation in a dialog before starting authorization.
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginSelectActivity.class);
            startActivity(intent);
        } else if (TextUtils.isEmpty(UserInfoUtils.getInstance(this).getMobile())) {
            Toast toast = Toast.makeText(this, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent = new Intent(this, MyLoginMobileActivity.class);
            intent.putExtra("isAllowJump", false);
            intent.putExtra("isBind", true);
            startActivity(intent);
        } else if (TextUtils.isEmpty(rid)) {
            new TaoBaoQuanDaoDialog(this, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        BaiChuanUtils.getInstance(ShopTaobaoInfoactivity.this).auth(oauth_url);
                    }

                }
            }).setTitle("淘宝渠道认证").show();
        } else {
            if (PackageUtils.checkHasApp(this, 1)) {
                String url = coupon_url;
                if (url.startsWith("https://")) {
                    url = url.replaceFirst("https://", "taobao://");
                }
                if (url.startsWith("http://")) {
                    url = url.replaceFirst("http://", "taobao://");
                }
                if (url.startsWith("tbopen://")) {
                    url = url.replaceFirst("tbopen://", "taobao://");
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // Without the app, the original coupon URL is opened with ACTION_VIEW by whatever
                // handler the system picks.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(coupon_url);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The 5-pixel threshold switches between the transparent top state and the white title bar
        // with tabs and the dark back icon.
        if (scrollY > 5) {
            superTitleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            shopinfo_tablayout.setVisibility(View.VISIBLE);
            back_icon.setBackgroundResource(R.mipmap.shopback_icon_1);
        } else {
            superTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            shopinfo_tablayout.setVisibility(View.GONE);
            back_icon.setBackgroundResource(R.mipmap.shopinfo_back);
        }

        // The back-to-top button appears only after the page has scrolled more than 1000 pixels.
        if (scrollY > 1000) {
            gotoTop_btn.setVisibility(View.VISIBLE);
        } else {
            gotoTop_btn.setVisibility(View.GONE);
        }

        // Tab syncing is skipped while a tab selection is scrolling, and until the recommendation
        // fragment has a view.
        if (isClickSmoot || shoptuijianfrafment_layout == null || shoptuijianfrafment_layout.getView() == null) {
            return;
        }


        // Fragment tops are checked from the bottom of the page up. For example, with the comment,
        // details and recommendation tops at 800, 2000 and 3500, a scrollY of 2100 picks tab 2.
        if (scrollY > shoptuijianfrafment_layout.getView().getY()) {
            //tab选中推荐
            if (shopinfo_tablayout.getSelectedTabPosition() != 3) {
                // select() runs onTabSelected, which does not scroll while isClickSmoot is set.
                // The other branches use setScrollPosition, which only moves the indicator and
                // does not change the selected tab.
                isClickSmoot = true;
                shopinfo_tablayout.getTabAt(3).select();
                isClickSmoot = false;
                shopinfo_tablayout.setScrollPosition(3, 0, true);
            }
        } else if (scrollY > shopdetailsfragment_layout.getView().getY()) {
            //tab选中详情
            if (shopinfo_tablayout.getSelectedTabPosition() != 2) {
                shopinfo_tablayout.setScrollPosition(2, 0, true);
            }

        } else if (scrollY > shopcommentfragment_layout.getView().getY()) {
            //tab选中评价
            if (shopinfo_tablayout.getSelectedTabPosition() != 1) {
                shopinfo_tablayout.setScrollPosition(1, 0, true);
            }

        } else {
            //tab选中宝贝
            if (shopinfo_tablayout.getSelectedTabPosition() != 0) {
                shopinfo_tablayout.setScrollPosition(0, 0, true);
            }

        }


    }

    /**
     * Opens FullImageActivity with the given URL as the "url" extra.
     */
    private void openImage(String url) {
        Intent intent = new Intent(this, FullImageActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Closes the activity.
     */
    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }
}
