/*
 * Keeps a progress snapshot for each download task and passes events on to an optional callback.
 * Snapshots are cached in the generic store, which calls back into this class to build them. A
 * start event creates and caches a snapshot, and an end event removes it. Every other event looks
 * a snapshot up, then updates or reports it. Block count, total length and current offset are
 * loaded from breakpoint info, and three Boolean flags decide which events are reported.
 */
package com.liulishuo.okdownload.core.g.a;

import com.liulishuo.okdownload.core.breakpoint.c_2;
import com.liulishuo.okdownload.e_2;

import java.util.concurrent.atomic.AtomicLong;

public class a_2 implements com.liulishuo.okdownload.core.g.a.b_2.b_3 {

    public interface a_3 {
        void a(e_2 task, b_2 snapshot);

        void a(e_2 task, com.liulishuo.okdownload.core.a.a_2 cause, Exception exception, b_2 snapshot);

        void a(e_2 task, com.liulishuo.okdownload.core.a.b_2 cause);

        void a(e_2 task, int blockCount, long currentOffset, long totalLength);

        void a(e_2 task, long currentOffset, long totalLength);
    }

    public static class b_2 implements com.liulishuo.okdownload.core.g.a.b_2.a_2 {
        /**
         * Task id used by the store to match this snapshot; the Boolean fields below stay null
         * until they are first assigned.
         */
        final int a;
        final AtomicLong g = new AtomicLong();
        Boolean b;
        Boolean c;
        int e;
        volatile Boolean d;
        long f;

        b_2(int taskId) {
            this.a = taskId;
        }

        @Override
        public int a() {
            return this.a;
        }

        @Override
        public void a(c_2 info) {
            this.e = info.e();
            this.f = info.g();
            this.g.set(info.f());
            if (this.b == null) {
                this.b = false;
            }

            if (this.c == null) {
                this.c = this.g.get() > 0L;
            }

            if (this.d == null) {
                this.d = true;
            }

        }
    }

    private final com.liulishuo.okdownload.core.g.a.b_2<b_2> a = new com.liulishuo.okdownload.core.g.a.b_2<b_2>(this);
    private a_2.a_3 b;

    public a_2() {
    }

    @Override
    public com.liulishuo.okdownload.core.g.a.b_2.a_2 b(int taskId) {
        return this.a(taskId);
    }

    public void a(a_2.a_3 callback) {
        this.b = callback;
    }

    public void a(e_2 task) {
        // Null info leaves block data unset until an info event loads it.
        b_2 snapshot = this.a.a(task, null);
        if (this.b != null) {
            this.b.a(task, snapshot);
        }

    }

    public void a(final e_2 task, final com.liulishuo.okdownload.core.a.a_2 cause, final Exception realCause) {
        // Removes the snapshot from the cache; if none was cached, the store returns a new one
        // loaded from the task's info.
        b_2 snapshot = this.a.c(task, task.u());
        if (this.b != null) {
            this.b.a(task, cause, realCause, snapshot);
        }

    }

    public void a(e_2 task, c_2 info) {
        // Null when nothing is cached and the store is not set to create missing entries; the
        // event is then ignored.
        b_2 snapshot = this.a.b(task, info);
        if (snapshot != null) {
            snapshot.a(info);
            snapshot.b = true;
            snapshot.c = true;
            snapshot.d = true;
        }
    }

    public void a(e_2 task, c_2 info, com.liulishuo.okdownload.core.a.b_2 cause) {
        b_2 snapshot = this.a.b(task, info);
        if (snapshot != null) {
            snapshot.a(info);
            // A snapshot created by the start event has b null, so loading sets it false and the
            // first such event is silent; b is then true, so a second one reaches the callback.
            if (snapshot.b && this.b != null) {
                this.b.a(task, cause);
            }

            snapshot.b = true;
            snapshot.c = false;
            snapshot.d = true;
        }
    }

    public void b(final e_2 task) {
        b_2 snapshot = this.a.b(task, task.u());
        if (snapshot != null) {
            // d is cleared only when both c and d are true.
            if (snapshot.c && snapshot.d) {
                snapshot.d = false;
            }

            if (this.b != null) {
                this.b.a(task, snapshot.e, snapshot.g.get()
                        , snapshot.f);
            }

        }
    }

    public void a(e_2 task, long increaseBytes) {
        b_2 snapshot = this.a.b(task, task.u());
        if (snapshot != null) {
            // Offsets accumulate: 100 plus an increase of 20 reports 120 against the stored total
            // length.
            snapshot.g.addAndGet(increaseBytes);
            if (this.b != null) {
                this.b.a(task, snapshot.g.get(), snapshot.f);
            }

        }
    }

    /**
     * Factory used by the store; every flag of the new snapshot starts as null.
     */
    public b_2 a(int taskId) {
        return new b_2(taskId);
    }
}
