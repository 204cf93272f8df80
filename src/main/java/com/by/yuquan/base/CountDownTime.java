/*
 * Runs a one-second countdown on the caller's Handler. start records the handler, runs the
 * listener, then posts the tick runnable, which reposts itself until seconds reaches zero. The
 * running flag blocks overlapping starts and lets stop end the loop.
 */
package com.by.yuquan.base;

import android.os.Handler;
import android.os.Message;

/**
 * 验证码倒计时：start 时先执行 execute（发送验证码），然后每秒向 handler 发送
 * what=0、arg1=剩余秒数的消息，结束时发送 what=1。倒计时进行中再次 start 不做任何事。
 */
public class CountDownTime {

    /** 倒计时总秒数 */
    public static final int TOTAL_SECONDS = 60;

    private Handler handler;
    private int seconds;
    private boolean running;

    /**
     * Checks running first, so a tick already queued does nothing after stop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (seconds > 0) {
                // Sends before decrementing, so arg1 goes 60, 59 … 1, and the what=1 message comes
                // one second after arg1=1.
                Message.obtain(handler, 0, seconds, 0).sendToTarget();
                seconds--;
                handler.postDelayed(this, 1000);
            } else {
                running = false;
                Message.obtain(handler, 1).sendToTarget();
            }
        }
    };

    public void start(Handler handler, OnExecuteChangeListerner listener) {
        if (running || handler == null) {
            return;
        }
        this.handler = handler;
        running = true;
        seconds = TOTAL_SECONDS;
        if (listener != null) {
            listener.execute();
        }
        // Posted rather than run, so the first tick and every later one run on the handler's
        // thread.
        handler.post(tick);
    }

    /**
     * 停止倒计时（页面销毁时调用），不再发送消息
     */
    public void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }

    public interface OnExecuteChangeListerner {
        void execute();
    }
}
