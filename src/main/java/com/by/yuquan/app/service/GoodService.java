/*
 * Builds request parameter maps for goods channels, categories, lists, searches, details,
 * favourites and share images, and sends them to endpoints taken from Url.getInstance(), with
 * results going back through the caller's OnLoadListener. Most methods read the stored TOKEN
 * preference at the moment they are called and pick callAsToken or a NoToast variant when it is
 * non-empty, and the plain call variant otherwise. A few methods send nothing at all without a
 * token, and a few always use the tokened variant. The share-image methods build their GET URL by
 * hand, and one downloads the image on its own thread. The only shared state is the single
 * instance, whose inherited context is used for every preference and device lookup.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The context field and all call, callAsToken, callNoToast, callAsTokenNoToast, callGet,
 * callGetAsToken and callGetAllToString variants used below come from BaseServiceImp; this class
 * only chooses the endpoint, the parameters and which variant to use.
 */
public class GoodService extends BaseServiceImp {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static GoodService goodservice;

    private GoodService(Context context) {
        super(context);
    }

    /**
     * The first caller's context is the one kept; later calls return the same instance whatever
     * context they pass, so a long-lived context should be passed on the first call.
     */
    public static GoodService getInstance(Context context) {
        if (goodservice == null) {
            goodservice = new GoodService(context);
            return goodservice;
        }
        return goodservice;
    }

    /**
     * 获取商品选项卡信息
     */
    public void getGoodChannel(String type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        // Always goes through the token-less call, even when a token is stored.
        call(Url.getInstance().CHANNEL, params, callBack);
    }

    /**
     * 根据channel的选择项从后台抓取相应的商品分类
     */
    public void getGoodCategory(String cid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        call(Url.getInstance().CATEGORY, params, callBack);
    }

    /**
     * 获取搜索热词
     */
    public void getSearchHot(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // No parameters are sent; an empty map is still passed rather than null.
        call(Url.getInstance().SEARCH_HOT, params, callBack);
    }

