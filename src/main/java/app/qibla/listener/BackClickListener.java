/*
 * Turns a click on a view into a back press for the qibla screen, so the dispatcher's enabled
 * callbacks, or else its default back behaviour, run just as for the system back button.
 */
package app.qibla.listener;

import android.view.View;

import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity;

public final class BackClickListener implements View.OnClickListener {
    public final QiblaActivity activity;

    public BackClickListener(QiblaActivity qiblaActivity) {
        this.activity = qiblaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Hand the click to the activity's back press dispatcher
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
