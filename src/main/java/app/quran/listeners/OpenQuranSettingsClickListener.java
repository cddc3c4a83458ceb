/*
 * Click handler that opens the Quran settings screen, starting the intent built by
 * QuranSettingsActivity's companion createIntent with the list-verse activity as context.
 */
package app.quran.listeners;

import android.view.View;

import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;
import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;

public final class OpenQuranSettingsClickListener implements View.OnClickListener {
    public final ListVerseAlquranActivity activity;

    public OpenQuranSettingsClickListener(ListVerseAlquranActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(QuranSettingsActivity.Companion.createIntent(activity));
    }
}
