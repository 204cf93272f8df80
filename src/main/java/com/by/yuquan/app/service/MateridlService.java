/*
 * Requests paged material lists and reports material shares through request methods inherited from
 * BaseServiceImp. A single lazily created instance is kept in a static field. getMaterialList
 * fills in defaults for missing category ids and uses callAsToken instead of call only when a
 * TOKEN is stored.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class MateridlService extends BaseServiceImp {

    private static MateridlService configService;

    private MateridlService(Context context) {
        super(context);
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static MateridlService getInstance(Context context) {
        if (configService == null) {
            configService = new MateridlService(context);
        }
        return configService;
    }


    public void getMaterialList(int page,String fcid,String cid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // A null or empty fcid is sent as an empty string, and an empty cid becomes "all". For
        // example, page 2 with both ids null sends page=2, fcid="" and cid=all.
        if (TextUtils.isEmpty(fcid)){
            params.put("fcid", "");
        }else {
            params.put("fcid", fcid);
        }
        if (TextUtils.isEmpty(cid)){
            params.put("cid", "all");
        }else {
            params.put("cid", cid);
        }
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        // The same MATERIAL_DATA request is sent either way. Only the presence of a stored token
        // decides between call and callAsToken.
        if (TextUtils.isEmpty(token)) {//不存在用户信息的情况下进行获取信息
            call(Url.getInstance().MATERIAL_DATA, params, callBack);
        } else {
            callAsToken(Url.getInstance().MATERIAL_DATA, params, callBack);
        }
    }


    public void shareMaterialAddNum( String id,OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Always uses callAsToken, with no check for a stored token.
        callAsToken(Url.getInstance().MATERIAL_SHARE_NUM_ADD, params, callBack);
    }


}
