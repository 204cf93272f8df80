package com.by.yuquan.app;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.material.MaterialFragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** M1 the material tab: daily goods material, copy, buy, share, full-size image. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    /** Lets the app's fake clock move on, so a tap is not taken for a double tap. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private MainTabAcitivity materialTab() {
        backend();
        open(WelComeActivity.class);
        GuideActivity guide = next(20000);
        StartApp.tapLastGuidePage(guide);
        MainTabAcitivity main = next(10000);
        waitFor(() -> texts(main).contains("素材"), 10000);
        pause();
        ((View) findText(main, "素材").getParent()).performClick();
        assertTrue(waitFor(() -> texts(main).contains("省钱小助手"), 10000));
        return main;
    }

    /** The shown list of material posts of the category page on screen. */
    private static RecyclerView shownList(View root) {
        List<View> lists = new ArrayList<>();
        find(root, R.id.dailgoods_content_list, lists);
        for (View v : lists) {
            if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                return (RecyclerView) v;
            }
        }
        return (RecyclerView) lists.get(0);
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

    @Test
    public void m1_explore() {
        MainTabAcitivity main = materialTab();
        MaterialFragment1 mf = (MaterialFragment1) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MaterialFragment1).findFirst().get();
        RecyclerView list = shownList(mf.getView());
        System.out.println("COUNT " + list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() > 6, 5000);
        System.out.println("COUNT2 " + list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> false, 1500);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> false, 1500);
        System.out.println("COUNT3 " + list.getAdapter().getItemCount() + " " + texts(list));

        list.scrollToPosition(0);
        waitFor(() -> false, 300);
        View first = list.getLayoutManager().findViewByPosition(0);
        pause();
        first.findViewById(R.id.copy_pl).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " CLIP " + cm.getPrimaryClip().getItemAt(0).getText());

        first.findViewById(R.id.title).performLongClick();
        System.out.println("CLIP2 " + cm.getPrimaryClip().getItemAt(0).getText() + " TOAST " + ShadowToast.getTextOfLatestToast());

        pause();
        first.findViewById(R.id.buy_layout).performClick();
        Activity goods = next(5000);
        System.out.println("BUY " + goods.getClass().getSimpleName() + " " + goods.getIntent().getSerializableExtra("good"));
        pause();
        first.findViewById(R.id.share_layout).performClick();
        Activity share = next(5000);
        System.out.println("SHARE " + share.getClass().getSimpleName());

        pause();
        findText(main, "宣传素材").performClick();
        waitFor(() -> false, 2000);
        System.out.println("TEXTS " + texts(mf.getView()));
        RecyclerView list2 = shownList(mf.getView());
        System.out.println("LIST2 " + texts(list2));
        MyNineGridLayout grid = list2.getLayoutManager().findViewByPosition(0).findViewById(R.id.dailygoods_layout_nine_grid);
        waitFor(() -> grid.getChildCount() > 0, 3000);
        pause();
        grid.getChildAt(0).performClick();
        Activity full = next(5000);
        System.out.println("FULL " + full.getClass().getSimpleName() + " " + full.getIntent().getStringExtra("url"));

        pause();
        findText(main, "新手必发").performClick();
        waitFor(() -> false, 2000);
        RecyclerView list3 = shownList(mf.getView());
        System.out.println("LIST3 " + list3.getAdapter().getItemCount() + " " + texts((View) list3.getParent().getParent()));
    }
}
