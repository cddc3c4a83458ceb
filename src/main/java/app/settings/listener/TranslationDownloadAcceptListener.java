/*
 * Dialog button handler that deletes the downloaded Quran translation for its item's version
 * through QuranFileManager, then closes the translation screen with its translation result.
 */
package app.settings.listener;

import app.download.QuranFileManager;
import app.settings.adapter.QuranTranslationSettingItem;
import id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;

public final class TranslationDownloadAcceptListener implements android.content.DialogInterface.OnClickListener {
    public final id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity activity;
    /**
     * This row's version is the one deleted; it is fixed when the listener is built.
     */
    public final app.settings.adapter.QuranTranslationSettingItem settingItem;
    
    @java.lang.Override()
    public final void onClick(android.content.DialogInterface dialog, int which) {
        QuranSettingTranslationActivity activity = this.activity;
        QuranTranslationSettingItem settingItem = this.settingItem;
        // The deletion comes first, so the screen finishes only after deleteDownload returns. The
        // type is always QURAN_TRANSLATION, and the flag passed is always true.
        QuranFileManager.INSTANCE.deleteDownload(activity, settingItem.getVersion(), SettingType.QURAN_TRANSLATION, true);
        activity.finishWithTranslationResult();
    }
    
    public TranslationDownloadAcceptListener(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity activity, @org.jetbrains.annotations.NotNull()
    app.settings.adapter.QuranTranslationSettingItem settingItem) {
        super();
        this.activity = activity;
        this.settingItem = settingItem;
    }
}
