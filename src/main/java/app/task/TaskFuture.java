/*
 * FutureTask that carries a settable tag and an id that both constructors generate.
 */
package app.task;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class TaskFuture<T> extends FutureTask<T> {
    public String tag; //标签
    public String uniqueId; //任务ID

    public TaskFuture(Runnable runnable, T result) {
        super(runnable,result);
        uniqueId = generateId();
    }

    public TaskFuture(Callable<T> callable) {
        super(callable);
        uniqueId = generateId();
    }

    private String generateId() {
        // Math.random is below 1, so each digit is 0 to 9; the digits come before the current
        // millis, e.g. digits 3 and 7 with time 5000 give "375000".
        int n1 = (int) (Math.random() * 10);
        int n2 = (int) (Math.random() * 10);
        long time = System.currentTimeMillis();
        return String.valueOf(n1) + String.valueOf(n2) + String.valueOf(time);
    }

    public String getTag() {
        return tag;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
