/*
 * Drives the app's goods search through its screens under Robolectric and checks what the user
 * would see. Each test starts the backend, reaches HomeMainSearchActivity either through the
 * launcher flow, directly, or from the super-search tab, then types a word and taps the screen's
 * search button. Results are read by walking the result list's view tree for shown goods_title
 * views and comparing them, in order, with fixed goods titles. History and hot words are read from
 * their layouts on the screen shown before a search. One test changes the backend's live config
 * and restores it in a finally block, so later tests see the original setting.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.by.yuquan.app.home.search.HomeMainSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Q1 search goods by keyword, with the search history and the hot words; Q2 the super-search tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {
    /**
     * Exact titles as the result list must show them; assertShows compares whole strings in order,
     * so each must match the backend's goods data character for character.
     */
    private static final String POWER_BANK = "小米充电宝20000毫安快充超薄便携";
    private static final String TOOTHBRUSH = "小米电动牙刷成人声波充电式";
    private static final String REDMI = "小米Redmi手机5G全网通8GB+256GB";
    private static final String NUTS = "三只松鼠每日坚果礼盒750g混合果仁30包";
    private static final String BREAD = "三只松鼠手撕面包1kg整箱早餐零食";

    /** From the launcher to the main screen, as a first run goes: the guide, then the home tab. */
    static MainTabAcitivity startToMain() {
        // The backend is brought up before the first activity opens, since every later step waits
        // on screens that load their content from it.
        backend();
        open(WelComeActivity.class);
        // next waits up to the given milliseconds for the next started activity and returns it
        // typed as the variable that receives it.
        GuideActivity guide = next(20000);
        // Waits until the guide's layout holds imageView3, so tapLastGuidePage has pages to act
        // on.
        waitFor(() -> guide.findViewById(R.id.imageView3) != null, 5000);
        StartApp.tapLastGuidePage(guide);
        MainTabAcitivity main = next(10000);
        // The home tab's label appearing marks the main screen as loaded; the test fails here if
        // it takes longer than 10 s.
        assertTrue(waitFor(() -> texts(main).contains("精选"), 10000));
        return main;
    }

    private static HomeMainSearchActivity openSearch(MainTabAcitivity main) {
        // Tapping the home search box starts the search screen, which next then picks up.
        tap(main.findViewById(R.id.home_search_edt));
        return next(5000);
    }

    private static void search(HomeMainSearchActivity s, String word) {
        // The text is set on the field directly and search_quxiao_btn is tapped; on this screen
        // that button submits the search, as the empty-box test shows by its refusal toast.
        s.search_edit.setText(word);
        tap(s.search_quxiao_btn);
    }

    /** The goods titles the result list shows, top down. */
    static List<String> titles(Activity a) {
        List<String> out = new ArrayList<>();
        // A missing or hidden list, as when the nothing-found layout is up, gives an empty list
        // rather than an error.
        View list = a.findViewById(R.id.search_result_listview);
        if (list != null && list.isShown()) {
            collectTitles(list, out);
        }
        return out;
    }

    /**
     * A depth-first walk that visits a view before its children, so titles come in view-tree
     * order, which for a vertical list is top to bottom; hidden goods_title views, such as unused
     * rows, are skipped.
     */
    private static void collectTitles(View v, List<String> out) {
        if (v.getId() == R.id.goods_title && v.isShown()) {
            // U+FFFC is the object replacement character that inline image spans leave in text;
            // removing it and trimming lets a title with an icon equal its plain string.
            out.add(((TextView) v).getText().toString().replace("\uFFFC", "").trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTitles(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void assertShows(Activity a, String... goods) {
        // The wait's result is ignored; if it times out, the assertEquals below fails and prints
        // both lists.
        waitFor(() -> titles(a).equals(Arrays.asList(goods)), 8000);
        assertEquals(Arrays.asList(goods), titles(a));
    }

    private static boolean showsNothingFound(Activity a) {
        // True as soon as the empty-result layout shows within 8 s, false when the wait runs out.
        return waitFor(() -> a.findViewById(R.id.nomessage_layout).isShown(), 8000);
    }

    /** The words of the history on the first shop's page, as shown. */
    private static List<String> history(Activity a) {
        // Returns every text under the record layout in view order, which the history test expects
        // to be newest first.
        return texts(a.findViewById(R.id.search_record_content_layout));
    }

    private static void back(Activity a) {
        // Only a key-down is sent, straight to onKeyDown; on this screen the first Back returns
        // from results to the hint pages and a second one finishes it.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // waitFor on a condition that is never true is a fixed 200 ms pause that lets posted work
        // run.
        waitFor(() -> false, 200);
    }

    @Test
    public void q1_searchFromTheHomeBoxInEachShopAndTheWordJoinsTheHistory() {
        MainTabAcitivity main = startToMain();
        HomeMainSearchActivity s = openSearch(main);
        search(s, "小米");
        assertShows(s, POWER_BANK, TOOTHBRUSH);
        // This footer appears only after the list has asked for the next page and got nothing
        // back.
        assertTrue(waitFor(() -> texts(s).contains("没有更多了"), 5000)); // the next page is asked for first
        // Each shop tab searches the same word in its own shop: the JD tab shows only REDMI and
        // the Pinduoduo tab shows nothing.
        tap(findText(s, "京东"));
        assertShows(s, REDMI);
        tap(findText(s, "拼多多"));
        assertTrue(showsNothingFound(s));

        // The first Back clears the box and returns to the history and hot-word pager; the second
        // closes the screen.
        back(s);
        assertTrue(s.findViewById(R.id.home_search_viewpager).isShown());
        assertEquals("", s.search_edit.getText().toString());
        back(s);
        assertTrue(s.isFinishing());
        HomeMainSearchActivity again = openSearch(main);
        // History is read on a new screen instance, so the word must have been stored, not only
        // held by the closed screen.
        assertTrue(waitFor(() -> !history(again).isEmpty(), 5000));
        assertEquals("小米", history(again).get(0));
    }

    @Test
    public void q1_inSiteOrWholeNetPriceRangeAndSortChooseTheTaobaoGoods() {
        backend();
        HomeMainSearchActivity s = open(HomeMainSearchActivity.class);
        search(s, "小米");
        assertShows(s, POWER_BANK, TOOTHBRUSH);
        assertTrue(waitFor(() -> texts(s).contains("没有更多了"), 5000)); // the next page is empty
        // The first tap on this toggle narrows the results to POWER_BANK and sets the label; the
        // second tap brings both goods back.
        tap(s.findViewById(R.id.quanwang_search_layout));
        assertEquals("切换全网搜", ((TextView) s.findViewById(R.id.quanwang_search_txt)).getText().toString());
        assertShows(s, POWER_BANK);
        tap(s.findViewById(R.id.quanwang_search_layout));
        assertShows(s, POWER_BANK, TOOTHBRUSH);

        search(s, "三只松鼠");
        assertShows(s, NUTS, BREAD);
        // After both taps BREAD comes before NUTS, so in the backend data BREAD has the lower
        // after-coupon price.
        tap(s.findViewById(R.id.search_result_qhj_layout)); // 券后价 high to low, then low to high
        tap(s.findViewById(R.id.search_result_qhj_layout));
        assertShows(s, BREAD, NUTS);

        tap(s.findViewById(R.id.search_result_shaixuan_layout));
        // The filter is a PopupWindow outside the activity's view tree; the application's shadow
        // hands back the latest one shown.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) filter.getContentView().findViewById(R.id.price_max_edt)).setText("50");
        tap(filter.getContentView().findViewById(R.id.shaixuan_confirm));
        // A maximum of 50 leaves only BREAD, so BREAD's price is at most 50 and NUTS's is above
        // it.
        assertShows(s, BREAD);
        ((TextView) filter.getContentView().findViewById(R.id.price_min_edt)).setText("60");
        ((TextView) filter.getContentView().findViewById(R.id.price_max_edt)).setText("");
        tap(filter.getContentView().findViewById(R.id.shaixuan_confirm));
        assertShows(s, NUTS);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void q1_couponOnlyFollowsTheServersSetting() {
        // The config map is the backend's live data, so a put on it changes what the app receives
        // the next time it fetches config.
        Map<String, Object> config = (Map<String, Object>) backend().data.get("config");
        Object setting = config.get("showCouponOnly");
        try {
            MainTabAcitivity main = startToMain();
            HomeMainSearchActivity s = openSearch(main);
            // With the server's setting as it stands when the test begins, that goods is filtered
            // out and nothing is found.
            search(s, "支架"); // its only goods has no coupon
            assertTrue(showsNothingFound(s));

            // With "0" the goods without a coupon is listed, as the second search below shows.
            config.put("showCouponOnly", "0");
            // Queued start intents are cleared so next returns the main screen of this start, not
            // an activity left over from the first run.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            open(WelComeActivity.class); // a later start goes straight to the main screen
            MainTabAcitivity main2 = next(20000);
            assertTrue(waitFor(() -> texts(main2).contains("精选"), 10000));
            HomeMainSearchActivity s2 = openSearch(main2);
            search(s2, "支架");
            assertShows(s2, "手机支架桌面懒人支架可折叠");
        } finally {
            // The original value, read before any change, is put back even when an assertion
            // fails, so tests sharing this backend keep the same setting.
            config.put("showCouponOnly", setting);
        }
    }

    @Test
    public void q1_afterTheScreenTurnsASearchStillShowsItsGoods() {
        backend();
        // setup runs the activity through create, start, resume and visible, as a launch would.
        ActivityController<HomeMainSearchActivity> screen = Robolectric.buildActivity(HomeMainSearchActivity.class).setup();
        search(screen.get(), "小米");
        assertShows(screen.get(), POWER_BANK, TOOTHBRUSH);
        // recreate destroys and rebuilds the activity as a configuration change does; screen.get()
        // then returns the new instance, so the second search runs on the rebuilt screen's views.
        screen.recreate();
        search(screen.get(), "三只松鼠");
        assertShows(screen.get(), NUTS, BREAD);
    }

    @Test
    public void q1_anEmptyBoxIsRefusedAndAHotWordSearchesAtOnce() {
        backend();
        HomeMainSearchActivity s = open(HomeMainSearchActivity.class);
        // With an empty box the search button only shows a toast and the hint pager stays up.
        tap(s.search_quxiao_btn);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(s.findViewById(R.id.home_search_viewpager).isShown());

        assertTrue(waitFor(() -> texts(s.findViewById(R.id.hot_content_layout)).contains("坚果"), 5000));
        // The hot word's parent view takes the tap; it fills the box with the word and searches at
        // once.
        tap((View) findText(s.findViewById(R.id.hot_content_layout), "坚果").getParent());
        assertEquals("坚果", s.search_edit.getText().toString());
        assertShows(s, NUTS);
    }

    @Test
    public void q1_historyShowsTheNewestTenFirstAndClearsAll() {
        backend();
        HomeMainSearchActivity s = open(HomeMainSearchActivity.class);
        // History is cleared first, so only this test's words are counted.
        tap(s.findViewById(R.id.del_search_record_bt));
        List<String> words = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            // Each word is put at index 0, so after eleven searches the list runs 词11 down to 词1;
            // the first ten, 词11 to 词2, are what must show, with 词1 dropped.
            words.add(0, "词" + i);
            search(s, "词" + i);
        }
        // The expected list is left as it is, so the word must neither move to the top nor appear
        // twice.
        search(s, "词5"); // a word searched again keeps its place
        // The pause lets the history be stored before the screen is finished.
        waitFor(() -> false, 500);
        s.finish();

        HomeMainSearchActivity again = open(HomeMainSearchActivity.class);
        assertEquals(words.subList(0, 10), history(again));
        tap(again.findViewById(R.id.del_search_record_bt));
        assertTrue(history(again).isEmpty());
        again.finish();
        // A third fresh screen proves the clearing was stored, not only shown.
        assertTrue(history(open(HomeMainSearchActivity.class)).isEmpty());
    }

    @Test
    public void q2_superSearchTabSearchesTheChosenShop() {
        MainTabAcitivity main = startToMain();
        // The tab label's parent is the tab item that takes the tap.
        tap((View) findText(main, "超级搜索").getParent());
        // Waits until the SuperSearchFragment is attached and has created its view; getView() is
        // null before that.
        assertTrue(waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.by.yuquan.app.superSearch.SuperSearchFragment && f.getView() != null), 5000));
        View page = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.by.yuquan.app.superSearch.SuperSearchFragment).findFirst().get().getView();
        assertEquals("粘贴宝贝标题，先领券再购物", ((TextView) page.findViewById(R.id.search_edit)).getHint().toString());
        assertTrue(texts(page).contains("1. 打开淘宝、京东或拼多多，复制商品标题\n2. 粘贴到搜索框，选择平台后搜索\n3. 找到优惠券，领券下单更省钱"));

        tap(page.findViewById(R.id.search_submit_text)); // an empty box only opens the search page
        HomeMainSearchActivity plain = next(5000);
        // With an empty box the opened screen shows the hint pager and no results.
        assertTrue(plain.findViewById(R.id.home_search_viewpager).isShown());
        plain.finish();

        // Choosing JD and submitting "小米" carries the word to the search screen, which searches
        // that shop and shows REDMI, as the JD tab does in the first test.
        tap(findText(page, "京东"));
        ((TextView) page.findViewById(R.id.search_edit)).setText("小米");
        tap(page.findViewById(R.id.search_submit_text));
        HomeMainSearchActivity s = next(5000);
        assertEquals("小米", s.search_edit.getText().toString());
        assertShows(s, REDMI);
        // Here a single Back closes the screen, while the home-box flow first returns to the hint
        // pages.
        back(s);
        assertTrue(s.isFinishing());
    }
}
