/*
 * Shows the splash screen while it loads remote configuration into static fields of AppApplication
 * and into SharedPreferences, then opens the guide screen on first launch or the main tab screen
 * afterwards. initConfig starts every config request. Two sources each add one step to
 * CONFIG_TIMES through the main-thread handler: config_1's home layout (from cache or from the
 * first good response) and the one-second timer in startTime. Message 0 navigates only when the
 * count reaches two. Failed home, profile and slide requests retry themselves and share ERROR_NUM;
 * the tenth failure leads, five seconds later, to a dialog that opens the wireless settings.
 */
package com.by.yuquan.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.base.PreloadImages;
import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe welcom开屏页
 */
public class WelComeActivity extends Activity {
    /**
     * Created in onCreate on the main thread, so its callback runs there; worker threads and
     * request callbacks use it to bring counting and UI work back onto that thread.
     */
    private Handler handler;
    private ImageView iv_bg;
    private Activity activity;
    /**
     * The two steps come from config_1 and from the startTime timer; config_2 and config_3 send
     * message 0 without counting, so they only trigger a re-check.
     */
    private int CONFIG_TIMES=0;//总次数等于2时才进行下一步跳转操作
    /**
     * Shared by config_1, config_2 and config_3, so for example 4 failures of one and 6 of another
     * together reach the limit.
     */
    private int ERROR_NUM=0;//累计请求失败次数，达到10次后提示设置网络
    private PreloadImages preloadImages;
    /**
     * Each flag is set when the matching config was restored from SharedPreferences; while it is
     * true, that config's network callback neither counts a step nor retries after a failure.
     * onRestart resets neither flag.
     */
    boolean  config_1_isOK=false;
    boolean  config_2_isOK=false;
    boolean  config_3_isOK=false;

