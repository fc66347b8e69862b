/*
 * Runs one delayed task on a scheduled executor and can suspend it. a() cancels a pending run and
 * stores the milliseconds left, and b() schedules the same task again with that remainder.
 * a(boolean) sends true to b() and false to a(). The constructor registers the instance with
 * b.e.b.a.a.u.r.B.f, and every state change happens under the instance lock.
 */
package b.e.b.a.g.a;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class xv implements s22 {

    public ScheduledFuture<?> c;

    public long d = -1L;

    /**
     * Milliseconds left when a() cancelled the run, or -1 when no run was pending.
     */
    public long e = -1L;

    public Runnable f = null;

    /**
     * True from a() until the next b(); further a() calls while it is true do nothing.
     */
    public boolean g = false;

    public final ScheduledExecutorService a;

    public final b.e.b.a.d.o.b_2 b_4;

    public xv(ScheduledExecutorService executor, b.e.b.a.d.o.b_2 clock) {
        super();
        this.a = executor;
        this.b_4 = clock;
        b.e.b.a.a.u.r.B.f.a(this);
    }

    @Override    public final void a(boolean isPaused) {
        if (isPaused) b();
        else a();
    }

    public final synchronized void b() {
        if (this.g) {
            long remainingDelay = this.e;
            // Example: a task due at 5000 and suspended at 3200 leaves 1800, so it runs 1800 ms
            // after b(). A remainder of zero or less, or -1, skips rescheduling.
            boolean shouldReschedule = 0L < remainingDelay && this.c != null && this.c.isCancelled();
            if (shouldReschedule) {
                ScheduledExecutorService executor = this.a;
                Runnable task = this.f;
                remainingDelay = this.e;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                ScheduledFuture<?> scheduledTask = executor.schedule(task, remainingDelay, unit);
                this.c = scheduledTask;
            }
            this.g = false;
        }
    }

    public final void a(int delayMillis, Runnable delayedTask) {
        synchronized (this) {
            this.f = delayedTask;
            long now = ((b.e.b.a.d.o.d_2) this.b_4).b();
            long delay = delayMillis;
            this.d = now + delay;
            this.c = this.a.schedule(delayedTask, delay, TimeUnit.MILLISECONDS);
        }
    }

    public final void a() {
        synchronized (this) {
            if (!this.g) {
                ScheduledFuture<?> futureObj = this.c;
                if (futureObj != null && !futureObj.isDone()) {

                    futureObj.cancel(true);
                    long accumulator = this.d;
                    b.e.b.a.d.o.b_2 clock = this.b_4;
                    long l = ((b.e.b.a.d.o.d_2) clock).b();
                    this.e = accumulator - l;
                }
                else this.e = -1L;
                this.g = true;
            }
        }
    }
}
