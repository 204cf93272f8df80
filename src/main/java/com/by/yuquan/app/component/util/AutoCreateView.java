/*
 * Builds a page from layout data. It walks a list of component descriptors and, for each one,
 * creates the matching custom view and appends it to the container group, so views appear in list
 * order. Each descriptor's "name" picks the branch, and its "params" map configures the view.
 * setBaseFragment and setFrompage must be called before createView for their values to take
 * effect: frompage changes banner and nav-grid sizing, and the fragment goes only to
 * header-category pagers. The edit-my-header branch also loads a background into ivImgBg and
 * broadcasts its URL over EventBus. The floating xf-button branch attaches to the Activity's
 * content root instead of the group.
 */
package com.by.yuquan.app.component.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.CudeImageView;
import com.by.yuquan.app.component.GridView;
import com.by.yuquan.app.component.GridViewGroup;
import com.by.yuquan.app.component.HorizontalNavSlideView;
import com.by.yuquan.app.component.ListNavGroup;
import com.by.yuquan.app.component.MoveMenu;
import com.by.yuquan.app.component.MySelftProfitViewV3;
import com.by.yuquan.app.component.MyselfTitleBarV3;
import com.by.yuquan.app.component.ScrollTextView;
import com.by.yuquan.app.component.TitleBar_1;
import com.by.yuquan.app.component.TitleBar_Super;
import com.by.yuquan.app.component.TopViewPager;
import com.by.yuquan.app.component.ZixuanView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoCreateView extends BaseCreateViewImp {

    private ViewGroup group;
    private Context context;
    /**
     * Read only by the edit-my-header branch, as the Glide target when params carry a non-empty
     * "bg"; the two-argument constructor leaves it null.
     */
    private ImageView ivImgBg;
    private BaseFragment baseFragment;
    /**
     * Page selector for sizing tweaks: 1 restyles edit-nav grids and 3 shortens banners; the
     * default 0 leaves both untouched.
     */
    private int frompage=0;

    public AutoCreateView(Context context,ViewGroup ll) {
        this.group = ll;
        this.context=context;
    }


    public AutoCreateView(Context context,ViewGroup ll, ImageView ivImgBg) {
        this.group = ll;
        this.ivImgBg=ivImgBg;
        this.context=context;
    }

    /**
     * Takes effect only for edit-header-category items created after this call, and only while the
     * value is non-null.
     */
    public void setBaseFragment(BaseFragment baseFragment){
        this.baseFragment=baseFragment;
    }

    public  void setFrompage(int frompage){
        this.frompage=frompage;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void createView(List data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Each element must be a LinkedTreeMap; its "name" selects a branch below, and
                // most branches cast its "params" to a LinkedTreeMap for the view.
                LinkedTreeMap itemData= (LinkedTreeMap) data.get(i);
                Log.i("AutocreateVeiw",itemData.get("name")+"");
                Log.i("AutocreateVeiw",group.getChildCount()+"");

                // These mall names, like the line, rich-text, text and taobao-button names further
                // down, are matched but add no view, so they leave no gap in the group.
                if(EDIT_MALL_HEADER.equals(itemData.get("name")) ||EDIT_MALL_HOT_SEARCH.equals(itemData.get("name"))
                        ||EDIT_MALL_NOTICE.equals(itemData.get("name"))){

                }else if(EDIT_HEADER.equals(itemData.get("name"))){
                    TitleBar_1 titleBar = new TitleBar_1(context);
                    titleBar.updateView((LinkedTreeMap) itemData.get("params"));
                    group.addView(titleBar);

                }else if(EDIT_HEADER_CATEGORY.equals(itemData.get("name"))){
                    TopViewPager topViewPager = new TopViewPager(context);
                    if(baseFragment!=null){
                        topViewPager.setBaseFragment(baseFragment);
                    }
                    topViewPager.updateView((LinkedTreeMap) itemData.get("params"));
                    group.addView(topViewPager);

                } else if(EDIT_SLIDE.equals(itemData.get("name"))){
                    BannerView banner = new BannerView(context);
                    // With frompage 3 the banner is fixed at 150 dp converted to pixels; other
                    // pages keep BannerView's own height.
                    if(frompage==3) {
                        banner.setBannerH(ScreenTools.instance(context).dip2px(150));
                    }
                    BannerModel model = new BannerModel((LinkedTreeMap) itemData.get("params"));
                    // The corner radius is put on the model before updateView consumes it.
                    model.setRoundcorners(8);
                    banner.updateView(model);
                    group.addView(banner);
                } else if(EDIT_NAV_SLIDE.equals(itemData.get("name"))){
                    HorizontalNavSlideView nvg_gridview = new HorizontalNavSlideView(context);
                    GridViewNavModel model = new GridViewNavModel((LinkedTreeMap) itemData.get("params"));
                    nvg_gridview.updateView(model);

                    group.addView(nvg_gridview);
                } else if(EDIT_NAV.equals(itemData.get("name"))){
                    GridView nvg_gridview = new GridView(context);
                    // Item image size is set ahead of updateView, while the container styling
                    // below is applied after it.
                    if(frompage==1) {
                        nvg_gridview.setItemImageWH(45);
                    }
                    nvg_gridview.updateView((LinkedTreeMap) itemData.get("params"));
                    if(frompage==1) {
                        nvg_gridview.gridview_layout.setBackground(context.getResources().getDrawable(R.drawable.white_shape_2));
                        // For frompage 1 the grid container becomes a white rounded card 90 dp
                        // tall with 15 dp side margins, all converted through dip2px.
                        ViewGroup.LayoutParams lp =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(90));
                        int marg=ScreenTools.instance(context).dip2px(15);
                        ((LinearLayout.LayoutParams) lp).setMargins(marg,0,marg,0);
                        nvg_gridview.gridview_layout.setLayoutParams(lp);
                    }

                    group.addView(nvg_gridview);

                } else if(EDIT_IMG.equals(itemData.get("name"))){
                    createImageView(context,group, (LinkedTreeMap) itemData.get("params"));

                } else if(EDIT_NAV_GROUP.equals(itemData.get("name"))){
                    GridViewGroup group_gridview = new GridViewGroup(context);
                    group_gridview.updateView((LinkedTreeMap) itemData.get("params"));

                    group.addView(group_gridview);

                } else if(EDIT_GOODS_SLIDE.equals(itemData.get("name"))){
                    ZixuanView zixuanView = new ZixuanView(context);
                    zixuanView.updateView((LinkedTreeMap) itemData.get("params"));
                    group.addView(zixuanView);

                } else if(EDIT_CUBE.equals(itemData.get("name"))){
                    // CudeImageView adds itself to the group
                    new CudeImageView(context,group, (LinkedTreeMap) itemData.get("params"));

                } else if(EDIT_LINE.equals(itemData.get("name"))){

                }else if(EDIT_BLANK.equals(itemData.get("name"))){
                    LinearLayout linearlayout = new LinearLayout(context);
                    // Quote characters are stripped before parsing, e.g. a height of "\"20\""
                    // becomes "20" and gives 20 dp.
                    String blankpamas=String.valueOf(((LinkedTreeMap) itemData.get("params")).get("height"));
                    blankpamas=blankpamas.replace("\"","");
                    // Stays 0 when the text is not a plain integer, e.g. "20.0" or "null", which
                    // yields a zero-height spacer.
                    int height=0;
                    try {
                        height = Integer.valueOf(blankpamas);
                    }
                    catch (Exception e){
                    }
                   ViewGroup.LayoutParams layoutparams = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(height));
                    linearlayout.setLayoutParams(layoutparams);

                    // A missing bgColor turns into the text "null" here before ColorUtil converts
                    // it.
                    String color=String.valueOf(((LinkedTreeMap) itemData.get("params")).get("bgColor"));
                    color=color.replace("\"","");
                    linearlayout.setBackgroundColor(ColorUtil.formtColor(color));

                    group.addView(linearlayout);
                }else if(EDIT_RICH_TEXT.equals(itemData.get("name"))){

                } else if(EDIT_TEXT.equals(itemData.get("name"))){

                }else if(EDIT_BOBAO.equals(itemData.get("name"))){
                    ScrollTextView scrollTextView=new ScrollTextView(context);
                    scrollTextView.updateView((LinkedTreeMap) itemData.get("params"));
                    group.addView(scrollTextView);

                }else if(EDIT_MY_HEADER.equals(itemData.get("name"))){
                    MyselfTitleBarV3 myself_titile = new MyselfTitleBarV3(context);
                    myself_titile.updateView((LinkedTreeMap) itemData.get("params"));
                    // An absent "bg" becomes an empty string, so neither the image load nor the
                    // event below happens.
                    Object bgValue=((LinkedTreeMap) itemData.get("params")).get("bg");
                    String bgurl=bgValue==null?"":String.valueOf(bgValue);
                    if(!TextUtils.isEmpty(bgurl)){
                        // The background is decoded at 200x200 and kept out of the memory cache,
                        // with a bundled image shown when the URL is null or fails.
                        Glide.with(context).load(bgurl).skipMemoryCache(true)
                                .thumbnail(0.1f)
                                .override(200, 200)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(true) // 不使用内存缓存
                        .fallback(R.mipmap.myself_title_bg) // 设置默认的显示的图片
                                .error(R.mipmap.myself_title_bg)
                                .into(ivImgBg);
                        // Posts a Message with what 76 and the URL on the default EventBus, only
                        // when a background URL exists.
                        Message message = new Message();
                        message.what = 76;
                        message.obj = bgurl;
                        EventBus.getDefault().post(message);
                    }
                    group.addView(myself_titile);
                }else if(EDIT_MY_EARNINGS.equals(itemData.get("name"))){
                    // Built without params; this branch passes nothing from the descriptor.
                    MySelftProfitViewV3 myself_view = new MySelftProfitViewV3(context);
                    group.addView(myself_view);
                }else if(EDIT_NAV_GROUP2.equals(itemData.get("name"))){
                    ListNavGroup listNavGroup=new ListNavGroup(context);
                    listNavGroup.updataView((LinkedTreeMap) itemData.get("params"));
                    group.addView(listNavGroup);
                }else if(SUPER_HEADER.equals(itemData.get("name"))){
                    TitleBar_Super titleBar_super = new TitleBar_Super(context);
                    titleBar_super.updateView((LinkedTreeMap) itemData.get("params"));
                    group.addView(titleBar_super);
                }else if(EDIT_XF_BUTTON.equals(itemData.get("name"))){
                    // MoveMenu is a shared instance, so repeated xf-button items reuse one view,
                    // found again by the "mmovemenu" tag.
                    MoveMenu mMoveMenu = MoveMenu.getInstance(context);
                    mMoveMenu.setTag("mmovemenu");
                    mMoveMenu.init();

                    mMoveMenu.updateView((LinkedTreeMap) itemData.get("params"));

                    // The cast requires the Context to be an Activity; the menu goes into its
                    // content root, not into group.
                    ViewGroup root_view = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                    // Removing the shared menu when it is already present keeps a second
                    // createView from finding it still attached before showInView runs.
                    if(null!=root_view.findViewWithTag("mmovemenu")){
                        root_view.removeView(mMoveMenu);
                    }
                    mMoveMenu.showInView(root_view);

                }else if(EDIT_TAOBAO_BUTTON.equals(itemData.get("name"))){

                }
            }
        }
    }
}
