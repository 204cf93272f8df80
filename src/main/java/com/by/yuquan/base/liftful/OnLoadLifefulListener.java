/*
 * Both callbacks go through deliver, which hops to the main thread and checks the page's liveness
 * at delivery time, not at posting time. A page that closes while the Runnable waits in the main
 * queue therefore still drops the result. Only one of activity and fragment is set, depending on
 * the constructor used.
 */
package com.by.yuquan.base.liftful;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * 带生命周期的回调：包装一个 OnLoadListener 和它所属的 Activity / Fragment。
 * service 在 OkHttp 的线程里回调 success / fail，这里把回调转到主线程，
 * 并且只在所属的页面还活着（Activity 没有 finish / destroy，Fragment 仍 added）时才转发，
 * 页面关掉之后到达的结果直接丢弃，避免操作已销毁的 view。
 * 实现的是原始类型 OnLoadListener：调用方会把 OnLoadLifefulListener<HashMap<String, Object>>
 * 传给要求 OnLoadListener<HashMap> 的 service 方法。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class OnLoadLifefulListener<T> implements OnLoadListener {

    private OnLoadListener<T> listener;
    private Activity activity;
    private Fragment fragment;

    public OnLoadLifefulListener(OnLoadListener<T> listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public OnLoadLifefulListener(OnLoadListener<T> listener, Fragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public void success(final Object t) {
        deliver(new Runnable() {
            @Override
            public void run() {
                // The cast to T is erased, so no check happens here; a payload of the wrong type
                // surfaces as a ClassCastException inside the wrapped listener.
                listener.success((T) t);
            }
        });
    }

    @Override
    public void fail(final Object t) {
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.fail((T) t);
            }
        });
    }

    private void deliver(final Runnable runnable) {
        // A wrapper built with a null listener discards both callbacks.
        if (listener == null) {
            return;
        }
        // On the main thread the callback runs synchronously instead of being posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (isAlive()) {
                runnable.run();
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isAlive()) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * 所属页面是否还活着
     */
    private boolean isAlive() {
        if (fragment != null) {
            Activity host = fragment.getActivity();
            // Activity.isDestroyed needs API 17 or later.
            return fragment.isAdded() && host != null && !host.isFinishing() && !host.isDestroyed();
        }
        if (activity != null) {
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // If both constructor arguments were null, results are dropped.
        return false;
    }
}
