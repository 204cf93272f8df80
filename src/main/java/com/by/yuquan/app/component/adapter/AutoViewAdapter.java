/*
 * Renders a page described as a list of component entries, each a Gson LinkedTreeMap, into a
 * RecyclerView with one row per entry. getItemViewType maps each entry's "name" string to a code
 * from 0 to 21, or -1 for anything else. onBindViewHolder switches on that code, builds the
 * matching custom view from the entry's "params" map and adds it to the row's single LinearLayout
 * container. Every row inflates the same layout, so the code steers only binding. The frompage
 * value changes banner height (3) and nav grid sizing (1), and the floating-button entry is
 * attached once to the activity's content root instead of the row.
 */
package com.by.yuquan.app.component.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.BannerView;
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
import com.by.yuquan.app.component.ZixuanView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class AutoViewAdapter extends RecyclerView.Adapter<AutoViewAdapter.ViewHolder> {
    /**
     * Raw list of entries; getItemViewType and onBindViewHolder cast each element to LinkedTreeMap
     * without checking, so every non-null element must be one.
     */
    private List list=new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Holds the most recently created holder; onBindViewHolder works on its own parameter of the
     * same name, not on this field.
     */
    private ViewHolder viewHolder = null;
    /**
     * 0 applies no tweaks; onBindViewHolder checks only for 1 (nav grid) and 3 (banner).
     */
    private int frompage = 0;

    public AutoViewAdapter(Context context, List list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Read during binding, so it affects only rows bound after the call; rows already on screen
     * keep their current look.
     */
    public void setFrompage(int frompage) {
        this.frompage = frompage;
    }
    @Override
    public int getItemViewType(int position) {
        LinkedTreeMap lm = (LinkedTreeMap) list.get(position);
        int viewType = "edit-mall-header".equals(lm.get("name")) ? 0 :
                "edit-mall-hot-search".equals(lm.get("name")) ? 1 :
                "edit-mall-notice".equals(lm.get("name")) ? 2 :
                "edit-header".equals(lm.get("name")) ? 3 :
                "edit-header-category".equals(lm.get("name")) ? 4 :
                "edit-slide".equals(lm.get("name")) ? 5 :
                "edit-nav-slide".equals(lm.get("name")) ? 6 :
                        "edit-nav".equals(lm.get("name")) ? 7 :
                "edit-img".equals(lm.get("name")) ? 8 :
                "edit-nav-group".equals(lm.get("name")) ? 9 :
                "edit-goods-slide".equals(lm.get("name")) ? 10 :
                "edit-cube".equals(lm.get("name")) ? 11 :
                "edit-line".equals(lm.get("name")) ? 12 :
                        "edit-blank".equals(lm.get("name")) ? 13 :
                "edit-rich-text".equals(lm.get("name")) ? 14 :
                "edit-text".equals(lm.get("name")) ? 15:
                "edit-bobao".equals(lm.get("name")) ? 16:
                "edit-my-header".equals(lm.get("name")) ? 17:
                "edit-my-earnings".equals(lm.get("name")) ? 18:
                "edit-nav-group2".equals(lm.get("name")) ? 19:
                "edit-super-header".equals(lm.get("name")) ? 20:
                "edit-xf-button".equals(lm.get("name")) ? 21: -1;
        return viewType;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // All view types share one layout; what a row shows is rebuilt on each bind.
        viewHolder = new ViewHolder(mInflater.inflate(R.layout.autoviewadapter_layout, viewGroup,false));
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Called for new and recycled holders alike, so each bind starts from whatever the holder
        // showed before.
        LinkedTreeMap lm = (LinkedTreeMap) list.get(position);
        // Each bind gives the container a fresh random tag and an id made from the current
        // millisecond time cast to int (keeping its low 32 bits) plus a random 0 to 999. This runs
        // even when the entry is null.
        viewHolder.autoview_items.setTag(UUID.randomUUID());
        Date date=new Date();
        int view_id=(int)date.getTime()+new Random().nextInt(1000);
        viewHolder.autoview_items.setId(view_id);
        if (null == lm) {
            return;
        }
        // A recycled holder still holds the previous row's component; clearing here keeps old and
        // new components from stacking in one row.
        viewHolder.autoview_items.removeAllViews();
        switch (getItemViewType(position)) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                TitleBar_1 tb1=new TitleBar_1(context);
                tb1.updateView((LinkedTreeMap)lm.get("params"));
                viewHolder.autoview_items.addView(tb1);
                break;
            }
            case 4: {
                break;
            }
            case 5: {
                BannerView tb1=new BannerView(context);//5
                // Only on page 3 is the banner height fixed, at 150dp converted to pixels.
                if(frompage==3){
                    tb1.setBannerH(ScreenTools.instance(context).dip2px(150));
                }
                BannerModel bannerModel=new BannerModel((LinkedTreeMap)lm.get("params"));
                // Every banner bound here gets a corner radius of 8, replacing BannerModel's
                // default of 0.
                bannerModel.setRoundcorners(8);//有圆角
                tb1.updateView(bannerModel);
                viewHolder.autoview_items.addView(tb1);
                break;
            }
            case 6: {
                HorizontalNavSlideView nvg_gridView=new HorizontalNavSlideView(context);//6
                GridViewNavModel gridViewModel=new GridViewNavModel((LinkedTreeMap)lm.get("params"));
                nvg_gridView.updateView(gridViewModel);
                viewHolder.autoview_items.addView(nvg_gridView);
                break;
            }
            case 7: {
                GridView nvg_gridView=new GridView(context);//7
                // Set before updateView so the 30 image size is already in place when the grid
                // fills its items.
                if(frompage==1){
                    nvg_gridView.setItemImageWH(30);
                }
                nvg_gridView.updateView((LinkedTreeMap)lm.get("params"));
                if(frompage==1){
                    // Page 1 also gives the grid's inner layout a drawable background, a 70dp
                    // height and 15dp side margins; this comes after updateView, so these params
                    // are the ones that stay.
                    nvg_gridView.gridview_layout.setBackground(context.getResources().getDrawable(R.drawable.white_shape_2));
                    //设置布局 layoutparams
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(70));
                    int marg=ScreenTools.instance(context).dip2px(15);
                    linearParams.setMargins(marg,0,marg,0);
                    nvg_gridView.gridview_layout.setLayoutParams(linearParams);
                }
                viewHolder.autoview_items.addView(nvg_gridView);
                break;
            }
            case 8: {
                // Unlike the other cases, AutoCreateView receives the container and adds its view
                // itself.
                AutoCreateView.createImageView(context,viewHolder.autoview_items,(LinkedTreeMap)lm.get("params"));
                break;
            }
            case 9: {
                GridViewGroup vg=new GridViewGroup(context);
                vg.updateView((LinkedTreeMap)lm.get("params"));
                viewHolder.autoview_items.addView(vg);
                break;
            }
            case 10: {
                ZixuanView zixuan=new ZixuanView(context);
                zixuan.updateView((LinkedTreeMap)lm.get("params"));
                viewHolder.autoview_items.addView(zixuan);
                break;
            }
            case 11: {
                break;
            }
            case 12: {
                break;
            }
            case 13: {
                LinearLayout linearlayout = new LinearLayout(context);
                // Blank spacer: quotes are stripped before parsing, so "\"20\"" becomes "20" and
                // then dip2px(20). Any text Integer.valueOf rejects, including "null" for a
                // missing key, leaves height at 0 and the spacer collapses.
                String temp= String.valueOf(((LinkedTreeMap) lm.get("params")).get("height")).replace("\"","");
                int height=0;
                try{
                    height=Integer.valueOf(temp);
                }catch (Exception e){}
                ViewGroup.LayoutParams linearparams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenTools.instance(context).dip2px(height));
                linearlayout.setLayoutParams(linearparams);
                // The background color string is also stripped of quotes before
                // ColorUtil.formtColor converts it.
                linearlayout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(((LinkedTreeMap) lm.get("params")).get("bgColor")).replace("\"","")));
                viewHolder.autoview_items.addView(linearlayout);
                break;
            }
            case 14: {
                break;
            }case 15: {
                break;
            }
            case 16: {
                ScrollTextView std=new ScrollTextView(context);
                std.updateView((LinkedTreeMap)lm.get("params"));
                viewHolder.autoview_items.addView(std);
                break;
            }
            case 17: {
                MyselfTitleBarV3 myselfTitleBar = new MyselfTitleBarV3(context);
                myselfTitleBar.updateView((LinkedTreeMap)lm.get("params"));
                viewHolder.autoview_items.addView(myselfTitleBar);
                break;
            }
            case 18: {
                // The earnings view is added without any params from the entry.
                MySelftProfitViewV3 msv3=new MySelftProfitViewV3(context);
                viewHolder.autoview_items.addView(msv3);
                break;
            }
            case 19: {
                ListNavGroup listnav=new ListNavGroup(context);
                // ListNavGroup's update method is named updataView, unlike the other components.
                listnav.updataView((LinkedTreeMap)lm.get("params"));
                viewHolder.autoview_items.addView(listnav);
                break;
            }
            case 20: {
                TitleBar_Super tb1=new TitleBar_Super(context);
                tb1.updateView((LinkedTreeMap)lm.get("params"));
                viewHolder.autoview_items.addView(tb1);
                break;
            }
            case 21: {
                // Runs only on the first type-21 bind of this adapter; later binds, including
                // rebinding after scrolling, leave that row empty. The cast needs the adapter's
                // context to be an Activity.
                if(isFirstRed){
                    MoveMenu mMoveMenu= MoveMenu.getInstance(context);
                    mMoveMenu.setTag("mmovemenu");
                    mMoveMenu.init();
                    mMoveMenu.updateView((LinkedTreeMap)lm.get("params"));
                    ViewGroup root_view = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                    // The tag lets an earlier button be found under the content root; if one is
                    // there, mMoveMenu is detached from the root before showInView adds it.
                    if(root_view.findViewWithTag("mmovemenu")!=null){//xfbutton
                        root_view.removeView(mMoveMenu);
                    }
                    mMoveMenu.showInView(root_view);
                    isFirstRed=false;
                }

                break;
            }
            default:
                break;
        }
    }
    /**
     * Per adapter instance; switched off after the floating button is shown once.
     */
    private boolean isFirstRed = true;
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot, not the entry in it.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing instead of failing.
        if (null == list || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    /**
     * Holds only the container found by R.id.autoview_items; the cast requires that view to be a
     * LinearLayout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout autoview_items;  //每个
        
        public ViewHolder(View convertView) {
            super(convertView);
            autoview_items = (LinearLayout) convertView.findViewById(R.id.autoview_items);
        }
    }
}
