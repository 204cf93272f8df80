package com.by.yuquan.app;

import com.bumptech.glide.request.target.ViewTarget;
import com.by.yuquan.base.ClickUtils;

import java.lang.reflect.Field;

/**
 * Robolectric runs each test's AppApplication in one reused JVM, where Glide's view-tag id, which
 * AppApplication.onCreate sets once per process, is still set from the test before. Clears it (and
 * the repeat-tap guard's statics, and the router's), then starts the app as it is.
 */
public class TestAppApplication extends AppApplication {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field f = ViewTarget.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, name.equals("tagId") ? null : (Object) false);
            }
            // the repeat-tap guard's last tap, from the test before (its clock starts again)
            Field last = com.by.yuquan.base.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, -1L);
            Field inClick = com.by.yuquan.base.ClickUtils.class.getDeclaredField("inClick");
            inClick.setAccessible(true);
            inClick.set(null, false);
            // the router singleton, whose one-link-a-second guard holds the last test's clock
            Field router = ActivityManager.class.getDeclaredField("manager");
            router.setAccessible(true);
            router.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
