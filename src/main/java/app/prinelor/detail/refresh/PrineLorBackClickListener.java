/*
 * Click handler that sends back navigation to PrineLorActivity's OnBackPressedDispatcher. Any
 * registered back callbacks run before the default finishing behaviour.
 */
package app.prinelor.detail.refresh;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorActivity;

public final class PrineLorBackClickListener implements View.OnClickListener {
    public final PrineLorActivity activity;

    public PrineLorBackClickListener(PrineLorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity this_ = this.activity;
        this_.getOnBackPressedDispatcher().onBackPressed();
    }
}
