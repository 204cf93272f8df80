/*
 * Shows one product passed in the intent as a HashMap under "obj" and lets the user pick which of
 * its images to share and which text blocks to include, then shares to WeChat, Moments, QQ or QQ
 * zone, saves the images, or copies text to the clipboard. onCreate binds the views, builds the
 * handler and calls initDataView, which fills the screen from the map and builds the image list
 * with setImages. That same list is shared with ShareAdapter_2, so the adapter, the select-all
 * checkbox and the share buttons all read and write the same check flags. Work that finishes off
 * the UI thread, such as share callbacks and the image-save thread, posts to the handler, which
 * dismisses the loading dialog or shows a toast.
 */
package com.by.yuquan.app.shopinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShareAdapter_2;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.PermissionUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivity_2 extends BaseActivity {
    /**
     * Raw product map from the intent. Values are read through String.valueOf, so a missing key
     * becomes the text "null" rather than a Java null.
     */
    private HashMap goods;


    /**
     * Product source code copied from goods "type" in initDataView. The codes 11, 12, 21 and 31
     * are handled; it also picks the title icon and the copy-button mode, and it is passed to
     * getShareIamge.
     */
    private String type;
    private String num_iid; //商品id
    private String thumb;   //商品图片
    private String coupon_money; //优惠券金额
    private String coupon_price; //券后价格
    /**
     * Read from SharedPreferences "USERID" with "" as the default, and passed into the generated
     * share image URL.
     */
    private String uid;
    private String title_str;//商品标题
    private String origin_price;//商品原价
    private String item_url;//商品领券地址

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.lingquan_txt)
    public TextView lingquan_txt;

    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.coupon_money_txt)
    public TextView coupon_money_txt;
    @BindView(R.id.tv_before_price)
    public TextView tv_before_price;
    @BindView(R.id.tv_after_price)
    public TextView tv_after_price;
    @BindView(R.id.top_coupon_money_layout)
    public RelativeLayout top_coupon_money_layout;
    @BindView(R.id.zaisheng_layout)
    public LinearLayout zaisheng_layout;
    @BindView(R.id.zaisheng_left_txt)
    public TextView zaisheng_left_txt;
    @BindView(R.id.zaisheng_txt)
    public TextView zaisheng_txt;
    @BindView(R.id.tishi)
    public TextView tishi;
    @BindView(R.id.show_path_box_layout)
    public LinearLayout show_path_box_layout;

    @BindView(R.id.downloadpath_layout)
    public LinearLayout downloadpath_layout;
    @BindView(R.id.downloadpath_left_txt)
    public TextView downloadpath_left_txt;
    @BindView(R.id.downloadpath_txt)
    public TextView downloadpath_txt;
    @BindView(R.id.show_tjwa_box_layout)
    public LinearLayout show_tjwa_box_layout;

    @BindView(R.id.tuijian_txt)
    public TextView tuijian_txt;
    @BindView(R.id.tuijian_layout)
    public LinearLayout tuijian_layout;
    @BindView(R.id.tishi_layout)
    public LinearLayout tishi_layout;
    /**
     * Its tag is set to "0" for types 11 and 12 and "1" otherwise; cope_tkl() reads the tag to
     * decide whether it copies tbk_pwd or coupon_url.
     */
    @BindView(R.id.cope_tkl)
    public Button cope_tkl;
    @BindView(R.id.selectImg_txt)
    public TextView selectImg_txt;
    @BindView(R.id.scrollview_layout)
    public ScrollView scrollview_layout;
    /**
     * Select-all checkbox for the image strip; its listener in initDataView works together with
     * CHECK_TAG and the adapter's listener.
     */
    @BindView(R.id.quanxuan_box)
    public CheckBox quanxuan_box;
    @BindView(R.id.quanxuan_layout)
    public LinearLayout quanxuan_layout;
    /**
     * Shown only for types 11 and 12, whose share text carries a tbk_pwd line.
     */
    @BindView(R.id.tkl_checkbox_layout)
    public LinearLayout tkl_checkbox_layout;



    /**
     * Built over the same goods_iamges instance as this activity, so bulk check changes made here
     * need notifyDataSetChanged to redraw the strip.
     */
    private ShareAdapter_2 adapter;

    /**
     * Created in onCreate, so it runs on the main looper; the save thread and the share callbacks
     * use it to reach the UI.
     */
    private Handler handler;
    /**
     * Filled once in initDataView by appending the result of setImages; setImages builds its own
     * local list of the same name.
     */
    private ArrayList<ShareAdapter_2.ImageModel> goods_iamges = new ArrayList<>();


    /**
     * Order matters: views must be bound before initDataView touches them, and loadingDialog and
     * handler must exist before any share or save can post to them.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_2_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("创建分享");
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        goods = (HashMap) getIntent().getSerializableExtra("obj");
        initHandler();
        initDataView();
    }


    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 0 comes from the save thread, which also puts success and failure counts in
                // arg1 and arg2; the failure count picks the toast text. Codes 200 and 400 come
                // from share callbacks and only close the dialog.
                switch (msg.what) {
                    case 0:
                        Toast toast = Toast.makeText(ShareActivity_2.this, msg.arg2 > 0 ? "有" + msg.arg2 + "张图片保存失败" : "图片保存成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,
                                0, 0);
                        toast.show();
                        break;
                    case 200:
                        loadingDialog.dismiss();
                        break;
                    case 400:
                        loadingDialog.dismiss();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run afterwards; Handler's
                // default handleMessage does nothing.
                return false;
            }
        });
    }

    /**
     * Builds the selectable image models for a product type. Type 21 yields one model from
     * "thumb", pre-checked. Every other type yields one model per entry of "small_images", with
     * only the first pre-checked; for example, three URLs give three models checked as true,
     * false, false. Any exception leaves the list empty or partly filled instead of failing.
     */
    private ArrayList<ShareAdapter_2.ImageModel> setImages(int type) {
        ArrayList<ShareAdapter_2.ImageModel> goods_iamges = new ArrayList<>();
        String good_image = "";
        switch (type) {
            case 21:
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
                try {

                    // If "small_images" is absent, the cast gives null and size() throws; the
                    // catch below turns that into an empty image list.
                    ArrayList iamges = (ArrayList) goods.get("small_images");
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        if(i == 0){
                            imageModel.setCheck(true);
                        }
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {
                }
                break;

            default:
                try {
                    ArrayList iamges = (ArrayList) goods.get("small_images");
                    for (int i = 0; i < iamges.size(); i++) {
                        ShareAdapter_2.ImageModel imageModel = new ShareAdapter_2.ImageModel();
                        imageModel.setImgUrl(String.valueOf(iamges.get(i)));
                        if(i == 0){
                            imageModel.setCheck(true);
                        }
                        goods_iamges.add(imageModel);
                    }
                } catch (Exception e) {
                }
        }

        return goods_iamges;
    }


    /**
     * Wires the select-all listeners first, then either fills every view from goods or, when goods
     * is null, shows a toast and finishes.
     */
    private void initDataView() {

        // Tapping the whole row flips the checkbox, which fires the listener registered just
        // below.
        quanxuan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(quanxuan_box.isChecked()){
                    quanxuan_box.setChecked(false);
                }else{
                    quanxuan_box.setChecked(true);
                }
            }
        });

        // Checking the box marks every image and sets the count label to the list size. Unchecking
        // clears all images only when CHECK_TAG is true. The adapter listener sets CHECK_TAG to
        // false just before it unchecks this box because one image was deselected, so the other
        // selections survive. Example: three images all checked; the user unchecks the second,
        // CHECK_TAG goes false, the box unchecks, nothing is cleared, and the label later reads 2.
        quanxuan_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    for (int i = 0; i < goods_iamges.size(); i++) {
                        goods_iamges.get(i).setCheck(true);
                    }
                    selectImg_txt.setText("分享图片(已选择" + goods_iamges.size() +"张)");
                    adapter.notifyDataSetChanged();
                }else if(CHECK_TAG){
                    for (int i = 0; i < goods_iamges.size(); i++) {
                        goods_iamges.get(i).setCheck(false);
                    }
                    selectImg_txt.setText("分享图片(已选择" + 0 +"张)");
                    adapter.notifyDataSetChanged();
                }

                // Reset after every change so that a direct uncheck by the user clears all images
                // again.
                CHECK_TAG = true;
            }

        });


        if (goods == null) {
            // finish() does not stop this method; execution still falls through to the
            // smoothScrollTo call at the end.
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {

            // "type" must parse as an integer; a non-numeric value throws NumberFormatException
            // here, and nothing catches it.
            goods_iamges.addAll(setImages(Integer.valueOf(String.valueOf(goods.get("type")))));


            adapter = new ShareAdapter_2(this, goods, goods_iamges);

            // Runs when a single image's checkbox changes in the adapter. The first loop counts
            // checked images until it meets an unchecked one; at that point it unchecks select-all
            // with CHECK_TAG false so nothing is cleared. If every image is checked it checks
            // select-all. The second loop counts all checked images for the label. Example: checks
            // T,T,F,T stop the first loop at k=2, then the recount gives k=3 and the label shows
            // 3.
            adapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int k = 0;
                    for (int i = 0; i < goods_iamges.size(); i++) {
                        if(!goods_iamges.get(i).isCheck()){
                            CHECK_TAG= false;
                            quanxuan_box.setChecked(false);
                            break;
                        }else{
                            k += 1;
                        }
                    }


                    // With an empty list k is 0 and equals the size, so the select-all box is
                    // checked.
                    if(k == goods_iamges.size()){
                        quanxuan_box.setChecked(true);
                    }


                    k = 0;
                    for (int i = 0; i < goods_iamges.size(); i++) {
                        if(goods_iamges.get(i).isCheck()){
                            k += 1;
                        }
                    }
                    selectImg_txt.setText("分享图片(已选择" + k +"张)");

                }
            });




            // Horizontal strip of image thumbnails.
            RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerViewNoBugLinearLayoutManager.HORIZONTAL);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            type = String.valueOf(goods.get("type"));
            // Taobao is the default icon, so unknown type codes show it too.
            int formimg = R.mipmap.taobao_icon;
            if ("11".equals(type)) {
                formimg = R.mipmap.taobao_icon;
            } else if ("12".equals(type)) {
                formimg = R.mipmap.tianmao_icon;
            } else if ("21".equals(type)) {
                formimg = R.mipmap.jidong_icon;
            } else if ("31".equals(type)) {
                formimg = R.mipmap.pinduoduo_icon;
            }

            // The icon is embedded as an <img> tag whose src is the resource id written as a
            // decimal string; the ImageGetter below turns it back into a drawable.
            String titleString = "<img src='" + formimg + "'>" + goods.get("title");
            title.setText(Html.fromHtml(titleString, new Html.ImageGetter() {

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String source) {
                    // The only image source in this HTML is the resource id put in above, so
                    // parsing it as an int always matches that tag.
                    int id = Integer.parseInt(source);
                    //根据id从资源文件中获取图片对象
                    Drawable drawable = ShareActivity_2.this.getResources().getDrawable(id, null);
                    // Sizes the icon to a 16dp square so it lines up with the title text.
                    drawable.setBounds(0, 0, ScreenTools.instance(ShareActivity_2.this).dip2px(16), ScreenTools.instance(ShareActivity_2.this).dip2px(16));
                    return drawable;
                }

            }, null));


            // Prefers zk_final_price and falls back to origin_price when the value is empty or the
            // text "null", which is what String.valueOf gives for a missing key.
            origin_price = String.valueOf(goods.get("zk_final_price"));
            if (TextUtils.isEmpty(origin_price) || "null".equals(origin_price)) {
                origin_price = String.valueOf(goods.get("origin_price"));
            }
            tv_before_price.setText("¥" + origin_price);
            tv_after_price.setText("¥" + goods.get("coupon_price"));

            item_url = String.valueOf(goods.get("coupon_url"));
            // Fills the tishi line for the product type; for type 21 it then sets item_url from
            // the "goodurl" intent extra.
            initShopLogo(Integer.valueOf(String.valueOf(goods.get("type"))));


            num_iid = String.valueOf(goods.get("origin_id"));
            title_str = String.valueOf(goods.get("title"));
            thumb = String.valueOf(goods.get("thumb"));
            coupon_money = String.valueOf(goods.get("coupon_money"));
            coupon_price = String.valueOf(goods.get("coupon_price"));


            // The stored value is turned into text; with no stored id the default "" is used.
            uid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));


            // Stays 0 when commission_money is missing or not a number. That still passes the
            // check further down, so the block shows "0.0元". A value of "12.5" shows
            // "奖励预估收益:12.5元".
            Float commission_money = 0F;
            try {
                commission_money = Float.valueOf(String.valueOf(goods.get("commission_money")));
            } catch (Exception e) {
            }


            // Types 11 and 12 copy tbk_pwd and show its toggle row; all other types copy the
            // coupon URL and hide that row.
            if ("11".equals(type) || "12".equals(type)) {
                cope_tkl.setText("仅复制淘口令");
                cope_tkl.setTag("0");
                tkl_checkbox_layout.setVisibility(View.VISIBLE);
            } else {
                cope_tkl.setTag("1");
                cope_tkl.setText("仅复制领券地址");
                tkl_checkbox_layout.setVisibility(View.GONE);
            }
            downloadpath_left_txt.setText("【" + AppUtils.getAppName(this) + "下载链接】");

            //用户配置信息
            if (AppApplication.USER_CONFIG != null) {
                String appDownUrl = String.valueOf(AppApplication.USER_CONFIG.get("ANDROID"));
                if (!TextUtils.isEmpty(appDownUrl)) {
                    downloadpath_txt.setText(appDownUrl);
                } else {
                    downloadpath_layout.setVisibility(View.GONE);
                    show_path_box_layout.setVisibility(View.GONE);
                }
            } else {
                downloadpath_layout.setVisibility(View.GONE);
                show_path_box_layout.setVisibility(View.GONE);
            }


            lingquan_txt.setText(item_url);

            // An empty or missing description hides both the recommendation text and its toggle.
            String des = String.valueOf(goods.get("description"));
            if (TextUtils.isEmpty(des) || "null".equals(des)) {
                tuijian_layout.setVisibility(View.GONE);
                show_tjwa_box_layout.setVisibility(View.GONE);
            } else {
                tuijian_txt.setText(des);
            }


            zaisheng_left_txt.setText("【用" + AppUtils.getAppName(this) + "再省】");


            // Negative commission hides the top earnings banner; zaisheng_txt is still filled only
            // in the non-negative branch.
            if (commission_money >= 0) {
                coupon_money_txt.setText("奖励预估收益:" + commission_money + "元");
                zaisheng_txt.setText(commission_money + "元");
            } else {
                top_coupon_money_layout.setVisibility(View.GONE);
            }
        }

        // Starts the page at the top once all content is set.
        scrollview_layout.smoothScrollTo(0, 0);

    }


    /**
     * Each toggle shows or hides one text block. onFuzhiClick later reads these visibilities to
     * decide which lines go into the copied text, so a block's visibility and its presence in the
     * clipboard always match.
     */
    @OnCheckedChanged({R.id.show_shouyi_box, R.id.show_path_box, R.id.show_tjwa_box, R.id.show_tkl_box})
    public void onCheckBoxCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.show_shouyi_box:
                if (b) {
                    zaisheng_layout.setVisibility(View.VISIBLE);
                } else {
                    zaisheng_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.show_path_box:
                if (b) {
                    downloadpath_layout.setVisibility(View.VISIBLE);
                } else {
                    downloadpath_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.show_tjwa_box:
                if (b) {
                    tuijian_layout.setVisibility(View.VISIBLE);
                } else {
                    tuijian_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.show_tkl_box:
                if (b) {
                    tishi_layout.setVisibility(View.VISIBLE);
                } else {
                    tishi_layout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Sets the copy hint by type: 11 and 12 use tbk_pwd, 21 uses the "goodurl" intent extra and
     * stores it in item_url, and 31 uses coupon_url. Any other type leaves tishi unchanged.
     */
    public void initShopLogo(int type) {


        switch (type) {
            case 11:
                tishi.setText("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                break;
            case 12:
                tishi.setText("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看");
                break;
            case 21:
                tishi.setText("复制这条信息," + getIntent().getStringExtra("goodurl") + ",打开链接即可查看");
                item_url = getIntent().getStringExtra("goodurl");
                break;
            case 31:
                tishi.setText("复制这条信息," + goods.get("coupon_url") + ",打开链接即可查看");
                break;
        }
    }


    /**
     * First turns the adapter's check flags into share URLs: the first checked image is replaced
     * by a generated share image URL from GoodService, built from the product fields, and later
     * checked images keep their own URLs. Example: checks F,T,T give [generated, third image URL].
     * This list is built for every button, including the copy-text button.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick({R.id.weinxin_layout, R.id.pyq_layout, R.id.bc_layout, R.id.qq_layout, R.id.qqkongjian_layout, R.id.down_copy_wenan_layout})
    public void shareLayoutClick(View view) {
        ArrayList<ShareAdapter_2.ImageModel> imageModels   = adapter.getList();
        ArrayList<String> iamges = new ArrayList<>();

        boolean isBigImg = false;
        for (int i = 0; i < imageModels.size(); i++) {
            if(imageModels.get(i).isCheck()){
                if(!isBigImg){
                    iamges.add(GoodService.getInstance(this).getShareIamge(num_iid, item_url, type,title_str, thumb, coupon_money, coupon_price, origin_price, uid));
                    isBigImg = true;
                }else{
                    iamges.add(imageModels.get(i).getImgUrl());
                }
            }
        }


        switch (view.getId()) {
            case R.id.weinxin_layout:

                // Each action runs only when ClickUtils.isFastClick() returns true; the same gate
                // wraps every button here.
                if (ClickUtils.isFastClick()) {


                    if (iamges.size() == 0) {
                        Toast.makeText(this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // WeChat friends: every selected URL is passed to share with mode 0 and
                        // channel "wchat".
                        share(0, String.valueOf(goods.get("title")), iamges, "wchat");
                    }
                }
                break;

            case R.id.pyq_layout:
                if (ClickUtils.isFastClick()) {

                    if (iamges.size() == 0) {
                        Toast.makeText(this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        // The showing dialog acts as a busy flag, so a second tap while a share
                        // runs is ignored.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            return;
                        } else {
                            loadingDialog.show();
                        }
                        // Moments shares only the single generated image; iamges is used here just
                        // for the non-empty check. Both callbacks post 200 so the dialog always
                        // closes.
                        String url = GoodService.getInstance(this).getShareIamge(num_iid, item_url, type,title_str, thumb, coupon_money, coupon_price, origin_price, uid);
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
            case R.id.bc_layout:
                if (ClickUtils.isFastClick()) {
                    if (iamges.size() == 0) {
                        Toast.makeText(this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (iamges.size() == 0) {
                        Toast.makeText(this, "未选择保存图片", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Downloads and saves run on a worker thread. A non-null path counts as a
                        // success and null as a failure; the counts go to the handler with code 0,
                        // which shows the toast.
                        new Thread() {
                            int s = 0;
                            int e = 0;

                            // Keeps a reference to the URL list built above for use inside the
                            // thread.
                            final ArrayList dwonImg = iamges;

                            @Override
                            public void run() {

                                for (int i = 0; i < dwonImg.size(); i++) {
                                    String path = Tools.saveImageToSdCard(ShareActivity_2.this, String.valueOf(dwonImg.get(i)));
                                    if (path != null) {
                                        s++;
                                    } else {
                                        e++;
                                    }
                                }
                                Message message = new Message();
                                message.what = 0;
                                message.arg1 = s;
                                message.arg2 = e;
                                handler.sendMessage(message);
                                // This Thread has no Runnable target, so Thread.run() here does
                                // nothing.
                                super.run();
                            }
                        }.start();
                    }
                }
                break;
            case R.id.qq_layout:

                if (ClickUtils.isFastClick()) {

                    if (iamges.size() == 0) {
                        Toast.makeText(this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // QQ friends: mode 0 with channel "qq".
                        share(0, String.valueOf(goods.get("title")), iamges, "qq");

                    }
                }
                break;
            case R.id.qqkongjian_layout:

                if (ClickUtils.isFastClick()) {

                    if (iamges.size() == 0) {
                        Toast.makeText(this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // QQ zone: mode 1 with channel "qq_zone".
                        share(1, String.valueOf(goods.get("title")), iamges, "qq_zone");
                    }
                }
                break;
            case R.id.down_copy_wenan_layout:
                if (ClickUtils.isFastClick()) {
                    // onFuzhiClick applies its own isFastClick check as well.
                    onFuzhiClick();
                }
                break;

        }
    }

    /**
     * Copies one value by the button's tag: tag "0" copies tbk_pwd, anything else copies
     * coupon_url. A missing key is copied as the text "null".
     */
    @OnClick({R.id.cope_tkl})
    public void cope_tkl() {
        if (ClickUtils.isFastClick()) {
            String copeValue = "";
            if ("0".equals(String.valueOf(cope_tkl.getTag()))) {
                copeValue = String.valueOf(goods.get("tbk_pwd"));
            } else {
                copeValue = String.valueOf(goods.get("coupon_url"));
            }
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", copeValue);
            myClipboard.setPrimaryClip(myClip);

            Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,
                    0, 0);
            toast.show();
        }
    }

    /**
     * Shared by share() and the Moments branch; its showing state blocks repeat taps until handler
     * code 200 or 400 dismisses it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Returns at once if a share is already running. Otherwise it shows the dialog, checks
     * permissions and hands the URLs, title and channel to ShareManager. Both outcomes post to the
     * handler so the dialog is dismissed on the main looper.
     */
    private void share(int i, String s, ArrayList iamges, String mType) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        } else {
            return;
        }
        PermissionUtils.checkPermission(ShareActivity_2.this);
        ShareManager shareManager = new ShareManager(this);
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

    /**
     * False at start, so an uncheck of select-all that arrives before any other change leaves the
     * image checks alone; it is set back to true after every change.
     */
    private boolean CHECK_TAG = false;

    /**
     * Builds the share text for types 11, 12, 21 and 31 in a fixed order: title, original price,
     * coupon price, rebate line if shown, download line if shown, coupon URL from lingquan_txt,
     * copy hint if shown, and then the description after a dashed separator if shown. Lines end
     * with \r\n. Any other type sets no clip but still shows the success toast.
     */
    @OnClick(2131230917)
    public void onFuzhiClick() {
        if (ClickUtils.isFastClick()) {
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            // Same integer parse as in initDataView, so the same NumberFormatException applies to
            // a non-numeric type.
            int t = Integer.valueOf(String.valueOf(goods.get("type")));


            switch (t) {
                case 11:
                case 12:
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(goods.get("title") + "\r\n");
                    // Uses the same price as tv_before_price, including its origin_price
                    // fallback.
                    stringBuffer.append("【原价】 ¥" + origin_price + "\r\n");
                    stringBuffer.append("【券后价】¥" + goods.get("coupon_price") + "\r\n");

                    if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                        stringBuffer.append("" + zaisheng_left_txt.getText() + zaisheng_txt.getText() + "\r\n");
                    }

                    if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                        stringBuffer.append("" + downloadpath_left_txt.getText() + downloadpath_txt.getText() + "\r\n");
                    }

                    stringBuffer.append("【领券地址】 " + lingquan_txt.getText() + "\r\n");

                    if (tishi_layout.getVisibility() == View.VISIBLE) {
                        // Types 11 and 12 put tbk_pwd in the hint, the same text initShopLogo
                        // shows.
                        stringBuffer.append("复制这条信息," + goods.get("tbk_pwd") + ",打开手机淘宝即可查看" + "\r\n");
                    }

                    if (tuijian_layout.getVisibility() == View.VISIBLE) {
                        stringBuffer.append("-------------------" + "\r\n");
                        stringBuffer.append(tuijian_txt.getText());
                    }
                    ClipData myClip = ClipData.newPlainText("text", stringBuffer.toString());
                    myClipboard.setPrimaryClip(myClip);
                    break;
                case 21:

                    StringBuffer stringBuffer_21 = new StringBuffer();
                    stringBuffer_21.append(goods.get("title") + "\r\n");
                    stringBuffer_21.append("【原价】 ¥" + origin_price + "\r\n");
                    stringBuffer_21.append("【券后价】¥" + goods.get("coupon_price") + "\r\n");


                    if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                        stringBuffer_21.append("" + zaisheng_left_txt.getText() + zaisheng_txt.getText() + "\r\n");
                    }

                    if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                        stringBuffer_21.append("" + downloadpath_left_txt.getText() + downloadpath_txt.getText() + "\r\n");
                    }

                    stringBuffer_21.append("【领券地址】 " + lingquan_txt.getText() + "\r\n");

                    if (tishi_layout.getVisibility() == View.VISIBLE) {
                        // Type 21 takes the link from the "goodurl" intent extra, matching
                        // initShopLogo.
                        stringBuffer_21.append("复制这条信息,"+getIntent().getStringExtra("goodurl")+",打开链接即可查看" + "\r\n");
                    }

                    if (tuijian_layout.getVisibility() == View.VISIBLE) {
                        stringBuffer_21.append("-------------------" + "\r\n");
                        stringBuffer_21.append(tuijian_txt.getText());
                    }

                    ClipData myClip_21 = ClipData.newPlainText("text", stringBuffer_21.toString());
                    myClipboard.setPrimaryClip(myClip_21);
                    break;
                case 31:
                    StringBuffer stringBuffer_31 = new StringBuffer();
                    stringBuffer_31.append(goods.get("title") + "\r\n");
                    stringBuffer_31.append("【原价】 ¥" + origin_price + "\r\n");
                    stringBuffer_31.append("【券后价】¥" + goods.get("coupon_price") + "\r\n");

                    if (zaisheng_layout.getVisibility() == View.VISIBLE) {
                        stringBuffer_31.append("" + zaisheng_left_txt.getText() + zaisheng_txt.getText() + "\r\n");
                    }

                    if (downloadpath_layout.getVisibility() == View.VISIBLE) {
                        stringBuffer_31.append("" + downloadpath_left_txt.getText() + downloadpath_txt.getText() + "\r\n");
                    }
                    stringBuffer_31.append("【领券地址】 " + lingquan_txt.getText() + "\r\n");
                    if (tishi_layout.getVisibility() == View.VISIBLE) {
                        // Type 31 takes the link from coupon_url.
                        stringBuffer_31.append("复制这条信息," + goods.get("coupon_url") + ",打开链接即可查看" + "\r\n");
                    }

                    if (tuijian_layout.getVisibility() == View.VISIBLE) {
                        stringBuffer_31.append("-------------------" + "\r\n");
                        stringBuffer_31.append(tuijian_txt.getText());
                    }

                    ClipData myClip_31 = ClipData.newPlainText("text", stringBuffer_31.toString());
                    myClipboard.setPrimaryClip(myClip_31);
                    break;
            }
            // Shown after the switch, so it also appears when no case matched and nothing was
            // copied.
            Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,
                    0, 0);
            toast.show();
        }
    }

}
