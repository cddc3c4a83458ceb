package app.settings.listener;

import android.view.View;

import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.mukmin.muslimapp.R;

public final class QuranRecitationSourceClickListener implements View.OnClickListener {

    public final QuranSettingsActivity activity;

    public QuranRecitationSourceClickListener(QuranSettingsActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onClick(View $noName_0) {
        final String title = this.activity.getString(R.string.recitation_source);
        final SettingListActivity.Companion.SettingType type = SettingListActivity.Companion.SettingType.QURAN_RECITATION_SOURCE;
        final SettingListActivity.Companion companion = SettingListActivity.Companion;

        // 56 is the default-argument mask
        this.activity.startActivity(SettingListActivity.Companion.createIntent(companion, this.activity, type, title, null, 0, null, 56));
    }
}
