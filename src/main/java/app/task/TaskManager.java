/*
 * Process-wide entry point for running Callables or TaskFutures on one TaskLooperThread, which is
 * created and started together with the instance.
 */
package app.task;

import java.util.concurrent.Callable;

public final class TaskManager {
    public TaskLooperThread looperThread;

    public static class InstanceHolder {
        /**
         * Built on first use of InstanceHolder; the public constructor still lets other code start
         * extra managers, each with its own thread.
         */
        public static TaskManager instance = new TaskManager();
        public static TaskManager getInstance() {
            return instance;
        }
    }

    public static TaskManager getInstance() {
        return InstanceHolder.getInstance();
    }


    public TaskManager() {
        looperThread = new TaskLooperThread("taskThread");
        looperThread.initHandler();
    }


    public void execute(Callable callable) {
        looperThread.postTask(new TaskFuture(callable));
    }

    public void executeDelayed(Callable callable, long delayTime) {
        looperThread.postDelayedTask(new TaskFuture(callable), delayTime);
    }

    public void postTask(TaskFuture runnable) {
        looperThread.postTask(runnable);
    }

}
