/*
 * Extends the CommonAdapter RecyclerView adapter and hands row binding to a caller-supplied
 * MyCommonListenner. It adds methods that replace or append items in the list object it shares
 * with the base constructor. Neither method notifies the RecyclerView, so callers must trigger a
 * refresh themselves afterwards.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyCommonAdapter<T> extends CommonAdapter<T> {

    public MyCommonListenner listenner;
    /**
     * The same list object passed to the base constructor, which the methods below change in
     * place.
     */
    private List<T> datas;

    public MyCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
    }

    public MyCommonAdapter(Context context, int layoutId, List<T> datas, MyCommonListenner listenner) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.listenner = listenner;
    }

    @Override
    protected void convert(ViewHolder holder, T t, int position) {
        // With no listener, rows stay as the layout inflated them.
        if (listenner != null) {
            listenner.convert(holder, t, position);
        }
    }

    /**
     * 设置数据集合
     *
     * @param datas
     */
    public void setData(List<T> datas) {
        // The guard is needed because clearing the list first would also empty the argument when
        // it is the same object, and addAll would then add nothing.
        if (this.datas == datas) {
            return;
        }
        this.datas.clear();
        this.datas.addAll(datas);
    }


    /**
     * 添加数据
     *
     * @param datas
     */
    public void addData(List<T> datas) {
        // Appends to the end, so existing positions keep their items.
        this.datas.addAll(datas);
    }


    public List<T> getData() {
        return this.datas;
    }

    public interface MyCommonListenner<T> {
        void convert(ViewHolder holder, T t, int position);
    }


}
