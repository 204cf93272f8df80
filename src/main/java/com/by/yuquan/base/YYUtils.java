/*
 * Formats amount strings. keepTwo rounds to two decimal places half-up using BigDecimal, and
 * RemoveZero applies keepTwo and then strips trailing zeros and a trailing dot.
 */
package com.by.yuquan.base;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额文字处理
 */
public class YYUtils {

    /**
     * 去掉小数末尾多余的 0，如 "5.0" → "5"，"5.50" → "5.5"；金额最多两位小数（29.770000000000003 → 29.77）
     */
    public static String RemoveZero(String s) {
        // Strings without a dot, such as "5" or "1e3", are returned unchanged and not rounded.
        if (s == null || s.indexOf('.') < 0) {
            return s;
        }
        s = keepTwo(s);
        // After a successful keepTwo the string has exactly two decimals, so only decimal zeros
        // are removed; for example, "5.0" → "5.00" → "5." → "5".
        s = s.replaceAll("0+$", "");
        if (s.endsWith(".")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 保留两位小数（四舍五入），不是数字时原样返回
     */
    public static String keepTwo(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return s;
        }
    }
}
