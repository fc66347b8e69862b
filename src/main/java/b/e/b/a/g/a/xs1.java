/*
 * Thread factory that lets the platform default factory create each thread and then renames it
 * with a running number.
 */
package b.e.b.a.g.a;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class xs1 implements ThreadFactory {

    public final ThreadFactory a = Executors.defaultThreadFactory();

    /**
     * Starts at 1, so threads are named gads-1, gads-2 and so on; getAndIncrement keeps the
     * numbers distinct when threads are created concurrently.
     */
    public final AtomicInteger b = new AtomicInteger(1);

    @Override    public final Thread newThread(Runnable runnable) {
        Thread thread = this.a.newThread(runnable);
        int threadId = this.b.getAndIncrement();
        String name = "gads-" + threadId;
        thread.setName(name);
        return thread;
    }
}
