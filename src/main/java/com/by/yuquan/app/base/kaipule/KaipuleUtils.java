/*
 * Opens a link through the Kepler web view service, which tries to show it in the JD app; for any
 * callback status other than opened, the link goes to the in-app web activity instead. getInstance
 * returns a new wrapper around the given context on every call.
 */
package com.by.yuquan.app.base.kaipule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;

/**
 * 京东（凯普乐）链接打开工具
 * 通过凯普乐在京东 app 里打开链接；没有京东 app 时在应用内网页打开
 */
public class KaipuleUtils {
    private Context context;

    private KaipuleUtils(Context context) {
        this.context = context;
    }

    public static KaipuleUtils getInstance(Context context) {
        return new KaipuleUtils(context);
    }

    public void openUrlToApp(String url) {
        KeplerApiManager.getWebViewService().openAppWebViewPage(context, url, new OpenAppAction() {
            @Override
            public void onStatus(int status, String url) {
                if (status != OpenAppAction.STATUS_OPENED) {
                    Intent intent = new Intent(context, AutoTitleWebViewActivity1.class);
                    intent.putExtra("url", url);
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        });
    }
}
