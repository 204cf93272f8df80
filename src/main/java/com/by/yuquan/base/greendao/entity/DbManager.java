/*
 * Opens the greenDAO database "yuquan.db" once per process and hands out its single DaoSession.
 * getInstance uses double-checked locking, so only the first call pays for opening the database,
 * and that cost falls on the calling thread.
 */
package com.by.yuquan.base.greendao.entity;

import android.content.Context;

import com.by.yuquan.app.greendao.DaoMaster;
import com.by.yuquan.app.greendao.DaoSession;

/**
 * 数据库管理（单例）：通过 DaoMaster.DevOpenHelper 打开数据库，提供 DaoSession（搜索历史）
 */
public class DbManager {

    /** 数据库文件名 */
    public static final String DB_NAME = "yuquan.db";

    /**
     * volatile lets a thread that passes the unsynchronized null check see a fully constructed
     * instance.
     */
    private static volatile DbManager instance;

    private final DaoSession daoSession;

    private DbManager(Context context) {
        // The application context is kept so the singleton does not hold an Activity;
        // getWritableDb opens or creates the database file synchronously.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
