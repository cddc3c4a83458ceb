package app.settings.listener;

import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import id.mukmin.muslimapp.R;

public final class QuranTextSettingClickListener implements android.view.View.OnClickListener {
    public final id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity;
    
    @java.lang.Override()
    public final void onClick(android.view.View it) {
        QuranSettingsActivity activity = this.activity;
        String title = activity.getString(R.string.quran_text);
        SettingListActivity.Companion.SettingType type = SettingListActivity.Companion.SettingType.QURAN_TEXT;
        String quranText = QuranSetting.INSTANCE.getQuranText();
        SettingListActivity.Companion companion = SettingListActivity.Companion;
        activity.startActivityForResult(SettingListActivity.Companion.createIntent$default(companion, activity, type, title, null, 0, quranText, 24), 5);
    }
    
    public QuranTextSettingClickListener(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity) {
        super();
        this.activity = activity;
    }
}
