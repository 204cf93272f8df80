/*
 * Fetches brand data (a paged list, the full list and one brand by id) through GET requests,
 * choosing between callGet and callGetAsToken from the stored TOKEN on each call. The check is
 * repeated on every request rather than cached, so signing in or out takes effect on the next
 * call.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 品牌相关请求：未登录时不带令牌，登录后带令牌
 */
public class SuperService extends BaseServiceImp {
    private static SuperService superService;

    private SuperService(Context c) {
        super(c);
    }

    /**
     * Created once on first use; the first Context passed is the one kept.
     */
    public static SuperService getInstance(Context c) {
        if (superService == null) {
            superService = new SuperService(c);
        }
        return superService;
    }
    public void getBrandList(String page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // An empty stored TOKEN selects callGet; any non-empty value, including a null turned into
        // "null" by String.valueOf, selects callGetAsToken.
        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))){
            callGet(Url.getInstance().Brand_HAO, params, callBack);
        }else {
            callGetAsToken(Url.getInstance().Brand_HAO, params, callBack);
        }
    }


    public void getBrandListAll(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))){
            callGet(Url.getInstance().Brand_All, params, callBack);
        }else {
            callGetAsToken(Url.getInstance().Brand_All, params, callBack);
        }
    }


    public void getBrandMain(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);
        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))){
            callGet(Url.getInstance().Brand_MAIN, params, callBack);
        }else {
            callGetAsToken(Url.getInstance().Brand_MAIN, params, callBack);
        }
    }

}
