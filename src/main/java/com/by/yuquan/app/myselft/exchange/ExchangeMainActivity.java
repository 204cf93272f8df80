/*
 * Shows the exchange screen and turns the title bar's right-hand text into a link to
 * ExchangeRecordActivity. onCreate sets the layout, injects the annotated views, then styles the
 * right-hand action. The scan button opens CaptureActivity (after the camera permission), and the
 * scanned text fills the card-code field.
 */
package com.by.yuquan.app.myselft.exchange;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;

public class ExchangeMainActivity extends BaseActivity {

    @BindView(R.id.right_text)
    public TextView right_text;

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;

    @BindView(R.id.kami_edit)
    public EditText kami_edit;

    @BindView(R.id.balance_txt)
    public TextView balance_txt;

    private final int REQUEST_CODE_SCAN = 0x01;
    private final String DECODED_CONTENT_KEY = "codedContent";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchangemainactivity_layout);
        // Binding has to follow setContentView because the views are looked up in the content just
        // set; the result goes into the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleName("兑换");
        // The right-hand text is grey and labelled "兑换记录", and its container is made visible so
        // the record link appears in the title bar.
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("兑换记录");
        right_text_layout.setVisibility(View.VISIBLE);

    }


    @OnClick(R.id.sm_layout)
    public void smClick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN);
        } else {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SCAN);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_SCAN && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            smClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
            kami_edit.setText(data.getStringExtra(DECODED_CONTENT_KEY));
        }
    }


    /**
     * Wired by the generated binding to clicks on right_text_layout, the same container made
     * visible in initView.
     */
    @OnClick(R.id.right_text_layout)
    public void onExchanggeRecordClick() {
        Intent intent = new Intent(this, ExchangeRecordActivity.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {

    }
}
