/*
 * Holds one flash-sale time slot. time and tag are fixed at construction, and select is the only
 * field that can change afterwards.
 */
package com.by.yuquan.app.model;

/**
 * 限时抢购的时间点：time 显示的时间（如 "10:00"），tag 场次编号（接口的 hour_type），select 是否选中
 */
public class HomeTimeBean {
    private String time;
    /**
     * Holds the slot's session number (the hour_type).
     */
    private int tag;
    private boolean select;

    public HomeTimeBean(String time, int tag, boolean select) {
        this.time = time;
        this.tag = tag;
        this.select = select;
    }

    public String getTime() {
        return time;
    }

    public int getTag() {
        return tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
