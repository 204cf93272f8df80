/*
 * A serializable bag of share parameters (type, title, description and image list) that can be put
 * into an Intent as one extra.
 */
package com.by.yuquan.app.base;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享内容，经 intent 的 "obj" 交给 ShareActivity_1 / ShareActivityOfInvitation
 * type: 1 分享图片，其他 分享链接（images 的第一项即链接）
 */
public class ShareMessage implements Serializable {
    private int type;
    private String title;
    private String desc;
    /**
     * Starts as an empty list, so getImages returns a non-null list unless setImages is given
     * null.
     */
    private ArrayList<String> images = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
