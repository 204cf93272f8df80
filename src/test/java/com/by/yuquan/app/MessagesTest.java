/*
 * Robolectric tests that drive the newer and older message centres, the favourites and footprints
 * lists, the invitation poster and link sharing, the customer-service copy button, the about
 * screen with its agreements, and the local privacy page. Each test logs in with a test mobile
 * number and opens a screen by route or Intent. It then taps visible text or views and checks what
 * is shown, which Intent was started, the latest toast or the latest dialog. The statically
 * imported helpers share the Robolectric application's queue of started activities and its latest
 * toast. Each read takes from or overwrites that state, so the order of taps and checks matters.
 */
package com.by.yuquan.app;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.by.yuquan.app.base.ShareActivityOfInvitation;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.dialog.UpdateAppDialog;
import com.by.yuquan.app.myselft.AboutActivity;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.by.yuquan.app.myselft.CustomerServiceActivity;
import com.by.yuquan.app.myselft.invitation.InvitationActivity;
import com.by.yuquan.app.myselft.mycollection.MyCollectionMainActivity;
import com.by.yuquan.app.myselft.mymessage.MessageDetails;
import com.by.yuquan.app.myselft.mymessage.MyMessageActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgDetailListActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgFragment;
import com.by.yuquan.app.myselft.secret.PrivacyPolicyActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import static com.by.yuquan.app.AppDriver.*;
import static com.by.yuquan.app.PointsFansTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Y28–Y29 messages, Y30 favourites and footprints, Y31 invite, Y32 customer service, Y33 about, Y34 the privacy page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a screen tall enough that a page of rows shows at once
public class MessagesTest {

    /**
     * Polls for up to 5000 ms for the next Intent the application started and fails if none comes.
     * The one-slot array carries the value out of the lambda, which may only capture effectively
     * final locals. Each call takes the Intent off the queue, so a second call waits for a later
     * start.
     */
    private static Intent started() {
        Intent[] i = new Intent[1];
        assertTrue(waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        return i[0];
    }

    /**
     * Looks up the title of the goods record whose origin_id equals id. The match uses id.equals,
     * so an origin_id held as a non-String never matches. An id with no match throws an
     * AssertionError carrying that id, which fails the calling test.
     */
    private static String goodsTitle(String id) {
        for (Map<String, Object> g : list("goods")) {
            if (id.equals(g.get("origin_id"))) {
                return String.valueOf(g.get("title"));
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void y28_readMessagesMarksThemReadAndAGoodsMessageOpensTheGoods() {
        login("13800000002", "123456");
        MyMsgActivity box = route("/notice");
        assertTrue(shows(box, "佣金通知"));
        assertTrue(texts(box).containsAll(java.util.Arrays.asList("系统通知", "公告活动", "每日爆品")));
        // Before the category is opened, its row's count view is visible.
        assertTrue(rowView(box, "佣金通知", R.id.tv_total).isShown()); // unread

        tapText(box, "佣金通知");
        MyMsgDetailListActivity detail = next(3000);
        assertTrue(shows(detail, "您的订单100230012003已结算，佣金12.00元已到账"));

        // Reopening the list after viewing the details checks that the count view is now hidden,
        // so opening the category marked it read.
        MyMsgActivity again = route("/notice");
        assertTrue(shows(again, "佣金通知"));
        assertFalse(rowView(again, "佣金通知", R.id.tv_total).isShown());

        tapText(again, "每日爆品");
        MyMsgDetailListActivity daily = next(3000);
        assertTrue(shows(daily, "今日爆品：三只松鼠每日坚果礼盒"));
        tapText(daily, "今日爆品：三只松鼠每日坚果礼盒");
        // Only the Intent is inspected, and the goods screen is not built. Its "good" extra is a
        // serializable map keyed like the goods data.
        Intent goods = started();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("612345678904", ((Map<?, ?>) goods.getSerializableExtra("good")).get("origin_id"));
        // a JD item opens the JD goods page
        tapText(daily, "今日爆品：华为智能手表");
        ShopJingDongInfoactivity jd = nextScreen(5000);
        // The title fills in after the screen opens, hence the wait. endsWith lets any text placed
        // before the title pass.
        assertTrue(waitFor(() -> jd.goodName.getText().toString().endsWith(goodsTitle("100012345601")), 5000));
        // turned, the screen keeps one message list
        MyMsgActivity turned = Robolectric.buildActivity(MyMsgActivity.class).setup().recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyMsgFragment).count());
    }

    @Test
    public void y29_theOlderMessageCentre() {
        login("13800000003", "123456");
        MyMessageActivity a = open(new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class));
        assertTrue(shows(a, "系统升级公告"));
        assertTrue(waitFor(() -> texts(a).containsAll(java.util.Arrays.asList("系统消息", "我的消息", "您的订单100230013003已结算，佣金7.90元已到账")), 5000));

        tapText(a, "系统升级公告");
        MessageDetails d = next(3000);
        assertTrue(shows(d, "为提供更好的服务，系统将于本周日凌晨2点至4点升级维护"));
    }

    @Test
    public void y29_myMessagesThatFailToLoadAreAskedForAgainFromTheFooter() {
        login("13800000003", "123456");
        // The network is cut before the screen opens, so the first load of the tab fails and the
        // footer offers a retry. Turning the network back on before tapping the footer makes the
        // second request succeed.
        network(false);
        MyMessageActivity a = open(new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class));
        tapText(a, "我的消息");
        assertTrue(shows(a, "加载失败，点击重试"));
        network(true);
        tapText(a, "加载失败，点击重试");
        assertTrue(shows(a, "您的订单100230013003已结算，佣金7.90元已到账"));

        // the newer message centre's list too
        MyMsgActivity box = route("/notice");
        assertTrue(shows(box, "佣金通知"));
        // The network is cut only after the categories have shown, so only the detail list's load
        // fails.
        network(false);
        tapText(box, "佣金通知");
        MyMsgDetailListActivity detail = next(3000);
        assertTrue(shows(detail, "加载失败，点击重试"));
        network(true);
        tapText(detail, "加载失败，点击重试");
        assertTrue(shows(detail, "您的订单100230013003已结算，佣金7.90元已到账"));
    }

