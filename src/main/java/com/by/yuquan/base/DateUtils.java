/*
 * Formats dates with SimpleDateFormat patterns in the CHINA locale.
 */
package com.by.yuquan.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtils {

    /** 年-月-日 */
    public static final String DATE_TO_STRING_SHORT_PATTERN = "yyyy-MM-dd";
    /** 年-月 */
    public static final String DATE_TO_STRING_SHORT_PATTERN_3 = "yyyy-MM";
    /** 年-月-日 时:分:秒 */
    public static final String DATE_TO_STRING_DETAIAL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** 月-日 时:分 */
    public static final String DATE_TO_STRING_MDHM_PATTERN = "MM-dd HH:mm";

    /**
     * Date 按格式转成文字
     */
    public static String DateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 后台的时间戳（秒，如 created_at）按格式转成文字；大于 10^11 的值当作毫秒
     */
    public static String longToString(long time, String pattern) {
        // Values below 10^11 count as seconds, e.g. 1600000000 becomes 1600000000000 ms; larger
        // values are already milliseconds.
        long millis = time < 100000000000L ? time * 1000 : time;
        return DateToString(new Date(millis), pattern);
    }
}
