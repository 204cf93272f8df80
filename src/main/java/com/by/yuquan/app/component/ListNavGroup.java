/*
 * Builds a vertical list of tappable navigation rows from a parsed JSON map. updataView walks the
 * "items" map and, for each entry, builds a 44 dp row with a Glide-loaded icon, a text label and a
 * right-aligned arrow. Each row opens its own Linked target through ActivityManager and is
 * appended to the group container. A 1 dp divider goes between rows but not after the last one.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Iterator;
import java.util.Set;

public class ListNavGroup extends LinearLayout{

    private LinearLayout group;
    /**
     * Holds the constructor's context, which is used both to build the row views and to launch the
     * links.
     */
    private Context mContext;

    public ListNavGroup(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.listnavgroup_layout, this);
        group = (LinearLayout) findViewById(R.id.group);
    }


    public void updataView(LinkedTreeMap data) {
        String bgcolor = String.valueOf(data.get("bgColor")).replaceAll("\"","");

        LinkedTreeMap items = (LinkedTreeMap) data.get("items");
        // When "items" is absent, no rows are added.
        if(items!=null){
            Set<String> keySet = items.keySet();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()){
                String key = it.next();
                LinkedTreeMap values = (LinkedTreeMap) items.get(key);
                // Every value has its double quotes stripped; a missing key becomes the string
                // "null".
                final String img = String.valueOf(values.get("img")).replaceAll("\"","");
                String text = String.valueOf(values.get("text")).replaceAll("\"","");
                String color = String.valueOf(values.get("color")).replaceAll("\"","");
                LinkedTreeMap link = (LinkedTreeMap) values.get("link");
                // A new Linked is made for each row so that each click listener captures its own
                // row's link. Without a link object, its fields keep their starting values.
                final Linked linked = new Linked();
                if (link!=null){
                    String type = String.valueOf(link.get("type")).replaceAll("\"","");
                    String url = String.valueOf(link.get("url")).replaceAll("\"","");
                    String label = String.valueOf(link.get("label")).replaceAll("\"","");
                    linked.setLabel(label);
                    linked.setUrl(url);
                    linked.setType(type);
                }

                RelativeLayout layout_child = new RelativeLayout(mContext);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenTools.instance(mContext).dip2px(44));
                layout_child.setLayoutParams(layoutParams1);
                //img
                ImageView left_icon = new ImageView(mContext);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(20),ScreenTools.instance(mContext).dip2px(20));
                layoutParams.setMargins(ScreenTools.instance(mContext).dip2px(14),0,0,0);
                // -1 is RelativeLayout.TRUE, which turns the rule on.
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
                left_icon.setLayoutParams(layoutParams);
                Glide.with(mContext).load(img).into(left_icon);
                layout_child.addView(left_icon);

                TextView textView = new TextView(mContext);
                textView.setTextColor(ColorUtil.formtColor(color));
                textView.setText(text);
                textView.setTextSize(14);

                RelativeLayout.LayoutParams layoutParams_textView = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 42 dp left margin clears the icon: a 14 dp margin plus 20 dp of icon plus an
                // 8 dp gap.
                layoutParams_textView.setMargins(ScreenTools.instance(mContext).dip2px(42),0,0,0);
                layoutParams_textView.addRule(RelativeLayout.CENTER_VERTICAL,-1);
                textView.setLayoutParams(layoutParams_textView);
                layout_child.addView(textView);

                ImageView iconView = new ImageView(mContext);
                RelativeLayout.LayoutParams layoutParams_iconview = new RelativeLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(6),ScreenTools.instance(mContext).dip2px(9));
                layoutParams_iconview.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                // The 6 × 9 dp arrow sits 13 dp in from the right edge.
                layoutParams_iconview.setMargins(0,0,ScreenTools.instance(mContext).dip2px(13),0);
                layoutParams_iconview.addRule(RelativeLayout.CENTER_VERTICAL,-1);
                iconView.setLayoutParams(layoutParams_iconview);
                iconView.setBackgroundResource(R.mipmap.next_icon);
                layout_child.addView(iconView);

                layout_child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the Linked object captured for this row.
                        ActivityManager.getInstance().startActivity(mContext,linked);
                    }
                });


                // Rows are appended after any children already in group.
                group.addView(layout_child);

                // hasNext is checked after the current item has been read, so dividers go only
                // between rows; 3 items give 2 dividers.
                if(it.hasNext()){
                    LinearLayout linearLayout_line = new LinearLayout(mContext);
                    LinearLayout.LayoutParams layoutParams_line = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            ScreenTools.instance(mContext).dip2px(1));
                    layoutParams_line.setMargins(ScreenTools.instance(mContext).dip2px(14),0,
                            ScreenTools.instance(mContext).dip2px(14),0);
                    linearLayout_line.setLayoutParams(layoutParams_line);
                    linearLayout_line.setBackgroundColor(ColorUtil.formtColor("#EEEEEE"));
                    group.addView(linearLayout_line);
                }
            }
        }


    }
}
