package com.by.yuquan.app;

import com.bumptech.glide.request.target.ViewTarget;
import com.by.yuquan.base.ClickUtils;

import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MateridlService;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.SuperService;
import com.by.yuquan.app.service.UpdateService;
import com.by.yuquan.base.greendao.entity.DbManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric runs each test's AppApplication in one reused JVM, where Glide's view-tag id, which
 * AppApplication.onCreate sets once per process, is still set from the test before. Clears it (and
 * the repeat-tap guard's statics, the router's, ButterKnife's click flag and the search history's), then starts the app as it is.
 */
public class TestAppApplication extends AppApplication {
    @Override
    public void onCreate() {
        reset(ViewTarget.class, "tagId", null);
        reset(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // the repeat-tap guard's last tap, from the test before (its clock starts again)
        reset(ClickUtils.class, "lastClickTime", -1L);
        reset(ClickUtils.class, "inClick", false);
        // the router singleton, whose one-link-a-second guard holds the last test's clock
        reset(ActivityManager.class, "manager", null);
        // ButterKnife's one-click-at-a-time flag, left off when the test before ended inside a click
        reset(DebouncingOnClickListener.class, "enabled", true);
        // the search-history database, still open on the test before's files
        reset(DbManager.class, "instance", null);
        // WeChat's last auth answer, which the binding screen keeps for its next tap
        reset(com.by.yuquan.app.wxapi.WXEntryActivity.class, "code", "");
        // the services and the user-info reader, which keep the first Context given them: the
        // test before's, whose prefs hold the test before's login
        for (Class<?> c : new Class<?>[]{UserInfoUtils.class, LoginService.class, MySelfService.class,
                GoodService.class, MessageService.class, SuperService.class, MateridlService.class,
                UpdateService.class, ConfigService.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    reset(c, f.getName(), null);
                }
            }
        }
        // the stand-in's data, seeded again when the day has changed since it started
        AppDriver.backend();
        super.onCreate();
    }

    private static void reset(Class<?> c, String field, Object value) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
