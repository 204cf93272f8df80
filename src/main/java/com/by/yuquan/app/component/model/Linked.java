package com.by.yuquan.app.component.model;

import java.io.Serializable;

/**
 * 配置里的链接：url 为路由（如 /home、/my）或网页地址，type 为链接类型（"3.0"、"12.0" 等），label 为名称。
 * 由配置的 link 节点 {url, label, type} 构造，交给 ActivityManager 跳转。
 */
public class Linked implements Serializable {
    private String url;
    private String label;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
