/*
 * Runnable that checks worker.d and then calls either h with a new ListenableWorker.a_2.b_2 or j
 * with the stored future on worker.e.
 */
package app.work;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import ec.c_2;

public final class ConstraintTrackingCallback implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final c_2 future;

    public ConstraintTrackingCallback(ConstraintTrackingWorker worker, c_2 future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public final void run() {
        // Locking on worker.c means d cannot change, through code holding the same lock, between
        // the check and the call on e.
        synchronized (worker.c) {
            if (worker.d) {
                ConstraintTrackingWorker constraintTracking = worker;
                constraintTracking.e.h(new ListenableWorker.a_2.b_2());
            } else {
                worker.e.j(future);
            }
        }
    }
}
