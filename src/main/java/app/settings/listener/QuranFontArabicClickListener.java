package app.settings.listener;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.settings.activity.FontSettingActivity;
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting;

/**
 * Opens the font-setting screen for the Arabic text size when clicked. It seeds the screen with
 * the stored size under the "fontSize" extra and waits for a result under request code 1.
 */
public final class QuranFontArabicClickListener implements android.view.View.OnClickListener {
    public final id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity;
    
    @java.lang.Override()
    public final void onClick(android.view.View it) {
        ComponentActivity activity = this.activity;
        float fontSizeArabic = QuranSetting.INSTANCE.getFontSizeArabic();
        Intent intent = new Intent(activity, FontSettingActivity.class);
        intent.putExtra("fontSize", fontSizeArabic);
        // Codes 1, 2 and 3 are the only thing telling the Arabic, transliteration and translation
        // launches apart, since all three open the same screen with the same extra key.
        activity.startActivityForResult(intent, 1);
    }
    
    public QuranFontArabicClickListener(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity) {
        super();
        this.activity = activity;
    }
}
