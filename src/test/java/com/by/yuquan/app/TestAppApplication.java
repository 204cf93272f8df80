package com.by.yuquan.app;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric runs each test's AppApplication in one reused JVM, where Glide's view-tag id, which
 * AppApplication.onCreate sets once per process, is still set from the test before. Clears it, then
 * starts the app as it is.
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
