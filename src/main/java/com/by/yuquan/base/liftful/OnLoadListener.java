package com.by.yuquan.base.liftful;

/**
 * 网络请求结果回调：service 层在请求成功 / 失败时回调。
 */
public interface OnLoadListener<T> {

    void success(T t);

    void fail(T t);
}
