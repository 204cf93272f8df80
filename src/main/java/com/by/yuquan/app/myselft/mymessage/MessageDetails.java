/*
 * Shows one message in full. The launching intent carries the message as a serializable map under
 * "obj", and its title, creation time and HTML content fill three bound text views.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import java.util.HashMap;

/**
 * 消息详情
 */
public class MessageDetails extends BaseActivity {



    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.time)
    public TextView time;

    @BindView(R.id.content)
    public TextView content;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.messagedetails_layout);

        unbinder = ButterKnife.bind(this);

        setTitleName("消息详情");

        // The extra must be present, and the cast assumes a map. Each value goes through
        // String.valueOf, so a missing key shows as the text "null".
        HashMap hashMap = (HashMap) getIntent().getSerializableExtra("obj");

        title.setText(String.valueOf(hashMap.get("title")));
        time.setText(String.valueOf(hashMap.get("created_at")));
        // The body is rendered as HTML, so tags in the content style the text instead of appearing
        // literally.
        content.setText(Html.fromHtml(String.valueOf(hashMap.get("content"))));
 }

    @Override
    public void onClick(View v) {

    }
}
