package com.by.yuquan.app;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.dialog.SharePyqDialog;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** M1 the material tab: daily material by category and page, copy, buy, share and save, full-size image. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    /** Waits for the next screen the app starts, without opening it (a goods page is slow to build). */
    private static Intent startedScreen() {
        Intent[] i = new Intent[1];
        assertTrue("no screen was started", waitFor(() -> (i[0] = nextScreenIntent()) != null, 5000));
        return i[0];
    }

    /** Lets the app's fake clock move on, so a tap is not taken for a double tap. */
    /** A user's pause between taps: the adapter's repeat-tap guard reads the wall clock. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** From the launcher to the main screen, then a tap on the material tab. */
    private ActivityController<MainTabAcitivity> materialTab() {
        backend();
        open(WelComeActivity.class);
        GuideActivity guide = next(20000);
        waitFor(() -> guide.findViewById(R.id.imageView3) != null, 5000);
        StartApp.tapLastGuidePage(guide);
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = nextScreenIntent()) != null, 10000);
        ActivityController<MainTabAcitivity> c = Robolectric.buildActivity(MainTabAcitivity.class, main[0]).setup();
        waitFor(() -> texts(c.get()).contains("素材"), 10000);
        pause();
        ((View) findText(c.get(), "素材").getParent()).performClick();
        assertTrue(waitFor(() -> texts(c.get()).contains("省钱小助手"), 10000));
        return c;
    }

    /** The list of posts on the page of the category now shown. */
    private static RecyclerView shownList(MainTabAcitivity main) {
        List<View> lists = new ArrayList<>();
        find(main.getWindow().getDecorView(), R.id.dailgoods_content_list, lists);
        for (View v : lists) {
            if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                return (RecyclerView) v;
            }
        }
        throw new AssertionError("no list shown");
    }

    private static void find(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static View post(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void m1_materialByCategoryAndPage_copyBuyAndFullSizeImage() {
        MainTabAcitivity main = materialTab().get();
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("每日爆款", "宣传素材", "新手必发", "全部", "淘宝", "京东", "拼多多")));

        // the first page holds 5 posts; the end of the list asks for the next page, then there is no more
        RecyclerView list = shownList(main);
        assertEquals(5 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 7 + 1, 5000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> texts(list).contains("没有更多了"), 5000));
        assertEquals(7 + 1, list.getAdapter().getItemCount());
        // pulled down from the top, the list starts again at page 1, and its end asks for page 2 again
        pullDown((View) list.getParent(), list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5 + 1, 5000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 7 + 1, 5000));

        // copy the post's Taobao password, then buy from the post
        View first = post(list, 0);
        assertTrue(texts(first).contains("省钱小助手"));
        String pwd = ((TextView) first.findViewById(R.id.copy_value)).getText().toString();
        pause();
        first.findViewById(R.id.copy_pl).performClick();
        assertTrue(waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(pwd, clip());
        pause();
        first.findViewById(R.id.buy_layout).performClick();
        Intent goods = startedScreen();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("612345678904", ((HashMap) goods.getSerializableExtra("good")).get("origin_id"));
        // the post's goods picture leads to the same goods page
        MyNineGridLayout goodsGrid = first.findViewById(R.id.dailygoods_layout_nine_grid);
        assertTrue(waitFor(() -> goodsGrid.getChildCount() == 1, 3000));
        pause();
        goodsGrid.getChildAt(0).performClick();
        Intent fromPicture = startedScreen();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), fromPicture.getComponent().getClassName());
        assertEquals("612345678904", ((HashMap) fromPicture.getSerializableExtra("good")).get("origin_id"));

        // another category: a picture post, whose image opens full size
        pause();
        findText(main, "宣传素材").performClick();
        assertTrue(waitFor(() -> texts(main).contains("官方小编"), 5000));
        MyNineGridLayout grid = post(shownList(main), 0).findViewById(R.id.dailygoods_layout_nine_grid);
        assertTrue(waitFor(() -> grid.getChildCount() == 2, 3000));
        pause();
        grid.getChildAt(1).performClick();
        FullImageActivity full = nextScreen(5000);
        assertTrue(full.getIntent().getStringExtra("url").endsWith("/img/ui/poster_share.png"));

        // a category without material: an empty list that says there is no more
        pause();
        findText(main, "新手必发").performClick();
        assertTrue(waitFor(() -> texts(shownList(main)).equals(java.util.Collections.singletonList("没有更多了")), 5000));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void m1_sharePostAsksForAMobileThenSavesItsImagesAndCountsTheShare() {
        loginByWechat("wx-m1");
        ActivityController<MainTabAcitivity> c = materialTab();
        MainTabAcitivity main = c.get();
        RecyclerView list = shownList(main);
        View first = post(list, 0);
        Map<String, Object> material = ((List<Map<String, Object>>) backend().data.get("materials")).get(0);
        int before = Integer.parseInt(String.valueOf(material.get("share_num")));
        assertEquals(String.valueOf(before), ((TextView) first.findViewById(R.id.shareTimes)).getText().toString());

        // no mobile bound yet: the app asks to bind one first
        pause();
        first.findViewById(R.id.share_layout).performClick();
        assertEquals("您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", ShadowToast.getTextOfLatestToast());
        MyLoginMobileActivity bind = nextScreen(5000);
        String mobile = LoginTest.newMobile();
        ((TextView) bind.findViewById(R.id.et_account)).setText(mobile);
        bind.findViewById(R.id.tv_verification_code).performClick();
        assertTrue(waitFor(() -> backend().smsCode(mobile, "login") != null, 5000));
        ((TextView) bind.findViewById(R.id.et_verification_code)).setText(backend().smsCode(mobile, "login"));
        bind.findViewById(R.id.rl_go_next).performClick();
        assertTrue(waitFor(() -> !"".equals(SharedPreferencesUtils.get(bind, "MOBILE", "")), 5000));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // the share sheet: the text is copied, the images are saved, then off to WeChat
        pause();
        first.findViewById(R.id.share_layout).performClick();
        ShareActivity_1 sheet = nextScreen(5000);
        assertTrue(clip().startsWith("【三只松鼠】每日坚果30包"));
        assertEquals("保存图片", ((TextView) sheet.findViewById(R.id.bctp_txt)).getText().toString());
        pause();
        sheet.findViewById(R.id.bctp_layout).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SharePyqDialog, 10000));
        Dialog pyq = ShadowDialog.getLatestDialog();
        pyq.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(waitFor(() -> String.valueOf(before + 1).equals(material.get("share_num")), 5000));

        // back on the list, the post counts the share
        c.pause().resume();
        assertTrue(waitFor(() -> String.valueOf(before + 1).equals(((TextView) post(list, 0).findViewById(R.id.shareTimes)).getText().toString()), 3000));
    }
}
