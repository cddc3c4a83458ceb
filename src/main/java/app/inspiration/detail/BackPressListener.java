/*
 * View click handler that sends the click through the detail activity's back-press dispatcher, so
 * registered back callbacks run as they would for a system back press.
 */
package app.inspiration.detail;

import android.view.View;

import id.selnenor.muslimapp.components.inspiration.activity.InspirationDetailActivity;

public final class BackPressListener implements View.OnClickListener {
    public final InspirationDetailActivity activity;

    public BackPressListener(InspirationDetailActivity inspirationDetailActivity) {
        this.activity = inspirationDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
