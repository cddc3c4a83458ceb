/*
 * View click handler that opens SettingListActivity for the QURAN_LANGUAGE setting. The list is
 * titled with the quran_language string and given the currently stored Quran language. The launch
 * uses request code 8, so the result comes back to QuranSettingsActivity under that code.
 */
package app.settings.listener;

import android.view.View;

import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import id.mukmin.muslimapp.R;

public final class QuranLanguageClickListener implements View.OnClickListener {

    public final QuranSettingsActivity activity;

    public QuranLanguageClickListener(QuranSettingsActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onClick(View $noName_0) {
        final String title = this.activity.getString(R.string.quran_language);
        final SettingListActivity.Companion.SettingType type = SettingType.QURAN_LANGUAGE;
        // The stored language is read at click time, so the list opens with whatever value is
        // saved now.
        final String quranLanguage = QuranSetting.INSTANCE.getQuranLanguage();

        // request code 8
        this.activity.startActivityForResult(
                SettingListActivity.Companion.createIntent(
                        this.activity, type, title, "", -1, quranLanguage),
                8);
    }

}
