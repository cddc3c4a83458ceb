/*
 * Finishes the qibla activity when run, so closing it can be posted as a Runnable.
 */
package app.qibla.listener;

import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity;

public final class FinishRunnable implements Runnable {
    public final QiblaActivity activity;

    public FinishRunnable(QiblaActivity qiblaActivity) {
        this.activity = qiblaActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        activity.finish();
    }
}
