// Stand-in for the YCThreadPool library's PoolThread: an executor whose tasks get a thread name,
// a delay and a deliver (the Executor that carries callbacks, here a task's failure report).
package cn.ycbjie.ycthreadpoollib;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.Executor;

public final class PoolThread {

    private final AtomicInteger count = new AtomicInteger();
    // Tasks may block their thread for good (a Looper), so they run on a cached pool; the
    // scheduler only waits out the delay.
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "PoolThread-" + count.incrementAndGet());
        t.setDaemon(true);
        return t;
    });
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "PoolThread-delay");
        t.setDaemon(true);
        return t;
    });

    // Settings for the next execute; reset after it.
    private String name;
    private Executor deliver;
    private long delayMs;

    public synchronized PoolThread setName(String name) {
        this.name = name;
        return this;
    }

    public synchronized PoolThread setDeliver(Executor deliver) {
        this.deliver = deliver;
        return this;
    }

    public synchronized PoolThread setDelay(long time, TimeUnit unit) {
        this.delayMs = unit.toMillis(time);
        return this;
    }

    public synchronized void execute(Runnable runnable) {
        final String taskName = name;
        final Executor taskDeliver = deliver;
        final long delay = delayMs;
        name = null;
        deliver = null;
        delayMs = 0;
        Runnable task = () -> {
            Thread thread = Thread.currentThread();
            String oldName = thread.getName();
            if (taskName != null) {
                thread.setName(taskName);
            }
            try {
                runnable.run();
            } catch (RuntimeException e) {
                if (taskDeliver == null) {
                    throw e;
                }
                taskDeliver.execute(() -> Log.e("PoolThread", "task " + taskName + " failed", e));
            } finally {
                thread.setName(oldName);
            }
        };
        if (delay > 0) {
            scheduler.schedule(() -> pool.execute(task), delay, TimeUnit.MILLISECONDS);
        } else {
            pool.execute(task);
        }
    }
}
