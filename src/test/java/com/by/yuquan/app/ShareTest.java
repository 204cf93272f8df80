/*
 * Tests the share screens: the goods share screen opened from Pinduoduo and Taobao goods pages,
 * the older goods share screen, the material share sheet and the invitation share. Each test logs
 * in or starts the backend, opens a screen through a goods page (GoodsTest's page and listItem
 * helpers) or a hand-built Intent, then taps share targets under Robolectric. Results are read
 * from toasts, the clipboard's first item, the loading dialog closing, intents the app starts, and
 * files written to the public Pictures directory, counted before and after a save. shareCount
 * posts a share report straight to the backend to learn how many shares it had counted for a user.
 */
package com.by.yuquan.app;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.by.yuquan.app.base.ShareActivityOfInvitation;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.dialog.SharePyqDialog;
import com.by.yuquan.app.shopinfo.ShareActivity;
import com.by.yuquan.app.shopinfo.ShareActivity_2;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import backend.Backend;

import static com.by.yuquan.app.AppDriver.*;
import static com.by.yuquan.app.GoodsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** G5 sharing goods (ShareActivity_2, the older ShareActivity), material posts and invitations. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** From the Pinduoduo goods page, as a user who logged in with an SMS code, to its share screen. */
    private static ShareActivity_2 shareScreen() {
        // Signs in with a fixed number by SMS code before the goods page opens.
        loginBySms("13800000001");
        // storage, as granted when the first-run guide asked for it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opens the Pinduoduo goods page for the MANGO list item; its share button then starts the
        // share screen.
        ShopPddInfoactivity p = page(ShopPddInfoactivity.class, listItem(MANGO));
        tapLater(p.findViewById(R.id.share_layout));
        ShareActivity_2 s = next(3000);
        // The pause lets the share screen finish loading its text and pictures.
        waitFor(() -> false, 500);
        return s;
    }

    private static String clip() {
        // Reads the first item of the primary clip; if nothing was copied this throws rather than
        // returning null.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The check box of the n-th picture in the share screen's strip (0 is the poster). */
    private static CheckBox picture(ShareActivity_2 s, int n) {
        // The strip's first child holds the poster alone and each later child holds two goods
        // pictures, boxes check and check_1. n=1 gives child 1, box check; n=2 child 1, check_1;
        // n=3 child 2, check. For n=0, (0-1)%2 is -1 in Java, so the poster's box is check.
        RecyclerView strip = s.findViewById(R.id.listView);
        View item = strip.getChildAt(n == 0 ? 0 : 1 + (n - 1) / 2);
        return item.findViewById((n - 1) % 2 == 1 ? R.id.check_1 : R.id.check);
    }

    private static File[] saved() {
        // listFiles gives null when the directory does not exist, so an empty array is returned
        // and counts start from 0.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void g5_goodsPageShareShowsTheTextPicksImagesCopiesAndSavesThePoster() {
        ShareActivity_2 s = shareScreen();
        // The screen shows the original price, the after-coupon price, the estimated reward and
        // the goods link.
        assertTrue(texts(s).containsAll(Arrays.asList("¥19.90", "¥14.90", "奖励预估收益:1.79元",
                "https://mobile.yangkeduo.com/goods.html?goods_id=" + MANGO)));
        assertTrue(GoodsTest.text(s, R.id.title).endsWith("海南贵妃芒果新鲜水果5斤装"));
        // the poster comes first and is picked; pick the goods' second picture as well
        assertTrue(picture(s, 0).isChecked());
        picture(s, 1).setChecked(true);
        // The poster and one goods picture make two chosen pictures.
        assertEquals("分享图片(已选择2张)", GoodsTest.text(s, R.id.selectImg_txt));

        tapLater(s.findViewById(R.id.copy_wenan_button));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        String text = clip();
        // The copied text puts each line after a CRLF: title, original price, after-coupon price,
        // then the coupon link.
        assertTrue(text, text.startsWith("海南贵妃芒果新鲜水果5斤装\r\n【原价】 ¥19.90\r\n【券后价】¥14.90\r\n"));
        assertTrue(text, text.contains("【领券地址】 https://mobile.yangkeduo.com/goods.html?goods_id=" + MANGO));

        int before = saved().length;
        tapLater(s.findViewById(R.id.bc_layout));
        assertTrue(waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Each of the two chosen pictures is written as its own file, so two new files appear.
        assertEquals(before + 2, saved().length);
    }

    @Test
    public void g5_sharingToAppsThatAreNotInstalledTakesTheirFallback() {
        ShareActivity_2 s = shareScreen();
        // WeChat and QQ (through the share library) answer failed: the loading ends, nothing opens
        tapLater(s.findViewById(R.id.weinxin_layout));
        // Right after the tap the latest dialog is the loading dialog; the wait then checks that
        // it closes.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000));
        tapLater(s.findViewById(R.id.qq_layout));
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000));
        // With neither app present nothing is started.
        assertNull(nextStarted());
        // Moments goes through the WeChat SDK, which says so
        tapLater(s.findViewById(R.id.pyq_layout));
        assertTrue(waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // with QQ on the device the pictures go to it through the system share sheet
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package with the shadow package manager makes the app find QQ installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        tapLater(s.findViewById(R.id.qqkongjian_layout));
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        Intent sheet = nextStarted();
        // The app wraps its send intent in a chooser; the inner intent, under EXTRA_INTENT, is
        // limited to the QQ package and carries the title as text.
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mobileqq", send.getPackage());
        assertEquals("海南贵妃芒果新鲜水果5斤装", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void g5_withNoImagePickedSharingAndSavingAreRefused() {
        ShareActivity_2 s = shareScreen();
        picture(s, 0).setChecked(false);
        assertEquals("分享图片(已选择0张)", GoodsTest.text(s, R.id.selectImg_txt));
        tapLater(s.findViewById(R.id.weinxin_layout));
        // Sharing and saving refuse with the same toast; it is reset between them so the second
        // check sees a new toast.
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tapLater(s.findViewById(R.id.bc_layout));
        // Saving gives the same refusal when no picture is chosen.
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());
        // the text can still be copied, from the bottom bar's button too
        tapLater(s.findViewById(R.id.down_copy_wenan_layout));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(clip().startsWith("海南贵妃芒果新鲜水果5斤装"));
    }

    @Test
    public void g5_taobaoGoodsAreSharedOnceTheUserAuthorisedTaobao() {
        login("13800000001", "123456");
        tapLater(page(ShopTaobaoInfoactivity.class, listItem(DRESS)).findViewById(R.id.share_layout));
        // not authorised: the Baichuan stand-in has no Taobao sign-in, so nothing opens
        assertNull(nextStarted());

        login("13800000002", "123456");
        ShopTaobaoInfoactivity p = page(ShopTaobaoInfoactivity.class, listItem(DRESS));
        // The share is tapped only after the page's upgrade line shows its loaded text.
        assertTrue(waitFor(() -> GoodsTest.text(p, R.id.shengjizhuan).startsWith("现在升级"), 5000));
        tapLater(p.findViewById(R.id.share_layout));
        ShareActivity_2 s = next(3000);
        assertTrue(GoodsTest.text(s, R.id.title).endsWith("法式复古碎花连衣裙女夏季收腰显瘦中长款"));
        String hint = GoodsTest.text(s, R.id.tishi);
        // Only the fixed prefix and suffix around the ￥-wrapped code are checked.
        assertTrue(hint, hint.startsWith("复制这条信息,￥") && hint.endsWith("￥,打开手机淘宝即可查看"));
    }

    @Test
    public void g5_olderShareScreenFromTheVideoPageCopiesBeforeEachShare() {
        login("13800000001", "123456");
        // the video-coupon page's toShare hands the goods over as the page sent it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("obj", listItem(DRESS)).putExtra("type", 1);
        // The goods item goes in the "obj" extra with "type" 1.
        ShareActivity s = open(i);
        assertEquals("原价：¥129.00", GoodsTest.text(s, R.id.home_tuijian_jiage));
        tapLater(s.findViewById(R.id.weinxin_layout));
        // On this screen a share tap first copies the text and shows the copy toast.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(clip().startsWith("法式复古碎花连衣裙女夏季收腰显瘦中长款\r\n【在线价】¥89.00\r\n【券后价】¥69.00"));
        // then the share itself starts, and ends as WeChat is not installed
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000));
    }

    @Test
    public void g5_materialShareSheetCopiesTheTitleAndSavesAllPictures() {
        ShareMessage m = new ShareMessage();
        m.setTitle("珀莱雅补水套装来啦！");
        m.setDesc("珀莱雅补水套装来啦！");
        m.setImages(new ArrayList<>(Arrays.asList("http://127.0.0.1:" + Backend.PORT + "/img/goods/" + DRESS + ".png",
                "http://127.0.0.1:" + Backend.PORT + "/img/goods/" + DRESS + "_2.png")));
        backend();
        ShareActivity_1 s = open(new Intent(RuntimeEnvironment.getApplication(), ShareActivity_1.class).putExtra("obj", m));
        // The material sheet copies the title as soon as it opens, with no tap.
        assertEquals("珀莱雅补水套装来啦！", clip());
        assertEquals("批量存图", GoodsTest.text(s, R.id.bctp_txt));
        tapLater(s.findViewById(R.id.pyq_layout));
        // Moments is refused with a toast asking to save the pictures first.
        assertEquals("多图朋友圈分享请保存本地，进行分享", ShadowToast.getTextOfLatestToast());

        int before = saved().length;
        waitFor(() -> false, 1100);
        tapLater(s.findViewById(R.id.bctp_layout));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SharePyqDialog, 10000));
        // Both pictures are saved before the dialog appears.
        assertEquals(before + 2, saved().length);
    }

    @Test
    public void g5_theSaveButtonWithoutAPictureOrOnAClosedSheetLeavesNoDialog() {
        ShareMessage m = new ShareMessage();
        m.setTitle("珀莱雅补水套装来啦！");
        m.setImages(new ArrayList<>(Arrays.asList("")));
        backend();
        ShareActivity_1 s = open(new Intent(RuntimeEnvironment.getApplication(), ShareActivity_1.class).putExtra("obj", m));
        tapLater(s.findViewById(R.id.bctp_layout));
        // A single empty image URL counts as no picture: a toast appears and no dialog is left
        // showing.
        assertEquals("未获取图片数据,请刷新重试...", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // closed while its pictures download: no dialog comes up on it afterwards
        m.setImages(new ArrayList<>(Arrays.asList("http://127.0.0.1:" + Backend.PORT + "/img/goods/" + DRESS + ".png")));
        ShareActivity_1 closed = open(new Intent(RuntimeEnvironment.getApplication(), ShareActivity_1.class).putExtra("obj", m));
        waitFor(() -> false, 1100);
        // The save is clicked and the screen finished straight away; the 3 s wait must run out
        // with no dialog.
        closed.findViewById(R.id.bctp_layout).performClick();
        closed.finish();
        assertFalse(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SharePyqDialog, 3000));
    }

    @Test
    public void g5_invitationLinkToMomentsWithoutWeChatEarnsNoShareReward() {
        login("13800000002", "123456");
        ShareMessage m = new ShareMessage();
        m.setType(2);
        m.setTitle("邀请你一起省钱");
        m.setDesc("下载就能领券");
        m.setImages(new ArrayList<>(Arrays.asList("http://127.0.0.1:" + Backend.PORT + "/h5/download.html")));
        ShareActivityOfInvitation s = open(new Intent(RuntimeEnvironment.getApplication(), ShareActivityOfInvitation.class).putExtra("obj", m));
        tapLater(s.findViewById(R.id.pyq_layout));
        assertTrue(waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000));
        // the server counted no share for this user: the next report is its first
        assertEquals("1", shareCount(String.valueOf(SharedPreferencesUtils.get(s, "TOKEN", ""))));
    }

    /** Reports one share to the task centre as the app does, and gives the count the server answers. */
    private static String shareCount(String token) {
        try {
            // A POST to the task endpoint with the user's token as a header and the form body
            // type=share.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + "/api/1/amoy/task/collection").openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("token", token);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write("type=share".getBytes());
            }
            try (InputStream in = c.getInputStream()) {
                // The "\\A" delimiter makes the scanner return the whole body as one token.
                String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                // Keeps only the digits of the "share_count" string field; if the field is absent,
                // the body comes back unchanged and the caller's comparison fails showing it.
                return body.replaceAll(".*\"share_count\":\"(\\d+)\".*", "$1");
            }
        } catch (java.io.IOException e) {
            // An IOException is wrapped in an unchecked exception so the test fails with its
            // cause.
            throw new IllegalStateException(e);
        }
    }
}
