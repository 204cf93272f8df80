/*
 * Builds request parameters for app configuration, home page, search and coupon requests, and
 * hands each map to a request method inherited from BaseServiceImp. Each request also gets a URL
 * from the shared Url instance and the caller's listener. One instance is kept in a static field
 * and obtained through getInstance. getAppConfig reads the version name from the stored context.
 * Results reach the caller only through the OnLoadListener.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class ConfigService extends BaseServiceImp {

    /**
     * Shared instance, created by the first getInstance call and null until then.
     */
    private static ConfigService configService;

    private ConfigService(Context context) {
        super(context);
    }

    /**
     * The first call constructs the instance with c; every later call reuses it and passes c to
     * setContext, so the most recent caller's context is the one handed over last.
     */
    public static ConfigService getInstance(Context c) {
        if (null == configService) {
            configService = new ConfigService(c);
        } else {
            configService.setContext(c);
        }
        return configService;
    }

    //获取问案图片
    public void getAppConfig(String type, final OnLoadListener<HashMap> servicecallback){
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("device","1");//设备类型1安卓
        // The version name is read through the context held by the base class, which getInstance
        // set.
        params.put("version",AppUtils.getVerName(context));//版本号
        // Sent through callBackAll, while the four parameterless getters below and
        // user_applingquan use call instead.
        callBackAll(Url.getInstance().APP_DESIGN ,params,servicecallback);
    }

    /**
     * 拉去rem参数
     */
    public void getConfig(String name,final OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        params.put("name",name);
        callBackAll(Url.getInstance().GET_CONFIG ,params,callBack);
    }


    /**
     * 获取首页上面的图文信息
     * @param callBack
     */
    public void getHomeSlides(final OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        // The map stays empty but is still passed, so this request carries no parameters.
        callBackAll(Url.getInstance().HOME_SLIDES,params,callBack);
    }


    /**
     * 获取素材的分类
      * @param callBack
     */
    public void getMaterialConfig(final OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().MATERIAL_CATE,params,callBack);
    }


    /**
     * 获取搜索框中的波波信息
     * @param callBack
     */
    public void getBoBoInfo(final OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().HOME_BOBAO_LIST,params,callBack);
    }


    /**
     * 获取搜索框中的指南信息
     * @param callBack
     */
    public void get_search_guide_info(final OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().HOME_SEARCH_GUIDE,params,callBack);
    }


    /**
     * 判断点开商品是否为有优惠券的商品
     * @param callBack
     */
    public void search_isyouhuiquan(final OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().SEARCH_ISYOUHUIQUAN,params,callBack);
    }


    /**
     * 检测用户版本更新
     * @param version
     * @param callBack
     */
    public void updateApp(String version, final OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        // Unlike getAppConfig, the device key here is deviceType, and the version comes from the
        // caller instead of AppUtils.
        params.put("deviceType","1");
        params.put("version",version);
        callBackAll(Url.getInstance().UPDATEAPP ,params,callBack);
    }

    /**
     * 用户申请领取优惠券
     * @param callBack
     */
    public void user_applingquan(final OnLoadListener<HashMap> callBack){
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().USER_APPLINGQUAN,params,callBack);
    }
}
