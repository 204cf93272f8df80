/*
 * Holds static helpers shared by view builders. One makes a left-to-right linear gradient from a
 * colour array. The other turns an image component into a centred horizontal row of GIF-capable
 * image views and appends it to a group. Its "items" may be a JSON array or a keyed object, and
 * each image opens its "link" through ActivityManager when tapped.
 */
package com.by.yuquan.app.component.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ColorUtil;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public abstract class BaseCreateViewImp implements BaseCrateVeiw {

    /**
     * The colours run left to right in array order, e.g. {red, blue} fades from red at the left
     * edge to blue at the right.
     */
    public static GradientDrawable CreateGradientDrawable(int[] colors) {
        GradientDrawable layout_bg = new GradientDrawable();
        layout_bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        layout_bg.setColors(colors);
        layout_bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return layout_bg;
    }


    public static void createImageView(final Context context, ViewGroup group, LinkedTreeMap data) {
        ViewGroup.LayoutParams layoutparams1;
        LinearLayout linearlayout = new LinearLayout(context);
        // One params object is shared by the row and every image; weight 1 on each image makes
        // images split the row's width equally.
        layoutparams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) layoutparams1).weight = 1;
        ((LinearLayout.LayoutParams) layoutparams1).gravity = Gravity.CENTER;
        linearlayout.setLayoutParams(layoutparams1);
        linearlayout.setGravity(Gravity.CENTER);
        linearlayout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(data.get("bgColor"))));
        // Random UUID tags give each created view a distinct tag.
        linearlayout.setTag(UUID.randomUUID());

        // Handles items given as an array; an items value of any other type skips both branches
        // and leaves an empty row.
        if(data.get("items") instanceof  ArrayList) {
            ArrayList list = (ArrayList) data.get("items");

            for (int i = 0; i < list.size(); i++) {
                final LinkedTreeMap itemData = (LinkedTreeMap) list.get(i);
                GifImageView image = new GifImageView(context);
                image.setLayoutParams(layoutparams1);
                // Animation starts before Glide supplies any image.
                image.startAnimation();
                image.setTag(UUID.randomUUID());

                // The view id is the current time in milliseconds plus a random 0 to 999, narrowed
                // to int so only the low 32 bits remain.
                int view_id = (int) (new Date().getTime() + new Random().nextInt(1000));
                image.setId(view_id);
                Glide.with(context).load(String.valueOf(itemData.get("img"))).thumbnail(0.01f).placeholder(R.mipmap.placeholder_img).into(image);
                linearlayout.addView(image);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping does nothing without a "link" map; missing fields become the
                        // text "null", and quote characters are stripped before the Linked is
                        // built.
                        LinkedTreeMap linkendata = (LinkedTreeMap) itemData.get("link");
                        if (linkendata != null) {
                            String url = String.valueOf(linkendata.get("url")).replace("\"", "");
                            String type = String.valueOf(linkendata.get("type")).replace("\"", "");
                            String label = String.valueOf(linkendata.get("label")).replace("\"", "");
                            Linked linked = new Linked();
                            linked.setUrl(url);
                            linked.setType(type);
                            linked.setLabel(label);
                            ActivityManager.getInstance().startActivity(context, linked);
                        }
                    }
                });
            }
        }else if(data.get("items") instanceof LinkedTreeMap){
            LinkedTreeMap list = (LinkedTreeMap) data.get("items");

            for (Object itemlist : list.keySet()) {
                final LinkedTreeMap itemData = (LinkedTreeMap) list.get(itemlist);
                GifImageView image = new GifImageView(context);
                image.setTag(UUID.randomUUID());

                int view_id = (int) (new Date().getTime() + new Random().nextInt(1000));
                image.setId(view_id);
                image.setLayoutParams(layoutparams1);

                image.startAnimation();
                // Unlike the array branch, this load has a 10-second timeout and caches every
                // variant on disk.
                RequestOptions requestOptions=new RequestOptions();
                requestOptions.timeout(10000);
                Glide.with(context).applyDefaultRequestOptions(requestOptions)
                        .load(String.valueOf(itemData.get("img"))).thumbnail(0.01f).placeholder(R.mipmap.placeholder_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
                linearlayout.addView(image);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkedTreeMap linkendata = (LinkedTreeMap) itemData.get("link");
                        if (linkendata != null) {
                            String url = String.valueOf(linkendata.get("url")).replace("\"", "");
                            String type = String.valueOf(linkendata.get("type")).replace("\"", "");
                            String label = String.valueOf(linkendata.get("label")).replace("\"", "");
                            Linked linked = new Linked();
                            linked.setUrl(url);
                            linked.setType(type);
                            linked.setLabel(label);
                            ActivityManager.getInstance().startActivity(context, linked);
                        }
                    }
                });

            }
        }

       // The row is added even when no images were created.
       group.addView(linearlayout);
    }
}
