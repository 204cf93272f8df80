package com.by.yuquan.app;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.by.yuquan.app.AppDriver.*;

/**
 * The README's start command: starts the stand-in backend, opens the launcher as Android would,
 * lets the app's own navigation carry it (first run: the guide, tapping its last page) to the
 * main screen, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        backend();
        open(WelComeActivity.class);
        GuideActivity guide = next(20000);
        tapLastGuidePage(guide);
        Activity main = next(10000);
        waitFor(() -> false, 3000);
        System.out.println("==== " + main.getClass().getSimpleName() + " ====");
        for (String t : texts(main)) {
            System.out.println(t);
        }
    }

    /** The guide's last page, as the user taps it. */
    static void tapLastGuidePage(Activity guide) {
        waitFor(() -> guide.findViewById(R.id.imageView3) != null, 10000);
        View page = guide.findViewById(R.id.imageView3);
        while (page.getParent() != guide.findViewById(R.id.viewPage)) {
            page = (View) page.getParent();
        }
        page.performClick();
    }
}
