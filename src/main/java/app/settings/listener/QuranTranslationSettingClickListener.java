/*
 * View click handler for the translation settings screen. It hands the click to the activity's
 * OnBackPressedDispatcher, so back callbacks run as they would for a system Back press.
 */
package app.settings.listener;

import android.view.View;

import id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity;

public final class QuranTranslationSettingClickListener implements View.OnClickListener {

    public final QuranSettingTranslationActivity activity;

    public QuranTranslationSettingClickListener(QuranSettingTranslationActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
