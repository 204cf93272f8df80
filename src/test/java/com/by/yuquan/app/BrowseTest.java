package com.by.yuquan.app;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.by.yuquan.app.base.gallery.views.BannerViewPager;
import com.by.yuquan.app.home.GoodGoodsActivity;
import com.by.yuquan.app.home.LimitedTimeActivity;
import com.by.yuquan.app.home.search.HomeSearchActivity;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchActivity;
import com.by.yuquan.app.home.search.HomeTianmaoSearchActivity;
import com.by.yuquan.app.home.search.SearchResultFragment;
import com.by.yuquan.app.view.CountDownView;

import com.by.yuquan.base.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.by.yuquan.app.AppDriver.*;
import static com.by.yuquan.app.HomeTest.*;
import static org.junit.Assert.*;

/** H4 flash sale, H5 curated list, H6 channels with sort and grid, H7 themed lists, H8 Tmall, H9 JD and Pinduoduo. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** Taps a home nav and opens the screen it leads to. */
    private static <T extends Activity> T from(MainTabAcitivity main, String nav, Class<T> cls) {
        pause();
        press(main, nav);
        android.content.Intent i = started(3000);
        assertOpens(cls, i);
        return open(i);
    }

    /** The goods data of the stand-in, in its order, that pass the test. */
    @SuppressWarnings("unchecked")
    private static List<String> goods(Predicate<Map<String, Object>> p) {
        return ((List<Map<String, Object>>) backend().data.get("goods")).stream().filter(p)
                .map(g -> String.valueOf(g.get("title"))).collect(Collectors.toList());
    }

    /**
     * Doubles the stand-in's goods that pass the test, each copy under a new title, pulls the list
     * down and checks that page 1 comes back and the list's end then loads the next page; the
     * copies are removed again.
     */
    @SuppressWarnings("unchecked")
    private static void assertRefreshLoadsTheNextPageAgain(View refresh, RecyclerView list, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> all = (List<Map<String, Object>>) backend().data.get("goods");
        List<Map<String, Object>> added = new ArrayList<>();
        for (String t : goods(p)) {
            Map<String, Object> copy = new HashMap<>(goodsTitled(t));
            copy.put("title", t + "（新）");
            copy.put("origin_id", copy.get("origin_id") + "9");
            added.add(copy);
        }
        all.addAll(added);
        try {
            List<String> more = goods(p);
            pullDown(refresh, list);
            assertTrue(waitFor(() -> titles(list).equals(more.subList(0, 10)), 5000));
            assertTrue(waitFor(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return titles(list).equals(more);
            }, 5000));
        } finally {
            all.removeAll(added);
        }
    }

    private static Map<String, Object> goodsTitled(String title) {
        return ((List<Map<String, Object>>) backend().data.get("goods")).stream()
                .filter(g -> title.equals(g.get("title"))).findFirst().get();
    }

    /** The goods titles a user reads scrolling down the list, row by row. */
    @SuppressWarnings("unchecked")
    static List<String> titles(RecyclerView rv) {
        List<String> all = goods(g -> true), out = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int p = 0; p < a.getItemCount(); p++) {
            RecyclerView.ViewHolder vh = a.createViewHolder(rv, a.getItemViewType(p));
            a.bindViewHolder(vh, p);
            for (String t : texts(vh.itemView)) {
                all.stream().filter(t::endsWith).findFirst().ifPresent(out::add);
            }
        }
        return out;
    }

    private static double after(String title) {
        Map<String, Object> g = goodsTitled(title);
        return Double.parseDouble(String.valueOf(g.get("zk_final_price"))) - Double.parseDouble(String.valueOf(g.get("coupon_money")));
    }

    /**
     * The channel list now on screen: in a ViewPager, its current page (whose sliding, drawn frame
     * by frame on a phone, is not drawn here), else the list in view.
     */
    private static SearchResultFragment shown(FragmentActivity a) {
        android.support.v4.view.ViewPager vp = a.findViewById(R.id.viewPager);
        if (vp != null && vp.getAdapter() instanceof android.support.v4.app.FragmentPagerAdapter) {
            return (SearchResultFragment) ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
        }
        SearchResultFragment[] on = new SearchResultFragment[1];
        waitFor(() -> {
            List<SearchResultFragment> found = new ArrayList<>();
            collect(a.getSupportFragmentManager().getFragments(), found);
            on[0] = found.stream().filter(f -> f.getView() != null && f.getView().getGlobalVisibleRect(new Rect())).findFirst().orElse(null);
            return on[0] != null;
        }, 3000);
        assertNotNull("no channel list on screen", on[0]);
        return on[0];
    }

    private static void collect(List<android.support.v4.app.Fragment> fs, List<SearchResultFragment> out) {
        for (android.support.v4.app.Fragment f : fs) {
            if (f instanceof SearchResultFragment) {
                out.add((SearchResultFragment) f);
            }
            collect(f.getChildFragmentManager().getFragments(), out);
        }
    }

    @Test
    public void h4_aFlashSaleListThatFailsToLoadIsAskedForAgainFromTheFooter() {
        MainTabAcitivity main = startToMain();
        String goods = Url.getInstance().GOODS_NEW;
        Url.getInstance().GOODS_NEW = "http://127.0.0.1:1/goods"; // nothing answers there
        LimitedTimeActivity a = from(main, "限时抢购", LimitedTimeActivity.class);
        assertTrue(waitFor(() -> texts(a).contains("加载失败，点击重试"), 5000));
        Url.getInstance().GOODS_NEW = goods;
        PointsFansTest.tapText(a, "加载失败，点击重试");
        RecyclerView list = a.findViewById(R.id.listView);
        assertTrue(waitFor(() -> !titles(list).isEmpty(), 5000));
    }

    @Test
    public void h4_flashSaleListsTheChosenSlotsGoodsWithACountDown() {
        LimitedTimeActivity a = from(startToMain(), "限时抢购", LimitedTimeActivity.class);
        RecyclerView list = a.findViewById(R.id.listView);
        // hour_type 2..16: yesterday, today, tomorrow at 00/10/12/15/20; the running slot is chosen
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int slot = hour < 10 ? 7 : hour < 12 ? 8 : hour < 15 ? 9 : hour < 20 ? 10 : 11;
        List<String> all = goods(g -> true);
        assertTrue(waitFor(() -> titles(list).equals(goods(g -> all.indexOf(g.get("title")) % 5 == (slot - 2) % 5)), 5000));
        assertTrue(texts(a).containsAll(Arrays.asList("限时秒杀", "抢购中", "即将开始", "已开抢")));
        // the count-down runs to the end of the running slot
        CountDownView cd = a.findViewById(R.id.cdv_view);
        List<String> hms = texts(cd);
        int left = Integer.parseInt(hms.get(0)) * 3600 + Integer.parseInt(hms.get(2)) * 60 + Integer.parseInt(hms.get(4));
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.add(Calendar.HOUR_OF_DAY, new int[]{10, 12, 15, 20, 24}[slot - 7]);
        assertEquals((end.getTimeInMillis() - System.currentTimeMillis()) / 1000.0, left, 3);
        // tomorrow's 00:00 slot lists its own goods
        AdapterView<?> slots = a.findViewById(R.id.hlv_view);
        slots.performItemClick(null, 10, 10);
        assertTrue(waitFor(() -> titles(list).equals(goods(g -> all.indexOf(g.get("title")) % 5 == 0)), 5000));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void h4_aHomeConfigWithTheFlashSaleOpensOnIt() {
        Map<String, Object> home = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) backend().data.get("config")).get("design")).get("1");
        List<Map<String, Object>> content = (List<Map<String, Object>>) home.get("content");
        Map<String, Object> last = content.get(content.size() - 1);
        Object name = last.get("name");
        last.put("name", "edit-goods-miaosha");
        try {
            backend();
            com.by.yuquan.base.SharedPreferencesUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "frist", true);
            open(WelComeActivity.class);
            MainTabAcitivity main = next(20000);
            // the home page builds its components once the main screen has the config
            assertTrue(waitFor(() -> fragment(main, com.by.yuquan.app.home.HomeIndex_miaoshaFrament.class) != null, 5000));
            com.by.yuquan.app.home.HomeIndex_miaoshaFrament sale = fragment(main, com.by.yuquan.app.home.HomeIndex_miaoshaFrament.class);
            RecyclerView list = sale.getView().findViewById(R.id.home_conten_listView);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int slot = hour < 10 ? 7 : hour < 12 ? 8 : hour < 15 ? 9 : hour < 20 ? 10 : 11;
            List<String> all = goods(g -> true);
            assertTrue(waitFor(() -> titles(list).equals(goods(g -> all.indexOf(g.get("title")) % 5 == (slot - 2) % 5)), 5000));
            assertTrue(texts(sale.getView()).containsAll(Arrays.asList("抢购中", "即将开始")));
            AdapterView<?> slots = sale.getView().findViewById(R.id.hlv_view);
            slots.performItemClick(null, 1, 1);
            assertTrue(waitFor(() -> titles(list).equals(goods(g -> all.indexOf(g.get("title")) % 5 == 1)), 5000));
        } finally {
            last.put("name", name);
        }
    }

    @Test
    public void h5_curatedListShowsTheChosenGoods() {
        GoodGoodsActivity a = from(startToMain(), "精选好货", GoodGoodsActivity.class);
        assertTrue(texts(a).contains("精选好货"));
        RecyclerView list = a.findViewById(R.id.search_result_listview);
        List<String> chosen = goods(g -> String.valueOf(g.get("tags")).contains("opt"));
        assertTrue(waitFor(() -> titles(list).equals(chosen), 5000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> false, 1000);
        assertEquals(chosen, titles(list));

        // more chosen goods than a page: pulled down, the list's end asks for the next page again
        assertRefreshLoadsTheNextPageAgain((View) list.getParent(), list, g -> String.valueOf(g.get("tags")).contains("opt"));
    }

    @Test
    public void h6_aHomeChannelListsItsGoodsSortsAndSwitchesToGrid() {
        MainTabAcitivity main = startToMain();
        press(main, "美食");
        SearchResultFragment food = shown(main);
        List<String> cid2 = goods(g -> "2".equals(g.get("cid")));
        assertTrue(waitFor(() -> titles(food.search_result_listview).equals(cid2), 5000));
        // its categories: one opens the themed list of that category
        assertTrue(texts(food.getView()).containsAll(Arrays.asList("零食", "坚果", "茶饮")));
        pause();
        press(findText(food.getView(), "零食"));
        android.content.Intent cat = started(2000);
        assertOpens(HomeSearchActivity.class, cat);
        HomeSearchActivity snacks = open(cat);
        RecyclerView snackList = snacks.findViewById(R.id.search_result_listview);
        assertTrue(waitFor(() -> titles(snackList).equals(goods(g -> "零食".equals(g.get("cat")))), 5000));
        // 销量: high to low
        pause();
        food.search_result_xl_layout.performClick();
        List<String> byVolume = new ArrayList<>(cid2);
        byVolume.sort((x, y) -> Double.compare(Double.parseDouble(String.valueOf(goodsTitled(y).get("volume"))),
                Double.parseDouble(String.valueOf(goodsTitled(x).get("volume")))));
        assertTrue(waitFor(() -> titles(food.search_result_listview).equals(byVolume), 5000));
        // 综合 opens the sort menu: 券后价从低到高
        pause();
        food.search_result_zh_layout.performClick();
        assertTrue(food.topMiddlePopup.isShowing());
        press(findText(food.topMiddlePopup.getContentView(), "券后价从低到高"));
        List<String> up = new ArrayList<>(cid2);
        up.sort((x, y) -> Double.compare(after(x), after(y)));
        assertTrue(waitFor(() -> titles(food.search_result_listview).equals(up), 5000));
        assertFalse(food.topMiddlePopup.isShowing());
        // the grid switch holds for the other channels of the home page too
        food.search_result_chenged_layout.performClick();
        assertTrue(main.isGrideGlobal);
        // two goods a row: the header, two rows, the end row
        assertEquals(4, food.search_result_listview.getAdapter().getItemCount());
        assertEquals(up, titles(food.search_result_listview));
    }

    @Test
    public void h6_aChannelWithNoGoodsShowsTheEmptyNotice() {
        MainTabAcitivity main = startToMain();
        press(main, "母婴");
        SearchResultFragment baby = shown(main);
        assertTrue(waitFor(() -> baby.nomessage_layout.isShown(), 5000));
        assertTrue(texts(baby.getView()).contains("暂无数据"));
        assertFalse(baby.search_result_listview.isShown());
    }

    @Test
    public void h7_themedListsShowTheirGoodsToTheEnd() {
        MainTabAcitivity main = startToMain();
        HomeSearchActivity a = from(main, "9块9", HomeSearchActivity.class);
        assertTrue(texts(a).contains("9块9"));
        RecyclerView list = a.findViewById(R.id.search_result_listview);
        List<String> cheap = goods(g -> after(String.valueOf(g.get("title"))) <= 9.9);
        assertTrue(waitFor(() -> titles(list).equals(cheap), 5000));
        // its banner of two slides heads the list
        RecyclerView.ViewHolder top = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(top, 0);
        assertEquals(2, find(top.itemView, BannerViewPager.class).mLineIndicator.getChildCount());
        // the page past the end is empty: the list ends with 没有更多了
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("没有更多了");
        }, 5000));
        assertEquals(cheap, titles(list));
        tap(a.findViewById(R.id.search_result_chenged_layout)); // in the grid too, two goods a row
        assertEquals(cheap, titles(list));
        // more of them than a page: pulled down, the list's end asks for the next page again
        assertRefreshLoadsTheNextPageAgain((View) list.getParent(), list, g -> after(String.valueOf(g.get("title"))) <= 9.9);
        // a /list link: the goods of its keyword in its channel
        HomeSearchActivity dresses = from(main, "连衣裙", HomeSearchActivity.class);
        RecyclerView dressList = dresses.findViewById(R.id.search_result_listview);
        assertTrue(waitFor(() -> titles(dressList).equals(goods(g -> "连衣裙".equals(g.get("cat")))), 5000));
        // a /list link with no channel: all goods of its keyword, titled as the link writes it
        pause();
        HomeSearchActivity tees = PointsFansTest.route("/list?type=1&title=T恤");
        assertEquals("T恤", ((TextView) tees.findViewById(R.id.title_center)).getText().toString());
        RecyclerView teeList = tees.findViewById(R.id.search_result_listview);
        assertTrue(waitFor(() -> titles(teeList).equals(goods(g -> "T恤".equals(g.get("cat")))), 5000));
    }

    @Test
    public void h8_tmallShowsItsBannerAndTmallGoods() {
        HomeTianmaoSearchActivity a = from(startToMain(), "天猫", HomeTianmaoSearchActivity.class);
        assertTrue(texts(a).contains("天猫"));
        RecyclerView list = a.findViewById(R.id.search_result_listview);
        assertTrue(waitFor(() -> titles(list).equals(goods(g -> "12".equals(g.get("type")))), 5000));
        assertTrue(waitFor(() -> find(a.getWindow().getDecorView(), com.by.yuquan.app.component.BannerView.class) != null, 3000));
        // at the end, then more of them than a page: pulled down, the list's end asks for the next page again
        assertTrue(waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("没有更多了");
        }, 5000));
        assertRefreshLoadsTheNextPageAgain(a.findViewById(R.id.swiperefreshlayout), list, g -> "12".equals(g.get("type")));
    }

    @Test
    public void h9_jdAndPinduoduoByChannel() {
        MainTabAcitivity main = startToMain();
        HomeTabLayoutSearchActivity jd = from(main, "京东", HomeTabLayoutSearchActivity.class);
        assertTrue(waitFor(() -> texts(jd).containsAll(Arrays.asList("京东", "全部", "手机数码", "家用电器", "食品生鲜")), 5000)); // the channels' reply builds the tabs
        // the start config asks for goods with a coupon only
        Predicate<Map<String, Object>> coupon = g -> !"0".equals(g.get("coupon_money"));
        assertTrue(waitFor(() -> titles(shown(jd).search_result_listview).equals(goods(coupon.and(g -> "21".equals(g.get("type"))))), 5000));
        // in the grid, too, a JD goods opens the JD page
        shown(jd).search_result_chenged_layout.performClick();
        RecyclerView grid = shown(jd).search_result_listview;
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(1));
        grid.getAdapter().bindViewHolder(row, 1);
        press(row.itemView.findViewById(R.id.search_result_left_layout));
        assertOpens(com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity.class, started(2000));
        press(jd, "食品生鲜");
        assertTrue(waitFor(() -> titles(shown(jd).search_result_listview).equals(goods(coupon.and(g -> "23".equals(g.get("cid"))))), 5000));
        HomeTabLayoutSearchActivity pdd = from(main, "拼多多", HomeTabLayoutSearchActivity.class);
        assertTrue(waitFor(() -> texts(pdd).containsAll(Arrays.asList("拼多多", "水果生鲜", "日用百货", "服饰鞋包")), 5000));
        assertTrue(waitFor(() -> titles(shown(pdd).search_result_listview).equals(goods(coupon.and(g -> "31".equals(g.get("type"))))), 5000));
    }
}
