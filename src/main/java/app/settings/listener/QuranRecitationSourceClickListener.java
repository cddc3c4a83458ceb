/*
 * View click handler that opens SettingListActivity for the QURAN_RECITATION_SOURCE setting. The
 * list is titled with the recitation_source string and given the stored recitation source. It
 * waits for the result under request code 9.
 */
package app.settings.listener;

import android.view.View;

import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import id.mukmin.muslimapp.R;

public final class QuranRecitationSourceClickListener implements View.OnClickListener {

    public final QuranSettingsActivity activity;

    public QuranRecitationSourceClickListener(QuranSettingsActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onClick(View $noName_0) {
        final String title = this.activity.getString(R.string.recitation_source);
        final SettingListActivity.Companion.SettingType type = SettingType.QURAN_RECITATION_SOURCE;
        final SettingListActivity.Companion companion = SettingListActivity.Companion;

        // Request code 9 lets the result be told apart from the language picker's, which uses 8.
        this.activity.startActivityForResult(companion.createIntent(this.activity, type, title, "", -1, QuranSetting.INSTANCE.getQuranRecitationSource()), 9);
    }
}