    /** The page of the favourites screen that is chosen. */
    private static View chosenPage(MyCollectionMainActivity a) {
        ViewPager p = a.findViewById(R.id.mycollection_viewpager);
        // Relies on the adapter's getItem returning the fragment already shown at the current
        // index. The result is that fragment's view.
        return ((FragmentPagerAdapter) p.getAdapter()).getItem(p.getCurrentItem()).getView();
    }

    @Test
    public void y30_favouritesAndFootprintsEditAndDelete() {
        login("13800000001", "123456");
        MyCollectionMainActivity a = route("/collect");
        // Titles come from the goods data rather than literals, so the checks follow the data.
        String nuts = goodsTitle("612345678904"), milk = goodsTitle("100012345605");
        assertTrue(waitFor(() -> texts(chosenPage(a)).containsAll(java.util.Arrays.asList(nuts, milk)), 5000));

        tapText(a, "编辑");
        assertTrue(shows(a, "取消"));
        // Pressing delete with nothing chosen yields a toast and removes nothing.
        press(a.findViewById(R.id.delButton));
        assertEquals("请选择删除对象", ShadowToast.getTextOfLatestToast());

        tapText(chosenPage(a), milk);
        assertTrue(shows(a, "1件"));
        // rows bound again, as when they scroll back into view, keep the choice
        ((RecyclerView) chosenPage(a).findViewById(R.id.collection_listview)).getAdapter().notifyDataSetChanged();
        // The condition is always false, so this simply lets 200 ms pass for the rebind to run.
        waitFor(() -> false, 200);
        assertTrue(texts(a).contains("1件"));
        press(a.findViewById(R.id.delButton));
        assertTrue(waitFor(() -> !texts(chosenPage(a)).contains(milk), 5000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(chosenPage(a)).contains(nuts));
        assertTrue(shows(a, "编辑")); // out of edit mode again

        // footprints: two rows at once
        tapText(a, "我的足迹");
        String dress = goodsTitle("612345678901"), mango = goodsTitle("301234567801");
        assertTrue(waitFor(() -> texts(chosenPage(a)).containsAll(java.util.Arrays.asList(dress, mango)), 5000));
        tapText(a, "编辑");
        tapText(chosenPage(a), dress);
        tapText(chosenPage(a), mango);
        assertTrue(shows(a, "2件"));
        // Clears the earlier success toast so that it cannot satisfy the wait below.
        ShadowToast.reset();
        press(a.findViewById(R.id.delButton));
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(texts(chosenPage(a)).contains(dress));
        assertFalse(texts(chosenPage(a)).contains(mango));
        // Deleting footprints leaves the nuts row that is still in the footprints list.
        assertTrue(texts(chosenPage(a)).contains(nuts)); // the footprint of the nuts stays

        // A fresh screen reloads the lists, showing that the deletion held beyond the first
        // screen.
        MyCollectionMainActivity later = route("/collect");
        assertTrue(waitFor(() -> texts(chosenPage(later)).contains(nuts), 5000));
        assertFalse(texts(chosenPage(later)).contains(milk));
    }

    /**
     * Depth-first, in child order: returns the view itself if it has click listeners, otherwise
     * the first such descendant, or null if none has one.
     */
    private static View firstClickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = firstClickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    @Test
    public void y31_invitePosterShareAndSave() {
        login("13800000001", "123456");
        InvitationActivity a = route("/invite");
        assertTrue(waitFor(() -> String.join("", texts(a)).contains("好友通过你的邀请码注册即成为你的专属粉丝"), 5000));

        press(a.findViewById(R.id.share_image));
        Intent poster = started();
        assertEquals(ShareActivityOfInvitation.class.getName(), poster.getComponent().getClassName());
        ShareMessage m = (ShareMessage) poster.getSerializableExtra("obj");
        // The poster share has type 1, and its first image URL carries the user's uid and invite
        // code.
        assertEquals(1, m.getType());
        assertTrue(m.getImages().get(0).contains("/amoy/user/invite?uid=1001&invite_code=YQ1001"));

        press(a.findViewById(R.id.share_url));
        ShareMessage link = (ShareMessage) started().getSerializableExtra("obj");
        // The link share has type 2, and its URL ends with the code parameter.
        assertEquals(2, link.getType());
        assertTrue(link.getImages().get(0).endsWith("?code=1001"));

        // a tap on the poster shows it full screen with the download button, which saves it
        press(firstClickable(a.findViewById(R.id.banner)));
        assertTrue(a.findViewById(R.id.down_img).isShown());
        press(a.findViewById(R.id.down_img));
        // Saving the image can take longer, so the wait is 10 s.
        assertTrue(waitFor(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void y32_customerServiceShowsTheWeChatIdAndCopiesIt() {
        login("13800000001", "123456");
        CustomerServiceActivity a = route("/linkman");
        assertTrue(shows(a, "yuquan_kefu"));
        assertTrue(texts(a).contains("服务时间：周一至周日 9:00-21:00"));
        press(a.findViewById(R.id.fuzhi));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("yuquan_kefu", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also starts an activity in the package checked here.
        assertEquals("com.tencent.mm", started().getComponent().getPackageName());
    }

    @Test
    public void y33_aboutUsUpdateCheckAndTheAgreements() {
        login("13800000001", "123456");
        AboutActivity a = route("/aboutUs");
        assertTrue(shows(a, "发现新版本"));
        press(a.findViewById(R.id.updateApp));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog, 5000));

        press(a.findViewById(R.id.yinsizhengce));
        AboutAgreementActivity secret = next(3000);
        // The agreement texts are joined first, because the long text may be split across several
        // views.
        assertTrue(shows(secret, "隐私政策"));
        assertTrue(waitFor(() -> String.join("", texts(secret)).contains("不会向第三方出售你的个人信息"), 5000));

        press(a.findViewById(R.id.userxieyi));
        AboutAgreementActivity user = next(3000);
        assertTrue(shows(user, "用户服务协议"));
        assertTrue(waitFor(() -> String.join("", texts(user)).contains("邀请关系一经绑定不可更改"), 5000));

        press(a.findViewById(R.id.jiaoyixieyi));
        AboutAgreementActivity trade = next(3000);
        assertTrue(waitFor(() -> String.join("", texts(trade)).contains("购物返利与提现规则"), 5000));
    }

    @Test
    public void y34_theLocalPrivacyPage() throws Exception {
        // No login is needed, because the page is loaded from the app's assets.
        PrivacyPolicyActivity a = open(new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class));
        assertTrue(shows(a, "隐私与政策"));
        WebView web = a.findViewById(R.id.wv_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/web/secret.html", url);
        try (InputStream in = a.getAssets().open("web/secret.html")) {
            // With \A as the delimiter the Scanner returns the whole stream as one token.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page.contains("隐私政策"));
        }
    }
}
