/*
 * Copies text to the system clipboard as plain text and shows a short centred toast; it does
 * nothing when no clipboard service is returned.
 */
package com.by.yuquan.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 剪贴板工具
 */
public class ClipboardUtil {

    /**
     * 把文字复制到剪贴板并提示
     */
    public static void copeValue(Context context, String value) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // "text" is only the clip's label; value is what gets pasted.
        cm.setPrimaryClip(ClipData.newPlainText("text", value));
        Toast toast = Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
