/*
 * Builds the language settings screen. It inflates the layout and prepares the toolbar with a
 * localized title and a back-navigation listener. It then appends a single IxdeRaView row to the
 * root linear layout, showing the app-language label with the stored language as subtitle, and
 * hands taps on that row to AppLanguageClickListener.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.fragment.BaseActivity
import app.ixdera.IxdeRaView
import app.util.AppUtils
import app.settings.listener.AppLanguageClickListener
import app.settings.listener.LanguageSettingsBackClickListener
import com.google.android.material.appbar.MaterialToolbar
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R

class LanguageSettingsActivity : BaseActivity() {

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_settings)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        AppUtils.ViewUtils.setupToolbar(this, toolbar)

        val title = getString(R.string.bahasa)
        val titleTextView = findViewById<AppCompatTextView>(R.id.toolbarTitle)
        titleTextView.text = title

        val backClickListener = LanguageSettingsBackClickListener(this)
        // This is the same toolbar view fetched above, looked up again only to attach the
        // navigation listener.
        val toolbarWithClick = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbarWithClick.setNavigationOnClickListener(backClickListener)

        val rootLayout = findViewById<LinearLayoutCompat>(R.id.linearLayoutRootLanguageSetting)

        val settingTitle = getString(R.string.bahasa_aplikasi)
        // The subtitle is read once here, so a language change made while this screen stays open
        // is not shown on the row until onCreate runs again.
        val settingSubtitle = LanguageSetting.applicationLanguage
        val settingClickListener = AppLanguageClickListener(this)

        val ixdeRaView = IxdeRaView(this)
        ixdeRaView.textViewTitleIxdeRaItem.text = settingTitle
        ixdeRaView.textViewSubtitleIxdeRaItem.text = settingSubtitle
        ixdeRaView.setOnClickListener(settingClickListener)

        rootLayout.addView(ixdeRaView)

    }
}
