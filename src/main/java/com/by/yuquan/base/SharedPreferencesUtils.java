/*
 * Keeps typed key/value pairs in the private preferences file "share_data" through the application
 * context. put picks the editor method from the runtime type of the value, and get picks the
 * getter from the type of the default. A key must therefore be read with a default of the same
 * type it was written with; otherwise the platform getter throws ClassCastException.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：所有数据存放在同一个文件里。
 * get 返回的类型与传入的默认值类型一致（String / Integer / Boolean / Float / Long）。
 */
public class SharedPreferencesUtils {

    /** 保存在手机里面的文件名 */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型选择对应的存储方法
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double or a null, is stored as text; for example, 1.5d
            // becomes "1.5" and null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply() writes to disk in the background and returns at once; the in-memory value is
        // visible to get immediately.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型返回对应类型的值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Strings and all unlisted default types are read as strings, with the default converted
        // by String.valueOf; a null default makes a missing key return null.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    /**
     * 移除某个 key 对应的值
     */
    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
