/*
 * Click handler that sends back navigation to PrineLorDetailActivity's OnBackPressedDispatcher.
 * Registered back callbacks get the first chance to handle it before the activity's default
 * behaviour.
 */
package app.prinelor.detail.refresh;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity;

public final class PrineLorDetailBackClickListener implements View.OnClickListener {
    public final PrineLorDetailActivity activity;

    public PrineLorDetailBackClickListener(PrineLorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity this_ = this.activity;
        this_.getOnBackPressedDispatcher().onBackPressed();
    }
}
