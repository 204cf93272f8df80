/*
 * Wraps one image URL as an IThumbViewInfo item for the preview; getUrl returns it unchanged.
 */
package com.by.yuquan.app.shopinfo.img;

import com.previewlibrary.IThumbViewInfo;

/**
 * 商品图片预览的一项（图片地址）
 */
public class UserViewInfo implements IThumbViewInfo {
    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
