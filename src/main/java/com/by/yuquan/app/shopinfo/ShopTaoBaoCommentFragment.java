/*
 * Shows a product's shop rating block and its first buyer review, and opens the shop page or the
 * full review list on tap. The host fills it after the view is bound: initShopLogo stores the
 * platform code in type, which the initDp methods later use to pick a bundled shop icon and
 * gotoShop uses to decide whether it can open the shop. Each kind of data has two entry points
 * that read differently shaped maps: initDpData and initDpData_fromUrl for the shop, initPlData
 * and initPlDataFormUrl for the review. setShopUrl and setOrigin_id store the values that the two
 * click handlers read. Both handlers share one timestamp, so a tap on either one blocks both for a
 * second.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopTaoBaoCommentFragment extends BaseFragment {

    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.shopcomment_layout_nine_grid)
    public MyNineGridLayout shopcomment_layout_nine_grid;
    @BindView(R.id.totalCount)
    public TextView totalCount;
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.time_goodinfo)
    public TextView time_goodinfo;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.gotoShop)
    public TextView gotoShop;
    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;
    /**
     * Time in milliseconds of the last tap accepted by gotoShop or lookcomment. The two handlers
     * share it, so a tap on one also holds off the other.
     */
    private long mLastClickTime = 0;
    /**
     * Product id appended to the review-list URL in lookcomment. If it is null or empty, that tap
     * does nothing.
     */
    private String origin_id;
    // 搜索平台
    private int type = 11;
    /**
     * Starts empty, so gotoShop shows a failure toast until setShopUrl supplies a non-empty value.
     */
    private String shopUrl = "";

    @BindView(R.id.pinglun_content)
    public TextView pinglun_content;

    @BindView(R.id.ll_no_pl_detail)
    public LinearLayout ll_no_pl_detail;
    @BindView(R.id.ll_ok_pl_detail)
    public LinearLayout ll_ok_pl_detail;

    @BindView(R.id.ll_no_dp_detail)
    public LinearLayout ll_no_dp_detail;
    @BindView(R.id.ll_ok_dp_detail)
    public LinearLayout ll_ok_dp_detail;

    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_2)
    public TextView score_2;
    @BindView(R.id.score_3)
    public TextView score_3;
    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;
    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;
    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params are not taken from
        // container.
        mView = inflater.inflate(R.layout.shopcommentfragment_layout_new,null);
        // Binding happens before super.onCreateView, and the returned unbinder is kept in the
        // inherited field so the bindings can be released later.
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    /**
     * 根据不同平台切换图片
     * @param type 11 淘宝, 12 天猫, 21 京东, 31 拼多多
     */
    public void initShopLogo(int type){
        // The code is stored even when it has no case below. For example, 21 shows its own logo
        // here, but initDpData falls back to the default big icon and gotoShop does nothing for
        // it. Call this before the initDp methods, or they see the default 11.
        this.type = type;
        switch (type){
            case 11:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }
    /**
     * When true, the detail panel is shown. When false, both panels are hidden. The "no" panel is
     * hidden in both branches.
     */
    public void setPlDetail(boolean isOK) {
        try {
            if (isOK) {
                ll_no_pl_detail.setVisibility(View.GONE);
                ll_ok_pl_detail.setVisibility(View.VISIBLE);
            } else {
                ll_no_pl_detail.setVisibility(View.GONE);
                ll_ok_pl_detail.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Works the same as setPlDetail for the shop-rating panels, but any exception is dropped
     * without logging.
     */
    public void setDpDetail(boolean isOK) {
        try {
            if (isOK) {
                ll_no_dp_detail.setVisibility(View.GONE);
                ll_ok_dp_detail.setVisibility(View.VISIBLE);
            } else {
                ll_no_dp_detail.setVisibility(View.GONE);
                ll_ok_dp_detail.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }


    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * Expects shopIcon and shopName values and a "score" list of plain values. Any exception, such
     * as a missing list, is swallowed, and whatever was already set stays on screen.
     */
    public void initDpData(HashMap data) {
        try {
            String from_logo_type = "-1";
            // With no config the value stays "-1". A missing TB_LOGO key gives the string "null".
            // Only an exact "1" picks a bundled icon instead of loading the remote one.
            if(AppApplication.USER_CONFIG!=null){
                from_logo_type = String.valueOf(AppApplication.USER_CONFIG.get("TB_LOGO"));
            }
            if("1".equals(from_logo_type)) {
                switch (type){
                    case 11:
                        shopIcon.setBackgroundResource(R.mipmap.taobao_big);
                        break;
                    case 12:
                        shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
                        break;
                    default:
                        shopIcon.setBackgroundResource(R.mipmap.taobao_big);
                        break;
                }
            }else{
                // A missing shopIcon key becomes the string "null", so the load fails and the
                // error image appears. The request is scaled to 200x200 with a 10% thumbnail
                // first.
                Glide.with(getContext()).load(String.valueOf(data.get("shopIcon"))).thumbnail(0.1f).override(200, 200).fallback(R.mipmap.shopicon_default)
                        .error(R.mipmap.shopicon_default).into(shopIcon);
            }
            shopName.setText(String.valueOf(data.get("shopName")));
            // If "score" is missing, size() throws on null. This happens after the shop name is
            // set, so the name shows but no score changes.
            ArrayList evaluates = (ArrayList) data.get("score");
            // Each score is written only if its index exists. For example, a two-element list
            // fills score_1 and score_2 and leaves score_3 as it was. The score_*_txt views are
            // never written here.
            if (evaluates.size() > 0) {
                String score = String.valueOf(evaluates.get(0));
                score_1.setText(String.valueOf(score));
            }
            if (evaluates.size() > 1) {
                String score = String.valueOf(evaluates.get(1));
                score_2.setText(String.valueOf(score));
            }
            if (evaluates.size() > 2) {
                String score = String.valueOf(evaluates.get(2));
                score_3.setText(String.valueOf(score));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as initDpData, but the icon is a URL without a scheme, and "evaluates" is a list
     * of maps whose "score" entry holds each value.
     */
    public void initDpData_fromUrl(HashMap data) {
        try {
            String from_logo_type = "-1";
            if(AppApplication.USER_CONFIG!=null){
                from_logo_type = String.valueOf(AppApplication.USER_CONFIG.get("TB_LOGO"));
            }
            if("1".equals(from_logo_type)) {
                switch (type){
                    case 11:
                        shopIcon.setBackgroundResource(R.mipmap.taobao_big);
                        break;
                    case 12:
                        shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
                        break;
                    default:
                        shopIcon.setBackgroundResource(R.mipmap.taobao_big);
                        break;
                }
            }else{
                // Prepending "http:" completes a value that begins with "//". A missing key would
                // give "http:null". The request is scaled to 100x100.
                Glide.with(getContext()).load("http:"+data.get("shopIcon")).thumbnail(0.1f).override(100,100).fallback(R.mipmap.shopicon_default)
                        .error(R.mipmap.shopicon_default).into(shopIcon);
            }
            shopName.setText(String.valueOf(data.get("shopName")));
            ArrayList evaluates = (ArrayList) data.get("evaluates");
            if (evaluates.size() > 0) {
                String score = String.valueOf(((HashMap) evaluates.get(0)).get("score"));
                score_1.setText(String.valueOf(score));
            }
            if (evaluates.size() > 1) {
                String score = String.valueOf(((HashMap) evaluates.get(1)).get("score"));
                score_2.setText(String.valueOf(score));
            }
            if (evaluates.size() > 2) {
                String score = String.valueOf(((HashMap) evaluates.get(2)).get("score"));
                score_3.setText(String.valueOf(score));
            }
        } catch (Exception e) {

        }
    }

    public void initPlData(HashMap data) {
        try {
            ArrayList rateList = new ArrayList();
            try {
                // If "rate" is missing, the cast chain throws, which is caught here, and rateList
                // keeps its empty list. If "rate" is present without "rateList", the result is
                // null, which the check below handles.
                rateList = (ArrayList) ((HashMap) data.get("rate")).get("rateList");
            } catch (Exception e) {

            }
            // For example, a totalCount of 35 shows "宝贝评论(35)". If "rate" is missing, this line
            // throws and the outer catch ends the method with nothing else updated.
            totalCount.setText("宝贝评论(" + ((HashMap) data.get("rate")).get("totalCount") + ")");
            if (rateList != null && rateList.size() > 0) {
                // Only the first review in the list is displayed.
                HashMap content = (HashMap) rateList.get(0);
                String plContent = String.valueOf(content.get("content"));
                // String.valueOf turns a missing key into the text "null", which is why it is
                // compared here. In that case the view keeps its previous text.
                if(!TextUtils.isEmpty(plContent)&&!"null".equals(plContent)){
                    pinglun_content.setText(plContent);
                }
                String dateTime = String.valueOf(content.get("dateTime"));
                String skuInfo =  String.valueOf(content.get("skuInfo"));
                // Missing parts become empty strings, so the join below never shows "null". For
                // example, a missing dateTime with skuInfo "Red" shows two spaces and then "Red".
                if(TextUtils.isEmpty(dateTime)||"null".equals(dateTime)){
                    dateTime = "";
                }
                if(TextUtils.isEmpty(skuInfo)||"null".equals(skuInfo)){
                    skuInfo = "";
                }
                time_goodinfo.setText(dateTime + "  " + skuInfo);
                // The avatar URL gets an "http:" prefix and is wrapped with an empty header set.
                GlideUrl cookie = new GlideUrl("http:" + content.get("headPic"), new LazyHeaders.Builder()
                        .build());
                // A radius of 16dp is converted to pixels for the current screen, both here and in
                // the transform below.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(16));
                //头像圆角裁剪
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(16)));
                Glide.with(getContext())
                        .load(cookie)
                        .apply(options)
                        .into(user_logo);
                userName.setText(String.valueOf(content.get("userName")));
                ArrayList<String> iamges = new ArrayList<>();
                ArrayList iamges_data = (ArrayList) content.get("images");
                if (iamges_data != null) {
                    for (int i = 0; i < iamges_data.size(); i++) {
                        iamges.add("http://" + iamges_data.get(i));
                    }
                }
                // Always called once a review exists, so a review without images passes an empty
                // list.
                shopcomment_layout_nine_grid.setUrlList(iamges);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the same review fields as initPlData, but from a map where rateList and totalCount sit
     * at the top level. A null map does nothing.
     */
    public void initPlDataFormUrl(HashMap data) {
        if (data != null) {
            try {
                ArrayList rateList = new ArrayList();
                try {
                    rateList = (ArrayList) data.get("rateList");
                } catch (Exception e) {

                }
                totalCount.setText("宝贝评论(" + data.get("totalCount") + ")");
                if (rateList != null && rateList.size() > 0) {
                    HashMap content = (HashMap) rateList.get(0);
                    String plContent = String.valueOf(content.get("content"));
                    if(!TextUtils.isEmpty(plContent)&&!"null".equals(plContent)){
                        pinglun_content.setText(plContent);
                    }
                    String dateTime = String.valueOf(content.get("dateTime"));
                    String skuInfo =  String.valueOf(content.get("skuInfo"));
                    if(TextUtils.isEmpty(dateTime)||"null".equals(dateTime)){
                        dateTime = "";
                    }
                    if(TextUtils.isEmpty(skuInfo)||"null".equals(skuInfo)){
                        skuInfo = "";
                    }
                    time_goodinfo.setText(dateTime + "  " + skuInfo);
                    GlideUrl cookie = new GlideUrl("http:" + content.get("headPic"), new LazyHeaders.Builder()
                            .build());
                    RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(16));
                    //头像圆角裁剪
                    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                            .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(16)));
                    Glide.with(getContext())
                            .load(cookie)
                            .apply(options)
                            .into(user_logo);
                    userName.setText(String.valueOf(content.get("userName")));
                    ArrayList<String> iamges = new ArrayList<>();
                    ArrayList iamges_data = new ArrayList<>();
                    try {
                        // This cast has its own catch. If "images" is not a list, the grid gets an
                        // empty list and the rest of the review still shows.
                        iamges_data = (ArrayList) content.get("images");
                    } catch (Exception e) {

                    }
                    if (iamges_data != null) {
                        for (int i = 0; i < iamges_data.size(); i++) {
                            iamges.add("http:" + iamges_data.get(i));
                        }
                    }
                    shopcomment_layout_nine_grid.setUrlList(iamges);
                }
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.gotoShop)
    public void gotoShop() {
        long nowTime = System.currentTimeMillis();
        // A tap counts only if more than 1000 ms have passed since the last accepted one. For
        // example, taps at 5000 and 5800 ms: the second is ignored and mLastClickTime stays at
        // 5000.
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
            if (!TextUtils.isEmpty(shopUrl)) {
                Intent intent ;
                // Only platform codes 11 and 12 open the shop page. Any other code does nothing,
                // with no toast.
                switch (type){
                    case 11:
                    case 12:
                        if(TextUtils.isEmpty(shopUrl)){
                            Toast.makeText(getContext(),"店铺地址获取失败",Toast.LENGTH_SHORT).show();
                        }else {
                            // The shop page opens in AutoTitleWebViewActivity1, with the address
                            // passed as the "url" extra.
                            intent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                            intent.putExtra("url", shopUrl);
                            startActivity(intent);
                        }
                        break;
                }
            } else {
                Toast.makeText(getContext(), "获取店铺地址失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The host activity must be a ShopTaobaoInfoactivity, otherwise the casts below throw a
     * ClassCastException. This handler uses the same 1000 ms gate as gotoShop.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.lookcomment)
    public void lookcomment() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
            if (!TextUtils.isEmpty(origin_id)) {
                ((ShopTaobaoInfoactivity) getActivity()).pl_webView_layout.setVisibility(View.VISIBLE);
                // The host's intent is replaced with one carrying the rate-list URL under "url",
                // and then reLoad is called on the host's pl_webView, which was made visible
                // above.
                Intent intent = new Intent();
                String url
                        = "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId="+ origin_id;
                intent.putExtra("url", url);
                getActivity().setIntent(intent);
                ((ShopTaobaoInfoactivity) getActivity()).pl_webView.reLoad();
            }
        }
    }
}
