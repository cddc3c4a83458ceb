package app.settings.listener;

import android.app.Activity;

import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.mukmin.muslimapp.R;

public final class AppLanguageClickListener implements android.view.View.OnClickListener {
    public final id.selnenor.muslimapp.components.settings.activity.LanguageSettingsActivity activity;
    
    @java.lang.Override()
    public final void onClick(android.view.View it) {
        Activity activity = this.activity;
        String title = activity.getString(R.string.bahasa_aplikasi);
        SettingListActivity.Companion.SettingType type = SettingListActivity.Companion.SettingType.APP_LANGUAGE;
        SettingListActivity.Companion companion = SettingListActivity.Companion;
        activity.startActivity(SettingListActivity.Companion.createIntent$default(companion, activity, type, title, null, 0, null, 56));
    }
    
    public AppLanguageClickListener(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.LanguageSettingsActivity activity) {
        super();
        this.activity = activity;
    }
}
