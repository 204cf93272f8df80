/*
 * Shows a product's shop details and its first buyer review, with taps leading to the shop page
 * and to the full review list. onCreateView inflates the layout and binds the annotated fields;
 * the host then supplies data through setOrigin_id, initShopLogo and initData, which all need the
 * bound views or the values they feed. initShopLogo records the platform type that gotoShop reads,
 * initData fills shopUrl for it, and setOrigin_id feeds lookcomment. Both click handlers share
 * mLastClickTime, so together they accept at most one tap per second.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.Theme;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品评论界面
 */

public class ShopCommentFragment extends BaseFragment {
    //店铺logo
    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    //店铺名称
    @BindView(R.id.shopName)
    public TextView shopName;
    //进入店铺
    @BindView(R.id.gotoShop)
    public TextView gotoShop;
    //宝贝描述
    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;
    //卖家服务
    @BindView(R.id.score_2)
    public TextView score_2;
    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;
    //物流服务
    @BindView(R.id.score_3)
    public TextView score_3;
    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;
    //商品id，用于查看全部评论
    private String origin_id;
    /**
     * Holds the time of the last accepted tap in milliseconds. Starting at 0 lets the first tap
     * through, since any current time minus 0 exceeds 1000.
     */
    private long mLastClickTime = 0;
    //评论总数
    @BindView(R.id.totalCount)
    public TextView totalCount;
    //用户logo
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    //用户名称
    @BindView(R.id.userName)
    public TextView userName;
    //评论内容
    @BindView(R.id.pinglun_content)
    public TextView pinglun_content;

    //购买信息
    @BindView(R.id.time_goodinfo)
    public TextView time_goodinfo;
    //商品评论晒图
    @BindView(R.id.shopcomment_layout_nine_grid)
    public MyNineGridLayout shopcomment_layout_nine_grid;
    //11--》淘宝，12--》天猫，21--》京东，31--》拼多多
    private int type = 11;
    //店铺地址
    private String shopUrl = "";
    //购物网站log
    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shopcommentfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        // gotoShop must already be bound before the theme color is applied to it, so this call
        // follows ButterKnife.bind.
        Theme.setThemeColor(gotoShop, 5);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 设置商品id
     *
     * @param origin_id
     */
    public void setOrigin_id(String origin_id) {
        // lookcomment does nothing while this is null or empty, so it has to be set before the
        // review count is tapped.
        this.origin_id = origin_id;
    }

