/*
 * Shows a header made of a background image and a banner image loaded from a config map. Tapping
 * the banner opens the Linked target described by the map's link entry.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

@SuppressLint("AppCompatCustomView")
public class TitleBar_Super extends LinearLayout implements View.OnClickListener {

    /**
     * Keeps the listener for onClick to forward instead of attaching it to this layout.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    private View.OnClickListener clickListener;

    /**
     * All constructors inflate titlebar_def_6, which updateView depends on.
     */
    public TitleBar_Super(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public TitleBar_Super(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public TitleBar_Super(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar_Super(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public void updateView(LinkedTreeMap params){
        ImageView iv_img1  = (ImageView) findViewById(R.id.iv_img1);
        ImageView iv_img2  = (ImageView) findViewById(R.id.iv_img2);
        // bg and banner are required, because toString on a missing key throws and is not caught
        // here.
        Glide.with(getContext()).load(params.get("bg").toString()).into(iv_img1);
        Glide.with(getContext()).load(params.get("banner").toString()).into(iv_img2);
        final Linked linked = new Linked();
        // Strips double quotes from each link field; a missing or malformed link leaves linked
        // empty, but the banner stays clickable.
        try {
            LinkedTreeMap link =  (LinkedTreeMap) params.get("link");
            linked.setLabel(String.valueOf(link.get("label")).replaceAll("\"", ""));
            linked.setUrl(String.valueOf(link.get("url")).replaceAll("\"", ""));
            linked.setType(String.valueOf(link.get("type")).replaceAll("\"", ""));
        }catch (Exception e){

        }
        iv_img2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.getInstance().startActivity(getContext(), linked);
            }
        });
    }



    /**
     * Has no handling of its own for any view id and only forwards to the stored listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        if(clickListener != null)
            clickListener.onClick(v);
    }
}
