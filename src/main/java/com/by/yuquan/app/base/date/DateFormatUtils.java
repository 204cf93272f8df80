/*
 * Converts between timestamps and the two date string formats the date picker uses, in the
 * device's default time zone. A new SimpleDateFormat is built on each call and never shared
 * between calls.
 */
package com.by.yuquan.app.base.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择器用的日期和字符串互转：showDay 为 true 时格式 yyyy-MM-dd，为 false 时 yyyy-MM
 */
public class DateFormatUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String MONTH_PATTERN = "yyyy-MM";

    /**
     * 时间戳转字符串
     */
    public static String long2Str(long timestamp, boolean showDay) {
        return long2Str(timestamp, showDay ? DATE_PATTERN : MONTH_PATTERN);
    }

    /**
     * 时间戳按 pattern 转字符串
     */
    public static String long2Str(long timestamp, String pattern) {
        // For example, showDay true turns a timestamp on 5 March 2024 into "2024-03-05"; false
        // gives "2024-03".
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * 字符串转时间戳，无法解析时返回 0
     */
    public static long str2Long(String dateStr, boolean showDay) {
        try {
            // Parsing "2024-03" with showDay false gives the 1st of that month at local midnight.
            return new SimpleDateFormat(showDay ? DATE_PATTERN : MONTH_PATTERN, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
