/*
 * Same divider with a 70dp left inset converted to px by screen density, e.g. 210px at density 3.
 */
package com.by.yuquan.app.view;

import android.content.Context;

/**
 * 消息列表的分割线：灰线从左边图标之后开始（左边留 70dp）
 */
public class MyItemDecoration1 extends MyItemDecoration {

    public MyItemDecoration1(Context context) {
        super(context);
        setInsetLeft((int) (70 * context.getResources().getDisplayMetrics().density));
    }
}
