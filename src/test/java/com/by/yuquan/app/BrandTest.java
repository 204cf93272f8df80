package com.by.yuquan.app;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BrandTest {
    @Test
    public void explore() {
        backend();
        open(WelComeActivity.class);
        GuideActivity guide = next(20000);
        StartApp.tapLastGuidePage(guide);
        MainTabAcitivity main = next(10000);
        waitFor(() -> texts(main).contains("超级品牌"), 10000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((View) findText(main, "超级品牌").getParent()).performClick();
        waitFor(() -> false, 3000);
        System.out.println("BRANDS " + texts(main));
        View brand = findText(main, "三只松鼠");
        ((View) brand.getParent()).findViewById(R.id.ll_other).performClick();
        Activity b = next(5000);
        waitFor(() -> false, 2000);
        System.out.println("BRANDMAIN " + b + texts(b));
        b.findViewById(R.id.tv_goshop).performClick();
        android.content.Intent shop = shadowOf(b).getNextStartedActivity();
        System.out.println("SHOP " + shop + " " + shop.getExtras());
        android.support.v7.widget.RecyclerView rv = b.findViewById(R.id.rv_view);
        rv.getChildAt(0).performClick();
        android.content.Intent g = shadowOf(b).getNextStartedActivity();
        System.out.println("GOODS " + g + " " + g.getExtras());
        Activity ga = open(g);
        waitFor(() -> false, 3000);
        System.out.println("GOODSPAGE " + texts(ga));
    }
}
