/*
 * Robolectric tests that drive the goods pages of the three shopping channels against the local
 * backend. A test reaches a page either through the app's own screens or through page(), which
 * opens the page activity with a goods map that listItem() fetches from the backend's goods
 * lookup. The test then taps views and checks texts, toasts, dialogs and the next intent the app
 * asked for. The user's login state decides which path buying takes, so tests log in, or stay
 * guests, before the page whose behaviour depends on it. nextStarted() and tapLater() let the main
 * looper run so that server replies and the one-second tap guard settle before assertions.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.mycollection.MyCollectionMainActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.shopinfo.img.CustomImageActivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.base.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import backend.Backend;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** G1 Taobao, G2 JD and G3 Pinduoduo goods pages, G4 favourites, G6 reviews and the shop. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * Goods ids the backend knows, one per channel: DRESS is opened as a Taobao goods, PHONE as a
     * JD goods and MANGO as a Pinduoduo goods; DRESS and MANGO also end the expected buy links.
     */
    static final String DRESS = "612345678901", PHONE = "100012345602", MANGO = "301234567801";

    /** A goods as a list hands it to its page: the first item the server's goods lookup answers. */
    @SuppressWarnings("unchecked")
    static HashMap<String, Object> listItem(String id) {
        // The backend must be up before the request, because listItem is called before any screen
        // of the app has been opened.
        backend();
        // Queries the material-click endpoint directly over HTTP with the goods id;
        // try-with-resources closes the stream whether parsing succeeds or not.
        try (InputStream in = new URL("http://127.0.0.1:" + Backend.PORT + "/api/1/amoy/material/material-click?goods_id=" + id).openStream()) {
            // The \\A delimiter matches only at the start of input, so Scanner returns the whole
            // body as one token, which JsonUtils parses into a map.
            HashMap<String, Object> reply = (HashMap<String, Object>) JsonUtils.stringToJsonObject(
                    new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
            // The reply keeps its goods as a list under "data" and only the first entry is
            // returned; an empty list would throw IndexOutOfBoundsException here.
            return (HashMap<String, Object>) ((List<Object>) reply.get("data")).get(0);
        } catch (java.io.IOException e) {
            // A failed request becomes an unchecked exception, so helpers and tests need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the goods map under the "good" extra, then waits out 1.5 s with a condition that never
     * holds, so the page's own server requests can answer before the test reads its views.
     */
    static <T extends Activity> T page(Class<T> cls, HashMap<String, Object> good) {
        T a = open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("good", good));
        waitFor(() -> false, 1500);
        return a;
    }

    /**
     * Lets 300 ms of pending work run, then takes the next activity start recorded by Robolectric;
     * null means nothing was started, which the Taobao authorisation check in g1 relies on.
     */
    static Intent nextStarted() {
        waitFor(() -> false, 300);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps as a user would a second later: past the app's one-second repeat-tap guard (ClickUtils). */
    static void tapLater(View v) {
        // Idling the main looper for 1100 ms moves Robolectric's clock beyond the one-second
        // window, so a tap soon after an earlier one in the same test is not ignored.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        tap(v);
    }

    static String text(Activity a, int id) {
        // A missing id gives a NullPointerException and a view that is not a TextView gives a
        // ClassCastException, either of which fails the test.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the item whose text contains this: the nearest parent that listens for clicks. */
    private static void tapItem(Activity a, String part) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view under the window whose text contains part,
        // ignoring case, so a longer title that includes it still matches.
        a.getWindow().getDecorView().findViewsWithText(found, part, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            View p = v;
            // Climbs parent by parent until one has a click listener; for a hidden match the loop
            // does not run, and p becomes null once the climb passes the root.
            while (v.isShown() && p != null && !p.hasOnClickListeners()) {
                p = p.getParent() instanceof View ? (View) p.getParent() : null;
            }
            // A hidden match, or one with no clickable ancestor, is passed over so the next match
            // gets its turn.
            if (v.isShown() && p != null) {
                p.performClick();
                return;
            }
        }
        // Reached only when no visible match has a clickable ancestor, so the failure names the
        // text that was searched for.
        throw new AssertionError("nothing to tap shows " + part);
    }

    /** The first view under this one that takes taps (a banner's current picture). */
    private static View clickable(View v) {
        // Depth-first, children in order: the view itself wins when it listens for clicks and is
        // shown, otherwise the first child subtree that holds such a view.
        if (v.hasOnClickListeners() && v.isShown()) {
            return v;
        }
        // For a plain View the loop condition is false at once, so a leaf that takes no taps
        // returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void g1_homeItemOpensTheTaobaoPageWithItsDataImagesAndPreview() {
        // The full path a new user takes: splash, guide pages, main tab, then the home list item
        // that opens the Taobao page.
        backend();
        open(WelComeActivity.class);
        StartApp.tapLastGuidePage(next(20000));
        MainTabAcitivity main = next(10000);
        // The home list fills asynchronously, so the test waits for the goods title before tapping
        // it.
        assertTrue(waitFor(() -> texts(main).stream().anyMatch(t -> t.contains("碎花连衣裙")), 10000));
        tapItem(main, "碎花连衣裙");
        ShopTaobaoInfoactivity p = next(5000);
        // The shop name shows only once the page's server data has arrived, so everything after
        // this reads a filled page.
        assertTrue(waitFor(() -> texts(p).contains("茵曼官方旗舰店"), 8000));

        List<String> seen = texts(p);
        // Only the ending is compared, so anything the page places before the goods name does not
        // matter.
        assertTrue(text(p, R.id.goodName).endsWith("法式复古碎花连衣裙女夏季收腰显瘦中长款"));
        assertEquals("69.00", text(p, R.id.shopinfo_jiage_x));
        assertEquals("￥89", text(p, R.id.shopinfo_jiage_y));
        assertEquals("20", text(p, R.id.shopinfo_yhq_num));
        assertTrue(seen.containsAll(java.util.Arrays.asList("领券￥20", "预估收益￥6.21", "分享赚￥6.21", "8523人已购买")));
        // the recommendation icon stands before the description
        CharSequence des = ((TextView) p.findViewById(R.id.description)).getText();
        // All ImageSpans over the whole description are collected; the first one is identified by
        // comparing its source string with the resource id as text, and a description without
        // spans would fail at icons[0].
        ImageSpan[] icons = ((Spanned) des).getSpans(0, des.length(), ImageSpan.class);
        assertEquals(String.valueOf(R.mipmap.recommend_reason_icon), icons[0].getSource());
        assertEquals(0, ((Spanned) des).getSpanStart(icons[0]));
        assertTrue(des.toString().contains("推荐理由:雪纺面料轻薄透气，收腰设计显瘦"));
        // detail pictures and guess-you-like goods of the same channel
        RecyclerView details = p.findViewById(R.id.shopdetails_iamgee_list);
        // The backend data holds two detail pictures for this goods.
        assertEquals(2, details.getAdapter().getItemCount());
        assertTrue(seen.contains("纯棉短袖T恤女宽松百搭白色上衣"));

        // the banner opens the full-screen preview of the goods' pictures
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // clickable() finds the shown view inside the banner that takes the tap.
        clickable(p.findViewById(R.id.shopinfo_banner)).performClick();
        CustomImageActivity preview = next(2000);
        // "1/2" means the preview starts at the first of the goods' two pictures.
        assertEquals("1/2", text(preview, R.id.custom_image_indicator));
    }

    @Test
    public void g1_noOrderFoundShowsGoodsYouMayLikeWhichOpenTheirPage() {
        login("13800000001", "123456");
        Activity find = open(com.by.yuquan.app.myselft.myorder.SeachOrderActivity.class);
        ((TextView) find.findViewById(R.id.search_edit)).setText("999999");
        // search_quxiao_btn runs the search; order number 999999 matches no order, so the page
        // falls back to recommended goods.
        find.findViewById(R.id.search_quxiao_btn).performClick();
        assertTrue(waitFor(() -> texts(find).contains("暂无订单，为你推荐"), 5000));
        // the best sellers of the Taobao shops
        assertTrue(waitFor(() -> texts(find).contains("清风原木抽纸整箱24包家用卫生纸"), 5000));
        tapItem(find, "清风原木抽纸整箱24包家用卫生纸");
        ShopTaobaoInfoactivity p = next(3000);
        assertTrue(text(p, R.id.goodName).endsWith("清风原木抽纸整箱24包家用卫生纸"));
    }

    @Test
    public void g1_buyNeedsLoginThenTaobaoAuthorisationThenGoesToTheCoupon() {
        // As a guest, both the coupon and the favourite taps lead to the login choice instead of
        // acting.
        ShopTaobaoInfoactivity p = page(ShopTaobaoInfoactivity.class, listItem(DRESS));
        p.findViewById(R.id.onGetYhqLayout).performClick();
        assertEquals(LoginSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
        p.findViewById(R.id._colletion_layout).performClick();
        assertEquals(LoginSelectActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A logged-in user who has not authorised Taobao gets the channel authorisation dialog
        // when buying.
        login("13800000001", "123456");
        ShopTaobaoInfoactivity q = page(ShopTaobaoInfoactivity.class, listItem(DRESS));
        q.findViewById(R.id.purchase_btn).performClick();
        TaoBaoQuanDaoDialog d = (TaoBaoQuanDaoDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("淘宝渠道认证"));
        d.findViewById(R.id.dialog_confirm).performClick();
        // the Baichuan stand-in has no Taobao sign-in: nothing is opened and the page stays
        assertNull(nextStarted());
        assertFalse(d.isShowing());
        assertFalse(q.isFinishing());

        // a user who authorised Taobao before has a channel id: buying opens the coupon link
        login("13800000002", "123456");
        ShopTaobaoInfoactivity r = page(ShopTaobaoInfoactivity.class, listItem(DRESS));
        // the page has its server data (the upgrade line comes with it), so its channel id too
        assertTrue(waitFor(() -> text(r, R.id.shengjizhuan).startsWith("现在升级"), 5000));
        r.findViewById(R.id.purchase_btn).performClick();
        Intent go = nextStarted();
        assertEquals(Intent.ACTION_VIEW, go.getAction());
        // The coupon link ends with the goods id, so DRESS is appended to the expected address.
        assertEquals("https://uland.taobao.com/coupon/edetail?e=" + DRESS, go.getDataString());
    }

    @Test
    public void g1_goodsTheServerDoesNotKnowToastsItsMessage() {
        HashMap<String, Object> gone = listItem(DRESS);
        // An origin_id the backend does not know makes the page's server lookup fail, while the
        // list data the page was opened with stays on screen.
        gone.put("origin_id", "612300000000");
        ShopTaobaoInfoactivity p = page(ShopTaobaoInfoactivity.class, gone);
        assertTrue(waitFor(() -> "商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The latest dialog is closed again after the failure, so no dialog is left covering the
        // page.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("69.00", text(p, R.id.shopinfo_jiage_x));
    }

    @Test
    public void g2_jdPageShowsItsShopAndPicturesAndBuysThroughItsPromotionLink() {
        loginByWechat("wx-g2");
        // The shop row appears only after the server data arrives, so the test waits for it before
        // reading the JD details.
        ShopJingDongInfoactivity p = page(ShopJingDongInfoactivity.class, listItem(PHONE));
        assertTrue(waitFor(() -> p.findViewById(R.id.shops_down_layout).isShown(), 5000));
        assertTrue(text(p, R.id.goodName).endsWith("小米Redmi手机5G全网通8GB+256GB"));
        assertEquals("小米京东自营旗舰店", text(p, R.id.shopName));
        RecyclerView details = p.findViewById(R.id.shopdetails_iamgee_list);
        assertEquals(2, details.getAdapter().getItemCount());

        // logged in by WeChat, the user has no bound mobile yet: buying asks to bind it first
        p.findViewById(R.id.purchase_btn).performClick();
        assertEquals("您还未绑定手机号，赶快去设置吧~", ShadowToast.getTextOfLatestToast());
        assertEquals(com.by.yuquan.app.login.MyLoginMobileActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An SMS login gives the user a bound mobile, so the buy tap on the second page passes the
        // binding check.
        loginBySms("13800000001");
        ShopJingDongInfoactivity q = page(ShopJingDongInfoactivity.class, listItem(PHONE));
        // tapLater, because the first page's buy tap was less than a second ago.
        tapLater(q.findViewById(R.id.purchase_btn));
        // no JD app here: the Kepler link opens in the app's web page
        Intent web = nextStarted();
        assertEquals(AutoTitleWebViewActivity1.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://u.jd.com/"));
    }

    @Test
    public void g3_pddPageOpenedWithOnlyItsIdFillsFromTheServerAndBuysByItsCouponLink() {
        // Only origin_id is given, so the name, price and shop checked below can only have come
        // from the server's lookup.
        HashMap<String, Object> pushed = new HashMap<>();
        pushed.put("origin_id", MANGO);
        loginBySms("13800000001");
        ShopPddInfoactivity p = page(ShopPddInfoactivity.class, pushed);
        assertTrue(waitFor(() -> text(p, R.id.goodName).endsWith("海南贵妃芒果新鲜水果5斤装"), 5000));
        assertEquals("14.90", text(p, R.id.shopinfo_jiage_x));
        assertEquals("果园直发店", text(p, R.id.shopName));
        // Tapped past the one-second guard so the buy tap is not dropped.
        tapLater(p.findViewById(R.id.purchase_btn));
        Intent buy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("https://mobile.yangkeduo.com/goods.html?goods_id=" + MANGO, buy.getDataString());
    }

    @Test
    public void g4_favouriteFromTheGoodsPageShowsOnTheFavouritesListAndGoesAgain() {
        login("13800000003", "123456");
        ShopTaobaoInfoactivity p = page(ShopTaobaoInfoactivity.class, listItem(DRESS));
        assertEquals("收藏", text(p, R.id._colletion_txt));
        // The label flips only after the server answers, so the test waits for it; a second tap
        // removes the favourite, checked both on the page and on the list.
        p.findViewById(R.id._colletion_layout).performClick();
        assertTrue(waitFor(() -> "已收藏".equals(text(p, R.id._colletion_txt)), 5000));

        assertTrue(favourites().contains("法式复古碎花连衣裙女夏季收腰显瘦中长款"));

        p.findViewById(R.id._colletion_layout).performClick();
        assertTrue(waitFor(() -> "收藏".equals(text(p, R.id._colletion_txt)), 5000));
        assertFalse(favourites().contains("法式复古碎花连衣裙女夏季收腰显瘦中长款"));
    }

    /** What the favourites tab of My favourites shows, opened as the home and My tab links open it. */
    private static List<String> favourites() {
        // Each call opens a fresh favourites screen, so the list reflects the latest state on the
        // server.
        MyCollectionMainActivity list = open(MyCollectionMainActivity.class);
        // Waits out 1.5 s so the list's request can answer before its texts are read.
        waitFor(() -> false, 1500);
        // Looks one level down, in the child fragments of each top-level fragment, for the
        // favourites page.
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : f.getChildFragmentManager().getFragments()) { // the pager's pages
                if (page instanceof com.by.yuquan.app.myselft.mycollection.MyCollectionFragment) {
                    return texts(page.getView());
                }
            }
        }
        // Reached when no fragment in either level is the favourites page.
        throw new AssertionError("no favourites tab");
    }

    @Test
    public void g6_reviewsAllCommentsAndTheShop() {
        ShopTaobaoInfoactivity p = page(ShopTaobaoInfoactivity.class, listItem(DRESS));
        // The review section comes with the page's server data: the count, the first reviewer, one
        // review picture and the score are checked.
        assertTrue(waitFor(() -> texts(p).contains("宝贝评论(852)"), 5000));
        assertEquals("t***1", text(p, R.id.userName));
        assertEquals(1, ((ViewGroup) p.findViewById(R.id.shopcomment_layout_nine_grid)).getChildCount());
        assertEquals("4.9", text(p, R.id.score_3));

        // The all-comments tap shows an in-page web view and stores its address in the activity's
        // own intent under "url", which the test reads back.
        p.findViewById(R.id.lookcomment).performClick();
        assertTrue(p.findViewById(R.id.pl_webView_layout).isShown());
        assertEquals("https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=" + DRESS, p.getIntent().getStringExtra("url"));
        // Back while the web view shows hides it instead of leaving the page.
        p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(p.findViewById(R.id.pl_webView_layout).isShown());

        // Waits past the one-second click guard before the shop tap.
        waitFor(() -> false, 1100);
        p.findViewById(R.id.gotoShop).performClick();
        Intent shop = nextStarted();
        assertEquals(AutoTitleWebViewActivity1.class.getName(), shop.getComponent().getClassName());
        // The shop address is served by the local backend, so its port appears in the expected
        // URL.
        assertEquals("http://127.0.0.1:" + Backend.PORT + "/shop/" + DRESS + ".html", shop.getStringExtra("url"));
    }
}
