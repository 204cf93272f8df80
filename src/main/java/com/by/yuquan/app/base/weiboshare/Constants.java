package com.by.yuquan.app.base.weiboshare;

import com.by.yuquan.app.AppApplication;

/**
 * 微博的APP认证信息
 */
public interface Constants {

    /**
     * 授权回调页
     */
    public static final String REDIRECT_URL = "http://www.sina.com";
    /**
     * 授权请求的 Scope 权限，用逗号分隔。
     */
    public static final String SCOPE =
            "email,"
                    + "direct_messages_read,"
                    + "direct_messages_write,"
                    + "friendships_groups_read,"
                    + "friendships_groups_write,"
                    + "statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";


    /**
     * 第三方应用appkey
     */
    public static final String APP_KEY = AppApplication.WX_APP_ID;
}
