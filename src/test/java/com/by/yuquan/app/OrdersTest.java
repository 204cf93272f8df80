/*
 * Robolectric tests that drive the order screens after a login: my and team orders filtered by
 * status, shop and date, the order-type menu, finding an order by its number, and claiming a lost
 * order. Screens are opened with route, press and tapText from PointsFansTest, and results are
 * read back as on-screen text. To read the list that is showing, side takes the chosen top page
 * (my or team orders) from MyOrderMainFragment. pagerIn then finds the status pager inside that
 * page, chosen takes that pager's current fragment, and orders pulls the order numbers out of its
 * texts.
 */
package com.by.yuquan.app;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.by.yuquan.app.myselft.myorder.FindOrderActivity;
import com.by.yuquan.app.myselft.myorder.FindOrderResultActivity;
import com.by.yuquan.app.myselft.myorder.MyOrderMainActivity;
import com.by.yuquan.app.myselft.myorder.MyOrderMainFragment;
import com.by.yuquan.app.myselft.myorder.SeachOrderActivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoWebViewActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.by.yuquan.app.AppDriver.*;
import static com.by.yuquan.app.PointsFansTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Y24 my and team orders, Y25 the order-type menu, Y26 find an order by number, Y27 recover a lost order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // a screen tall enough that a page of orders shows at once
public class OrdersTest {

