/*
 * Click handler that sends back navigation to PrineLorDetailListActivity's
 * OnBackPressedDispatcher, so any registered back callbacks run before the default finishing
 * behaviour.
 */
package app.prinelor.detail.refresh;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity;

public final class PrineLorDetailListBackClickListener implements View.OnClickListener {
    public final PrineLorDetailListActivity activity;

    public PrineLorDetailListBackClickListener(PrineLorDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity this_ = this.activity;
        this_.getOnBackPressedDispatcher().onBackPressed();
    }
}
