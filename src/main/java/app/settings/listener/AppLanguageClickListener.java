/*
 * Opens the shared setting-list screen in its app-language mode when a view is clicked. It passes
 * a localized title and builds the launch intent through the list activity's companion factory.
 */
package app.settings.listener;

import android.app.Activity;

import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;
import id.mukmin.muslimapp.R;

public final class AppLanguageClickListener implements android.view.View.OnClickListener {
    public final id.selnenor.muslimapp.components.settings.activity.LanguageSettingsActivity activity;
    
    @java.lang.Override()
    public final void onClick(android.view.View it) {
        Activity activity = this.activity;
        String title = activity.getString(R.string.bahasa_aplikasi);
        SettingListActivity.Companion.SettingType type = SettingType.APP_LANGUAGE;
        SettingListActivity.Companion companion = SettingListActivity.Companion;
        // The remaining factory arguments are two empty strings and -1. Plain startActivity is
        // used, so unlike the Quran-text launcher no result is awaited.
        activity.startActivity(companion.createIntent(activity, type, title, "", -1, ""));
    }
    
    public AppLanguageClickListener(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.LanguageSettingsActivity activity) {
        super();
        this.activity = activity;
    }
}
