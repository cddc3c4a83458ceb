/*
 * Positive-button handler for the download prompt that TranslationSelectionDialogListener builds.
 * It asks QuranFileManager to download the item's translation version, typed as a Quran
 * translation and carrying the item's language code.
 */
package app.settings.listener;

import app.download.QuranFileManager;
import app.settings.adapter.QuranTranslationSettingItem;
import id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;

public final class TranslationDownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Captured when the prompt is built, so the click acts on the row that opened it.
     */
    public final app.settings.adapter.QuranTranslationSettingItem settingItem;
    public final id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity activity;
    
    @java.lang.Override()
    public final void onClick(android.content.DialogInterface dialog, int which) {
        QuranTranslationSettingItem settingItem = this.settingItem;
        QuranSettingTranslationActivity activity = this.activity;
        // Unlike the already-downloaded path, nothing is saved to settings and the activity stays
        // open; this handler only starts the download.
        QuranFileManager.INSTANCE.downloadFile(settingItem.getVersion(), activity, SettingType.QURAN_TRANSLATION, settingItem.getLanguageCode());
    }
    
    public TranslationDownloadConfirmListener(@org.jetbrains.annotations.NotNull()
    app.settings.adapter.QuranTranslationSettingItem settingItem, @org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity activity) {
        super();
        this.settingItem = settingItem;
        this.activity = activity;
    }
}
