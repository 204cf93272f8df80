/*
 * Screen-driving helpers shared with OrdersTest through a static import, plus Robolectric tests
 * for the points task centre, daily sign-in and the fans lists. route opens a screen by feeding a
 * link to the app's ActivityManager, and keeps calls at least 1100 ms apart through the static
 * lastRoute. That static is shared by every test that runs in the same JVM. press spaces taps a
 * second apart and idles the main looper first, and tapText and rowView find views by their
 * visible text. The expected point totals are summed from the backend's "points" list, so the
 * assertions follow whatever data the backend starts with.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.by.yuquan.app.base.DialogActivity_qiandao;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.myselft.extract.jifenbao.MyIntegralActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.MyIntegralRulesActivity;
import com.by.yuquan.app.myselft.fans.FansInfoActivity;
import com.by.yuquan.app.myselft.fans.FansListActivity;
import com.by.yuquan.app.myselft.fans.MyFanDetailActivity;
import com.by.yuquan.app.myselft.fans.MyFansListActivity;
import com.by.yuquan.app.myselft.fans.SearchFansActivity;
import com.by.yuquan.app.myselft.signin.SigninActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Y18 points and tasks, Y19 daily sign-in, Y20–Y23 fans. */
@RunWith(RobolectricTestRunner.class)
public class PointsFansTest {
    /** Follows a My-tab link through the app's router, as a menu item does, and opens what it starts. */
    static <T extends Activity> T route(String url) {
        // A bare path is routed with type "0"; the order-type menu passes its own type instead.
        return route(url, "0");
    }

    /**
     * Starts at zero, so the first route never waits. Each later call measures its gap from the
     * end of the previous call's wait.
     */
    private static long lastRoute;

    static <T extends Activity> T route(String url, String type) {
        // With lastRoute at 10000 and the clock at 10400, wait is 700, so this call pauses 700 ms
        // before routing.
        long wait = lastRoute + 1100 - System.currentTimeMillis(); // the router takes one link a second
        if (wait > 0) {
            // A condition that never holds turns waitFor into a plain pause of wait milliseconds.
            waitFor(() -> false, wait);
        }
        // The timestamp is taken after the pause, so the next call's gap counts from when this
        // link is actually sent.
        lastRoute = System.currentTimeMillis();
        Linked l = new Linked();
        l.setUrl(url);
        l.setType(type);
        // A bare platform activity serves as the origin, so the link is started from outside any
        // app screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get(); // the screen the link sits on
        ActivityManager.getInstance().startActivity(from, l);
        // Returns the screen the link started, cast to whatever type the caller assigns it to.
        return next(5000);
    }

    /** A tap a second after the last one, which the app's repeat-tap guard (ClickUtils) lets through. */
    static void press(View v) {
        // The one-second gap is what keeps two presses in one test from being taken as a repeated
        // tap.
        SystemClock.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // what the last tap left queued, as ButterKnife's click guard
        v.performClick();
    }

    /** Taps the row or button that shows this text (its nearest clickable view). */
    static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    static void tapText(View root, String text) {
        View v = findText(root, text);
        // Climbs from the text's view to the nearest ancestor with a click listener. If none has
        // one, the walk stops at the top view, and that view is pressed.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        press(v);
    }

    static boolean shows(Activity a, String text) {
        // Matches a whole text, not part of one, and polls for up to 5000 ms so data that loads
        // late still counts.
        return waitFor(() -> texts(a).contains(text), 5000);
    }

    /** One list of the stand-in backend's state. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) backend().data.get(key);
    }

    /**
     * Sums credit4 over every points entry of this uid, comparing ids as strings. Each value is
     * parsed as a double and truncated, so "20.0" adds 20, and entries of 10 and "20.5" give 30.
     */
    private static int points(String uid) {
        int sum = 0;
        for (Map<String, Object> p : list("points")) {
            if (uid.equals(String.valueOf(p.get("uid")))) {
                sum += (int) Double.parseDouble(String.valueOf(p.get("credit4")));
            }
        }
        return sum;
    }

    /** The view with this id in the list row that shows this title. */
    static View rowView(Activity a, String title, int id) {
        // Climbs from the title until an ancestor holds a view with this id, which finds the
        // control in the same row and not one from another row.
        View v = findText(a, title);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private static String rowText(Activity a, String title, int id) {
        return ((android.widget.TextView) rowView(a, title, id)).getText().toString();
    }

    @Test
    public void y18_pointsTaskCentreClaimsARewardAndShowsTheRules() {
        login("13800000001", "123456");
        MyIntegralActivity a = route("/jifenbao");
        // Read from the backend before any tap, so the later totals are this sum plus the rewards
        // earned.
        int before = points("1001");
        assertTrue(shows(a, String.valueOf(before)));
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("今日购物下单", "邀请一位好友", "完成每日签到", "绑定支付宝账号")));
        assertTrue(texts(a).contains("100积分=1元，最小提现金额为100个积分"));

