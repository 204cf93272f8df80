/*
 * Shows a share screen for one product, passed in as a serialized map under the intent extra
 * "obj". It lists the product's images in a horizontal RecyclerView with its title and prices, and
 * lets the user copy promotional text, share the checked images, or save them. onCreate binds the
 * views, builds the loading dialog and the main-thread Handler, then initDataView fills the views
 * and caches the strings later passed to GoodService.getShareIamge. Every share button first runs
 * the copy action, then gathers the checked image URLs with the first one swapped for the poster
 * URL. Share callbacks and the background save thread report back only through Handler messages,
 * which dismiss the loading dialog or show a toast.
 */
package com.by.yuquan.app.shopinfo;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShareAdapter_2;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.PermissionUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.from_logo)
    public ImageView from_logo;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_before_price)
    public TextView tv_before_price;
    @BindView(R.id.tv_after_price)
    public TextView tv_after_price;
    @BindView(R.id.yang_icon_text)
    public TextView yang_icon_text;
    @BindView(R.id.home_tuijian_jiage)
    public TextView home_tuijian_jiage;
    @BindView(R.id.tishi)
    public TextView tishi;
@BindView(R.id.fuzhi)
    public TextView fuzhi;
    private LoadingDialog loadingDialog;
    private ShareAdapter_2 adapter;
    private Handler handler;
    /**
     * Product data from the intent, read by key throughout; its numeric "type" entry selects the
     * image source, logo, hint text and copied text.
     */
    private HashMap goods;
    /**
     * Link used for the share poster; set from coupon_url, then replaced by the intent's "goodurl"
     * extra when the type is 21.
     */
    private String item_url;
    private String num_iid;
    private String type;
    private String title_str;
    private String thumb;
    private String coupon_money;
    private String coupon_price;
    private String origin_price;
    /**
     * User id read from SharedPreferences key "USERID", falling back to the default passed to
     * SharedPreferencesUtils.get.
     */
    private String uid;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_layout);
        // Views must be bound after setContentView has inflated the layout; the @BindView fields
        // stay null until this call.
        unbinder = ButterKnife.bind(this);
        setTitleName("分享");
        // Created before initDataView and before any click can happen, because share(), the
        // handler and the moments button all call show or dismiss on it.
        loadingDialog=new LoadingDialog(this,R.style.common_dialog);
        // May be null when the extra is missing; initDataView checks for that and closes the
        // screen.
        goods = (HashMap) getIntent().getSerializableExtra("obj");
        initHandler();

        initDataView();

    }

    private void initHandler() {
        // Created on the main thread, so the Handler uses that thread's Looper; messages sent from
        // the save thread or the share callbacks are handled on the UI thread, where toasts and
        // dialog calls belong.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    // Sent by the save thread after every download has been attempted.
                    case 0:
                        Toast.makeText(ShareActivity.this,msg.arg2 > 0 ? "有" + msg.arg2 + "张图片保存失败" : "图片保存成功",Toast.LENGTH_SHORT).show();
                        break;

                    // 200 and 400 are the share outcome codes; both close the loading dialog,
                    // which lets share() start again.
                    case 200:
                        loadingDialog.dismiss();
                        break;

                    case 400:
                        loadingDialog.dismiss();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run afterwards as well.
                return false;
            }
        });

    }

    /**
     * Builds the selectable image list for the adapter; the argument is the product's numeric
     * type.
     */
    private ArrayList<ShareAdapter_2.ImageModel> setImages(int type) {
        ArrayList<ShareAdapter_2.ImageModel> goods_iamges = new ArrayList();
        switch (type) {
            // Type 21 offers a single image taken from thumb, pre-checked.
            case 21:

                String good_image = "";
                try {
                    good_image = String.valueOf(goods.get("thumb") != null ? goods.get("thumb") : goods.get("good_image"));
                } catch (Exception e) {
                    try {
                        good_image = String.valueOf(goods.get("good_image"));
                    } catch (Exception e1) {

                    }
                }
                try {
                    ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                    imageModel.setImgUrl(good_image);
                    imageModel.setCheck(true);
                    goods_iamges.add(imageModel);
                } catch (Exception e) {

                }

                break;
            case 31:
                // Reads the small_images list and checks only the first entry; for three URLs the
                // models come out checked, unchecked, unchecked. A missing list throws inside the
                // try and leaves the result empty.
                try {
                    ArrayList iamges = (ArrayList) goods.get("small_images");
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        if (i == 0) {
                            imageModel.setCheck(true);
                        }
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {

                }
                break;
            default:
                // Same handling as case 31 for every other type.
                try {
                    ArrayList iamges = (ArrayList) goods.get("small_images");
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        if (i == 0) {
                            imageModel.setCheck(true);
                        }
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {

                }
                break;
        }
        // Never null; empty when no image could be read.
        return goods_iamges;
    }

    private void initDataView() {
        // With no product data nothing can be shown, so the activity is finished right away.
        if (goods == null) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ArrayList<ShareAdapter_2.ImageModel> goods_iamges = new ArrayList();
            // The type entry must be numeric text; a missing key becomes "null", which
            // Integer.valueOf rejects with NumberFormatException.
            goods_iamges.addAll(setImages(Integer.valueOf(String.valueOf(goods.get("type")))));
            adapter = new ShareAdapter_2(this, goods, goods_iamges);
            RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
            // Images scroll sideways in a single row.
            layoutManager.setOrientation(RecyclerViewNoBugLinearLayoutManager.HORIZONTAL);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            title.setText(String.valueOf(goods.get("title")));
            tv_before_price.setText("¥" + goods.get("zk_final_price"));
            tv_after_price.setText("¥" + goods.get("coupon_price"));
            yang_icon_text.setText("¥" + goods.get("coupon_price"));
            home_tuijian_jiage.setText("原价：¥" + goods.get("origin_price"));
            item_url = String.valueOf(goods.get("coupon_url"));
            // Must run after item_url is set from coupon_url, because for type 21 initShopLogo
            // overwrites it with the "goodurl" extra.
            initShopLogo(Integer.valueOf(String.valueOf(goods.get("type"))));
            num_iid = String.valueOf(goods.get("origin_id"));

            // Cached so shareLayoutClick can pass them to getShareIamge, which returns the poster
            // URL.
            type = String.valueOf(goods.get("type"));
            title_str = String.valueOf(goods.get("title"));
            thumb = String.valueOf(goods.get("thumb"));
            coupon_money = String.valueOf(goods.get("coupon_money"));
            coupon_price = String.valueOf(goods.get("coupon_price"));
            origin_price = String.valueOf(goods.get("zk_final_price"));
            uid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
        }

    }

    /**
     * Picks the source logo and hint line for the product type: 11 and 12 show the tbk_pwd value,
     * 21 the "goodurl" extra, and 31 coupon_url. Other types get the default logo and leave tishi
     * unchanged.
     */
    public void initShopLogo(int type) {
        switch (type) {
            case 11:
                from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                tishi.setText("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                break;
            case 12:
                from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                tishi.setText("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                break;
            case 21:
                from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                tishi.setText("复制这条信息," + getIntent().getStringExtra("goodurl") + ",打开链接即可查看");
                item_url = getIntent().getStringExtra("goodurl");
                break;
            case 31:
                from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                tishi.setText("复制这条信息," + goods.get("coupon_url") + ",打开链接即可查看");
                break;
            default:
                from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick({R.id.pyq_layout, R.id.weinxin_layout, R.id.qqkongjian_layout, R.id.qq_layout, R.id.bc_layout})
    public void shareLayoutClick(View view) {
// Every share or save button also copies the promotional text to the clipboard first.
onFuzhiClick();
        ArrayList<ShareAdapter_2.ImageModel> imageModels = adapter.getList();
        final ArrayList<String> iamges = new ArrayList();
        boolean isBigImg = false;
        // The first checked image is replaced by the generated share poster
        for (int i = 0; i < imageModels.size(); i++) {
            // For checked flags true, false, true the list becomes the poster URL followed by the
            // third image's URL; with nothing checked it stays empty.
            if (imageModels.get(i).isCheck()) {
                if (!isBigImg) {
                    iamges.add(GoodService.getInstance(this).getShareIamge(num_iid, item_url, type, title_str, thumb, coupon_money, coupon_price, origin_price, uid));
                    isBigImg = true;
                } else {
                    iamges.add(imageModels.get(i).getImgUrl());
                }

            }
        }

        switch (view.getId()) {
            // This button ignores the gathered list and shares only the poster URL through
            // ShareUtils with scene argument 1; both callbacks send 200 to close the dialog.
            case R.id.pyq_layout:
                if (ClickUtils.isFastClick()) {
                    if (loadingDialog == null || !loadingDialog.isShowing()) {


                        loadingDialog.show();
                        String url = GoodService.getInstance(this).getShareIamge(num_iid, item_url, type, title_str, thumb, coupon_money, coupon_price, origin_price, uid);
                        ShareUtils.getInstance(this).shareImageToWx(url, String.valueOf(goods.get("title")), String.valueOf(goods.get("title")), 1, new ShareManager.ShareLister() {
                            @Override
                            public void success() {
                                handler.sendEmptyMessage(200);

                            }

                            @Override
                            public void fail() {
                                handler.sendEmptyMessage(200);

                            }
                        });
                    }

                }
                break;
            // Each remaining share button passes the title, the gathered list, an int code and a
            // channel name to share(): 0 for wchat and qq, 1 for qq_zone.
            case R.id.weinxin_layout:
                if (ClickUtils.isFastClick()) {
                    share(0, String.valueOf(goods.get("title")), iamges, "wchat");
                }
                break;
            case R.id.qqkongjian_layout:
                if (ClickUtils.isFastClick()) {
                    share(1, String.valueOf(goods.get("title")), iamges, "qq_zone");
                }
                break;
            case R.id.qq_layout:
                if (ClickUtils.isFastClick()) {
                    share(0, String.valueOf(goods.get("title")), iamges, "qq");
                }
                break;
            case R.id.bc_layout:
                if (ClickUtils.isFastClick()) {
                    // With nothing checked there is nothing to download, so only a toast is shown.
                    if (iamges.size() == 0) {
                        Toast.makeText(this, "未选择保存图片", Toast.LENGTH_SHORT).show();
                    } else {
                        // Downloads run off the main thread; s and e count the results of
                        // Tools.saveImageToSdCard, where a null return counts as a failure.
                        new Thread() {
                            int s = 0, e = 0;
                            final ArrayList dwonImg = iamges;

                            @Override
                            public void run() {
                                for (int i = 0; i < dwonImg.size(); i++) {
                                    if (Tools.saveImageToSdCard(ShareActivity.this, String.valueOf(dwonImg.get(i))) != null) {
                                        s++;
                                    } else {
                                        e++;
                                    }
                                }
                                // Posted to the main-thread handler, where what 0 shows the saved
                                // toast.
                                Message message = new Message();
                                message.what = 0;
                                message.arg1 = s;
                                message.arg2 = e;
                                handler.sendMessage(message);
                                super.run();
                            }
                        }.start();
                    }
                }
                break;
        }
    }


    /**
     * Shows the loading dialog and starts an image share through ShareManager, passing on the int
     * code, image list, title text and channel name unchanged.
     */
    private void share(int i, String s, ArrayList iamges, String mType) {
        // A dialog that is already showing means a share is still in progress, so a second tap
        // returns without sharing again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        } else {
            return;
        }
        PermissionUtils.checkPermission(this);
        ShareManager shareManager = new ShareManager(ShareActivity.this);
        // Success sends 200 and failure 400; the handler dismisses the dialog for either outcome,
        // which re-enables share().
        shareManager.setShareImage(i, iamges, s, mType, new ShareManager.ShareLister() {
            @Override
            public void success() {
                handler.sendEmptyMessage(200);
            }

            @Override
            public void fail() {
                handler.sendEmptyMessage(400);
            }
        });
    }
    @OnClick(R.id.fuzhi)
    public void onFuzhiClick(){
        // Reached both from the copy button and from shareLayoutClick; the copy proceeds only when
        // ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

            // Uses the same type parsing as initDataView, so the type entry must be numeric.
            int t = Integer.valueOf(String.valueOf(goods.get("type")));
            ClipData myClip;
            switch (t) {
                case 11:
                case 12:
                    // The text is the title, the online price, the after-coupon price, a repeated
                    // price line with the original price, a divider, then the link line; every
                    // line ends with CRLF.
                    myClip = ClipData.newPlainText("text", goods.get("title")
                            + "\r\n【在线价】¥" +
                            goods.get("zk_final_price") + "\r\n【券后价】¥" +
                            goods.get("coupon_price") + "\r\n" +
                            "  ¥" + goods.get("coupon_price") + "  原价：¥" + goods.get("origin_price") + "\r\n" +
                            "-------------------\r\n" +
                            "复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                    myClipboard.setPrimaryClip(myClip);
                    break;
                // Type 21 takes its link from the "goodurl" extra rather than the map, matching
                // initShopLogo.
                case 21:
                    myClip = ClipData.newPlainText("text", goods.get("title") + "\r\n【在线价】¥" +
                            goods.get("zk_final_price") + "\r\n【券后价】¥" +
                            goods.get("coupon_price") + "\r\n" +
                            "  ¥" + goods.get("coupon_price") + "  原价：¥" + goods.get("origin_price") + "\r\n" +
                            "-------------------\r\n" +
                            "复制这条信息," + getIntent().getStringExtra("goodurl") + ",打开链接即可查看");
                    myClipboard.setPrimaryClip(myClip);
                    break;
                case 31:
                    myClip = ClipData.newPlainText("text", goods.get("title") + "\r\n【在线价】¥" +
                            goods.get("zk_final_price") + "\r\n【券后价】¥" +
                            goods.get("coupon_price") + "\r\n" +
                            "  ¥" + goods.get("coupon_price") + "  原价：¥" + goods.get("origin_price") + "\r\n" +
                            "-------------------\r\n" +
                            "复制这条信息," + goods.get("coupon_url") + ",打开链接即可查看");
                    myClipboard.setPrimaryClip(myClip);
                    break;
                // Other types set no clip and show no toast, leaving the clipboard as it was.
                default:
                    return;
            }

            Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
