/*
 * Reports a payment attempt as failed without contacting any service. It builds a result map with
 * status 4000 and a memo chosen by whether orderInfo is empty. It shows that memo as a centered
 * toast on the main thread. Then it sends the map to handler in a message carrying the caller's
 * what code.
 */
package com.by.yuquan.app.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.util.HashMap;

/**
 * 支付宝支付
 * 本应用未集成支付宝 SDK，无法发起付款：每次支付都以未支付结束。
 * 结果和 SDK 的回传形式相同：handler 收到 what 指定的消息，obj 是含 resultStatus / memo 的 HashMap
 * （9000 才算成功；这里 4000 = 订单支付失败）
 */
public class AliPayUtil {

    public static void alpay(Activity activity, String orderInfo, Handler handler, int what) {
        HashMap<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", TextUtils.isEmpty(orderInfo) ? "订单信息为空" : "暂不支持支付宝支付");
        result.put("result", "");
        final Activity context = activity;
        final String memo = result.get("memo");
        // Posting to the main looper lets the toast appear even when alpay is called from a
        // background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, memo, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        // With a null handler, the caller gets no result message, only the toast.
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }
}
