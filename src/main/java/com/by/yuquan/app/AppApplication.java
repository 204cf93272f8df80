/*
 * Sets up the process-wide state and third-party services once per app start. onCreate first
 * records the singleton and application context, then runs most SDK setup on a background thread
 * in a fixed order. That order reads manifest meta-data into the static keys and base URLs, then
 * starts push, image loading, the database and the two shopping SDKs that rely on those keys.
 * Crash reporting and location are set up on the main thread. Static fields act as a global store
 * that other screens fill and read, and getResources pins the font scale for every screen.
 */
package com.by.yuquan.app;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.request.target.ViewTarget;
import com.by.yuquan.app.base.PreLoadX5Service;
import com.by.yuquan.app.base.baidu.service.LocationService;
import com.by.yuquan.app.greendao.DaoMaster;
import com.by.yuquan.app.greendao.DaoSession;
import com.by.yuquan.app.shopinfo.img.TestImageLoader;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.greendao.entity.DbManager;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.previewlibrary.ZoomMediaLoader;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Application subclass whose static fields are shared by the whole process; several of them are
 * empty or zero until the background setup in onCreate has run.
 */
public class AppApplication extends Application {
    private DaoMaster.DevOpenHelper dbHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    //调试开关，为 true 时可切换请求环境
    public static boolean ISDUG = false;

    public static boolean ISZIYOU_TAOBAO = false;

    //业务编号，取自 meta-data 的 BIZID
    public static int APPID = 0;

    public static int ISMALLUNDERSHOP = 0;
    //是否是小店版
    public static int ISMALLSHOP = 0;
    //微信登录,支付所需的 APPID
    public static String WX_APP_ID = "";
    //QQ第三方登录的APPID
    public static String QQ_APP_ID = "";
    //微博第三方登录的APPID
    public static String WEIBO_APP_ID = "";
    //凯普乐 appKey
    public static String kpl_appKey = "";
    //凯普乐 keySecret
    public static String kpl_keySecret = "";
    //淘宝授权地址
    public static String OAUTHURL = "";
    //是否显示三级邀请码
    public static boolean isLevelYqmShow = true;

    public static ArrayList MYSELFTCONFIG;

    public LocationService locationService;//定位服务
    public Vibrator mVibrator;//震动
    public static Context myAppContext;// 上下文
    public static List SUPER_CONFIG_TOP;
    public static List HOMEN_CONTENT;


    //首页标签页所需的数据
    public static List HOMEN_CHILD_CONTENT;
    //首页轮播图片所需数据
    public static HashMap HOME_SLIDES_DATA;
    //super后台所需数据
    public static HashMap SUPERSEARCH_DATA;
    //素材页配置页面所需数据
    public static HashMap MATERIAL_TOP_DATA;
    //尾部数据
    public static HashMap FOOTERDATA;
    //主题色
    public static HashMap THEME;
    //个人中心接口配置
    public static HashMap USER_CONFIG;
    //商品页面抢劵滚动背景
    public static String GOODINFOLINGQUANBG = "";

    //我的界面数据需要的数据
    public static HashMap INVITATIONINFO;
    public static final long TIME_INTERVAL = 1000;

    /**
     * MultiDex must be installed in attachBaseContext, the earliest hook, so that classes in
     * secondary dex files can load before onCreate or any SDK touches them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // instance and myAppContext are set before the worker thread starts, so code that runs
        // during startup can already reach them through the static accessors.
        super.onCreate();
        instance = this;
        myAppContext = getApplicationContext();
        // Gives Glide its own view-tag id, so views that Glide loads into can still use setTag for
        // other data.
        ViewTarget.setTagId(R.id.glide_tag);
        // The SDK setup runs off the main thread, so onCreate returns before it ends; until
        // getConfigInfo finishes, WX_APP_ID, kpl_appKey and APPID still hold their empty or zero
        // defaults.
        new Thread() {
            @Override
            public void run() {
                super.run();
                ZoomMediaLoader.getInstance().init(new TestImageLoader());

                // Must run before initKaipule, which passes kpl_appKey and kpl_keySecret filled in
                // here; if the steps were swapped, the SDK would receive empty strings.
                getConfigInfo();

                initJPush();
                initImageLoader();


                // A database setup failure is only logged, so the rest of the setup still runs.
                try {
                    DbManager.getInstance(getApplicationContext());
                } catch (Exception e) {
                    Log.i("ERROR", "数据库初始化失败");
                }

                initAilBaichuan();//初始化阿里百川sdk
                initKaipule();
            }
        }.start();
        //bugly收集log日志
        CrashReport.initCrashReport(getApplicationContext());
        //添加百度定位服务
        initBaiDuLocation();
    }

    /**
     * Reads the keys and server addresses from the manifest meta-data into the static fields and
     * the Url singleton. If the package lookup throws, the trace is printed and every field keeps
     * its default.
     */
    private void getConfigInfo() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            WX_APP_ID = info.metaData.getString("WEIXIN_APPID");
            kpl_appKey = info.metaData.getString("KPL_APPKEY");
            kpl_keySecret = info.metaData.getString("KPL_KEYSECRET");


            // BIZID is read twice, once to set up Url and once for APPID, so both always hold the
            // same number.
            Url.getInstance().init(info.metaData.getInt("BIZID"), info.metaData.getString("BASEURL"), info.metaData.getString("HTMLBASEURL"));
            APPID = info.metaData.getInt("BIZID");

