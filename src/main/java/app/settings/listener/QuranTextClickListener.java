package app.settings.listener;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.download.DismissDialogOnClickListener;
import id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity;
import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;
import id.mukmin.muslimapp.R;

/**
 * Handles a click that leads to choosing a Quran translation. With no Quran text stored, it shows
 * a non-cancelable alert saying none is selected. Otherwise it opens the translation settings
 * screen for a result, passing the stored translation for the current Quran language.
 */
public final class QuranTextClickListener implements android.view.View.OnClickListener {
    public final id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity;
    
    @java.lang.Override()
    public final void onClick(android.view.View it) {
        QuranSettingsActivity activity = this.activity;
        QuranSetting setting = QuranSetting.INSTANCE;
        // An empty Quran-text value is the blocking case. getQuranText must not return null here,
        // since length() would throw.
        if (setting.getQuranText().length() == 0) {
            String title = activity.getString(R.string.no_selected_quran_text);
            String message = activity.getString(R.string.no_selected_qurant_text_detail_2);
            // No dialog is built once the activity is destroyed, because it would need a live
            // window.
            if (!activity.isDestroyed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
                builder.setMessage(message);
                // Because the dialog is non-cancelable, it closes only through the OK button's
                // dismiss listener.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", DismissDialogOnClickListener.instance);
                builder.show();
            }
        } else {
            Intent intent = new Intent(activity, QuranSettingTranslationActivity.class);
            // Only these two language names are matched; any other language opens the screen with
            // no "translation" extra.
            if ("Bahasa Indonesia".equals(setting.getQuranLanguage())) {
                intent.putExtra("translation", setting.getQuranTranslationId());
            } else if ("English".equals(setting.getQuranLanguage())) {
                intent.putExtra("translation", setting.getQuranTranslationEn());
            }
            // Request code 7 identifies this launch when its result comes back.
            activity.startActivityForResult(intent, 7);
        }
    }
    
    public QuranTextClickListener(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity) {
        super();
        this.activity = activity;
    }
}
