package com.by.yuquan.app;

import com.bumptech.glide.request.target.ViewTarget;
import com.by.yuquan.base.ClickUtils;

import java.lang.reflect.Field;

/**
 * Robolectric runs each test's AppApplication in one reused JVM, where Glide's view-tag id, which
 * AppApplication.onCreate sets once per process, is still set from the test before. Clears it (and
 * the repeat-tap guard's statics, the router's, ButterKnife's click flag and the search history's), then starts the app as it is.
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
            // ButterKnife's one-click-at-a-time flag, left off when the test before ended inside a click
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            // the search-history database, still open on the test before's files
            Field db = com.by.yuquan.base.greendao.entity.DbManager.class.getDeclaredField("instance");
            db.setAccessible(true);
            db.set(null, null);
            // the services and the user-info reader, which keep the first Context given them: the
            // test before's, whose prefs hold the test before's login
            for (Class<?> c : new Class<?>[]{com.by.yuquan.app.model.UserInfoUtils.class,
                    com.by.yuquan.app.service.LoginService.class, com.by.yuquan.app.service.MySelfService.class,
                    com.by.yuquan.app.service.GoodService.class, com.by.yuquan.app.service.MessageService.class,
                    com.by.yuquan.app.service.SuperService.class, com.by.yuquan.app.service.MateridlService.class,
                    com.by.yuquan.app.service.UpdateService.class, com.by.yuquan.app.service.ConfigService.class}) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