            // Only in debug mode can values saved in preferences replace the manifest URLs. For
            // example, ip_state 3 uses the saved ip_zdy_url, and 0 or any other value keeps the
            // BASEURL from the meta-data.
            if (ISDUG) {
                //debug的时候考虑配置线上或者线下环境的请求
                String ip_h5_url = String.valueOf(SharedPreferencesUtils.get(this, "ip_h5_url", ""));
                if (!TextUtils.isEmpty(ip_h5_url)) {
                    Url.getInstance().BASE_HTML_URL = ip_h5_url;
                }
                int IPSTATE = (int) SharedPreferencesUtils.get(this, "ip_state", 0);
                switch (IPSTATE) {
                    case 1:
                        Url.getInstance().BASEURL = "http://native.example";
                        break;
                    case 2:
                        Url.getInstance().BASEURL = "http://unative.example";
                        break;
                    case 3:
                        String ip_zdy_url = String.valueOf(SharedPreferencesUtils.get(this, "ip_zdy_url", "http://unative.example"));
                        Url.getInstance().BASEURL = ip_zdy_url;
                        break;
                }
                // Called after any overrides, so the Url attributes are built from the final
                // BASEURL and BASE_HTML_URL.
                Url.getInstance().setAttributeValue();

            }
            Log.i("Application", "-----------WX_APP_ID----" + WX_APP_ID + "--kpl_appKey-" + kpl_appKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Custom-layout variant of the push setup: it registers the builder under id 2, so only
     * notifications that ask for builder 2 use this layout.
     */
    private void initJPushYY() {
        JPushInterface.init(this);     		// 初始化 JPush
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this,
                R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text, R.id.time);

        // 指定定制的 Notification Layout
        // 指定最顶层状态栏小图标
        builder.statusBarDrawable = R.mipmap.logo;
        // 指定下拉状态栏时显示的通知图标
        builder.layoutIconDrawable = R.mipmap.logo;
        JPushInterface.setPushNotificationBuilder(2, builder);
        JPushInterface.getRegistrationID(this);
        JPushInterface.setChannel(this, getPackageName());
    }

    /**
     * Sets the default notification style for every push: the logo icon, dismiss on tap, and
     * sound, vibration and lights together. The registration id is then requested and the channel
     * set to the package name.
     */
    private void initJPush() {
        JPushInterface.init(this);     		// 初始化 JPush

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setDefaultPushNotificationBuilder(builder);

        JPushInterface.getRegistrationID(this);
        JPushInterface.setChannel(this, getPackageName());
    }

    /**
     * Returns early in the separate heap-analysis process, so LeakCanary is not installed into its
     * own analyzer.
     */
    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
    }


    /**
     * Starts the trade SDK asynchronously; success or failure is only logged, and no other code
     * here waits for the result.
     */
    private void initAilBaichuan() {
        AlibcTradeInitCallback alibcTradeInitCallback = new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.i("baichuan", "-------初始化成功----------");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i("baichuan", "-------初始化失败,错误码------code----" + code);
            }
        };
        //初始化基础sdk
        AlibcTradeSDK.asyncInit(this, alibcTradeInitCallback);
    }


    /**
     * Runs on the main thread in onCreate, so locationService and mVibrator are already set by the
     * time any activity reads them.
     */
    private void initBaiDuLocation() {
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * 配置图片资源并打入缓存
     */
    private void initImageLoader() {

        // Default display options: images are cached both in memory and on disk and scaled to
        // exactly the target size.
        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                //设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                //设置图片缩放方式
                .imageScaleType(ImageScaleType.EXACTLY)
                //设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .build();

        // Global loader config: three worker threads at priority NORM_PRIORITY - 2 = 3, newest
        // requests first (LIFO), a 10 * 1024 * 1024 = 10485760-byte memory cache, and a 50 MB disk
        // cache limited to 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(this)
                // 线程池内加载的数量
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // 禁止缓存多套尺寸图片
                .denyCacheImageMultipleSizesInMemory()
                // 将保存的时候的URI名称用MD5 加密
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                //弱引用缓存算法
                .memoryCache(new WeakMemoryCache())
                //最大缓存使用的内存
                .memoryCacheSize(10 * 1024 * 1024)
                //最大缓存使用内存的占比
                .memoryCacheSizePercentage(13)
                //磁盘缓存大小
                .diskCacheSize(50 * 1024 * 1024)
                //最大的缓存数量
                .diskCacheFileCount(100)
                // 缓存文件名使用 hashCode 生成
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(options)
                .writeDebugLogs()
                .build();
        // 初始化全局的ImageLoader设置配置
        ImageLoader.getInstance().init(config);
    }


    /**
     * Turns on the speedy class loader for the X5 web core, then starts PreLoadX5Service; any
     * exception is swallowed, so a failure is silent.
     */
    private void initX5() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            QbSdk.initTbsSettings(map);
            Intent i = new Intent(this, PreLoadX5Service.class);
            startService(i);
        } catch (Exception e) {

        }
    }

    //初始化凯普乐 sdk
    private void initKaipule(){
        // Uses the key and secret that getConfigInfo stored, and failure is only logged. If the
        // manifest lacked them, the SDK receives empty or null values.
        KeplerApiManager.asyncInitSdk(this,kpl_appKey,kpl_keySecret, new AsyncInitListener(){
            @Override
            public void onSuccess() {
                Log.e("Kepler", "Kepler asyncInitSdk onSuccess ");
            }
            @Override
            public void onFailure() {
                Log.e("Kepler", "Kepler asyncInitSdk 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致");
            }
        });
    }

    /**
     * Pins fontScale to 1 so the system font size does not resize the layouts. For example, a user
     * setting of 1.3 is reset to 1.0 and pushed back with updateConfiguration, while a value
     * already at 1.0 skips the update.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != (float) 1.0) {
            config.fontScale = (float) 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


    // app全局唯一实例
    public static AppApplication instance;

    /**
     * Returns the context stored in onCreate; it is null if called before onCreate has run.
     */
    public static Context getMyAppContext() {
        return myAppContext;
    }

}
