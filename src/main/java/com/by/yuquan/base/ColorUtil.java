/*
 * Turns colour text into an ARGB int.
 */
package com.by.yuquan.base;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 颜色工具：把后台配置里的颜色文字转成 int
 */
public class ColorUtil {

    /**
     * 支持 "#RRGGBB"、"#AARRGGBB"、"#RGB"、"rgb(r,g,b)"、"rgba(r,g,b,a)"（a 为 0~1）和颜色名；
     * 前后的引号与空格会被去掉。为空、"null" 或无法解析时返回透明色。
     */
    public static int formtColor(String color) {
        if (color == null) {
            return Color.TRANSPARENT;
        }
        String c = color.replace("\"", "").trim();
        if (TextUtils.isEmpty(c) || "null".equals(c)) {
            return Color.TRANSPARENT;
        }
        try {
            String lower = c.toLowerCase();
            if (lower.startsWith("rgb")) {
                // Takes the text between the brackets, e.g. "rgba(255,0,0,0.5)" gives r 255, g 0,
                // b 0 and alpha round(0.5*255)=128; with no fourth part alpha is 255.
                String[] parts = lower.substring(lower.indexOf('(') + 1, lower.indexOf(')')).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(a, r, g, b);
            }
            if (c.startsWith("#") && c.length() == 4) {
                // Doubles each digit of the short form, e.g. "#f0a" becomes "#ff00aa", because
                // parseColor does not accept three digits.
                c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
            }
            return Color.parseColor(c);
        } catch (Exception e) {
            // Bad numbers, missing brackets or fields, and unknown names all end up here as
            // transparent.
            return Color.TRANSPARENT;
        }
    }
}
