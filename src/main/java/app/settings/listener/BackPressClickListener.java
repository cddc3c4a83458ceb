/*
 * View click handler that routes the click through the activity's OnBackPressedDispatcher.
 * Registered back callbacks therefore run just as they do for a system Back press.
 */
package app.settings.listener;

import android.view.View;

import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;

public final class BackPressClickListener implements View.OnClickListener {

    public final QuranSettingsActivity activity;

    public BackPressClickListener(QuranSettingsActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
