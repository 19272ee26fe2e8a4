/*
 * Holds a RequestTask through a weak reference, so checking for cancellation does not keep the
 * task reachable.
 */
package com.fenvolin.lib.analysis.net;

import com.android.internal.util.Predicate;

import java.lang.ref.WeakReference;

public class WeakTaskRef {
    public WeakReference<RequestTask> reference;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public WeakTaskRef(RequestTask task) {
        this.reference = new WeakReference<>(task);
    }

    public boolean isDone() {
        // Reports done when the task has already been garbage-collected or when it is cancelled.
        return reference.get() == null ? true : reference.get().isCancelled();
    }
}
