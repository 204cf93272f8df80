/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcLoginCallback: the outcome of AlibcLogin's
 * showLogin and logout.
 */
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String nick);

    void onFailure(int code, String msg);
}
