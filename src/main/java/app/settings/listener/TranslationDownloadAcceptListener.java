package app.settings.listener;

import app.download.QuranFileManager;
import app.settings.adapter.QuranTranslationSettingItem;
import id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;

public final class TranslationDownloadAcceptListener implements android.content.DialogInterface.OnClickListener {
    public final id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity activity;
    public final app.settings.adapter.QuranTranslationSettingItem settingItem;
    
    @java.lang.Override()
    public final void onClick(android.content.DialogInterface dialog, int which) {
        QuranSettingTranslationActivity activity = this.activity;
        QuranTranslationSettingItem settingItem = this.settingItem;
        QuranFileManager.Companion.updateFile(activity, settingItem.name, SettingListActivity.Companion.SettingType.QURAN_TRANSLATION, true);
        activity.refreshList();
    }
    
    public TranslationDownloadAcceptListener(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity activity, @org.jetbrains.annotations.NotNull()
    app.settings.adapter.QuranTranslationSettingItem settingItem) {
        super();
        this.activity = activity;
        this.settingItem = settingItem;
    }
}
