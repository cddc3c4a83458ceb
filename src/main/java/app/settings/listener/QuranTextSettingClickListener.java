/*
 * Opens the shared setting-list screen in Quran-text mode and waits for a result under request
 * code 5. The title comes from resources, and the stored Quran text is the factory's last
 * argument.
 */
package app.settings.listener;

import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import id.mukmin.muslimapp.R;

public final class QuranTextSettingClickListener implements android.view.View.OnClickListener {
    public final id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity;
    
    @java.lang.Override()
    public final void onClick(android.view.View it) {
        QuranSettingsActivity activity = this.activity;
        String title = activity.getString(R.string.quran_text);
        SettingListActivity.Companion.SettingType type = SettingType.QURAN_TEXT;
        String quranText = QuranSetting.INSTANCE.getQuranText();
        SettingListActivity.Companion companion = SettingListActivity.Companion;
        // Unlike the app-language launcher, this launch awaits a result, and the current Quran
        // text goes last where that launcher passes an empty string; the middle arguments are
        // again an empty string and -1.
        activity.startActivityForResult(companion.createIntent(activity, type, title, "", -1, quranText), 5);
    }
    
    public QuranTextSettingClickListener(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity) {
        super();
        this.activity = activity;
    }
}
