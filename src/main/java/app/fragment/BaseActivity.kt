/*
 * Puts each subclass screen into the language stored in LanguageSetting, turned through
 * AppConstants.LANGUAGE_MAP into a "language_country" code.
 */
package app.fragment

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import app.download.AppConstants
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import java.util.Locale

/** The app's screens, shown in the language chosen in the settings (LanguageSetting.applicationLanguage). */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // getValue throws when the stored language has no map entry. A code without "_", such as
        // "en", gets an empty country.
        val locale = AppConstants.LANGUAGE_MAP.getValue(LanguageSetting.applicationLanguage).split("_")
        applyOverrideConfiguration(Configuration().apply { setLocale(Locale(locale[0], locale.getOrElse(1) { "" })) })
    }
}
