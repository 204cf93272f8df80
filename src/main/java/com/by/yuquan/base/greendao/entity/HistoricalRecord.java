/*
 * greenDAO entity for one search-history entry, where content is the search term and createTime is
 * the time as a string. The all-argument constructor, the no-argument constructor and the
 * accessors are what the generated DAO uses to read and write rows.
 */
package com.by.yuquan.base.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史记录：搜索词 content 与搜索时间 createTime，表 HISTORICAL_RECORD（见 HistoricalRecordDao）
 */
@Entity
public class HistoricalRecord {

    /**
     * Leaving id null on insert lets the database assign the next row id.
     */
    @Id(autoincrement = true)
    private Long id;

    private String content;

    private String createTime;

    public HistoricalRecord(Long id, String content, String createTime) {
        this.id = id;
        this.content = content;
        this.createTime = createTime;
    }

    public HistoricalRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
