/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcLogin: Taobao sign-in cannot be had on this
 * machine, so nobody is ever logged in, showLogin answers "not logged in" and logout has no
 * session to end; both answer through onFailure.
 */
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

public class AlibcLogin {
    private static final int NOT_LOGGED_IN = -1;
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        notLoggedIn(callback);
    }

    public void logout(AlibcLoginCallback callback) {
        notLoggedIn(callback);
    }

    private void notLoggedIn(final AlibcLoginCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NOT_LOGGED_IN, "未登录：没有淘宝登录服务");
            }
        });
    }
}
