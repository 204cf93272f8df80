/*
 * Robolectric tests for the home screen's content, its links, push messages, the Taobao
 * authorisation bar and the clipboard search prompt, run against the local backend. startToMain()
 * plays a returning user's start from the splash to a filled home page and clears the recorded
 * starts. press() then taps views the way a finger would, and started() collects the next screen
 * intent the app asks for without opening it. pause() lets a second pass between taps so the
 * repeat-tap checks of the router and the click guards do not drop them. fragment(), find() and
 * all() search fragment and view trees recursively to reach the pieces a test inspects.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.by.yuquan.app.base.dialog.IntelligentSearchDialog;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.home.HomeIndex_listFrament;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchActivity;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Backend;

import cn.jpush.android.api.JPushInterface;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** S4 push messages, S5 the router, H1 the config-driven home page, H2 the Taobao bar, H3 the clipboard prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** A returning user opens the app: the splash, then the main screen with the home page filled. */
    static MainTabAcitivity startToMain() {
        // The backend has to answer before the splash asks for its data.
        backend();
        // With "frist" set true, the activity that follows the splash is expected to be the main
        // screen, which next() hands back as MainTabAcitivity.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "frist", true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the tab's repeat-tap guard
        open(WelComeActivity.class);
        MainTabAcitivity main = next(20000);
        // A goods' sales line marks the home list as filled; on timeout the message lists every
        // text seen, which shows how far loading got.
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("已售:8523"), 10000));
        // Clears the starts recorded on the way to the main screen, so later checks do not pick up
        // the splash's own start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Presses a view as a finger would: the nearest view that reacts to a click, or its list's item. */
    static void press(View v) {
        // Walks up from the view one parent at a time; at each level a click listener is tried
        // before an AdapterView parent, so a clickable child inside a list item wins over the
        // list's item click.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                // Fires the list's item click with the child's position and its id, as a real tap
                // on a list row would.
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        // Reached when the climb passes the root with neither a listener nor a list, which names
        // the view that was pressed.
        throw new AssertionError("nothing to tap at " + v);
    }

    static void press(Activity a, String text) {
        press(findText(a, text));
    }

    /** The next screen the app asks for, without opening it (an empty intent, which Android refuses, is skipped). */
    static Intent started(long millis) {
        // The one-element array lets the lambda store what it found, since a lambda can only read
        // effectively final locals; the wait ends on the first non-null intent.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = nextScreenIntent()) != null, millis);
        assertNotNull("no activity was started", i[0]);
        return i[0];
    }

    static void assertOpens(Class<?> cls, Intent i) {
        // Compares class names, since a recorded intent names its target component rather than
        // holding the class.
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    /** The user waits a second: the router and the click guards ignore a second tap within one. */
    static void pause() {
        waitFor(() -> false, 1100);
        // Idling the main looper moves Robolectric's clock by 1.1 s, beyond the one-second window
        // the guards measure.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    static <T extends Fragment> T fragment(List<Fragment> fs, Class<T> cls) {
        // Depth-first: each fragment's child fragments are searched before its next sibling, and
        // the first instance in that order is returned, or null when the tree holds none.
        for (Fragment f : fs) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T in = fragment(f.getChildFragmentManager().getFragments(), cls);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        return fragment(a.getSupportFragmentManager().getFragments(), cls);
    }

    static <T extends View> T find(View v, Class<T> cls) {
        // Returns the first match in pre-order, the view itself before its children, or null.
        List<T> found = all(v, cls);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Pre-order collection of every view of the class, the root included; a view that is not a
     * ViewGroup adds only itself or nothing.
     */
    static <T extends View> List<T> all(View v, Class<T> cls) {
        List<T> out = new java.util.ArrayList<>();
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof android.view.ViewGroup) {
            for (int c = 0; c < ((android.view.ViewGroup) v).getChildCount(); c++) {
                out.addAll(all(((android.view.ViewGroup) v).getChildAt(c), cls));
            }
        }
        return out;
    }

    @Test
    public void h1_homePageFromTheConfigAndTheGoodsListPagesOnMinId() {
        MainTabAcitivity main = startToMain();
        List<String> seen = texts(main);
        assertEquals("搜索商品名称，领券再购物", ((EditText) main.findViewById(R.id.home_search_edt)).getHint().toString());
        // the channel tabs, the navs, the nav slide, the bobao, the goods slide, the nav groups
        assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("精选", "女装", "母婴", "天猫", "聚划算",
                "连衣裙", "新人有礼", "9块9包邮", "常用工具", "联系客服", "省钱攻略")));
        // The bobao line's minute count varies, so a regular expression matches it instead of an
        // exact text.
        assertTrue(seen.stream().anyMatch(t -> t.matches("小\\*\\s+\\d+分钟之前获得佣金12.50元。")));
        assertTrue(seen.contains("辣条大礼包网红零食小吃休闲食品整箱"));
        // the picture components: banner, the two edit-img pictures, the cube of three, the floating button
        View root = main.getWindow().getDecorView();
        assertNotNull(find(root, com.by.yuquan.app.component.BannerView.class));
        assertEquals(2, all(root, com.felipecsl.gifimageview.library.GifImageView.class).size());
        assertEquals(3, find(root, android.widget.GridLayout.class).getChildCount());
        assertTrue(find(root, com.by.yuquan.app.component.MoveMenu.class).isShown());

        HomeIndex_listFrament home = fragment(main, HomeIndex_listFrament.class);
        RecyclerView list = home.getView().findViewById(R.id.home_conten_listView);
        // header row + 10 goods + the loading footer; scrolling to the end loads min_id's page
        assertEquals(12, list.getAdapter().getItemCount());
        // Each scroll to the last row loads the next ten goods through min_id: 12, then 22, then
        // 32 items.
        for (int n : new int[]{22, 32}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == n, 5000));
        }
        // the goods data holds 30: the page past the end adds nothing
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Waits out a full second, since nothing should arrive after the last page.
        waitFor(() -> false, 1000);
        assertEquals(32, list.getAdapter().getItemCount());
        // pulled down, the list starts again at page 1, and its end loads the next page again
        pullDown(home.getView().findViewById(R.id.swiperefreshlayout), list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12, 5000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 22, 5000));
    }

    @Test
    public void s5_homeLinksGoWhereTheRouterSendsThem() {
        login("13800000001", "123456");
        MainTabAcitivity main = startToMain();
        // This first nav link is expected to open the tab search page with type extra 2.
        press(main, "京东");
        Intent i = started(2000);
        assertOpens(HomeTabLayoutSearchActivity.class, i);
        assertEquals(2, i.getIntExtra("type", 0));
        pause();
        press(main, "省钱攻略");                       // type 12: an outside page
        i = started(2000);
        assertOpens(AutoWebViewActivity1.class, i);
        assertEquals("http://127.0.0.1:" + Backend.PORT + "/h5/strategy.html", i.getStringExtra("url")); // the seed follows the port
        pause();
        press(main, "淘宝活动会场");                   // type 13: the page address is asked first
        i = started(5000);
        assertOpens(AutoTitleWeb_googel_ViewActiuvity.class, i);
        assertTrue(i.getStringExtra("url").endsWith("/h5/taobao-activity-1001.html"));
        pause();
        // a Tmall goods link on the banner opens its goods page with the goods' data
        com.by.yuquan.app.component.BannerView banner = find(main.getWindow().getDecorView(), com.by.yuquan.app.component.BannerView.class);
        android.support.v4.view.ViewPager pager = find(banner, android.support.v4.view.ViewPager.class);
        // Integer division rounds the current item down to the start of its group of four, and +3
        // picks the fourth banner: for current item 401, 401 / 4 * 4 = 400, giving 403. The jump
        // is made without a smooth scroll.
        pager.setCurrentItem(pager.getCurrentItem() / 4 * 4 + 3, false);   // the 4th of the 4 banners
        waitFor(() -> false, 100);
        for (int c = 0; c < pager.getChildCount(); c++) {
            // Only the child whose left edge equals the pager's scroll offset is on screen, so
            // only the current banner is clicked.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
            }
        }
        i = started(5000);
        assertOpens(ShopTaobaoInfoactivity.class, i);
        assertEquals("三只松鼠每日坚果礼盒750g混合果仁30包", ((Map<?, ?>) i.getSerializableExtra("good")).get("title"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void s5_aOneTabConfigHandsItsActivityLinkToTheRouterFromTheSplash() {
        // Reaches into the backend's in-memory config and replaces design 1's footer items with a
        // single tab whose link has type 13; the old items are kept to restore afterwards.
        Map<String, Object> footer = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>)
                backend().data.get("config")).get("design")).get("1")).get("footer");
        Object items = footer.get("items");
        Map<String, Object> link = new java.util.LinkedHashMap<>(), tab = new java.util.LinkedHashMap<>(), one = new java.util.LinkedHashMap<>();
        link.put("url", "1001");
        link.put("label", "淘宝活动会场");
        link.put("type", "13");
        tab.put("text", "会场");
        tab.put("link", link);
        one.put("0", tab);
        footer.put("items", one);
        try {
            login("13800000001", "123456");
            SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "frist", true);
            open(WelComeActivity.class);
            // With a single tab, the first screen the splash asks for is expected to be the link's
            // web page rather than the main screen.
            Intent i = started(20000);
            assertOpens(AutoTitleWeb_googel_ViewActiuvity.class, i);
            assertTrue(i.getStringExtra("url").endsWith("/h5/taobao-activity-1001.html"));
        } finally {
            // Putting the original items back in finally keeps the changed footer from outliving
            // this test, even when an assertion fails.
            footer.put("items", items);
        }
    }

    @Test
    public void s5_theMyTabsFootprintLinkOpensTheFootprints() {
        View my = MyTabTest.openMyTab("13800000001").getView();
        press(findText(my, "我的足迹"));
        Intent i = started(2000);
        assertOpens(com.by.yuquan.app.myselft.mycollection.MyFootprintActivity.class, i);
        // open(i) starts the recorded intent for real, so the footprints page loads its list and
        // shows the goods.
        Activity footprints = open(i);
        assertTrue(waitFor(() -> texts(footprints).contains("三只松鼠每日坚果礼盒750g混合果仁30包"), 5000));
    }

    @Test
    public void s5_aGuestFollowingALoginOnlyLinkIsAskedToLogIn() {
        MainTabAcitivity main = startToMain();
        // Without a login, the message button is expected to lead to the login choice.
        press(main.findViewById(R.id.home_msg_btn));
        assertOpens(LoginSelectActivity.class, started(2000));
    }

    /** JPush hands a custom message to the app in its broadcast, with the message's extras. */
    private static void push(String extras) {
        // Builds the broadcast with a message text and the extras JSON that the receiver reads.
        Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        i.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        i.putExtra(JPushInterface.EXTRA_MESSAGE, "新消息");
        i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
    }

    @Test
    public void s4_pushMessagesOpenTheGoodsPageOrTheNotices() throws Exception {
        login("13800000001", "123456");
        MainTabAcitivity main = startToMain();
        // the process-wide broadcast manager still holds the main screens of earlier tests (never
        // destroyed here); a fresh one with only this screen's receiver, as on a phone
        java.lang.reflect.Field only = LocalBroadcastManager.class.getDeclaredField("mInstance");
        only.setAccessible(true);
        // With the static singleton set to null, the next lookup builds a new manager, and
        // registerMessageReceiver registers this screen's receiver on it.
        only.set(null, null);
        main.registerMessageReceiver();
        // goods_type 12, 21 and 31 lead to the Taobao, JD and Pinduoduo pages; msg_type 2 opens
        // the notices instead.
        push("{\"msg_type\":\"1\",\"goods_type\":\"12\",\"goods_id\":\"612345678901\"}");
        Intent i = started(5000);
        assertOpens(ShopTaobaoInfoactivity.class, i);
        assertEquals("法式复古碎花连衣裙女夏季收腰显瘦中长款", ((Map<?, ?>) i.getSerializableExtra("good")).get("title"));
        push("{\"msg_type\":\"1\",\"goods_type\":\"21\",\"goods_id\":\"100012345602\"}");
        i = started(5000);
        assertOpens(ShopJingDongInfoactivity.class, i);
        // The JD page is handed only the goods id under origin_id.
        assertEquals("100012345602", ((Map<?, ?>) i.getSerializableExtra("good")).get("origin_id"));
        push("{\"msg_type\":\"1\",\"goods_type\":\"31\",\"goods_id\":\"301234567801\"}");
        assertOpens(ShopPddInfoactivity.class, started(2000));
        push("{\"msg_type\":\"2\",\"goods_id\":\"1\"}");
        assertOpens(MyMsgActivity.class, started(2000));
    }

    @Test
    public void h2_theTaobaoBarAsksAnUnauthorisedUserToAuthorise() {
        login("13800000001", "123456");
        MainTabAcitivity main = startToMain();
        View bar = main.findViewById(R.id.rl_taobao_authorization);
        // The bar shows asynchronously after start, so the test waits for it.
        assertTrue(waitFor(bar::isShown, 5000));
        assertTrue(texts(bar).contains("授权淘宝后可获得返利"));
        // Lets a second pass, so the tap is not taken for a repeat.
        pause();
        press(main, "去授权");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof TaoBaoQuanDaoDialog && d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains("淘宝渠道认证"));
        d.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(d.isShowing());
        // Confirming closes the dialog and also hides the bar.
        assertFalse(bar.isShown());
    }

    @Test
    public void h2_noBarForAnAuthorisedUserOrAGuest() {
        MainTabAcitivity guest = startToMain();
        assertFalse(guest.findViewById(R.id.rl_taobao_authorization).isShown());
        login("13800000002", "123456");
        MainTabAcitivity main = startToMain();
        // Waits out a full second, so a bar that shows late would still be caught.
        waitFor(() -> false, 1000);
        assertFalse(main.findViewById(R.id.rl_taobao_authorization).isShown());
    }

    @Test
    public void h3_copiedTextOffersASmartSearchOnce() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Text put on the clipboard before the app starts is what the main screen offers to
        // search.
        cm.setPrimaryClip(ClipData.newPlainText("", "三只松鼠 坚果"));
        startToMain();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof IntelligentSearchDialog && d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("你要搜索的是不是：", "三只松鼠 坚果")));
        // search_jd opens the main search with the copied text under the "keywork" extra and type
        // 1.
        d.findViewById(R.id.search_jd).performClick();
        Intent i = started(2000);
        assertOpens(HomeMainSearchActivity.class, i);
        assertEquals("三只松鼠 坚果", i.getStringExtra("keywork"));
        assertEquals(1, i.getIntExtra("type", -1));
        // the same text on the next start is not offered again
        startToMain();
        // getShownDialogs lists every dialog shown during the test, so exactly one
        // IntelligentSearchDialog proves the second start did not offer the search.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof IntelligentSearchDialog).count());
    }
}
