/*
 * HandlerThread that queues or delays TaskFuture objects on its own looper. When each message
 * arrives, it submits the future to a cached thread pool, where the work actually runs.
 */
package app.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.MessageUtil;

public class TaskLooperThread extends HandlerThread implements Handler.Callback {
    public final ExecutorService executor =  Executors.newCachedThreadPool();

    public static final int WHAT_SUBMIT = 0;
    public Handler handler;


    public TaskLooperThread(String name) {
        super(name);
    }

    public void postTask(TaskFuture future) {
        postDelayedTask(future, 0L);
    }

    public void postDelayedTask(TaskFuture future, long delayTime) {
        Message msg = MessageUtil.obtain(WHAT_SUBMIT, future);
        if (delayTime == 0L) {
            // handler is null until initHandler runs, so posting before then throws
            // NullPointerException.
            handler.sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, delayTime);
        }
    }

    public void initHandler() {
        start();// 启动thread
        // getLooper blocks until the started thread has prepared its looper, so start must come
        // first.
        handler = new Handler(getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            // The obj of any message is cast to TaskFuture whatever its what value; failures are
            // printed, not rethrown, and the message still counts as handled.
            executor.submit((TaskFuture) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
