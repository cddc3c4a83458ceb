/*
 * Dialog button handler that finishes the given main activity when pressed, whichever button index
 * it is attached to.
 */
package app.home.listeners;

import android.content.DialogInterface;

import id.selnenor.muslimapp.components.home.activity.MainActivity;

public final class CloseActivityListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CloseActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