    /**
     * 获取商品列表
     */
    public void getGoodsList(int page, String type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("page", String.valueOf(page));

        // The token is re-read on every request, so logging in or out affects the next call with
        // no reset. Example: nothing stored gives the default "", which is empty, so call is used;
        // a stored "abc" selects callAsToken.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS, params, callBack);
        }

    }

    /**
     * 获取首页推荐列表
     */
    public void getHomeRecommendList(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().HOME_RECOMMENDLIST, params, callBack);
        } else {
            callAsToken(Url.getInstance().HOME_RECOMMENDLIST, params, callBack);
        }

    }

    /**
     * 获取淘宝的猜你喜欢
     */
    public void getTaobao_guess_like(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The os value is fixed; only imei varies per device.
        params.put("os", "android");
        // imei is added only when AppUtils.getIMEI returns a non-empty value, so devices without
        // one send the request with os alone.
        if (!TextUtils.isEmpty(AppUtils.getIMEI(context))) {
            params.put("imei", AppUtils.getIMEI(context));
        }

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().TAOBAO_GUESS_LIKE, params, callBack);
        } else {
            callAsToken(Url.getInstance().TAOBAO_GUESS_LIKE, params, callBack);
        }

    }

    /**
     * 获取淘宝活动
     */
    public void getTaobaoActivity(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().TAOBAO_ACTIVITY, params, callBack);
        } else {
            callAsToken(Url.getInstance().TAOBAO_ACTIVITY, params, callBack);
        }

    }

    /**
     * page is a String here and is sent as given, unlike the int page of the other list methods.
     */
    public void getMiaoshaGoodsList(String hour_type, String page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        //选择时间
        params.put("hour_type", hour_type);
        //选择页
        params.put("page", page);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS_NEW, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS_NEW, params, callBack);
        }

    }

    /**
     * 获取商品明细列表，根据市场从后台抓取相应商品明细列表
     */
    public void getGoodsList(int page, String cid, int sort, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // cid is left out of the request when null or empty, so the server sees no cid key rather
        // than an empty one.
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        params.put("page", String.valueOf(page));
        // sort is an int and is always sent. For example, sort 0 becomes "0".
        params.put("sort", String.valueOf(sort));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS, params, callBack);
        }
    }

    /**
     * 获取淘宝好单库商品明细列表，根据市场从后台抓取相应商品明细列表
     */
    public void getHao_keyword_items(int page, String keyword, String cid, String sort, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        // The cid, sort and keyword parameters are each optional and are dropped when null or
        // empty, while page is always sent.
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }

        //搜索词
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().HAO_KEYWORD_ITEMS, params, callBack);
        } else {
            callAsToken(Url.getInstance().HAO_KEYWORD_ITEMS, params, callBack);
        }
    }

    /**
     * 获取商品明细列表，根据市场从后台抓取相应商品明细列表
     */
    public void getGoodsList(int page, String cid, String sort, String type, String keyword, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // This overload hits the same GOODS endpoint as the other getGoodsList overloads and adds
        // only the non-empty ones among cid, sort, keyword and type.
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }
        //搜索词
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", String.valueOf(type));
        }
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS, params, callBack);
        }
    }

    /**
     * 搜索商品列表
     */
    public void searchGoods(int type, int page, String sort, String cid, String keyword, String isCoupon, OnLoadListener<HashMap> callBack) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));

        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }

        //搜索词
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        //是否优惠券

        boolean ishowyouhuiquan = (boolean) SharedPreferencesUtils.get(context, "showyouhuiquan", false);
        // isCoupon is sent as 1 or 0 from the stored showyouhuiquan flag, which defaults to false
        // and therefore to 0 when never set.
        if (ishowyouhuiquan) {
            params.put("isCoupon", String.valueOf(1));
        } else {
            params.put("isCoupon", String.valueOf(0));

        }

        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        // type chooses the search endpoint: 1 goes to SEARCH_TAOBAO, 2 to SEARCH_JD and 3 to
        // SEARCH_PDD.
        switch (type) {
            case 1:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                } else {
                    callAsToken(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(Url.getInstance().SEARCH_JD, params, callBack);
                } else {
                    callAsToken(Url.getInstance().SEARCH_JD, params, callBack);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(Url.getInstance().SEARCH_PDD, params, callBack);
                } else {
                    callAsToken(Url.getInstance().SEARCH_PDD, params, callBack);
                }
                break;
            // Any other type, such as 0 or 4, falls back to SEARCH_TAOBAO.
            default:

                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                } else {
                    callAsToken(Url.getInstance().SEARCH_TAOBAO, params, callBack);
                }
                break;

        }
    }

    /**
     * 搜索商品列表
     */
    public void getTaobaoDataForm_znOrqw(boolean isZn, int page, String keyword, int sort, String price_min, String price_max, OnLoadListener<HashMap> callBack) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));

        // Every parameter here goes through String.valueOf, so a null keyword or price bound is
        // sent as the text "null" rather than being left out.
        params.put("keyword", String.valueOf(keyword));

        params.put("sort", String.valueOf(sort));

        params.put("price_min", String.valueOf(price_min));

        params.put("price_max", String.valueOf(price_max));

        //是否显示优惠券商品
        boolean ishowyouhuiquan = (boolean) SharedPreferencesUtils.get(context, "showyouhuiquan", false);
        // Same 1 or 0 mapping from the showyouhuiquan preference as in searchGoods.
        if (ishowyouhuiquan) {
            params.put("isCoupon", String.valueOf(1));
        } else {
            params.put("isCoupon", String.valueOf(0));

        }


        // true sends the request to SEARCH_TAOBAO_QUANWANG and false to SEARCH_TAOBAO_ZHANNEI.
        if (isZn) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                call(Url.getInstance().SEARCH_TAOBAO_QUANWANG, params, callBack);
            } else {
                callAsToken(Url.getInstance().SEARCH_TAOBAO_QUANWANG, params, callBack);
            }
        } else {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                call(Url.getInstance().SEARCH_TAOBAO_ZHANNEI, params, callBack);
            } else {
                callAsToken(Url.getInstance().SEARCH_TAOBAO_ZHANNEI, params, callBack);
            }
        }

    }

    /**
     * 自选商品列表
     */
    public void getZixuanGoodsList(int page, String type, String sort, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        // type and sort go through String.valueOf, so nulls are sent as "null".
        params.put("type", String.valueOf(type));
        params.put("sort", String.valueOf(sort));

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS, params, callBack);
        }
    }

    /**
     * 获取商品的基本信息
     */
    public void getGoodsInfoFromId(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The id argument is sent under the key item_id.
        params.put("item_id", id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GOODS_ITEM, params, callBack);
        } else {
            callAsToken(Url.getInstance().GOODS_ITEM, params, callBack);
        }
    }

    /**
     * 淘宝评论图片信息
     */
    public void getTb_PlDataInfo(String url, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The url is requested as given with an empty parameter map, bypassing the Url endpoints
        // and the token check.
        HttpUitl.get(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Network failure is reported with an empty map, so fail handlers must not expect
                // any keys.
                callBack.fail(new HashMap());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as text; the leading 11 characters and the final character
                // are cut away before JSON parsing.
                String b = response.body().string();

                //去掉返回内容首尾的包裹字符，只留下JSON
                if (b.length() < 12) {
                    // Bodies of fewer than 12 characters cannot hold anything after the cut and
                    // are reported as failures.
                    callBack.fail(new HashMap());
                    return;
                }
                // Example: a 20-character body keeps indices 11 through 18, which is 8 characters,
                // and those are handed to JsonUtils.
                String json = b.substring(11, b.length() - 1);
                HashMap map = (HashMap) JsonUtils.stringToJsonObject(json);
                callBack.success(map);
            }
        });

    }

    /**
     * 获取商品的详情
     */
    public void getGoodsDetailFromId(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("item_id", id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            // The detail endpoints use the NoToast variants in both the tokened and the token-less
            // branch.
            callNoToast(Url.getInstance().GOODS_TB_DETAIL, params, callBack);
        } else {
            callAsTokenNoToast(Url.getInstance().GOODS_TB_DETAIL, params, callBack);
        }
    }

    /**
     * 获取html以及商品的详情
     */
    public void getInfoFromUrlToString(String url, OnLoadListener<HashMap> callBack) {
        // The url is passed straight through with no parameters and no token check.
        callGetAllToString(url, callBack);
    }


    /**
     * 获取淘宝商品的详情链接信息
     */
    public void getTaobaoGoodsDetailUrlInfo(String item_id, String shopname, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("item_id", item_id);
        // shopname is sent as given, even when null.
        params.put("shopname", shopname);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callNoToast(Url.getInstance().GOODS_TB_DETALL_NEW, params, callBack);
        } else {
            callAsTokenNoToast(Url.getInstance().GOODS_TB_DETALL_NEW, params, callBack);
        }
    }

    /**
     * 获取京东商品的详情
     */
    public void getGoods_jd_DetailFromId(String item_id, OnLoadListener<HashMap> callBack) {
        // Both branches build the same single item_id parameter and differ only in the call
        // variant.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("item_id", item_id);
            callNoToast(Url.getInstance().GOODS_JD_DETAIL, params, callBack);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("item_id", item_id);
            callAsTokenNoToast(Url.getInstance().GOODS_JD_DETAIL, params, callBack);
        }

    }


    /**
     * 获取京东商品的详情
     */
    public void getGoods_jd_new_DetailFromId(String item_id, OnLoadListener<HashMap> callBack) {
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("item_id", item_id);
            callNoToast(Url.getInstance().GOODS_JD_NEW_DETAIL, params, callBack);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("item_id", item_id);
            callAsTokenNoToast(Url.getInstance().GOODS_JD_NEW_DETAIL, params, callBack);
        }

    }

    /**
     * 获取商品素材详情
     */
    public void getmaterial_detail(String from_id, String goods_id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("from_id", from_id);
        params.put("goods_id", goods_id);
        // Always uses callAsToken, even when no token is stored.
        callAsToken(Url.getInstance().MATERIAL_DETAIL, params, callBack);
    }

    /**
     * 获取京东商品推广链接（仅登录后）
     */
    public void getJdUri(String item_id, String coupon_url, OnLoadListener<HashMap> callBack) {
        // Without a stored token nothing is sent and the callback is never invoked, so callers
        // must not wait on it when logged out. coupon_url is added only when non-empty.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("item_id", item_id);
            if (!TextUtils.isEmpty(coupon_url)) {
                params.put("coupon_url", coupon_url);
            }
            callAsToken(Url.getInstance().JD_PROMOTION_URL, params, callBack);
        }

    }

    /**
     * 获取拼多多商品的详情
     */
    public void getGoods_pdd_DetailFromId(String item_id, OnLoadListener<HashMap> callBack) {
        // The test is written the other way round from the methods above, but the effect is the
        // same: tokened when a token exists.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("item_id", item_id);
            callAsTokenNoToast(Url.getInstance().GOODS_PDD_DETAIL, params, callBack);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("item_id", item_id);
            callNoToast(Url.getInstance().GOODS_PDD_DETAIL, params, callBack);
        }
    }

    /**
     * 获取京东商品的店铺
     */
    public void get_jd_ShopNameFromId(String item_id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("item_id", item_id);
        // Always uses the token-less call.
        call(Url.getInstance().GOODS_JD_SHOPNAME, params, callBack);

    }

    public void getRankingList(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // No parameters; always uses callAsToken.
        callAsToken(Url.getInstance().RANKING_LIST, params, callBack);
    }

    /**
     * 根据id获取猜你喜欢
     */
    public void getGuessLikeFromId(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().GUESS_LIKE, params, callBack);
        } else {
            callAsToken(Url.getInstance().GUESS_LIKE, params, callBack);
        }
    }

    /**
     * 获取分享图片
     */
    public void getShareIamge(String num_iid, String item_url, String type, String title, String thumb, String coupon_money, String coupon_price, String origin_price, String uid, LoadImageCallBack callBack) {

        // All nine values are put in without checks; null values later become the text "null"
        // through String.valueOf.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("num_iid", num_iid);
        params.put("item_url", item_url);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);

        params.put("coupon_money", coupon_money);
        params.put("coupon_price", coupon_price);
        params.put("origin_price", origin_price);
        params.put("uid", uid);

        StringBuffer getUrl = new StringBuffer(Url.getInstance().SHARE_IAMGE);
        // "?1=1" opens the query string so that every real parameter can be appended with a
        // leading "&".
        getUrl.append("?1=1");
        // HashMap iteration order is unspecified, so the order of parameters in the URL can differ
        // between runs; only the set of pairs is fixed.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            getUrl.append("&");
            getUrl.append(entry.getKey());
            getUrl.append("=");
            try {
                // Values are UTF-8 form-encoded. Example: title "a b" becomes "title=a+b".
                getUrl.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If the encoding fails, the raw value is appended instead.
                getUrl.append(entry.getValue());
            }
        }
        Log.i("HttpUitl", "" + getUrl.toString());

        // Copied to a final local so that the anonymous Thread can read it.
        final String image_url = getUrl.toString();
        // The download runs on a new thread, so the caller returns at once and receives the image
        // later through LoadImageCallBack.
        new Thread() {
            public void run() {
                super.run();

                Bitmap bitmap = null;
                URL inputURL = null;
                try {
                    inputURL = new URL(image_url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) inputURL.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                InputStream is = null;
                try {
                    is = conn.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // BitmapFactory.decodeStream returns null when the bytes cannot be decoded, so
                // callers can receive a null bitmap.
                bitmap = BitmapFactory.decodeStream(is);
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }


                // The callback runs on this worker thread, not on the thread that called
                // getShareIamge, so UI updates must be posted by the receiver.
                callBack.callback(bitmap);
            }
        }.start();

    }


    /**
     * 获取分享图片地址
     */

    @RequiresApi(api = Build.VERSION_CODES.O)
    public String getShareIamge(String num_iid, String item_url, String type, String title, String thumb, String coupon_money, String coupon_price, String origin_price, String uid) {

        // Builds the same URL as the Bitmap-returning overload, including the "?1=1" prefix and
        // UTF-8 encoding, but does not log it and does no network work.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("num_iid", num_iid);
        params.put("item_url", item_url);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);

        params.put("coupon_money", coupon_money);
        params.put("coupon_price", coupon_price);
        params.put("origin_price", origin_price);
        params.put("uid", uid);

        StringBuffer getUrl = new StringBuffer(Url.getInstance().SHARE_IAMGE);
        getUrl.append("?1=1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            getUrl.append("&");
            getUrl.append(entry.getKey());
            getUrl.append("=");
            try {
                getUrl.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                getUrl.append(entry.getValue());
            }
        }
        final String image_url = getUrl.toString();

        // Only the URL text is returned; fetching it is left to the caller.
        return image_url;
    }


    /**
     * Sends the same nine share parameters to the same SHARE_IAMGE endpoint, but through callGet
     * with the map, so the response arrives through OnLoadListener instead of as a Bitmap.
     */
    public void getShareShortUrl(String num_iid, String item_url, String type, String title, String thumb, String coupon_money, String coupon_price, String origin_price, String uid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("num_iid", num_iid);
        params.put("item_url", item_url);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);

        params.put("coupon_money", coupon_money);
        params.put("coupon_price", coupon_price);
        params.put("origin_price", origin_price);
        params.put("uid", uid);

        callGet(Url.getInstance().SHARE_IAMGE, params, callBack);

    }


    /**
     * 获取淘宝授权状态（仅登录后）
     */
    public void getTbAuth(OnLoadListener<HashMap> callBack) {

        HashMap<String, String> params = new HashMap<String, String>();

        // The token is read once here and reused both for the empty check and as a request
        // parameter.
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));

        if (!TextUtils.isEmpty(token)) {
            // The token is sent explicitly as a parameter in addition to going through the tokened
            // GET variant. Without a token nothing is sent and the callback never fires.
            params.put("token", token);
            callGetAsToken(Url.getInstance().TB_AUTH_STATUS, params, callBack);
        }


    }


    /**
     * 收藏、取消收藏商品（仅登录后）
     */
    public void collection(String origin_id, String commission_rate, String status,
                           String coupon_money, String good_image,
                           String sales_num, String item_url, String coupon_price, String origin_price,
                           String level_commission_money, String commission_money, String title, String type, OnLoadListener<HashMap> callBack) {


        // Favouriting needs a stored token; without one the method returns without sending
        // anything or calling back.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<String, String>();

            // origin_id is sent under the key goodsId.
            params.put("goodsId", origin_id);
            params.put("status", status);
            params.put("coupon_money", coupon_money);
            params.put("good_image", good_image);
            params.put("sales_num", sales_num);

            params.put("coupon_price", coupon_price);
            params.put("origin_price", origin_price);
            params.put("level_commission_money", level_commission_money);
            params.put("commission_money", commission_money);
            params.put("title", title);

            params.put("type", type);
            // model is always "tbk", whatever type is passed.
            params.put("model", "tbk");
            params.put("commission_rate", commission_rate);
            params.put("item_url", item_url);

            callAsToken(Url.getInstance().COLLECTION, params, callBack);
        }
    }


    /**
     * 获取自选商品
     */
    public void opgoods_optional_goods(int page, OnLoadListener<HashMap> callBack) {

        HashMap<String, String> params = new HashMap<String, String>();
        // page is the only parameter; the tokened or token-less variant is chosen from the stored
        // TOKEN.
        params.put("page", String.valueOf(page));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(Url.getInstance().OPGOODS_OPTIONAL_GOODS, params, callBack);
        } else {
            callAsToken(Url.getInstance().OPGOODS_OPTIONAL_GOODS, params, callBack);
        }


    }


    /**
     * 根据店铺和标题查询淘宝购物车商品
     */
    public void tb_shop_car(String shop, String title, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shop", shop);
        params.put("title", title);
        // Always uses callAsToken with shop and title as given.
        callAsToken(Url.getInstance().TB_SHOP_CAR, params, callBack);
    }

    /**
     * 分享回调
     */
    public void shareCallback(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // No parameters; always uses callAsToken against TASK_COLLECTION.
        callAsToken(Url.getInstance().TASK_COLLECTION, params, callBack);
    }

    /**
     * Receives the downloaded share image from the Bitmap overload of getShareIamge, on the worker
     * thread and possibly null.
     */
    public interface LoadImageCallBack {
        void callback(Bitmap bitmap);
    }
}
