/*
 * Serves as the JavaScript bridge for in-app web pages. Each @JavascriptInterface method takes one
 * parameter object from the page, usually a JSONObject, and then does one of three things: returns
 * a string built from preferences or the cached user info, shows a dialog or toast, or starts
 * another activity. The user info is parsed once in the constructor and reused by later calls.
 * Goods requests flow from openGood through gotoGoodDetails and getGoodsInfo to GoodService.
 * GoodService's success callbacks send a Message to good_handler, which uses the message code to
 * pick the detail activity. Callback-style methods reply to the page through a CompletionHandler
 * once their dialog or picker finishes.
 */
package com.by.yuquan.app.webview.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.date.CustomDatePicker;
import com.by.yuquan.app.base.date.DateFormatUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.dialog.TransactionPwdDialog;
import com.by.yuquan.app.base.kaipule.KaipuleUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.myselft.profit.MyProfitV3Activity;
import com.by.yuquan.app.myselft.setting.BindUnbindWxActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.player.MediaPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class BaseObject {
    /**
     * Used as a plain Context, but also cast to Activity in closeWin and goHome and to
     * BaseActivity for the safe-area keys, so those calls need an activity here.
     */
    private Context context;
    /**
     * Bound to the looper of the thread that builds this object. Goods callbacks and isShowLoading
     * route their work through it so activity launches and dialog changes run on that thread.
     */
    private Handler good_handler;
    /**
     * Snapshot of the USERINFO preference taken at construction, so later changes to the stored
     * value are not seen. Gson returns null for an empty string, so this is null when nothing is
     * stored.
     */
    private JsonObject USERINFO;
    /**
     * Returned verbatim for the isShowBack key. Stays "1" until setIsShowBack changes it.
     */
    private String isShowBack = "1";
    /**
     * Set to true the first time the page asks for safeAreaTop or safeAreaTop1 and never reset.
     * Callers read it through isFullSceen.
     */
    private boolean fullSceen = false;
    /**
     * Created lazily on the first isShowLoading call and reused for every later show or dismiss.
     */
    private LoadingDialog loadingDialog;
    /** Prefix of the keys a page stores through the bridges, apart from the app's own prefs. */
    static final String PAGE_PREFS = "page_";
    /**
     * Holds the date string that timeSelector shows first. Reset to today's date on each call.
     */
    private String dateResult = "";
    //定义处理(回调给)html方法
    public CompletionHandler<String> payCallBack;
    /**
     * Loads the cached user JSON and builds the handler that turns fetched goods into a detail
     * screen.
     */
    public BaseObject(Context context) {
        this.context = context;
        String USERINFOStr = String.valueOf(SharedPreferencesUtils.get(context,"USERINFO",""));
        USERINFO = new Gson().fromJson(USERINFOStr,JsonObject.class);
        good_handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The message code is the goods type: 21 opens ShopJingDongInfoactivity, 31 opens
                // ShopPddInfoactivity, and 11, 12 or any other code opens ShopTaobaoInfoactivity.
                // In each case msg.obj is passed as the "good" extra.
                switch (msg.what){
                    case 21:
                        // String.valueOf turns a null obj into the text "null", which is not
                        // empty, so this only skips an obj whose string form is empty. Both
                        // senders in getGoodsInfo send a non-null obj.
                        if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
                            Intent intent = new Intent();
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap)msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 11://淘宝商品跳转
                    case 12:
                        if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
                            Intent intent = new Intent();
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap)msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 31://拼多多商品跳转
                        if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
                            Intent intent = new Intent();
                            intent.setClass(context, ShopPddInfoactivity.class);
                            intent.putExtra("good", (HashMap)msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                    default:
                        if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
                            Intent intent = new Intent();
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap)msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                }
                // Returning false tells the Handler to run its own handleMessage as well, which
                // does nothing for a plain Handler.
                return false;
            }
        });
    }
    public void setIsShowBack(String isShowBack){
        this.isShowBack = isShowBack;
    }
    /**
     * True once the page has requested a top safe-area value.
     */
    public boolean isFullSceen() {
        return fullSceen;
    }
    /**
     * android 端方法
     * 返回给html当前app版本号
     */
    @JavascriptInterface
    public String getVersion(Object params) {
        // The params argument is ignored; the version name comes from the package info.
        return AppUtils.getVerName(context);
    }
    @JavascriptInterface
    public void isShowLoading(Object params) {
        // Expects a "type" field: "0" dismisses the loading dialog and any other value shows it.
        // If the field is missing, the catch swallows the error and nothing changes.
        JSONObject object = (JSONObject) params;
        try {
            String type = object.getString("type");
            // Creating the dialog before posting means both runnables act on the same instance.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context, R.style.common_dialog);
            }
            if("0".equals(type)){
                // Posted so the dialog is touched on good_handler's thread rather than on the
                // thread the bridge call arrives on.
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }else {
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.show();
                    }
                });
            }
        } catch (Exception e) {
        }
    }
    /**
     * 根据html传来的key返回对应数据
     *
     * @param encoded html发送给android的key:
     *                "bizId"://应用id
     *                "token"://用户token
     *                "isMallUnderShop"、"aliPay"、"isMallShop"://固定为1
     *                "mobile"://昵称，昵称为空时为手机号
     *                "invite_code"://邀请码
     *                "uid"://uid
     *                "safeAreaTop"、"safeAreaTop1"://顶部安全区域
     *                "safeAreaBottom"://底部安全区域
     *                "appName"://app名称
     *                "isShowBack"://是否显示返回
     *                "appLogo"://app的Logo的base64数据
     *                "avatar"://头像
     *                "codeVersion"://app版本号
     *                "transactionPassword"://交易密码
     * @return 对应数据，未知key返回空字符串
     */
    @JavascriptInterface
    public String receiveParams(Object encoded) {
        Log.i("TAG","========="+encoded);
        // The key's string form is compared with a fixed list. An unknown key, or a lookup that
        // throws inside one of the try blocks, leaves the empty string.
        String stringUpdate = "";
        if ("bizId".equals(String.valueOf(encoded))) {
            String bizGuid = String.valueOf((AppApplication.APPID));
            stringUpdate = bizGuid;
        } else if ("token".equals(String.valueOf(encoded))) {
            stringUpdate = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));//用户token
        } else if ("isMallUnderShop".equals(String.valueOf(encoded))) {
            stringUpdate = "1";
        }  else if ("aliPay".equals(String.valueOf(encoded))) {
            stringUpdate = "1";
        } else if ("isMallShop".equals(String.valueOf(encoded))) {
            stringUpdate = "1";
        } else if ("mobile".equals(String.valueOf(encoded))) {
            stringUpdate = "";
            try {
                // String.valueOf on a JsonElement gives its JSON text, so string values come
                // wrapped in quotes and replace strips them. A missing nickname prints as "null"
                // and is treated like an empty one, which falls back to mobile. A null USERINFO
                // throws here and the catch leaves "".
                String USERINFONickName = String.valueOf(USERINFO.get("nickname")).replace("\"","");
                if(TextUtils.isEmpty(USERINFONickName) || "null".equals(USERINFONickName)){
                    String USERINFOMobile = String.valueOf(USERINFO.get("mobile")).replace("\"","");
                    if(!TextUtils.isEmpty(USERINFOMobile)){
                        stringUpdate = USERINFOMobile;
                    }
                }else {
                    stringUpdate = USERINFONickName;
                }
            } catch (Exception e) {
            }
        } else if ("invite_code".equals(String.valueOf(encoded))) {
            stringUpdate = "";
            try {
                // A missing invite_code gives the text "null". A null USERINFO throws, and the
                // catch keeps "".
                stringUpdate = String.valueOf(USERINFO.get("invite_code")).replace("\"","");
            } catch (Exception e) {
            }
        } else if ("uid".equals(String.valueOf(encoded))){
            stringUpdate = "";
            try {
                // Follows the same rules as invite_code: a missing field gives "null", and no user
                // info gives "".
                stringUpdate = String.valueOf(USERINFO.get("uid")).replace("\"","");
            } catch (Exception e) {
            }
        } else if ("safeAreaTop".equals(String.valueOf(encoded))){
            // Asking for the top inset marks the page as full-screen before the height is
            // computed.
            fullSceen = true;
            // The cast needs a BaseActivity context. The status bar height in pixels is converted
            // with px2dip, and a height of 0 falls back to px2dip(60).
            int height = ((BaseActivity)context).getStateBarHeight();
            if(!"0".equals(String.valueOf(height)) && !TextUtils.isEmpty(String.valueOf(height))){
                stringUpdate = String.valueOf(ScreenTools.instance(context).px2dip(height));
            }else {
                stringUpdate = String.valueOf(ScreenTools.instance(context).px2dip(60));
            }
        } else if ("safeAreaTop1".equals(String.valueOf(encoded))){
            // Gives the same result and side effect as safeAreaTop.
            fullSceen = true;
            int height = ((BaseActivity)context).getStateBarHeight();
            if(!"0".equals(String.valueOf(height)) && !TextUtils.isEmpty(String.valueOf(height))){
                stringUpdate = String.valueOf(ScreenTools.instance(context).px2dip(height));
            }else {
                stringUpdate = String.valueOf(ScreenTools.instance(context).px2dip(60));
            }
        } else if ("safeAreaBottom".equals(String.valueOf(encoded))){
            // The bottom inset is always reported as "0".
            stringUpdate = "0";
        } else if ("appName".equals(String.valueOf(encoded))){
            stringUpdate = context.getString(R.string.app_name);
        }else if ("isShowBack".equals(String.valueOf(encoded))){
            stringUpdate = isShowBack;
        } else if ("appLogo".equals(String.valueOf(encoded))){
            // The cast assumes the logo resource is a bitmap. The quality value of 100 has no
            // effect for lossless PNG.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.logo);
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bytes = bos.toByteArray();
            // Flag 0 is Base64.DEFAULT, which inserts a line break every 76 characters inside the
            // data URI.
            stringUpdate = "data:image/png;base64,"+Base64.encodeToString(bytes,0);
        }else if ("avatar".equals(String.valueOf(encoded))){
            // Guards a null USERINFO with "", but a present user with no avatar field still yields
            // "null".
            String avatar = USERINFO == null ? "" : String.valueOf(USERINFO.get("avatar")).replace("\"","");
            stringUpdate = avatar;
        }else if ("codeVersion".equals(String.valueOf(encoded))){
            stringUpdate = AppUtils.getAppVersion();
        }else if ("transactionPassword".equals(String.valueOf(encoded))){
            // Returns the PAY_PASSWORD preference exactly as stored, or "" when none is saved.
            stringUpdate = String.valueOf(SharedPreferencesUtils.get(context, "PAY_PASSWORD", ""));
        }
        return stringUpdate;
    }
    /**
     * 获取用户手机号
     *
     * @param obj 无参数
     * @return 用户手机号
     */
    @JavascriptInterface
    public String getUserPhone(Object obj) {
        // Returns "" when there is no cached user info. A user without a mobile field yields the
        // text "null".
        if (USERINFO == null) {
            return "";
        }
        String USERINFOMobile = String.valueOf(USERINFO.get("mobile")).replace("\"","");
        return USERINFOMobile;
    }
    /**
     * 返回上一界面
     *
     * @param obj 无参数
     */
    @JavascriptInterface
    public void closeWin(Object obj) {
        ((Activity) context).finish();
    }
    /**
     * Acts only when BottonTabUtils.isOneTab() returns null. In that case it finishes the current
     * activity and starts MainTabAcitivity with the extra gohome=/home; otherwise the call does
     * nothing.
     */
    @JavascriptInterface
    public void goHome(Object obj) {
        Linked linked0 = BottonTabUtils.isOneTab();
        if(linked0 == null){
            ((Activity) context).finish();
            Intent intent =  new Intent(context, MainTabAcitivity.class);
            intent.putExtra("gohome","/home");
            context.startActivity(intent);
        }
    }
    /**
     * 设置缓存
     * A page's keys are kept under PAGE_PREFS, apart from the app's own prefs.
     * @param obj 参数: key value
     */
    @JavascriptInterface
    public void setPrefs(Object obj) {
        // The cast sits outside the try, while a missing key or value is caught and nothing is
        // saved. Example: key "cart" with value "2" is stored under PAGE_PREFS + "cart", that is
        // "page_cart".
        JSONObject jsonObject = (JSONObject) obj;
        try {
            String key = jsonObject.getString("key");
            String value = jsonObject.getString("value");
            SharedPreferencesUtils.put(context, PAGE_PREFS + key, value);
        } catch (Exception e) {
        }
    }
    /**
     * 获取缓存
     * @param obj 参数： key
     * @return 获取到的缓存
     */
    @JavascriptInterface
    public String getPrefs(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        String key = "";
        try {
            // When key is missing it stays "", so the lookup reads the entry named by the bare
            // prefix. An absent entry returns "".
            key = jsonObject.getString("key");
        } catch (Exception e) {
        }
        return String.valueOf(SharedPreferencesUtils.get(context, PAGE_PREFS + key, ""));
    }
    /**
     * 删除缓存
     * @param obj 参数：key
     */
    @JavascriptInterface
    public void removePrefs(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        String key = "";
        try {
            key = jsonObject.getString("key");
        } catch (Exception e) {
        }
        // Removes PAGE_PREFS + key. A missing key removes the bare-prefix entry.
        SharedPreferencesUtils.remove(context, PAGE_PREFS + key);
    }
    /**
     * 复制内容到剪切板
     *
     * @param obj value  复制的内容
     */
    @JavascriptInterface
    public void clipBoard(Object obj) {
        // Copies value as plain text under the clip label "text" and confirms with a toast. Any
        // failure, including a missing value, leaves the clipboard unchanged and shows nothing.
        try {
            JSONObject jsonObject = (JSONObject) obj;
            String value = jsonObject.getString("value");
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", value);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
    /**
     * toast 提示框
     *
     * @param obj msg  提示内容
     */
    @JavascriptInterface
    public void toast(Object obj) {
        try {
            JSONObject jsonObject = (JSONObject) obj;
            // A missing msg field is caught and no toast appears.
            String msg = jsonObject.getString("msg");
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
    /**
     * 隐式交易(密码输入框加载)
     *
     * @param obj     name price 标题商品名称  价格
     * @param handler 为html 部分callback方法，回调给html后使用{data} 接收
     */
    @JavascriptInterface
    public void openEntryPasssord(Object obj, final CompletionHandler<String> handler) {
        // Name and price default to "" when missing, so the dialog still opens.
        String nameStr = "";
        String priceStr = "";
        try {
            JSONObject jsonObject0 = (JSONObject) obj;
            nameStr = jsonObject0.getString("name");
            priceStr = jsonObject0.getString("price");
        } catch (Exception e) {
        }
        new TransactionPwdDialog(context, R.style.common_dialog,
                nameStr, priceStr,new TransactionPwdDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, String str) {
                // The entered string goes back to the page whether confirm is true or false.
                dialog.dismiss();
                handler.complete(str);
            }
        }).show();
    }
    /**
     * 时间选择器
     *
     * @param obj     无参数
     * @param handler 为html 部分callback方法，回调给html后使用{data} 接收 返回日期数据
     */
    @JavascriptInterface
    public void timeSelector(Object obj, final CompletionHandler<String> handler) {
        // The picker opens on today's date, formatted with the short pattern, and offers dates
        // from 2009-05-01 up to the current moment.
        dateResult = DateFormatUtils.long2Str(System.currentTimeMillis(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", true);
        long endTimestamp = System.currentTimeMillis();
        CustomDatePicker mDatePicker = new CustomDatePicker(context,new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(long timestamp) {
                        // The reply to the page is formatted by long2Str(timestamp, true), not the
                        // short pattern used for the initial date. Each selection completes the
                        // handler again with the new value.
                        dateResult = DateFormatUtils.long2Str(timestamp,true);
                        handler.complete(dateResult);
                    }
                }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 显示天数
        mDatePicker.setCanShowDay(true);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
        mDatePicker.show(dateResult);
    }
    /**
     * 跳转页面
     *
     * @param obj 参数 ：url
     */
    @JavascriptInterface
    public void openWin(Object obj) {
        try {
            // obj is treated as a plain route string, not JSON. Listed routes open native screens;
            // any other string is appended to BASE_HTML_URL and opened in AutoWebViewActivity1, so
            // "/order" loads BASE_HTML_URL + "/order".
            if("/invite".equals(String.valueOf(obj))){
                Linked linked = new Linked();
                linked.setLabel("邀请好友");
                linked.setUrl(String.valueOf(obj));//跳转邀请好友
                ActivityManager.getInstance().startActivity(context, linked);
            }else if("/search".equals(String.valueOf(obj))){
                Intent intent = new Intent(context, HomeMainSearchActivity.class);//主页进行搜索
                context.startActivity(intent);
            }else if("/wxbind".equals(String.valueOf(obj))){
                Intent intent = new Intent(context, BindUnbindWxActivity.class);//绑定微信
                context.startActivity(intent);
            }else if("/judgeDealisno".equals(String.valueOf(obj))){
                // /judgeDealisno and /verifyDeal open the same MySmsTransactionPasswordActivity.
                Intent intent = new Intent(context, MySmsTransactionPasswordActivity.class);//短信交易密码
                context.startActivity(intent);
            }else if("/info".equals(String.valueOf(obj))){
                // /info first checks for a bound mobile. With none, it shows a centered toast and
                // opens the bind-phone screen with the same extras /judgemobile uses; otherwise it
                // opens settings.
                String mobile = UserInfoUtils.getInstance(context).getMobile();
                if(TextUtils.isEmpty(mobile)){//绑定手机
                    Toast toastImage = Toast.makeText(context,"您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                    toastImage.setGravity(Gravity.CENTER,0, 0);
                    toastImage.show();
                    Intent intent = new Intent(context, MyLoginMobileActivity.class);
                    intent.putExtra("isAllowJump",false);
                    intent.putExtra("isBind",true);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, SettingMainActivity.class);//设置
                    context.startActivity(intent);
                }
            }else if("/judgemobile".equals(String.valueOf(obj))){
                Intent intent = new Intent(context, MyLoginMobileActivity.class);//绑定手机界面
                intent.putExtra("isAllowJump",false);
                intent.putExtra("isBind",true);
                context.startActivity(intent);
            }else if("/verifyDeal".equals(String.valueOf(obj))){
                Intent intent = new Intent(context, MySmsTransactionPasswordActivity.class);//设置密码
                context.startActivity(intent);
            }else if("/profit".equals(String.valueOf(obj))){
                Intent intent = new Intent(context, MyProfitV3Activity.class);//我的收益
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, AutoWebViewActivity1.class);
                intent.putExtra("url",Url.getInstance().BASE_HTML_URL + obj);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
    /**
     * 跳转页面
     *
     * @param obj url 参数：url
     */
    @JavascriptInterface
    public void open(Object obj) {
        String type = "";
        String isOpenGoodInfo = "false";
        // Each field is read in its own try so a missing optional field keeps its default. Only a
        // missing url stops the launch.
        try {
            JSONObject jsonObject = (JSONObject)obj;
            type = jsonObject.getString("type");//type=web 使用AutoWebViewActivity1，否则使用AutoTitleWebViewActivity1
        } catch (Exception e) {
        }
        try {
            JSONObject jsonObject1 = (JSONObject)obj;
            isOpenGoodInfo = jsonObject1.getString("isOpenGoodInfo");//是否打开商品详情
        } catch (Exception e) {
        }
        try {
            JSONObject jsonObject = (JSONObject)obj;
            String url = jsonObject.getString("url");
            // An empty url, or the text "null", shows a failure toast instead of opening anything.
            if(TextUtils.isEmpty(url) || "null".equals(url)){
                Toast.makeText(context, "地址获取失败",Toast.LENGTH_SHORT).show();
            }else {
                // Any url without "http" anywhere in it gets the HTTP prefix, so "m/item/5"
                // becomes HTTP + "m/item/5". A url that contains http elsewhere is left unchanged.
                if(!url.contains("http")){
                    url = Url.getInstance().HTTP + url;
                }
                Intent intent_home_shopwebview = new Intent();
                if("web".equals(type)){
                    intent_home_shopwebview.setClass(context, AutoWebViewActivity1.class);
                }else {
                    intent_home_shopwebview.setClass(context, AutoTitleWebViewActivity1.class);
                }
                intent_home_shopwebview.putExtra("url", url);
                // Passed to the activity as a boolean that is true only for the exact string
                // "true".
                if("true".equals(isOpenGoodInfo)){
                    intent_home_shopwebview.putExtra("isOpenGoodInfo", true);
                }else {
                    intent_home_shopwebview.putExtra("isOpenGoodInfo", false);
                }
                context.startActivity(intent_home_shopwebview);
            }
        } catch (Exception e) {
        }
    }
    /**
     * 打开视频播放
     *
     * @param obj title 视频标题 url 视频地址
     */
    @JavascriptInterface
    public void openVideo(Object obj) {
        // Both title and url are required; if either is missing, the catch swallows it and no
        // player opens.
        try {
            JSONObject jsonObject = (JSONObject)obj;
            String title = jsonObject.getString("title");
            String url = jsonObject.getString("url");
            Intent intent = new Intent(context, MediaPlayerActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("title",title);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 联系客服
     *
     * @param obj number 电话号码
     */
    @JavascriptInterface
    public void contactService(Object obj) {
        try {
            JSONObject jsonObject = (JSONObject)obj;
            String number = jsonObject.getString("number");
            // ACTION_DIAL only fills the dialer with the number and leaves placing the call to the
            // user, so no call permission is involved.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }
    /**
     * 打开某个商品
     *
     * @param obj type 商品类别   product_id 商品Id  origin_id  商品id
     */
    @JavascriptInterface
    public void openGood(Object obj) {
        Gson gson = new Gson();
        // The JSON is converted to a HashMap. origin_id is preferred, with product_id as the
        // fallback when origin_id is absent or null. Example: {type:31, product_id:"88"} resolves
        // to id "88" and opens the PDD detail screen with origin_id 88.
        String paramsGood = ((JSONObject)obj).toString();
        HashMap<String,Object> goodMap = (HashMap) JsonUtils.stringToJsonObject(paramsGood);
        int type = Integer.valueOf(String.valueOf(goodMap.get("type")));
        String id = String.valueOf(goodMap.get("origin_id"));
        if(TextUtils.isEmpty(id) || "null".equals(id)){
            id = String.valueOf(goodMap.get("product_id"));
        }
        gotoGoodDetails(context, type, id);
    }
    @JavascriptInterface
    public void getPicture(Object obj) {
    }
    @JavascriptInterface
    public void getCamera(Object obj) {
    }
    /**
     * 检查是否包含淘宝内容
     */
    private boolean checkisTaobao(String url) {
        boolean istrue = true;
        Intent intent = new Intent();
        if (url.contains("tmall") || url.contains("taobao")) {
            intent.setClass(context, AutoTitleWebViewActivity1.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }else if(url.contains("jd")){
            KaipuleUtils.getInstance(context).openUrlToApp(url);
        } else {
            istrue = false;
        }
        return istrue;
    }

    /**
     * Type 31 goes straight to ShopPddInfoactivity with a map holding only origin_id. Every other
     * type, 21 included, first fetches full goods data through getGoodsInfo.
     */
    private void gotoGoodDetails(Context context, int type, String id) {
        HashMap map = new HashMap();
        map.put("origin_id",id);
        Intent intent = new Intent();
        switch (type) {
            case 31://拼多多商品跳转
                intent.setClass(context, ShopPddInfoactivity.class);
                intent.putExtra("good", map);
                context.startActivity(intent);
                break;
            case 21:
                getGoodsInfo(type,id);
                break;
            default:
                getGoodsInfo(type,id);
                break;
        }
    }
    /**
     * The type doubles as the message code, so good_handler picks the screen from it. Type 21 uses
     * getmaterial_detail, type 31 does nothing here because gotoGoodDetails already handled it,
     * and any other type uses getGoodsInfoFromId. Every fail callback is empty, so a failed
     * request opens nothing.
     */
    private void getGoodsInfo(int type,String origin_id){
        switch (type){
            case 21:
                GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), origin_id,new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap stringObjectHashMap1) {
                        Object o = stringObjectHashMap1.get("data");
                        try {
                            Message message = null;
                            if (o != null) {
                                // Only the first item of the data list is used. A data value that
                                // is not a list, an empty list, or a non-map item throws and is
                                // swallowed, so nothing opens.
                                String id = String.valueOf(((HashMap) ((ArrayList) stringObjectHashMap1.get("data")).get(0)).get("origin_id"));
                                if (!TextUtils.isEmpty(id)) {
                                    HashMap map0 = ((HashMap) ((ArrayList) stringObjectHashMap1.get("data")).get(0));
                                    message = new Message();
                                    message.what = Integer.valueOf(type);
                                    message.obj = map0;
                                    good_handler.sendMessage(message);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void fail(HashMap hashMap1) {
                    }
                });
                break;
            case 31:
                break;
            default:
                //通过id获取HashMap
                GoodService.getInstance(context).getGoodsInfoFromId(origin_id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap stringObjectHashMap1) {
                        // The data value is sent as-is whenever it is non-null; good_handler then
                        // casts it to HashMap.
                        Message message = new Message();
                        message.what = type;
                        message.obj = stringObjectHashMap1.get("data");
                        if (message.obj != null) {
                            good_handler.sendMessage(message);
                        }
                    }
                    @Override
                    public void fail(HashMap hashMap1) { //错误
                    }
                });
                break;
        }
    }
}