        // today's order is done: take the task, then claim its 20 points
        press(rowView(a, "今日购物下单", R.id.tv_state));
        waitFor(() -> "领取奖励".equals(rowText(a, "今日购物下单", R.id.tv_state)), 5000);
        // The claim adds the task's 20 points, and the row ends as done.
        press(rowView(a, "今日购物下单", R.id.tv_state));
        assertTrue(shows(a, String.valueOf(before + 20)));
        assertEquals("已完成", rowText(a, "今日购物下单", R.id.tv_state));

        press(a.findViewById(R.id.iv_top_rule));
        MyIntegralRulesActivity rules = next(3000);
        assertTrue(shows(rules, "积分规则"));
        assertTrue(String.join("", texts(rules)).contains("100积分可提现1元"));
    }

    @Test
    public void y19_signInOnceADayAndClaimATask() {
        login("13800000001", "123456"); // the task rows ask for the bound mobile that the login keeps
        SigninActivity a = route("/signIn");
        assertTrue(shows(a, "我的积分"));
        // The sign-in adds 10 to this sum, and the beginner task later adds 100 more, giving
        // before + 110.
        int before = points("1001");
        assertTrue(shows(a, String.valueOf(before)));
        assertTrue(texts(a).contains("签到"));

        press(a.findViewById(R.id.qiandao_btn));
        assertTrue(shows(a, String.valueOf(before + 10)));
        assertTrue(texts(a).contains("已签到"));
        assertTrue(String.join("", texts(a)).contains("你已连续签到4天"));

        // a second tap the same day sends nothing, and the server refuses a second sign-in too
        press(a.findViewById(R.id.qiandao_btn));
        // A short pause lets any request from the second tap arrive, and the backend total must
        // still show a single sign-in.
        waitFor(() -> false, 500);
        assertEquals(before + 10, points("1001"));
        // A fresh sign-in screen must load the signed-in state from the server, not from the first
        // screen.
        SigninActivity again = route("/signIn");
        assertTrue(shows(again, "已签到"));
        assertTrue(shows(again, String.valueOf(before + 10)));

        // a beginner task: take it, then claim its reward
        press(rowView(again, "完成首次下单", R.id.getBtn));
        waitFor(() -> false, 500);
        // Reloads the fragment's data by hand, so the row can show the claim label once the task
        // is taken.
        again.signinFragment.initData();
        waitFor(() -> "领奖励".equals(rowText(again, "完成首次下单", R.id.getBtn)), 5000);
        press(rowView(again, "完成首次下单", R.id.getBtn));
        assertTrue(shows(again, String.valueOf(before + 110)));

        press(again.findViewById(R.id.right_text_layout));
        DialogActivity_qiandao rules = next(3000);
        // The rules dialog text must start with these first lines, and the checked prefix ends
        // part-way into the second rule.
        assertTrue(((TextView) rules.findViewById(R.id.dialog_content)).getText().toString().startsWith("1. 每日签到可获得10积分\n2. 连续签到"));
    }

    @Test
    public void y20_myFansExclusiveAndTeamSortedAndFiltered() {
        login("13800000001", "123456");
        MyFansListActivity a = route("/team");
        // The tab titles carry each list's count; one exclusive fan and two team fans are
        // expected.
        assertTrue(shows(a, "专属粉丝（1）"));
        assertTrue(texts(a).contains("团队粉丝（2）"));
        assertTrue(shows(a, "阿青"));

        tapText(a, "团队粉丝（2）");
        assertTrue(waitFor(() -> visibleNames(a).equals(java.util.Arrays.asList("木木", "阿青")), 5000)); // newest first

        // Sorting by join time reverses the newest-first order checked above.
        tapText(chosenPage(a), "加入时间");
        assertTrue(waitFor(() -> visibleNames(a).equals(java.util.Arrays.asList("阿青", "木木")), 5000));

        tapText(chosenPage(a), "筛选");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This filter leaves no team fan, so the chosen page's list ends up empty.
        popup.getContentView().findViewById(R.id.tv_selectOnlyYys).performClick();
        assertTrue(waitFor(() -> visibleNames(a).isEmpty(), 5000));
    }

    /** The page of the tab that is chosen. */
    private static View chosenPage(MyFansListActivity a) {
        // Index 1 is taken as the team tab and any other index as the exclusive tab.
        ViewPager pager = a.findViewById(R.id.vp_viewPager);
        String tab = pager.getCurrentItem() == 1 ? "team" : "self";
        // The pages are child fragments of the first top-level fragment, and each page is matched
        // by its "tab" argument.
        for (Fragment f : a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (tab.equals(f.getArguments().getString("tab"))) {
                return f.getView();
            }
        }
        // Fails the test when no page carries the wanted tab.
        throw new AssertionError("no page for " + tab);
    }

    /** Names in the fans list of the tab that is chosen. */
    private static List<String> visibleNames(MyFansListActivity a) {
        List<String> out = new java.util.ArrayList<>();
        collectNames(chosenPage(a), out);
        return out;
    }

    private static void collectNames(View v, List<String> out) {
        // Only shown name views count, so hidden or recycled rows add nothing. Names come out in
        // view-tree order.
        if (v.getId() == R.id.tv_name && v.isShown()) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectNames(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void y21_searchAFanByMobileAndWithAnEmptyBox() {
        login("13800000001", "123456");
        MyFansListActivity list = route("/team");
        press(list.findViewById(R.id.search_edit));
        SearchFansActivity s = next(3000);
        EditText box = s.findViewById(R.id.search_edit);
        box.setText("13800000003");
        // Triggers the box's editor action as the keyboard's search key would, with no button tap.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(s, "木木"));
        assertFalse(texts(s).contains("阿青"));
        assertTrue(texts(s).contains("邀请人:阿青"));

        // an empty box searches with no keyword: the whole team
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(s, "阿青"));
        assertTrue(texts(s).contains("木木"));
    }

    @Test
    public void y21_to_y23_fansListsThatFailToLoadAreAskedForAgainFromTheFooter() {
        login("13800000001", "123456");
        // The network is turned off before both lists load, so both first requests fail and show
        // the retry footer.
        network(false);
        MyFansListActivity team = route("/team");
        assertTrue(shows(team, "加载失败，点击重试"));
        FansListActivity older = open(new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class));
        assertTrue(shows(older, "加载失败，点击重试"));
        // Turned back on before the retry taps, so each retry loads the real rows.
        network(true);
        tapText(team, "加载失败，点击重试");
        assertTrue(shows(team, "阿青"));
        tapText(older, "加载失败，点击重试");
        assertTrue(shows(older, "阿青"));

        press(team.findViewById(R.id.search_edit));
        SearchFansActivity s = next(3000);
        // Turned off only after the search screen has opened, so it is the search request that
        // fails.
        network(false);
        EditText box = s.findViewById(R.id.search_edit);
        box.setText("13800000003");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(s, "加载失败，点击重试"));
        network(true);
        tapText(s, "加载失败，点击重试");
        assertTrue(shows(s, "木木"));
    }

    @Test
    public void y22_aFansDetailAndCopyingTheWeChatId() {
        login("13800000001", "123456");
        // The WeChat id is written into the backend user before the list opens, so the detail
        // screen loads it.
        for (Map<String, Object> u : list("users")) {
            if ("1002".equals(u.get("id"))) {
                u.put("wx_number", "aqing_88");
            }
        }
        MyFansListActivity list = route("/team");
        assertTrue(shows(list, "阿青"));
        tapText(list, "阿青");
        MyFanDetailActivity d = next(3000);
        assertTrue(shows(d, "aqing_88"));
        assertTrue(texts(d).containsAll(java.util.Arrays.asList("13800000002", "YQ1002")));
        press(d.findViewById(R.id.tv_copyWxNum));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copy must put exactly the WeChat id on the clipboard as the first item.
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("aqing_88", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // the top of the team has no inviter
        press(list.findViewById(R.id.tv_lookInviter));
        assertEquals("无邀请人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void y23_olderFansListByCountersAndAFansInfo() {
        login("13800000001", "123456");
        FansListActivity a = open(new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class));
        // Texts are joined with "|" so the two-line label and its count match as a single text.
        assertTrue(waitFor(() -> String.join("|", texts(a)).contains("总人数\n2"), 5000));
        // the list's load-more asks for the next page: the user taps once the list has ended
        assertTrue(waitFor(() -> texts(a).contains("没有更多了"), 5000));
        assertTrue(shows(a, "阿青"));
        assertTrue(shows(a, "木木"));

        // This counter narrows the list, so the second fan goes while the first stays.
        press(a.findViewById(R.id.fans_zhidai));
        assertTrue(waitFor(() -> !texts(a).contains("木木"), 5000));
        assertTrue(texts(a).contains("阿青"));

        tapText(a, "阿青");
        FansInfoActivity info = next(3000);
        assertTrue(shows(info, "13800000002"));
        press(info.findViewById(R.id.phoneNum_layout));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The back control must finish the info screen.
        press(info.findViewById(R.id.back));
        assertTrue(info.isFinishing());
    }
}
