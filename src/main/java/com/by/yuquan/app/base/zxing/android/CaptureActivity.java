/*
 * Screen that returns QR-code content typed or pasted by the user to its caller. On open it picks
 * a hint depending on whether the device reports any camera and prefills the input from the
 * clipboard's first text item. Confirming returns the trimmed text and finishes.
 */
package com.by.yuquan.app.base.zxing.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;

/**
 * 扫一扫页面
 * 没有接入二维码识别库，不读相机画面：由用户输入或粘贴二维码内容（打开时剪贴板里的文字会先填入），
 * 确定后以 RESULT_OK 返回，内容放在 "codedContent"；返回键则是 RESULT_CANCELED
 */
public class CaptureActivity extends Activity {
    /**
     * Callers read the returned text under this exact key.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private EditText capture_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        TextView capture_hint = findViewById(R.id.capture_hint);
        capture_input = findViewById(R.id.capture_input);

        // The check only chooses the hint wording; no camera is opened either way.
        boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        capture_hint.setText(hasCamera ? "暂不支持相机识别，请输入或粘贴二维码内容"
                : "未检测到摄像头，请输入或粘贴二维码内容");

        //剪贴板有文字时先填入
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Each level may be absent: the service, the clip, an empty clip, or a first item that
        // holds no text, such as a URI; any of these leaves the input empty.
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                capture_input.setText(clip.getItemAt(0).getText());
            }
        }

        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                finish();
            }
        });
        findViewById(R.id.capture_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and is refused with a
                // toast, keeping the screen open.
                String content = capture_input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(CaptureActivity.this, "请输入二维码内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(DECODED_CONTENT_KEY, content);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
