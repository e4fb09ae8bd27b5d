/*
 * Caches one model per task id and builds models through a factory that the owner supplies. The
 * first model added sits in a single volatile field, and later ones go into a SparseArray. Lookup
 * checks the field, then the array, and removal clears whichever of the two holds the model. A
 * lookup creates a missing model only when the flag is true.
 */
package com.liulishuo.okdownload.core.g.a;

import android.util.SparseArray;

import com.liulishuo.okdownload.core.breakpoint.c_2;
import com.liulishuo.okdownload.e_2;

public class b_2<T extends b_2.a_2> {

    interface a_2 {
        int a();

        void a(c_2 info);
    }

    public interface b_3<T extends b_2.a_2> {
        T b(int id);
    }

    final SparseArray<T> b = new SparseArray();
    // The first task is held in its own field; further ones go into the sparse array.
    volatile T a;
    private final b_3<T> d;
    // When true, a missing entry is created on lookup.
    private Boolean c;

    b_2(b_3<T> factory) {
        this.d = factory;
    }

    /**
     * A null flag counts as false.
     */
    public boolean a() {
        return this.c != null && this.c;
    }

    T a(e_2 task, c_2 info) {
        // The model is built before the lock is taken; whenever the single field is empty, the new
        // model goes there even if the array already holds others.
        T cacheable = this.d.b(task.c());
        synchronized (this) {
            if (this.a == null) {
                this.a = cacheable;
            } else {
                this.b.put(task.c(), cacheable);
            }

            if (info != null) {
                cacheable.a(info);
            }

            return cacheable;
        }
    }

    T b(e_2 task, c_2 info) {
        T cacheable = null;
        int thisTaskId = task.c();
        synchronized (this) {
            // The field matches only when its model reports this task's id.
            if (this.a != null && this.a.a() == thisTaskId) {
                cacheable = this.a;
            }
        }

        if (cacheable == null) {
            cacheable = b.get(thisTaskId);
        }

        if (cacheable == null && this.a()) {
            cacheable = this.a(task, info);
        }

        return cacheable;
    }

    T c(e_2 task, c_2 info) {
        T cacheable = null;
        int thisTaskId = task.c();
        synchronized (this) {
            if (this.a != null && this.a.a() == thisTaskId) {
                cacheable = this.a;
                this.a = null;
            } else {
                cacheable = b.get(thisTaskId);
                b.remove(thisTaskId);
            }
        }

        // When nothing was cached, a fresh model is built and loaded from info if given, but it is
        // not stored.
        if (cacheable == null) {
            cacheable = this.d.b(thisTaskId);
            if (info != null) {
                cacheable.a(info);
            }
        }

        return cacheable;
    }
}
