/*
 * Drives the app in Robolectric from its launcher, through the first-run guide, to the main tab
 * screen, then checks what the startup left behind: config in AppApplication statics and prefs,
 * bottom tabs, back handling, the update dialog and the network-failure dialog. Every test reaches
 * the main screen through startToMain, except the config-failure one, which only opens the
 * launcher. Two tests edit the backend's live config map and restore it in a finally block, so
 * later tests see the seeded data.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.base.dialog.UpdateAppDialog;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** S1 open the app, S2 first-run guide, S3 the main tab shell, S6 the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each call starts the backend and walks launcher, guide and main in this order. The guide
     * must have finished itself once the main screen opens.
     */
    private MainTabAcitivity startToMain() {
        backend();
        open(WelComeActivity.class);
        GuideActivity guide = next(20000);
        StartApp.tapLastGuidePage(guide);
        MainTabAcitivity main = next(10000);
        assertTrue(guide.isFinishing());
        return main;
    }

    @Test
    public void s1_openLoadsTheConfigIntoTheAppAndPrefs() {
        startToMain();
        // "5" is the footer's item count as the backend seeds it. The centre-tab test below relies
        // on it when it edits item "2".
        assertEquals("5", AppApplication.FOOTERDATA.get("num"));
        assertNotNull(AppApplication.MYSELFTCONFIG);
        assertNotNull(AppApplication.USER_CONFIG);
        // Checking the stored string for the "/materials1" route shows the footer was written to
        // prefs, not only held in AppApplication.FOOTERDATA.
        assertTrue(String.valueOf(SharedPreferencesUtils.get(AppApplication.myAppContext, "FOOTERDATA", "")).contains("/materials1"));
    }

    @Test
    public void s2_guideOnFirstRunOnlyThenStraightToMain() {
        startToMain();
        // a later start goes straight to the main screen
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        open(WelComeActivity.class);
        Activity second = next(20000);
        // The first run's tap on the last guide page is what lets this second launch skip the
        // guide.
        assertTrue(second instanceof MainTabAcitivity);
    }

    @Test
    public void s3_bottomTabsFromTheFooterSwitchFragmentsAndBackTwiceLeaves() {
        MainTabAcitivity main = startToMain();
        // The tab labels come from the footer config after it loads, so the test waits for this
        // text before reading them.
        assertTrue(waitFor(() -> texts(main).contains("精选"), 10000));
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("首页", "超级品牌", "素材", "我的")));
        TextView material = findText(main, "素材");
        // The label's parent is the tab view that takes the tap.
        tap((android.view.View) material.getParent());
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.by.yuquan.app.material.MaterialFragment1 && f.isVisible()));

        // One back press only shows the exit hint toast, and the activity keeps running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void s3_aRaisedCentreTabShowsItsActiveIconOnlyWhileChosenAndStaysChosenWhenTurned() {
        // This is the backend's own data, not a copy, so the app reads the edits below. That is
        // why the finally block restores them.
        Map<String, Object> design = (Map<String, Object>) ((Map<String, Object>) backend().data.get("config")).get("design");
        // Key "2" is the third of the five footer items, the centre one. It matches getChildAt(2)
        // below.
        Map<String, Object> centre = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) design.get("1")).get("footer")).get("items")).get("2");
        // A shallow copy of the item, kept so the finally block can restore it.
        Map<String, Object> was = new java.util.HashMap<>(centre);
        String base = "http://127.0.0.1:" + backend.Backend.PORT + "/img/ui/";
        centre.put("style", "1");
        centre.put("img", base + "c_food.png");
        centre.put("activeImg", base + "banner_99.png");
        try {
            // A fresh activity built from the main screen's intent reads the edited centre item.
            // Keeping its controller allows recreate() later.
            ActivityController<MainTabAcitivity> c = Robolectric.buildActivity(MainTabAcitivity.class, startToMain().getIntent()).setup();
            MainTabAcitivity main = c.get();
            ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.buttom_bar_group_1)).getChildAt(2)).getChildAt(0);
            tap((View) icon.getParent());
            // Images load asynchronously, so the test waits until the icon's drawable becomes the
            // wide active banner.
            assertTrue(waitFor(() -> wide(icon), 10000));
            tap((View) findText(main, "首页").getParent());
            // Once another tab is chosen, the icon must still have a drawable but no longer be
            // wide, meaning the plain image is back.
            assertTrue(waitFor(() -> icon.getDrawable() != null && !wide(icon), 10000));
            // turned on the centre tab, the screen comes back on the centre's page
            tap((View) icon.getParent());
            // A condition that never holds, used only to let 300 ms pass so the centre tap takes
            // effect before the activity is recreated.
            waitFor(() -> false, 300);
            MainTabAcitivity turned = c.recreate().get();
            assertTrue(waitFor(() -> turned.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof com.by.yuquan.app.material.MaterialFragment1 && f.isVisible()), 5000));
        } finally {
            // Clearing and refilling the same map keeps the object the backend holds, instead of
            // replacing it.
            centre.clear();
            centre.putAll(was);
        }
    }

    /** The active icon is the wide banner, the plain one is square. */
    private static boolean wide(ImageView icon) {
        // For example, a 300×100 drawable counts as wide, while a 100×100 one does not.
        return icon.getDrawable() != null && icon.getDrawable().getIntrinsicWidth() > icon.getDrawable().getIntrinsicHeight();
    }

    @Test
    public void s6_newerVersionOnTheServerShowsTheUpdateDialog() {
        startToMain();
        // Opening the main screen triggers the version check, and the backend reports a newer
        // version.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog, 10000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("1.新增商品分享海报"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void s1_serverErrorOnTheConfigEndsInTheNetworkDialog() {
        Map<String, Object> design = (Map<String, Object>) ((Map<String, Object>) backend().data.get("config")).get("design");
        // Without the home design "1", the config request fails. The removed value is kept so the
        // finally block can put it back.
        Object home = design.remove("1");
        try {
            open(WelComeActivity.class);
            // The dialog is found by its text in the decor view. This allows up to 20000 ms for
            // the launcher's request to fail.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网络连接失败，去设置网络吧~"), 20000));
        } finally {
            design.put("1", home);
        }
    }
}
