/*
 * Builds a bottom tab bar from a parsed JSON-style map and keeps one tab shown as selected.
 * setItems hands the map to initView, which adds two cells for each entry under "items": a
 * small-icon cell with a label goes to group, and a large-icon cell goes to group_1. The entry's
 * "style" decides which cell of the pair is shown and wired. A click on a live cell runs
 * OnTabClickLister, which resets every tab to its normal look, marks the clicked one active and
 * reports its position to onSelectChangedLister. performClickTab selects a tab by position the
 * same way.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class BottomTab_1 extends LinearLayout {

    /**
     * Starts empty so initView reads keys from a map, not null, even before setItems is called.
     */
    private HashMap<String, Object> items = new HashMap<String, Object>();
    LinearLayout group;
    LinearLayout group_1;
    /**
     * Read from items only while still null, so later setItems calls reuse the first tab map.
     * Gson's LinkedTreeMap keeps insertion order, so tab positions follow key order.
     */
    LinkedTreeMap tab_items;
    onSelectChangedLister onSelectChangedLister;

    public BottomTab_1(Context context) {
        super(context);
    }
    public BottomTab_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The bar is built only here: each call inflates the layout into this view again and adds
     * cells to the cached groups.
     */
    public void setItems(HashMap<String, Object> items) {
        this.items = items ;
        initView(getContext());
        invalidate();
    }

    public void setOnSelectChangedLister(onSelectChangedLister lister) {
        onSelectChangedLister = lister;
    }

    /**
     * Any exception, such as a missing key, a bad cast or a non-numeric "num", is swallowed by the
     * outer catch. The build stops there and keeps the cells already added.
     */
    private void initView(Context context) {
        try {
            LayoutInflater.from(context).inflate(R.layout.bottomtab_1_layout, this);
            // The outer bar is made fully transparent, so only the two rows' own backgrounds show.
            findViewById(R.id.bottom_bar_layout).setBackgroundColor(Color.argb(0, 255, 255, 255));
            if (group == null) {
                group = (LinearLayout) findViewById(R.id.buttom_bar_group);
            }
            if (group_1 == null) {
                group_1 = (LinearLayout) findViewById(R.id.buttom_bar_group_1);
            }

            // Without an "items" key tab_items stays null, the loop throws into the outer catch
            // and no tabs are built.
            if (tab_items == null && items != null) {
                try {
                    tab_items = (LinkedTreeMap) items.get("items");
                } catch (Exception e) {

                }
            }
            // "num" must be numeric, otherwise the whole bar is skipped
            Integer.valueOf(String.valueOf(items.get("num")));
            group.setBackgroundColor(ColorUtil.formtColor(String.valueOf(items.get("bgColor"))));
            group_1.setBackgroundColor(Color.argb(0, 255, 255, 255));
            int postion = 0;
            for (Object name : tab_items.keySet()) {
                LinkedTreeMap itemData = (LinkedTreeMap) tab_items.get(name);
                String style = "";
                try {
                    style = String.valueOf(itemData.get("style"));
                } catch (Exception e) {

                }
                // Small-icon cell: weight 1 gives every cell an equal share of the row,
                // orientation 1 stacks icon over label and gravity 17 (Gravity.CENTER) centres
                // them.
                LinearLayout linearlayout = new LinearLayout(context);
                ViewGroup.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(-1, -1);
                ((LinearLayout.LayoutParams) layoutparams1).weight = 1;
                ((LinearLayout.LayoutParams) layoutparams1).gravity = 17;
                linearlayout.setLayoutParams(layoutparams1);
                linearlayout.setOrientation(1);
                linearlayout.setGravity(17);
                ImageView imageButton = new ImageView(context);
                ViewGroup.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(20), ScreenTools.instance(context).dip2px(20));
                ((LinearLayout.LayoutParams) layoutparams2).gravity = 17;
                imageButton.setLayoutParams(layoutparams2);
                imageButton.setScaleType(ImageView.ScaleType.FIT_XY);


                // The normal image goes straight into the 20 dp icon, skipping the memory cache
                // but using the disk cache.
                Glide.with(context)
                        .load(String.valueOf(itemData.get("img")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(imageButton);
                // Only fetches the active image into Glide's caches, so the load made on click can
                // be served without fetching again.
                Glide.with(this)
                        .load(String.valueOf(itemData.get("activeImg")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                        .preload();
                TextView textView = new TextView(context);
                ViewGroup.LayoutParams layoutparams3 = new LinearLayout.LayoutParams(-2, -2);
                ((LinearLayout.LayoutParams) layoutparams3).topMargin = ScreenTools.instance(context).dip2px(1);
                ((LinearLayout.LayoutParams) layoutparams3).gravity = 17;
                textView.setLayoutParams(layoutparams3);
                textView.setText(String.valueOf(itemData.get("text")));
                textView.setTextSize(12);
                textView.setTextColor(ColorUtil.formtColor(String.valueOf(itemData.get("color"))));


                // Twin cell for group_1 with the same weighted params, so both rows line up cell
                // for cell; it holds a 49 dp icon.
                LinearLayout linearlayout_1 = new LinearLayout(context);
                linearlayout_1.setLayoutParams(layoutparams1);
                linearlayout_1.setOrientation(1);
                linearlayout_1.setGravity(17);
                ImageView imageButton_1 = new ImageView(context);
                ViewGroup.LayoutParams layoutparams2_1 = new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(49), ScreenTools.instance(context).dip2px(49));
                ((LinearLayout.LayoutParams) layoutparams2_1).gravity = 17;
                imageButton_1.setLayoutParams(layoutparams2_1);
                imageButton_1.setScaleType(ImageView.ScaleType.FIT_XY);


                Glide.with(context)
                        .load(String.valueOf(itemData.get("img")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageButton_1);

                // Kept GONE so the large cell shows only its icon yet still has a child at index
                // 1, like its twin.
                TextView textView_1 = new TextView(context);
                textView_1.setVisibility(View.GONE);

                // Style "1" shows and wires the large cell; any other value, including a missing
                // key read as "null", uses the small one. INVISIBLE rather than GONE keeps the
                // hidden cell's space, so widths and indexes match across both rows.
                if (!TextUtils.isEmpty(style) && "1".equals(style)) {
                    linearlayout.setVisibility(View.INVISIBLE);
                    linearlayout_1.setOnClickListener(new OnTabClickLister(context, postion, imageButton_1, textView_1, itemData));
                } else {
                    linearlayout_1.setVisibility(View.INVISIBLE);
                    linearlayout.setOnClickListener(new OnTabClickLister(context, postion, imageButton, textView, itemData));
                }
                linearlayout.addView(imageButton);
                linearlayout.addView(textView);
                // onClick reads each tab's normal color and image back from these tags.
                linearlayout.setTag(itemData);
                linearlayout_1.addView(imageButton_1);
                linearlayout_1.addView(textView_1);
                linearlayout_1.setTag(itemData);
                group.addView(linearlayout);
                group_1.addView(linearlayout_1);
                postion++;
            }
            // Selects the first tab through its click handler, so the listener hears position 0.
            // performClick runs nothing when the handler sits on group_1's cell instead.
            group.getChildAt(0).performClick();

            // Zero or one tab hides the whole bar.
            if (group.getChildCount() < 2) {
                findViewById(R.id.bottom_bar_layout).setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Positions past the last tab do nothing, because getChildAt returns null.
     */
    public void performClickTab(final int postion) {
        if (group != null && group.getChildAt(postion) != null) {
            // a style-1 tab takes its clicks in group_1
            (group.getChildAt(postion).hasOnClickListeners() ? group : group_1).getChildAt(postion).performClick();
        }
    }

    /**
     * Holds one cell's icon, label, position and tab map, so a click can reset every tab and then
     * style its own.
     */
    class OnTabClickLister implements View.OnClickListener {
        private int position = 0;
        private Context context;
        private ImageView imageView;
        private TextView textView;
        private LinkedTreeMap itemData;

        public OnTabClickLister(Context context, int position, ImageView imageView, TextView textView, LinkedTreeMap iData) {
            itemData = iData;
            this.context = context;
            this.imageView = imageView;
            this.textView = textView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Runs only when ClickUtils.isFastClick(200) returns true; otherwise the click is
            // dropped with no restyle and no callback.
            if (ClickUtils.isFastClick(200)) {
                // Resetting all tabs first leaves just the clicked one active.
                for (int i = 0; i < group.getChildCount(); i++) {
                    LinkedTreeMap tag_obj = (LinkedTreeMap) group.getChildAt(i).getTag();
                    // a style-1 tab shows its icon in group_1, where it takes its clicks
                    ImageView imgv = (ImageView) ((LinearLayout) (group.getChildAt(i).hasOnClickListeners() ? group : group_1).getChildAt(i)).getChildAt(0);
                    // Labels always come from group; for a style-1 tab that label is the invisible
                    // one.
                    TextView txtv = (TextView) ((LinearLayout) group.getChildAt(i)).getChildAt(1);
                    txtv.setTextColor(ColorUtil.formtColor(String.valueOf(tag_obj.get("color"))));
                    Glide.with(context)
                            .load(String.valueOf(tag_obj.get("img")))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)

                            .into(imgv);
                }
                // The active look goes to this handler's own views: the small icon and label, or
                // for style 1 the large icon and the hidden label.
                textView.setTextColor(ColorUtil.formtColor(String.valueOf(itemData.get("activeColor"))));

                Glide.with(context)
                        .load(String.valueOf(itemData.get("activeImg")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                if (onSelectChangedLister != null) {
                    onSelectChangedLister.onchanged(position, v);
                }
            }

        }
    }


    /**
     * Told of each selection with the tab's index in key order and the clicked cell.
     */
    public interface onSelectChangedLister {
        void onchanged(int postion, View v);
    }
}
