/*
 * Builds a grid of tappable images from a parsed JSON-style map and adds it to the given parent.
 * The constructor builds at once and only logs an exception, so a bad map leaves the parent
 * without the grid. Each entry under "items" becomes an ImageView spanning "width" columns and
 * "height" rows of a six-column GridLayout. Once Glide delivers its "img", the view is sized to
 * the span's share of the screen width and to the picture's aspect ratio. Tapping the image hands
 * the entry's "link" to ActivityManager.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

public class CudeImageView {
    private Context context;
    private ViewGroup group;
    private LinkedTreeMap data;
    private final int rowNum=6;//6*6 grid
    private String TAG = "CudeImageView";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CudeImageView(Context context, ViewGroup group, LinkedTreeMap data) {
        this.context = context;
        this.group = group;
        this.data = data;
        try {
            createview();
        } catch (Exception e) {
            Log.e(TAG, "===============创建异常===============");
            e.printStackTrace();
        }
    }

    /**
     * The weighted GridLayout.spec overload used below needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void createview() throws Exception {
        GridLayout gridView = new GridLayout(context);
        gridView.setRowCount(rowNum);
        gridView.setColumnCount(rowNum);
        LinearLayout.LayoutParams grid_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        grid_layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        gridView.setLayoutParams(grid_layoutParams);

        String.valueOf(data.get("bgColor")).replaceAll("\"", "");
        LinkedTreeMap items = (LinkedTreeMap) data.get("items");
        for (Object name : items.keySet()) {
            LinkedTreeMap itemData = (LinkedTreeMap) items.get(name);

            // Quotes are stripped from strings read from the map; a missing key yields the text
            // "null" through String.valueOf.
            String img_url = String.valueOf(itemData.get("img")).replaceAll("\"", "");
            int width = 0;
            int height = 0;

            try {
                Float.valueOf(String.valueOf(itemData.get("left"))).intValue();
            } catch (Exception e) {

            }

            try {
                Float.valueOf(String.valueOf(itemData.get("top"))).intValue();
            } catch (Exception e) {

            }

            // Read as a float and then truncated, so "2.0" and "2.7" both give 2; a missing or
            // non-numeric value leaves 0.
            try {
                width = Float.valueOf(String.valueOf(itemData.get("width"))).intValue();
            } catch (Exception e) {

            }

            try {
                height = Float.valueOf(String.valueOf(itemData.get("height"))).intValue();
            } catch (Exception e) {

            }
            // If "link" is absent, the cast gives null and the first get throws. linked then stays
            // as newly constructed, yet it is still opened on tap.
            Linked linked = new Linked();
            try {
                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) itemData.get("link");
                linked.setType(String.valueOf(linkedTreeMap.get("type")).replaceAll("\"", ""));
                linked.setUrl(String.valueOf(linkedTreeMap.get("url")).replaceAll("\"", ""));
                linked.setLabel(String.valueOf(linkedTreeMap.get("label")).replaceAll("\"",""));
            } catch (Exception e) {

            }
            // One column's width in pixels, e.g. 180 on a 1080 px screen; real_w below is then 360
            // for a span of 2.
            final int item_w = ScreenTools.instance(context).getScreenWidth() / rowNum;
            ImageView imageView = new ImageView(context);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            // Spans set now hold the cell's place while the image loads; the target reapplies them
            // together with pixel sizes.
            layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, height, 1f);
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, width, 1f);
            imageView.setLayoutParams(layoutParams);

            final int real_w = width*item_w; //实际显示宽度(px)
            final int finalHeight = height;
            final int finalWidth = width;
            final SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                int r_w = real_w;//实际显示宽度(px)
                int h = finalHeight;
                int w = finalWidth;

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                    int img_h = resource.getIntrinsicHeight();
                    int img_w = resource.getIntrinsicWidth();
                    // Height keeps the picture's aspect: r_w 360 with an 800×400 picture gives
                    // 360*400/800 = 180 px.
                    resource.setBounds(0, 0,r_w , r_w*img_h/img_w);
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                    layoutParams.height = r_w*img_h/img_w;
                    layoutParams.width = r_w;
                    layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, h, 1f);
                    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, w, 1f);
                    imageView.setLayoutParams(layoutParams);
                    // Set as the background so the drawable stretches to the size just set.
                    imageView.setBackground(resource);
                }
            };

            Glide.with(context).load(img_url).into(simpleTarget);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.getInstance().startActivity(context, linked);
                }
            });
            gridView.addView(imageView);
        }
        // Reached only if the loop ends without an uncaught exception, so a failing entry leaves
        // the parent with no grid at all.
        group.addView(gridView);
    }

}
