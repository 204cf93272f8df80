package com.by.yuquan.app.model;

import java.io.Serializable;

/**
 * 素材列表的一条（好货、宣传素材）。列表里装的是接口 data 数组原样的条目，适配器按 HashMap 读取字段，
 * 这个类只作列表的元素类型。
 */
public class DailyModel implements Serializable {
}
