/*
 * Extracts image addresses from html with two regexes: IMG finds each img tag and SRC reads the
 * first src inside it; tags without a src add nothing.
 */
package com.by.yuquan.base;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从商品详情的 html 中取出图片地址
 */
public class HtmlViewFromt {

    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Captures up to a quote, space or '>', so src="a.jpg", src='a.jpg' and src=a.jpg all give
     * a.jpg.
     */
    private static final Pattern SRC = Pattern.compile("\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * 按出现顺序返回所有 img 标签的 src；以 "//" 开头的地址补上 https:
     */
    public static List<String> getImgSrc(String html) {
        List<String> list = new ArrayList<>();
        if (html == null) {
            return list;
        }
        Matcher img = IMG.matcher(html);
        while (img.find()) {
            Matcher src = SRC.matcher(img.group());
            if (src.find()) {
                String url = src.group(1);
                if (url.startsWith("//")) {
                    url = "https:" + url;
                }
                list.add(url);
            }
        }
        return list;
    }
}