    /**
     * The type is stored even when it matches no case. Unknown values show the same icon as 11,
     * and gotoShop then does nothing for them.
     */
    public void initShopLogo(int type) {
        this.type = type;
        switch (type) {
            case 11://淘宝
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12://天猫
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21://京东
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31://拼多多
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    /**
     * Every step runs inside a catch-all, so a missing or mistyped key stops filling at that point
     * without any error. In particular, a null "score" list throws at size() and leaves the review
     * section untouched.
     */
    public void initData(HashMap data) {
        try {
            ArrayList rateList = new ArrayList();
            // If "rate" is missing, the call on the null map throws here and rateList keeps its
            // empty list, so no review appears but the shop details still do. If "rate" exists
            // without "rateList", rateList becomes null, which the check below also handles.
            try {
                HashMap rate = (HashMap) data.get("rate");
                //评论总数
                totalCount.setText("宝贝评论(" + rate.get("totalCount") + ")");
                rateList = (ArrayList) rate.get("rateList");
            } catch (Exception ex) {
            }
            //店铺icon
            Glide.with(getContext()).load(String.valueOf(data.get("shopIcon"))).into(shopIcon);
            //店铺名称
            shopName.setText(String.valueOf(data.get("shopName")));
            //店铺地址
            shopUrl = data.get("shopUrl") == null ? "" : String.valueOf(data.get("shopUrl"));
            //店铺评分
            ArrayList score = (ArrayList) data.get("score");
            // Up to three scores fill the fields in order. For example, a list of two values sets
            // score_1 and score_2 and leaves score_3 with its previous text.
            if (score.size() > 0) {
                score_1.setText(String.valueOf(score.get(0)));
            }
            if (score.size() > 1) {
                score_2.setText(String.valueOf(score.get(1)));
            }
            if (score.size() > 2) {
                score_3.setText(String.valueOf(score.get(2)));
            }
            //评论用户
            if (rateList != null && rateList.size() > 0) {
                // Only the first entry of rateList is displayed.
                HashMap content = (HashMap) rateList.get(0);
                //评论内容
                String plContent = String.valueOf(content.get("content"));
                // String.valueOf turns a missing content into the text "null", so both checks are
                // needed to keep the view's previous text in that case.
                if(!TextUtils.isEmpty(plContent)&&!"null".equals(plContent)){
                    pinglun_content.setText(plContent);
                }
                //购买时间
                time_goodinfo.setText(content.get("dateTime") + "  " + content.get("skuInfo"));
                // headPic is prefixed with "http:" as is, and the empty LazyHeaders adds no
                // request headers.
                GlideUrl imgRul = new GlideUrl("http:" + content.get("headPic"), new LazyHeaders.Builder().build());
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(16));
                //圆角头像，磁盘缓存全部
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false);
                CenterCropRoundCornerTransform centerCropRoundCornerTransform = new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(16));
                options = options.transform(centerCropRoundCornerTransform);
                Glide.with(getContext()).load(imgRul).apply(options).into(user_logo);
                //用户名称
                userName.setText(String.valueOf(content.get("userName")));
                //评论内容里的图片
                ArrayList<String> iamges = new ArrayList<String>();
                // Each image entry gets the same "http:" prefix. When "images" is absent, the grid
                // still receives an empty list.
                ArrayList iamges_data = (ArrayList) content.get("images");
                if (iamges_data != null) {
                    for (int i = 0; i < iamges_data.size(); i++) {
                        iamges.add("http:" + ((ArrayList) content.get("images")).get(i));
                    }
                }
                shopcomment_layout_nine_grid.setUrlList(iamges);
            }
        } catch (Exception ex) {
        }
    }

    @OnClick(R.id.gotoShop)
    public void gotoShop() {
        // Two throttles apply: ClickUtils.isFastClick must return true, and then the shared
        // one-second window must have passed. The timestamp updates before shopUrl is checked, so
        // even a tap that only shows the failure toast blocks the next second. For example, after
        // a tap accepted at 5000 ms, a tap on the review count at 5600 ms is ignored, since 600 is
        // not over 1000.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
        } else {
            return;
        }
        if (!TextUtils.isEmpty(shopUrl)) {
            // Only types 11 and 12 open the shop page, with shopUrl passed as the "url" extra.
            // Types 21 and 31, and any other type, leave the tap without effect.
            switch (type) {
                case 11://淘宝
                case 12://天猫
                    if (TextUtils.isEmpty(shopUrl)) {
                        Toast.makeText(getContext(), "店铺地址获取失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Intent intent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                    intent.putExtra("url", shopUrl);
                    startActivity(intent);
                    break;
                case 21://京东
                    break;
                case 31://拼多多
                    break;
            }
        } else {
            Toast.makeText(getContext(), "获取店铺地址失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查看全部评论
     */
    @OnClick(R.id.totalCount)
    public void lookcomment() {
        // Shares the one-second window with gotoShop but skips the ClickUtils check.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
        } else {
            return;
        }
        if (!TextUtils.isEmpty(origin_id)) {
            // origin_id is appended as is, as the auctionNumId query value of a fixed review-list
            // page, which then opens in AutoTitleWebViewActiuvity.
            String url = "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=" + origin_id;
            Intent intent = new Intent(getContext(), AutoTitleWebViewActiuvity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
