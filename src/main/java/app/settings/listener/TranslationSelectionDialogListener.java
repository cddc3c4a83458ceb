/*
 * Decides what choosing a Quran translation does. If the item is not downloaded, it shows a yes/no
 * prompt whose yes starts the download through TranslationDownloadConfirmListener and whose no
 * only dismisses the prompt. If it is downloaded, it stores the version as the selected
 * translation for the current Quran language and finishes the screen with the translation result.
 */
package app.settings.listener;

import androidx.appcompat.app.AlertDialog;

import app.settings.adapter.QuranTranslationSettingItem;
import id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import id.mukmin.muslimapp.R;

public final class TranslationSelectionDialogListener implements android.content.DialogInterface.OnClickListener {
    public final app.settings.adapter.QuranTranslationSettingItem settingItem;
    public final id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity activity;
    
    @java.lang.Override()
    public final void onClick(android.content.DialogInterface dialog, int which) {
        QuranTranslationSettingItem settingItem = this.settingItem;
        QuranSettingTranslationActivity activity = this.activity;
        if (!settingItem.getDownloaded()) {
            // translation not available yet: ask to download it first
            String title = activity.getString(R.string.download_quran_translation);
            String detail = activity.getString(R.string.download_quran_translation_detail);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
            // The char and strings are joined left to right into one String; for a detail text X
            // and version v1 the message is "X v1? ".
            String message = detail + ' ' + settingItem.getVersion() + "? ";
            builder.setMessage(message);
            // Nothing is saved and the screen stays open on this path; the download confirmation
            // takes over from here.
            builder.setPositiveButton(R.string.yes, new TranslationDownloadConfirmListener(settingItem, activity)).setNegativeButton(R.string.no, DialogDismissListenerB.INSTANCE).show();
        } else {
            QuranSetting setting = QuranSetting.INSTANCE;
            String quranLanguage = setting.getQuranLanguage();
            // Only Indonesian and English have their own stored translation; for any other
            // language nothing is saved, but the screen still finishes.
            if ("Bahasa Indonesia".equals(quranLanguage)) {
                setting.setQuranTranslationId(settingItem.getVersion());
            } else if ("English".equals(quranLanguage)) {
                setting.setQuranTranslationEn(settingItem.getVersion());
            }
            // The screen finishes after the setting is written, so the caller sees the new value
            // when it handles the result.
            activity.finishWithTranslationResult();
        }
    }
    
    public TranslationSelectionDialogListener(@org.jetbrains.annotations.NotNull()
    app.settings.adapter.QuranTranslationSettingItem settingItem, @org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity activity) {
        super();
        this.settingItem = settingItem;
        this.activity = activity;
    }
}
