/*
 * View click handler that sends the click through the list activity's back-press dispatcher, so
 * registered back callbacks run as they would for a system back press.
 */
package app.inspiration.detail;

import android.view.View;

import id.selnenor.muslimapp.components.inspiration.activity.InspirationListActivity;

public final class ListBackPressListener implements View.OnClickListener {
    public final InspirationListActivity activity;

    public ListBackPressListener(InspirationListActivity inspirationListActivity) {
        this.activity = inspirationListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
