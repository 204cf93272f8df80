/*
 * A dialog that shows a promotion image from a Gson-parsed map and opens a page link when the
 * image is tapped. onCreate loads params.img with Glide and wires both clicks to this class;
 * onClick builds a Linked object from the nested link map and hands it to ActivityManager. The
 * same dismiss path runs whether or not a jump happened.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

/**
 * 首页活动弹窗（装修组件 edit-activity-alert）：params.img 是活动图，点图按 params.link 跳转，点 × 关闭
 */
public class ActivityDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private LinkedTreeMap params;

    public ActivityDialog(Context context, int themeResId, LinkedTreeMap params) {
        super(context, themeResId);
        this.mContext = context;
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_activity);
        // Outside taps do not close it; only the image or the close button does.
        this.setCanceledOnTouchOutside(false);
        ImageView imageView = (ImageView) findViewById(R.id.activity_dialog_img);
        // String.valueOf turns a missing img into the text "null"; double quotes are removed so
        // values stored as quoted JSON text become plain strings.
        String img = params == null ? "" : String.valueOf(params.get("img")).replaceAll("\"", "");
        Glide.with(mContext).load(img).into(imageView);
        imageView.setOnClickListener(this);
        findViewById(R.id.activity_dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_dialog_img:
                try {
                    // Expects link to be a nested map; any other type throws ClassCastException,
                    // which the catch below handles, and the dialog still closes.
                    LinkedTreeMap link = (LinkedTreeMap) params.get("link");
                    if (link != null) {
                        Linked linked = new Linked();
                        // Each field goes through String.valueOf and quote removal, so a missing
                        // key becomes the text "null" instead of null.
                        linked.setType(String.valueOf(link.get("type")).replaceAll("\"", ""));
                        linked.setUrl(String.valueOf(link.get("url")).replaceAll("\"", ""));
                        linked.setLabel(String.valueOf(link.get("label")).replaceAll("\"", ""));
                        ActivityManager.getInstance().startActivity(mContext, linked);
                    }
                } catch (Exception e) {
                }
                // Runs after the jump attempt whether or not it succeeded, so the dialog never
                // stays open after an image tap.
                dismiss();
                break;
            case R.id.activity_dialog_close:
                dismiss();
                break;
        }
    }
}
