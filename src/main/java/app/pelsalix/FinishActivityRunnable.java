/*
 * Runnable that finishes the held PelsaLixActivity when run, so the close can be posted or delayed
 * instead of done inline.
 */
package app.pelsalix;

import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;

public final class FinishActivityRunnable implements Runnable {
    public final PelsaLixActivity activity;

    @Override
    public final void run() {
        activity.finish();
    }

    public FinishActivityRunnable(PelsaLixActivity activity) {
        this.activity = activity;
    }
}
