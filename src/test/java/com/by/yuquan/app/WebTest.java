/*
 * Opens each kind of web page screen the app has, reaching it from a home item, a bridge call or a
 * direct intent. Each test checks the URL loaded into the shadowed web view, then calls the page's
 * bridge (DWebView.JsBridge, or the older WebViewBaseObject) the way a page would. Answers are
 * checked three ways: as returned JSON strings, as the last script the app evaluated in the page,
 * and as started intents, toasts, dialogs and the clipboard. main() logs in, passes the guide and
 * waits for the home items. tapOn() adds the waits both tap guards need before each further home
 * tap.
 */
package com.by.yuquan.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.shopinfo.ShareActivity_2;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.superwebview.SuperWebViewActivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.AutoWebViewActivity;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.app.webview.BaichuanAuthWebViewActivity;
import com.by.yuquan.app.webview.DouquanWebViewActivity;
import com.by.yuquan.app.webview.DuojiyunyingshangActivity;
import com.by.yuquan.app.webview.LaxinActivity;
import com.by.yuquan.app.webview.LaxinActivity_zhisheng;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.app.webview.ShenQDaiLiActivity;
import com.by.yuquan.app.webview.UshangchengWebViewActivity;
import com.by.yuquan.app.webview.UxiaodianWebViewActivity1;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.HashMap;