    /**
     * Without a network it only opens the wireless settings, so no config is loaded and no
     * navigation happens until onRestart runs on the way back.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);

        activity=this;
        preloadImages = new PreloadImages(this);
        iv_bg = findViewById(R.id.iv_bg);
        // initHandler must run before initConfig and startTime, because both send messages through
        // handler.
        try {
            initHandler();
        }catch (Exception e){
        }

        ImageUtils.setBigImgBackground(this,iv_bg,R.mipmap.welcome);
        if (!HttpUitl.checkNetwork(this)){
            Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(intent);
        }else {
             initConfig();
            startTime();
        }
    }

    /**
     * Runs when the user comes back, for example from the settings screen; resetting both counters
     * lets the step count and the retry budget start over before the configs are requested again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        CONFIG_TIMES=0;
        ERROR_NUM=0;
        if (!HttpUitl.checkNetwork(this)){
            setNetSetting();
        }else {
            initConfig();
            startTime();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Message 0 tries to navigate, 1 waits before the network dialog, 2 shows that dialog, and 4
     * and 5 set the background and then restart config loading; returning false lets the handler
     * continue with its default handling.
     */
    private void initHandler() throws Exception{
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0://进行界面的跳转
                        // The count must equal exactly 2. Earlier 0 messages from config_2 and
                        // config_3 do nothing, and the isFinishing check stops a second navigation
                        // after finish.
                        if (CONFIG_TIMES==2 && !isFinishing()){
                            // A missing or false "frist" value means first launch; it is stored as
                            // true before the guide opens, so the guide is shown only once.
                            Boolean frist= (Boolean) SharedPreferencesUtils.get(WelComeActivity.this,"frist",false);
                            if (!frist){
                                SharedPreferencesUtils.put(WelComeActivity.this,"frist",true);
                                Intent intent=new Intent(WelComeActivity.this, GuideActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                // When a single-tab Linked target exists, ActivityManager opens
                                // it, and this screen is not finished on that path.
                                Linked linked= BottonTabUtils.isOneTab();
                                if (linked!=null){
                                    ActivityManager.getInstance().startActivity(WelComeActivity.this,linked);
                                    break;
                                }
                                Intent intent=new Intent(WelComeActivity.this, MainTabAcitivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                        break;
                    case 1://延时后提示设置网络
                        sleepExit();
                        break;
                    case 2://设置网络
                        setNetSetting();
                        break;
                    case 4:
                        JsonObject obj = (JsonObject) msg.obj;
                        // JsonElement.toString returns JSON text with quotes around a string, so
                        // the quotes are removed to get a plain URL.
                        String appLoginLogo = obj.get("appLoginLogo").toString().replace("\"","");
                        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
                        if (!TextUtils.isEmpty(appLoginLogo)){
                            Glide.with(WelComeActivity.this)
                                .load(appLoginLogo)
                                .apply(options)
                                .thumbnail(0.5f).into(iv_bg);
                        }
                        // After the background is set, the configs and the timer start again, just
                        // as in onCreate.
                        initConfig();
                        startTime();
                        break;
                    case 5:
                        iv_bg.setImageResource(R.mipmap.welcome);
                        initConfig();
                        startTime();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing once the activity is finishing or destroyed; posting to handler keeps the
     * dialog creation on the main thread whichever thread calls this. The button opens the
     * wireless settings whatever confirm holds.
     */
    private void setNetSetting() {
        if (isAlive()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new NoTransactionPwdDialog(WelComeActivity.this, R.style.common_dialog, "网络连接失败，去设置网络吧~", "去设置", false, new NoTransactionPwdDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    }).show();
                }
            });
        }
    }


    /**
     * Response code "0" sends message 4 with the data JsonObject; any other code sends 5 to
     * restore the default image; a failed request sends nothing.
     */
    private void requestBgImage(){
        LoginService.getInstance(this).getWelcomeImage(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap msg) {
                if ("0".equals(String.valueOf(msg.get("code")))) {
                    JsonObject obj = (JsonObject) msg.get("data");
                    Message.obtain(handler, 4, obj).sendToTarget();
                }else{
                    Message.obtain(handler, 5).sendToTarget();
                }
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }
    /**
     * Only on API 26 and above: registers the "chat" and "subs" groups first, then the "chat"
     * channel at high importance and the "subscribe" channel at default importance, each naming
     * one of those groups.
     */
    private void creteCahnnel(){
        if (Build.VERSION.SDK_INT >= 26) {
            createNotifycationGroup("chat", "推荐消息");
            createNotifycationGroup("subs", "普通消息");
            createNotificationChannel("chat", "chat", "推荐消息",
                    NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel("subscribe", "subs", "订阅消息",
                    NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String group, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setGroup(group);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // getSystemService may return null, in which case no channel is registered.
        if (notificationManager != null)
            notificationManager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotifycationGroup(String groupId, String groupName) {
        NotificationChannelGroup channelGroup = new NotificationChannelGroup(groupId, groupName);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.createNotificationChannelGroup(channelGroup);
    }

    /**
     * A worker thread waits five seconds and then sends message 2; an interrupt ends the wait
     * early, but the message is still sent.
     */
    private void sleepExit(){
        new Thread(){

            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                }catch (Exception e){

                }
                handler.sendEmptyMessage(2);
                super.run();
            }
        }.start();
    }
    /**
     * 进行配置
     * 1、首页内容配置、2.我的内容配置、3.首页幻灯片 4超值特惠的轮播图
     * 5.素材中心配置 6.超级搜索引导
     *
     */
    private void config_1(){

        // String.valueOf turns the stored value into text; the "" default marks a cache miss.
        String HOMEN_CONTENT = String.valueOf(SharedPreferencesUtils.get(this,"HOMEN_CONTENT",""));
        String  HOMEN_CHILD_CONTENT =String.valueOf(SharedPreferencesUtils.get(this,"HOMEN_CHILD_CONTENT",""));
        String FOOTERDATA =String.valueOf(SharedPreferencesUtils.get(this,"FOOTERDATA",""));
        String THEME =String.valueOf(SharedPreferencesUtils.get(this,"THEME",""));
        // THEME is not checked, so the cache counts as present when the other three values are
        // non-empty.
        if (!TextUtils.isEmpty(HOMEN_CONTENT)&&!TextUtils.isEmpty(HOMEN_CHILD_CONTENT)&&!TextUtils.isEmpty(FOOTERDATA)){
            AppApplication.HOMEN_CONTENT=new Gson().fromJson(HOMEN_CONTENT,List.class);
            AppApplication.HOMEN_CHILD_CONTENT=new Gson().fromJson(HOMEN_CHILD_CONTENT,List.class);
            AppApplication.FOOTERDATA=new Gson().fromJson(FOOTERDATA,HashMap.class);
            AppApplication.THEME=new Gson().fromJson(THEME,HashMap.class);
            preloadImages.proloadHomeImg();
            // A cache hit counts its step at once and sets config_1_isOK, so the later response
            // will not count a second step.
            CONFIG_TIMES+=1;
            handler.sendEmptyMessage(0);
            config_1_isOK=true;
        }
        // Always refreshes config "1" from the server, even after a cache hit, so the next launch
        // gets newer cached data.
        ConfigService.getInstance(this).getAppConfig("1", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                if ("0".equals(String.valueOf(data.get("code")))){
                    try {
                        HashMap dt= (HashMap) data.get("data");
                        // The footer and theme are kept both as parsed maps and as raw text for
                        // the next cache read.
                        AppApplication.FOOTERDATA=new Gson().fromJson(String.valueOf(dt.get("footer")),HashMap.class);
                        SharedPreferencesUtils.put(WelComeActivity.this,"FOOTERDATA", String.valueOf(dt.get("footer")));
                        AppApplication.THEME=new Gson().fromJson(String.valueOf(dt.get("theme")),HashMap.class);
                        SharedPreferencesUtils.put(WelComeActivity.this,"THEME", String.valueOf(dt.get("theme")));

                        // Gson parsing into a raw ArrayList yields a LinkedTreeMap for each JSON
                        // object in the list.
                        ArrayList<LinkedTreeMap<String,String>> contentData= new Gson().fromJson(String.valueOf(dt.get("content")),ArrayList.class);
                        boolean ishasViewpager=false;
                        // Splits at the first item named "edit-header-category". Example: with 5
                        // items and a match at index 1, items 0 to 1 become HOMEN_CONTENT and
                        // items 2 to 4 become HOMEN_CHILD_CONTENT.
                        for (int i=0;i<contentData.size();i++){
                            LinkedTreeMap<String,String> configItem= contentData.get(i);
                            if ("edit-header-category".equals(String.valueOf(configItem.get("name")))){
                                ishasViewpager=true;
                                AppApplication.HOMEN_CONTENT=contentData.subList(0,i+1);
                                AppApplication.HOMEN_CHILD_CONTENT=contentData.subList(i+1,contentData.size());
                                SharedPreferencesUtils.put(WelComeActivity.this,"HOMEN_CONTENT",new Gson().toJson(contentData.subList(0,i+1)));
                                SharedPreferencesUtils.put(WelComeActivity.this,"HOMEN_CHILD_CONTENT",new Gson().toJson(contentData.subList(i+1,contentData.size())));

                                break;
                            }
                        }
                        // Without a header item, every item becomes child content, while
                        // HOMEN_CONTENT and both preference keys keep their earlier values.
                        if (!ishasViewpager){
                            AppApplication.HOMEN_CHILD_CONTENT=contentData;
                        }
                        preloadImages.proloadHomeImg();
                        // Counts the step only when no cache hit counted it already.
                        if (!config_1_isOK){
                            countStep();
                        }

                    }catch (Exception e){
                        // Any cast or parse failure is treated like a failed request: it is
                        // counted and retried.
                        fail(data);
                    }
                    return;
                }
                // A non-zero code counts as a failure. The 10th failure sends message 1 and stops
                // retrying; past 10, nothing more happens.
                if (!config_1_isOK) {
                    ERROR_NUM += 1;

                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }

                    if (ERROR_NUM < 10) {
                        config_1();
                    }
                }
            }

            @Override
            public void fail(HashMap hashMap) {
                if (!config_1_isOK){
                    ERROR_NUM+=1;

                    if (ERROR_NUM==10){
                        handler.sendEmptyMessage(1);
                    }

                    if (ERROR_NUM<10){
                        config_1();
                    }
                }
            }
        });
    }
    /**
     * Restores and refreshes the profile page config "2". It never adds a step, so its message 0
     * only re-checks the count. Exceptions inside a good response are swallowed without a retry.
     */
    private void config_2(){
        String MYSELFTCONFIG =String.valueOf(SharedPreferencesUtils.get(this,"MYSELFTCONFIG",""));
        if (!TextUtils.isEmpty(MYSELFTCONFIG)){
            AppApplication.MYSELFTCONFIG=new Gson().fromJson(MYSELFTCONFIG,ArrayList.class);
            preloadImages.proloadMyselfImg();
            handler.sendEmptyMessage(0);
            config_2_isOK=true;
        }
        ConfigService.getInstance(this).getAppConfig("2", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                if ("0".equals(String.valueOf(data.get("code")))){
                    try {
                        HashMap dt= (HashMap) data.get("data");

                        AppApplication.MYSELFTCONFIG=new Gson().fromJson(String.valueOf(dt.get("content")),ArrayList.class);
                        SharedPreferencesUtils.put(WelComeActivity.this,"MYSELFTCONFIG", String.valueOf(dt.get("content")));
                        preloadImages.proloadMyselfImg();
                        if (!config_2_isOK){
                            handler.sendEmptyMessage(0);
                        }
                    }catch (Exception e){
                    }
                    return;
                }
                if (!config_2_isOK) {
                    ERROR_NUM += 1;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_2();
                    }
                }
            }

            @Override
            public void fail(HashMap hashMap) {
                if (!config_2_isOK){
                    ERROR_NUM+=1;
                    if (ERROR_NUM==10){
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM<10){
                        config_2();
                    }
                }
            }
        });
    }

    /**
     * Stores the search guide data only when it is non-null; failures are ignored and not retried.
     */
    private void config_6(){
        ConfigService.getInstance(this).get_search_guide_info(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap msg) {
                if (msg.get("data")!=null){
                    AppApplication.SUPERSEARCH_DATA= (HashMap) msg.get("data");
                    preloadImages.preloadSuperSearch();
                }
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }

    /**
     * Sends two independent requests. A cast error in user-config is swallowed and leaves the
     * earlier USER_CONFIG in place.
     */
    private void getUserConfig(){
        ConfigService.getInstance(this).getConfig("user-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (msg.get("data")!=null){
                    try {
                        AppApplication.USER_CONFIG=(HashMap) ((HashMap)msg.get("data")).get("user-config");

                    }catch (Exception e){}
                }
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
        ConfigService.getInstance(this).getConfig("img-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The preference writes are posted so they run on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            // Null or empty data leaves the stored logo unchanged. A missing or
                            // empty logo, or any exception, stores "".
                            if (data != null && data.size() > 0) {
                                HashMap img_config =(HashMap)data.get("img-config");
                                if (img_config!=null&&img_config.get("DENGLU_LOGO")!=null&& !TextUtils.isEmpty(String.valueOf(img_config.get("DENGLU_LOGO")))){
                                    String  denglu_logo = String.valueOf(img_config.get("DENGLU_LOGO"));
                                    SharedPreferencesUtils.put(WelComeActivity.this,"DENGLU_LOGO", denglu_logo);
                                }else {
                                    SharedPreferencesUtils.put(WelComeActivity.this,"DENGLU_LOGO", "");
                                }
                            }
                        } catch (Exception e) {
                            SharedPreferencesUtils.put(WelComeActivity.this,"DENGLU_LOGO", "");
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }

    /**
     * 获得素材中心的数据 config/material-top
     */
    private void config_5(){
        // Assigns the data as it comes, even when it is null, then preloads the material images.
        ConfigService.getInstance(this).getMaterialConfig(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
               HashMap jsonObject= (HashMap) msg.get("data") ;
               AppApplication.MATERIAL_TOP_DATA=jsonObject;
               preloadImages.preloadMaterial();
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }
    /**
     * 4从后台获取超级返利配置，用于超级返利的页面
     */
    private void config_4(){
        // Loads config "7" into SUPER_CONFIG_TOP; it has no retry and plays no part in navigation.
        ConfigService.getInstance(this).getAppConfig("7", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                if ("0".equals(String.valueOf(data.get("code")))){
                    HashMap dt= (HashMap) data.get("data");
                    String json=String.valueOf(dt.get("content"));
                    ArrayList<HashMap> contentData= new Gson().fromJson(json,ArrayList.class);
                    AppApplication.SUPER_CONFIG_TOP=contentData;
                    preloadImages.proloadSuperImg();
                }
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }
    /**
     * Restores and refreshes the home slides. It works like config_2 and adds no step.
     */
    private void config_3(){
        String HOME_SLIDES_DATA =String.valueOf(SharedPreferencesUtils.get(this,"HOME_SLIDES_DATA",""));
        if (!TextUtils.isEmpty(HOME_SLIDES_DATA)){
            AppApplication.HOME_SLIDES_DATA=new Gson().fromJson(HOME_SLIDES_DATA,HashMap.class);
            handler.sendEmptyMessage(0);
            config_3_isOK=true;
        }
        ConfigService.getInstance(this).getHomeSlides(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if ("0".equals(String.valueOf(msg.get("code")))){
                    try{

                        AppApplication.HOME_SLIDES_DATA = (HashMap) msg.get("data") ;
                        // Stored as Gson JSON text, so the next cache read can parse it back into
                        // a HashMap.
                        SharedPreferencesUtils.put(WelComeActivity.this,"HOME_SLIDES_DATA", new Gson().toJson(AppApplication.HOME_SLIDES_DATA));
                        if (!config_3_isOK){
                            handler.sendEmptyMessage(0);
                        }
                    }catch (Exception e){
                        // Even when the response cannot be handled, message 0 is still sent once,
                        // without a retry.
                        if (!config_3_isOK){
                            handler.sendEmptyMessage(0);
                        }
                    }
                    return;
                }

                if (!config_3_isOK) {
                    ERROR_NUM += 1;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }

                    if (ERROR_NUM < 10) {
                        config_3();
                    }
                }
            }

            @Override
            public void fail(HashMap hashMap) {
                if (!config_3_isOK){
                    ERROR_NUM+=1;

                    if (ERROR_NUM==10){
                        handler.sendEmptyMessage(1);
                    }

                    if (ERROR_NUM<10){
                        config_3();
                    }
                }
            }
        });
    }
    /**
     * Starts every request in this order. Only config_1 affects the step count; the others fill
     * AppApplication fields or preferences for later screens.
     */
    private void initConfig(){
        //判断是否展示优惠券
        checkIsShowYouhuiquan();
        //获得商品详情图片领取弹框的背景图片
        getGoodsInfoLingQuanBg();
        config_1();
        config_2();
        config_3();
        config_4();
        config_5();
        config_6();
        getUserConfig();
    }

    private void getGoodsInfoLingQuanBg(){
        ConfigService.getInstance(this).user_applingquan(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap msg) {
                if (msg!=null && msg.get("data")!=null){
                    String bg=String.valueOf(msg.get("data"));
                    // Absolute URLs are kept as they are; anything else is treated as a path.
                    // Example: "/img/a.png" becomes BASEURL + "/img/a.png".
                    if (!TextUtils.isEmpty(bg)&&bg.contains("http")){
                        AppApplication.GOODINFOLINGQUANBG=bg;
                    }else {
                        AppApplication.GOODINFOLINGQUANBG= Url.getInstance().BASEURL+bg;
                    }
                }
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }

    private void checkIsShowYouhuiquan(){
        ConfigService.getInstance(this).search_isyouhuiquan(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap msg) {
                try {
                    String data= String.valueOf(msg.get("data"));
                    // "1" stores true and any other integer stores false. Text such as "null" or
                    // "1.0" throws, which leaves the preference unchanged.
                    int tag=Integer.valueOf(data);
                    if (tag==1){
                        SharedPreferencesUtils.put(WelComeActivity.this,"showyouhuiquan",true);
                    }else {
                        SharedPreferencesUtils.put(WelComeActivity.this,"showyouhuiquan",false);
                    }
                }catch (Exception e){}
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }

    /**
     * The one-second sleep sets the shortest time the splash screen stays up. If the thread is
     * interrupted, countStep is skipped, because it sits inside the try.
     */
    private void startTime(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    countStep();
                } catch (Exception e) { }
            }
        }.start();
    }

    /**
     * 在主线程累加一步并尝试跳转，计数只在主线程读写
     */
    private void countStep(){
        // Posting makes both the increment and the check for message 0 run on the main thread,
        // where the handler also reads CONFIG_TIMES.
        handler.post(new Runnable() {
            @Override
            public void run() {
                CONFIG_TIMES+=1;
                handler.sendEmptyMessage(0);
            }
        });
    }


    /**
     * 判断Activity是否仍存活
     *
     * @return true:未销毁且未结束
     */
    public boolean isAlive() {
        // activity stays null until onCreate assigns it.
        if (activity == null) {
            return false;
        }
        // isDestroyed exists only from API 17; older versions check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !(activity.isDestroyed() || activity.isFinishing());
        }
        return !activity.isFinishing();
    }
}