    /**
     * Asks the pager's adapter for the fragment at the current index. The adapter must be a
     * support FragmentPagerAdapter or FragmentStatePagerAdapter; any other adapter type fails the
     * cast with a ClassCastException.
     */
    private static Fragment chosen(ViewPager pager) {
        int i = pager.getCurrentItem();
        return pager.getAdapter() instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) pager.getAdapter()).getItem(i)
                : ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    /**
     * Depth-first, pre-order search that includes v itself, so the outermost and first-placed
     * ViewPager wins over any pager nested deeper.
     */
    private static ViewPager pagerIn(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first child subtree that holds a pager ends the search; later siblings are
                // not looked at.
                ViewPager p = pagerIn(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        // Reached for a leaf that is not a pager, or a group with no pager anywhere below it.
        return null;
    }

    /** The page (my orders or team orders) that is chosen. */
    private static View side(MyOrderMainActivity a) {
        // The cast and the field access both need the activity's layout to hold a
        // MyOrderMainFragment under this id.
        MyOrderMainFragment main = (MyOrderMainFragment) a.getSupportFragmentManager().findFragmentById(R.id.myordermainfragment);
        // The chosen fragment's view can be null before it is created, so callers poll through
        // waitFor rather than reading it once.
        return chosen(main.myorder_top_viewpager).getView();
    }

    /** The order numbers in the status list that is chosen. */
    private static List<String> orders(View root) {
        List<String> out = new ArrayList<>();
        for (String t : texts(root)) {
            // The prefix is five characters long, so "订单编号：100230011004" yields "100230011004".
            // Texts without the prefix are ignored.
            if (t.startsWith("订单编号：")) {
                out.add(t.substring(5));
            }
        }
        return out;
    }

    private static List<String> orders(MyOrderMainActivity a) {
        // Two pager levels: the top pager picks my or team orders, and the pager found inside that
        // page holds the status tabs.
        return orders(chosen(pagerIn(side(a))).getView());
    }

    @Test
    public void y24_myAndTeamOrdersByStatusShopAndDate() {
        login("13800000001", "123456");
        MyOrderMainActivity a = route("/order");
        // Checked with containsAll, since only these numbers matter and the list may hold more
        // rows.
        assertTrue(waitFor(() -> orders(a).containsAll(Arrays.asList("100230011001", "100230011004", "100230011006")), 5000));
        // Checked only after the wait above has passed, so the list has loaded and a team order is
        // really absent from my orders.
        assertFalse(orders(a).contains("100230012001"));

        // Tapped inside the chosen page, because each side has its own row of status tabs.
        tapText(side(a), "已结算");
        assertTrue(waitFor(() -> orders(a).equals(Arrays.asList("100230011004", "100230011006", "100230011007")), 5000));
        // the list's load-more asks for the next page: the user filters once the list has ended
        assertTrue(waitFor(() -> texts(chosen(pagerIn(side(a))).getView()).contains("没有更多了"), 5000));
        // The filter opens a popup window rather than an activity, so it is read back from the
        // application's shadow.
        tapText(side(a), "筛选");
        PopupWindow shops = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking this shop leaves a single settled order, whose estimated earnings are checked
        // next.
        shops.getContentView().findViewById(R.id.tv_select_jd).performClick();
        assertTrue(waitFor(() -> orders(a).equals(Arrays.asList("100230011006")), 5000));
        assertTrue(texts(side(a)).contains("预估赚￥14.90"));

        // the orders of one day, picked in the date dialog
        tapText(side(a), "全部");
        tapText(a, "按时间");
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the picker without changing it, keeping whatever day it opens on.
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(waitFor(() -> orders(a).equals(Arrays.asList("100230011001")), 5000));

        // Switches the top pager; from here on, side and orders read the team page.
        tapText(a, "团队订单");
        assertTrue(waitFor(() -> orders(a).containsAll(Arrays.asList("100230012001", "100230013001")), 5000));
        assertFalse(orders(a).contains("100230011001"));
        assertTrue(texts(side(a)).contains("订单来源:阿青"));

        // an order opens its goods
        tapText(a, "我的订单");
        tapText(side(a), "夏季纯棉短袖T恤男士宽松上衣");
        // A one-slot array lets the lambda store the intent it polls, since getNextStartedActivity
        // consumes each started intent as it returns it.
        Intent[] goods = new Intent[1];
        assertTrue(waitFor(() -> (goods[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        assertEquals(ShopTaobaoInfoactivity.class.getName(), goods[0].getComponent().getClassName());
        // The goods screen gets the order's goods as a serializable map under "good", keyed by
        // origin_id.
        assertEquals("612345678902", ((Map<?, ?>) goods[0].getSerializableExtra("good")).get("origin_id"));
    }

    @Test
    public void y24_turningThePhoneKeepsOneOrdersScreen() {
        login("13800000001", "123456");
        MyOrderMainActivity a = route("/order");
        // A second activity is built from the first one's intent and recreated, as a rotation
        // would.
        MyOrderMainActivity turned = org.robolectric.Robolectric.buildActivity(MyOrderMainActivity.class, a.getIntent()).setup().recreate().get();
        // After recreation, the restored fragment must be the only one with this id; a second copy
        // added on create would make this count two.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.myordermainfragment).count());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y25_theOrderTypeMenu() {
        login("13800000001", "123456");
        // The menu entries come from the account data the backend holds, so the test shows
        // whatever entries that account has.
        List<Object> entries = (List<Object>) ((Map<String, Object>) backend().data.get("account")).get("orderEntry");
        // The menu is opened with the entries' JSON as the link and type "14", not with a path.
        MyOrderMainActivity menu = route(new com.google.gson.Gson().toJson(entries), "14");
        assertTrue(shows(menu, "订单类型"));
        assertTrue(texts(menu).containsAll(Arrays.asList("淘客订单", "商城订单")));
        // An entry the account data leaves out must not be drawn.
        assertFalse(texts(menu).contains("信用卡订单"));
        // turned, the recreated menu keeps its entries
        MyOrderMainActivity turned = org.robolectric.Robolectric.buildActivity(MyOrderMainActivity.class, menu.getIntent()).setup().recreate().get();
        assertTrue(shows(turned, "淘客订单"));

        tapText(menu, "商城订单");
        // Read straight away, without waiting, so the tap must start the web screen at once.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/uqWeb/html/mall/order.html"));

        tapText(menu, "淘客订单");
        // This entry opens a new orders screen, whose list must load.
        MyOrderMainActivity orders = next(3000);
        assertTrue(shows(orders, "我的订单"));
        assertTrue(waitFor(() -> orders(orders).contains("100230011001"), 5000));
    }

    @Test
    public void y26_findAnOrderByNumber() {
        login("13800000001", "123456");
        MyOrderMainActivity a = route("/order");
        tapText(a, "搜索");
        SeachOrderActivity s = next(3000);
        EditText box = s.findViewById(R.id.search_edit);
        View search = s.findViewById(R.id.search_quxiao_btn);

        // An empty box is refused with a toast before any search is sent.
        press(search);
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("100230011004");
        press(search);
        // The search screen's own list is read from its decor view, with the same order-number
        // prefix as above.
        assertTrue(waitFor(() -> orders(s.getWindow().getDecorView()).equals(Arrays.asList("100230011004")), 5000));

        // a number the server does not know: no rows, and the empty list says so
        box.setText("999999999");
        press(search);
        assertTrue(waitFor(() -> orders(s.getWindow().getDecorView()).isEmpty(), 5000));
        assertTrue(shows(s, "你还没有相关订单"));
    }

    @Test
    public void y27_recoverALostOrder() {
        login("13800000001", "123456");
        // The lost-order page has its own path, and opens on the how-to text.
        FindOrderActivity find = route("/orderQuery");
        assertTrue(shows(find, "如何找回订单"));
        EditText box = find.findViewById(R.id.search_eit);

        // Pressed with the box still empty, so only the prompt toast appears.
        press(find.findViewById(R.id.search_btn));
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());

        // an order number the server does not know
        box.setText("999999999");
        press(find.findViewById(R.id.search_btn));
        // An unknown number still opens the result screen, which then shows the not-found text and
        // toast.
        FindOrderResultActivity none = next(3000);
        assertTrue(waitFor(() -> "未查询到该订单，请核对订单号".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(texts(none).contains("未找到订单"));

        box.setText("100230019001");
        press(find.findViewById(R.id.search_btn));
        FindOrderResultActivity found = next(3000);
        assertTrue(shows(found, "夏凉被空调被可水洗"));
        // Binds the found order to the logged-in account.
        press(found.findViewById(R.id.getOrderBtn));
        assertTrue(waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The order list is opened again after binding, and route spaces this call from the last
        // one by its one-second pause.
        MyOrderMainActivity mine = route("/order");
        assertTrue(waitFor(() -> orders(mine).contains("100230019001"), 5000));

        // claiming it again
        press(found.findViewById(R.id.getOrderBtn));
        assertTrue(waitFor(() -> "该订单已绑定到你的账号".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