import backend.Backend;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** W1-W5 the web pages: each opens from its route, loads its URL and its bridge answers the page. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * A goods image on the local backend, used both as the media to save and as a share thumbnail.
     */
    private static final String IMG = "http://127.0.0.1:" + Backend.PORT + "/img/goods/612345678904.png";

    /** Waits for the next screen the app starts, without opening it (a goods page is slow to build). */
    private static Intent startedScreen() {
        // A one-element array lets the lambda keep the intent it finds, because a lambda can only
        // capture effectively final locals.
        Intent[] i = new Intent[1];
        // The assignment inside the condition stores the first non-null intent and ends the wait.
        // The test fails after 5000 ms with nothing started.
        assertTrue("no screen was started", waitFor(() -> (i[0] = nextScreenIntent()) != null, 5000));
        return i[0];
    }

    /** Lets the app's fake clock move on, so a tap is not taken for a double tap. */
    private static void pause() {
        // Advances the main looper's clock by 2 seconds and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps an item of a home component: the view of its text or the nearest parent that takes taps. */
    private static void tapItem(View v) {
        // Precondition: some ancestor of the text view must have a click listener, since the loop
        // climbs until it finds one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Logged in, the app started to its main screen with the home page shown. */
    private MainTabAcitivity main() {
        return main(false);
    }

    /** As main(), logged in by SMS code when the mobile must be bound. */
    private MainTabAcitivity main(boolean sms) {
        // The SMS login is used where a test needs a bound mobile, such as paying.
        if (sms) {
            loginBySms("13800000001");
        } else {
            login("13800000001", "123456");
        }
        open(WelComeActivity.class);
        GuideActivity guide = next(20000);
        waitFor(() -> guide.findViewById(R.id.imageView3) != null, 5000);
        StartApp.tapLastGuidePage(guide);
        MainTabAcitivity main = next(10000);
        // "新手教程" is a home component item. Waiting for it means the home page has loaded its
        // items.
        assertTrue(waitFor(() -> texts(main).contains("新手教程"), 10000));
        // Moves the looper clock on, so the first home tap is not within the guard window of the
        // guide tap.
        pause();
        return main;
    }

    /** Taps an item of the home page and opens the screen it starts. */
    private static <T extends Activity> T tapOn(Activity main, String text) {
        pause();
        // pause() satisfies the looper-timed repeat-tap guard. This real wait is for the router,
        // so both clocks have moved before the tap.
        waitFor(() -> false, 1100); // the router takes one link a second, by the wall clock
        tapItem(findText(main, text));
        return nextScreen(5000);
    }

    /** The system web view inside an X5 web view (no X5 core here), where the page would run. */
    private static ShadowWebView page(com.tencent.smtt.sdk.WebView w) {
        return shadowOf((android.webkit.WebView) w.getView());
    }

    /** The page finished loading, as the web view reports it. */
    private static void finished(com.tencent.smtt.sdk.WebView w) {
        android.webkit.WebView inner = (android.webkit.WebView) w.getView();
        // Calls the client's onPageFinished directly with the last loaded URL, because no page
        // really loads here. Anything the app runs on finishing then runs synchronously.
        shadowOf(inner).getWebViewClient().onPageFinished(inner, shadowOf(inner).getLastLoadedUrl());
    }

    /** The script the app last ran in the page: how it calls the page's functions and answers its calls. */
    private static String told(com.tencent.smtt.sdk.WebView w) {
        // Only the last evaluated script is kept, so each check must follow straight after the
        // action it answers.
        return page(w).getLastEvaluatedJavascript();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip. Something must already have been copied.
        return String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void w1_h5PageFromHomeLoadsWithTokenAndItsBridgeServesThePage() {
        MainTabAcitivity main = main();
        tapItem(findText(main, "新手教程"));
        AutoWebViewActivity1 w = nextScreen(5000);
        assertEquals(Url.getInstance().BEGINNERGUIDER, page(w.webView).getLastLoadedUrl());
        DWebView.JsBridge bridge = w.webView.getJsBridge();

        String token = String.valueOf(SharedPreferencesUtils.get(w, "TOKEN", ""));
        // Bridge arguments are JSON, so a key is passed as a quoted string. Answers come back as
        // {"code":0,"data":...}.
        assertEquals("{\"code\":0,\"data\":\"" + token + "\"}", bridge.call("receiveParams", "\"token\"", null));
        assertEquals("{\"code\":0,\"data\":\"1001\"}", bridge.call("receiveParams", "\"uid\"", null));
        assertEquals("{\"code\":0,\"data\":\"13800000001\"}", bridge.call("getUserPhone", null, null));
        // a page keeps its own prefs, and can't reach the app's
        bridge.call("setPrefs", "{\"key\":\"TOKEN\",\"value\":\"x\"}", null);
        assertEquals("{\"code\":0,\"data\":\"x\"}", bridge.call("getPrefs", "{\"key\":\"TOKEN\"}", null));
        assertEquals(token, SharedPreferencesUtils.get(w, "TOKEN", ""));

        bridge.call("clipBoard", "{\"value\":\"YQ1001\"}", null);
        assertEquals("YQ1001", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        bridge.call("openWin", "\"/search\"", null);
        // openWin takes an app route, and "/search" starts the search screen.
        assertEquals(HomeMainSearchActivity.class.getName(), nextScreenIntent().getComponent().getClassName());

        // Type 11 with origin_id leads to the Taobao goods page. The "good" extra is a HashMap
        // carrying the same origin_id.
        bridge.call("openGood", "{\"type\":11,\"origin_id\":\"612345678904\"}", null);
        Intent goods = startedScreen();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("612345678904", ((HashMap) goods.getSerializableExtra("good")).get("origin_id"));

        bridge.call("saveMediaToAlbum", "{\"url\":\"" + IMG + "\"}", null);
        // The image is downloaded asynchronously, so the success toast is awaited.
        assertTrue(waitFor(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The third argument names the page's callback. The app answers by evaluating a call to
        // "shared" with ["success"], even though WeChat is not installed.
        bridge.call("inviteShare", "{\"type\":1,\"contentUrl\":\"http://x/i\",\"title\":\"t\",\"description\":\"d\",\"thumb\":\"" + IMG + "\"}", "shared");
        assertTrue(waitFor(() -> told(w.webView).contains("(\"shared\",[\"success\"])"), 5000));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // toLogin starts the login choice screen, and closeWin finishes the hosting activity.
        bridge.call("toLogin", null, null);
        assertEquals(LoginSelectActivity.class.getName(), nextScreenIntent().getComponent().getClassName());
        bridge.call("closeWin", null, null);
        assertTrue(w.isFinishing());
    }

    @Test
    public void w1_bridgeCallsWithoutTheirArgumentTakeTheCodesPath() {
        login("13800000001", "123456");
        // The page is opened straight from an intent with the help-centre URL, without the home
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoWebViewActivity1.class);
        intent.putExtra("url", Url.getInstance().HELPCENTER);
        AutoWebViewActivity1 w = open(intent);
        DWebView.JsBridge bridge = w.webView.getJsBridge();
        // openGood reads its argument unguarded: the call fails and nothing opens
        assertTrue(bridge.call("openGood", null, null).startsWith("{\"code\":-1"));
        // The failed openGood starts nothing.
        assertNull(nextScreenIntent());
        // clipBoard without a value copies nothing and says nothing
        bridge.call("clipBoard", "{}", null);
        assertNull(ShadowToast.getTextOfLatestToast());
        // open with an empty url tells the user
        bridge.call("open", "{\"url\":\"\"}", null);
        assertEquals("地址获取失败", ShadowToast.getTextOfLatestToast());
        // An unknown key still returns code 0 with empty data. Only an unknown method returns code
        // -1.
        assertEquals("{\"code\":0,\"data\":\"\"}", bridge.call("receiveParams", "\"nothing\"", null));
        // a method the bridge does not have
        assertTrue(bridge.call("noSuchMethod", null, null).startsWith("{\"code\":-1"));
        // Taobao authorisation without the page's url: the page is told it failed
        bridge.call("albcAuth", "{}", "authed");
        // Confirming authorisation without a URL in the argument sends "fail" to the "authed"
        // callback.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(told(w.webView).contains("(\"authed\",[\"fail\"])"));
    }

    @Test
    public void w1_h5PageAsATabOfTheMainScreen() {
        MainTabAcitivity main = main();
        Linked linked = new Linked();
        linked.setUrl("/helpCenter");
        // Turns a link route into a tab fragment. commitNow attaches it at once, so its web view
        // exists for the checks below.
        com.by.yuquan.app.base.BaseFragment tab = ActivityManager.getInstance().getFragmentFromLink(main, linked);
        main.switchFragment(R.id.fl_content, tab).commitNow();
        com.by.yuquan.app.webview.AutoWebViewFragment1 web = (com.by.yuquan.app.webview.AutoWebViewFragment1) tab;
        assertEquals(Url.getInstance().HELPCENTER, page(web.webView).getLastLoadedUrl());
        // A page shown as a tab is told "0" for isShowBack.
        assertEquals("{\"code\":0,\"data\":\"0\"}", web.webView.getJsBridge().call("receiveParams", "\"isShowBack\"", null));
        // Taobao authorisation closed by the user: the page is told it failed
        web.webView.getJsBridge().call("albcAuth", "{\"url\":\"http://127.0.0.1/auth\"}", "closed");
        // Cancelling the confirm dialog answers the "closed" callback with "fail".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(String.valueOf(told(web.webView)).contains("(\"closed\",[\"fail\"])"));
        // Taobao authorisation from the page: the app's auth page opens with the page's url
        web.webView.getJsBridge().call("albcAuth", "{\"url\":\"http://127.0.0.1/auth\"}", "authed");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Intent auth = nextScreenIntent();
        assertEquals("http://127.0.0.1/auth", auth.getStringExtra("url"));
        // Confirming starts exactly one screen, the auth page, so a second poll finds nothing.
        assertNull(nextScreenIntent());
        com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity authPage = open(auth);
        assertEquals("http://127.0.0.1/auth", page(authPage.webView).getLastLoadedUrl());
        // back from the auth page without the authorisation done: the page is told it failed
        shadowOf(main).receiveResult(auth, Activity.RESULT_CANCELED, null);
        assertTrue(told(web.webView).contains("(\"authed\",[\"fail\"])"));
    }

    @Test
    public void w2_taobaoActivityPageFromHomeTurnsGoodsLinksIntoGoodsPages() {
        MainTabAcitivity main = main();
        tapItem(findText(main, "淘宝活动会场"));
        AutoTitleWeb_googel_ViewActiuvity w = nextScreen(5000);
        // This screen uses a system WebView directly, so it is shadowed without getView().
        ShadowWebView page = shadowOf(w.webView);
        // The activity page URL carries the logged-in user's id, 1001, which is the uid the bridge
        // returns.
        assertEquals("http://127.0.0.1:" + Backend.PORT + "/h5/taobao-activity-1001.html", page.getLastLoadedUrl());
        page.getWebChromeClient().onReceivedTitle(w.webView, "双十二主会场");
        // The title reported by the chrome client is copied into the screen's title bar.
        assertEquals("双十二主会场", ((TextView) w.findViewById(R.id.titleBar_title)).getText().toString());

        // A plain activity link stays in the web view (false). A Tmall item link is taken over
        // (true), and its id parameter becomes the goods origin_id.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(w.webView, "https://pages.tmall.com/wow/a/act.html"));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(w.webView, "https://detail.tmall.com/item.htm?id=612345678904"));
        Intent tb = startedScreen();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), tb.getComponent().getClassName());
        assertEquals("612345678904", ((HashMap) tb.getSerializableExtra("good")).get("origin_id"));
        // A JD product path ending in ".html" is also taken over. The number before ".html",
        // 100012345602, becomes the origin_id of the JD goods page.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(w.webView, "https://item.m.jd.com/product/100012345602.html"));
        Intent jd = startedScreen();
        assertEquals(ShopJingDongInfoactivity.class.getName(), jd.getComponent().getClassName());
        assertEquals("100012345602", ((HashMap) jd.getSerializableExtra("good")).get("origin_id"));
        // a JD product link without ".html" stays in the page
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(w.webView, "https://item.m.jd.com/product/100012345602"));
    }

    @Test
    public void w3_payInsideAPageIsAnsweredUnpaidAndThePageToldSo() {
        // Logged in by SMS so the mobile is bound; paying needs one, as the next test shows.
        MainTabAcitivity main = main(true);
        tapItem(findText(main, "新手教程"));
        AutoWebViewActivity1 guide = nextScreen(5000);
        String upgrade = "http://127.0.0.1:" + Backend.PORT + "/h5/upgrade.html";
        // open with a full URL starts the titled web screen.
        guide.webView.getJsBridge().call("open", "{\"url\":\"" + upgrade + "\"}", null);
        Intent opened = nextScreenIntent();
        assertEquals(AutoTitleWebViewActivity1.class.getName(), opened.getComponent().getClassName());
        // Built through a controller so the test can drive its lifecycle after the WeChat attempt.
        ActivityController<AutoTitleWebViewActivity1> c = Robolectric.buildActivity(AutoTitleWebViewActivity1.class, opened).setup();
        AutoTitleWebViewActivity1 w = c.get();
        assertEquals(upgrade, page(w.webView).getLastLoadedUrl());
        android.webkit.WebView inner = (android.webkit.WebView) w.webView.getView();
        shadowOf(inner).getWebChromeClient().onReceivedTitle(inner, "升级代理");
        finished(w.webView);
        assertEquals("升级代理", ((TextView) w.findViewById(R.id.titleBar_title)).getText().toString());

        // WeChat pay for the agent upgrade: the order comes from UPGRADE_AGENT, WeChat is not there
        w.webView.getJsBridge().call("wxPay", "\"vip-year\"", "paid");
        assertTrue(waitFor(() -> "未安装微信，无法使用微信支付".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The WeChat result reaches the page only when the screen comes back to the front. Cycling
        // the lifecycle makes the app answer "paid" with "-1", unpaid.
        c.pause().stop().restart().start().resume();
        assertTrue(told(w.webView).contains("(\"paid\",[\"-1\"])"));
        // Alipay through the page's own order: unpaid
        w.webView.getJsBridge().call("alipayPay", "{\"orderInfo\":\"out_trade_no=UA1\"}", "alipaid");
        assertTrue(waitFor(() -> told(w.webView).contains("(\"alipaid\",[\"-1\"])"), 5000));
        assertEquals("暂不支持支付宝支付", ShadowToast.getTextOfLatestToast());
        // Alipay for the agent upgrade: the order comes from UPGRADE_AGENT, the page is told unpaid
        w.webView.getJsBridge().call("aliPay", "\"vip-year\"", "upgraded");
        assertTrue(waitFor(() -> told(w.webView).contains("(\"upgraded\",[\"-1\"])"), 5000));
        // and told so too when the order can't be had
        network(false);
        w.webView.getJsBridge().call("aliPay", "\"vip-year\"", "offline");
        assertTrue(waitFor(() -> told(w.webView).contains("(\"offline\",[\"-1\"])"), 5000));
        network(true);
    }

    @Test
    public void w3_payWithoutABoundMobileAsksToBindIt() {
        // A WeChat login leaves the mobile unbound.
        loginByWechat("wx-w3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTitleWebViewActivity1.class);
        intent.putExtra("url", "http://127.0.0.1:" + Backend.PORT + "/h5/upgrade.html");
        AutoTitleWebViewActivity1 w = open(intent);
        w.webView.getJsBridge().call("alipayPay", "{\"orderInfo\":\"x\"}", "alipaid");
        assertEquals("您还未绑定手机号，赶快去设置吧~", ShadowToast.getTextOfLatestToast());
        assertEquals(MyLoginMobileActivity.class.getName(), nextScreenIntent().getComponent().getClassName());
        // The page's "alipaid" callback is never answered, because the app sends the user to bind
        // a mobile instead.
        assertFalse(String.valueOf(told(w.webView)).contains("alipaid"));
    }

    @Test
    public void w4_namedPagesOpenFromTheHomeWithTheirBridges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions let the mall page get a position, and the camera permission lets
        // the scanner open.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(113.32);
        fix.setLatitude(23.13);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The last known network fix is longitude 113.32, latitude 23.13. The mall page later
        // receives these values.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        MainTabAcitivity main = main();

        // video coupons: share or buy a goods of the page
        DouquanWebViewActivity dq = tapOn(main, "视频领券");
        assertEquals(Url.getInstance().VIDEO_COUPON, page(dq.webView).getLastLoadedUrl());
        String goods; // as the server answers the goods
        // Fetches the goods JSON from the backend and passes its "data" object to toShare, in the
        // shape the server gives it.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(Url.getInstance().GOODS_TB_DETAIL + "?item_id=612345678904").openStream(), "UTF-8")) {
            goods = com.google.gson.JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject().get("data").toString();
        }
        dq.webView.getJsBridge().call("toShare", goods, null);
        ShareActivity_2 share = nextScreen(5000);
        assertTrue(texts(share).contains("每天一包营养均衡，送礼自吃两相宜"));
        // No shown text may contain "null", so every field the share screen shows was filled from
        // the goods data.
        assertFalse(texts(share).toString(), texts(share).stream().anyMatch(t -> t.contains("null")));
        // Type 21 with a JD origin_id leads to the JD goods page.
        dq.webView.getJsBridge().call("buyGoods", "{\"type\":21,\"origin_id\":\"100012345602\"}", null);
        assertEquals(ShopJingDongInfoactivity.class.getName(), startedScreen().getComponent().getClassName());

        // pull-new poster page: copy the link, save the poster
        LaxinActivity_zhisheng lx = tapOn(main, "邀新活动");
        assertEquals(Url.getInstance().NEWACTIVITIES, page(lx.webView).getLastLoadedUrl());
        // Invite type 4 copies "content" to the clipboard, with its own toast.
        lx.webView.getJsBridge().call("inviteShare", "{\"type\":4,\"content\":\"http://x/invite?code=YQ1001\"}", "done");
        assertEquals("http://x/invite?code=YQ1001", clip());
        assertTrue(waitFor(() -> "复制链接成功".equals(ShadowToast.getTextOfLatestToast()), 2000));
        lx.webView.getJsBridge().call("saveMediaToAlbum", "{\"url\":\"poster1\"}", null);
        assertTrue(waitFor(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // mall: the page gets the location, and a scanned code
        UshangchengWebViewActivity mall = tapOn(main, "优商城");
        assertEquals(Url.getInstance().MALL_HOME, page(mall.webView).getLastLoadedUrl());
        // The app calls the page's getNameFromCoords with longitude first, then latitude, both as
        // strings.
        assertTrue(waitFor(() -> String.valueOf(told(mall.webView)).contains("(\"getNameFromCoords\",[\"113.32\",\"23.13\""), 5000));
        mall.webView.getJsBridge().call("FNScanner", "{}", "scanned");
        Intent scan = nextScreenIntent();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's "codedContent" extra is passed to the page's "scanned" callback.
        shadowOf(mall).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "SHOP-88"));
        assertTrue(told(mall.webView).contains("(\"scanned\",[\"SHOP-88\"])"));

        UxiaodianWebViewActivity1 shop = tapOn(main, "有惠小店");
        assertEquals(Url.getInstance().MALL_UNDERSHOP, page(shop.webView).getLastLoadedUrl());
        // Each tapOn waits out both tap guards, so the test can tap home items one after another.
        ShenQDaiLiActivity agent = tapOn(main, "申请合伙人");
        assertEquals(Url.getInstance().PARTNERSHIP, page(agent.webView).getLastLoadedUrl());
    }

    @Test
    public void w5_olderWebViewAndIntentOnlyPages() {
        login("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        String token = String.valueOf(SharedPreferencesUtils.get(app, "TOKEN", ""));
        // An older template page under BASEURL, reused below for several older screens.
        String about = Url.getInstance().BASEURL + "/uquanW/templates/about.html";
        AutoWebViewActivity old = open(new Intent(app, AutoWebViewActivity.class).putExtra("url", about));
        assertEquals(about, page(old.webView).getLastLoadedUrl());
        finished(old.webView);
        // When the page finishes, this older screen calls receiveParams with bizid '1' and the
        // token.
        assertEquals("receiveParams('1','" + token + "')", told(old.webView));
        com.by.yuquan.app.webview.base.WebViewBaseObject js = (com.by.yuquan.app.webview.base.WebViewBaseObject)
                page(old.webView).getJavascriptInterface(BaseWebViewActivity.JS_NAME);
        assertEquals("{bizid:'1',token:'" + token + "'}", js.receiveParams());
        // The page cannot remove the app's token through removePrefs.
        js.removePrefs("TOKEN");
        assertEquals(token, SharedPreferencesUtils.get(app, "TOKEN", ""));
        js.appJumpTo("agreement.html");
        // A bare page name passed to appJumpTo resolves to the full agreement URL.
        assertEquals(Url.getInstance().AGREEMENT, nextScreenIntent().getStringExtra("url"));
        js.back();
        assertTrue(old.isFinishing());

        NoTokenWebViewActivity noToken = open(new Intent(app, NoTokenWebViewActivity.class).putExtra("url", about));
        finished(noToken.webView);
        // This screen passes only the bizid, without the token.
        assertEquals("receiveParams('1')", told(noToken.webView));

        DuojiyunyingshangActivity agent = open(new Intent(app, DuojiyunyingshangActivity.class).putExtra("url", about));
        Object agentJs = page(agent.webView).getJavascriptInterface(BaseWebViewActivity.JS_NAME);
        try {
            // Reflection reaches wxPay because the interface object's type is not named here.
            // getMethod finds public methods only.
            java.lang.reflect.Method wxPay = agentJs.getClass().getMethod("wxPay", String.class, String.class);
            wxPay.setAccessible(true);
            wxPay.invoke(agentJs, "2", "year");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue(waitFor(() -> "未安装微信，无法使用微信支付".equals(ShadowToast.getTextOfLatestToast()), 5000));

        LaxinActivity laxin = open(new Intent(app, LaxinActivity.class).putExtra("url", about));
        assertEquals(about, page(laxin.webView).getLastLoadedUrl());

        String auth = "http://127.0.0.1:" + Backend.PORT + "/uquanW/templates/taobao-auth.html";
        BaichuanAuthWebViewActivity bc = open(new Intent(app, BaichuanAuthWebViewActivity.class).putExtra("url", auth));
        android.webkit.WebView inner = (android.webkit.WebView) bc.webView.getView();
        assertEquals(auth, shadowOf(inner).getLastLoadedUrl());
        // Reaching 100% progress makes the auth screen load a "javascript:" URL into the page.
        shadowOf(inner).getWebChromeClient().onProgressChanged(inner, 100);
        assertTrue(shadowOf(inner).getLastLoadedUrl().startsWith("javascript:this["));

        // This screen opens with no extras at all.
        assertNotNull(open(SuperWebViewActivity.class));
    }
}
