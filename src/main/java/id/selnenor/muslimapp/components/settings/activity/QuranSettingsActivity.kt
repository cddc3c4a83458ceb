/*
 * Shows the Quran reading settings and keeps each row's switch and subtitle in step with the
 * values stored in QuranSetting. onCreate fills every row from QuranSetting and attaches a click
 * or checked-change listener object to it. onActivityResult then reacts to the request code that a
 * finished sub-screen reports. Codes 1 to 3 store a returned font size, and 8 and 9 only refresh a
 * subtitle. Codes 5, 6 and 7 with result 100 (a changed choice, as
 * SettingListActivity.returnResult sets it) block touches, show the progress bar, reload aya
 * counts through the view model and pass them to an observer, then post a runnable 20 seconds
 * later.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import app.settings.listener.ArabicNumberCheckedListener
import app.settings.listener.BackPressClickListener
import app.settings.listener.FullScreenCheckedListener
import app.settings.listener.HideProgressRunnable
import app.settings.listener.QuranFontArabicClickListener
import app.settings.listener.QuranFontTransliterationClickListener
import app.settings.listener.QuranFontTranslationClickListener
import app.settings.listener.QuranLanguageClickListener
import app.settings.listener.QuranRecitationSourceClickListener
import app.settings.listener.QuranScreenOnListener
import app.settings.listener.QuranSettingsProgressHider
import app.settings.listener.QuranSettingsProgressHiderAlt
import app.settings.listener.QuranTextClickListener
import app.settings.listener.QuranTextObserver
import app.settings.listener.QuranTextSettingClickListener
import app.settings.listener.QuranTransliterationObserver
import app.settings.listener.QuranTransliterationSwitchListener
import app.settings.listener.QuranTranslationObserver
import app.settings.listener.TranslationCheckedListener
import app.download.AppConstants
import app.fragment.BaseActivity
import app.util.AppUtils
import app.viewmodel.QuranViewModel
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import kotlinx.android.synthetic.main.activity_quran_settings.*

class QuranSettingsActivity : BaseActivity(){
    // Built on first access only; in this class that happens only in the 5, 6 and 7 result
    // branches, so opening the screen alone does not create the view model.
    val viewModel : QuranViewModel by lazy {
        AppUtils.getViewModel(this, QuranViewModel::class, null, null)
    }

    // onActivityResult's parameter of the same name shadows this field, so the branches there
    // never read it.
    @JvmField var requestCode = -1

    companion object {
        /**
         * Plain explicit Intent with no extras; the screen reads everything it shows from
         * QuranSetting.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, QuranSettingsActivity::class.java)
        }
    }

    // Subtitle is the language, a hyphen and that language's stored translation, e.g. language
    // "English" with translationEn "T" gives "English-T". Any other language string leaves the
    // current text untouched.
    fun updateTranslationSubtitle() {
        when(QuranSetting.quranLanguage){
            "Bahasa Indonesia" -> quranSettingsTvTranslationSubtitle.text =
                "${QuranSetting.quranLanguage}-${QuranSetting.quranTranslationId}"
            "English" -> quranSettingsTvTranslationSubtitle.text =
                "${QuranSetting.quranLanguage}-${QuranSetting.quranTranslationEn}"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){
            5 -> {
                // Result 100 means the picked value differed from the one passed in. An unchanged
                // pick (99) or an empty stored text skips the reload, and only the subtitle below
                // is refreshed.
                if (resultCode == 100 && QuranSetting.quranText.isNotEmpty()) {
                    Toast.makeText(this, getString(id.mukmin.muslimapp.R.string.update_data), Toast.LENGTH_LONG).show()
                    quranSettingsProgressBar.visibility = View.VISIBLE
                    // Block touch input while the Quran data is being updated
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    viewModel.loadAyaCounts()
                    // The observer is bound to this activity's lifecycle and receives the activity
                    // itself.
                    viewModel.ayaCountLiveData.observe(this@QuranSettingsActivity,
                        QuranTextObserver(
                            this@QuranSettingsActivity
                        ))

                    // 20000 ms is 20 s. The runnable is posted on a Handler for the calling (main)
                    // thread whether or not the observer has fired yet.
                    Handler().postDelayed(HideProgressRunnable(this), 20000)
                }

                // Runs for every code-5 result, changed or not, so the subtitle shows the stored
                // text after the picker closes.
                quranSettingsTvArabicTypeSubtitle.text = QuranSetting.quranText
            }

            6 -> {
                // Same flow as code 5 but for transliteration, with its own observer and delayed
                // runnable.
                if(resultCode == 100 && QuranSetting.quranTransliteration.isNotEmpty()){
                    Toast.makeText(this, getString(id.mukmin.muslimapp.R.string.update_data), Toast.LENGTH_LONG).show()
                    quranSettingsProgressBar.visibility = View.VISIBLE
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    viewModel.loadAyaCounts()
                    viewModel.ayaCountLiveData.observe(this@QuranSettingsActivity,
                        QuranTransliterationObserver(
                            this@QuranSettingsActivity
                        ))

                    Handler().postDelayed(QuranSettingsProgressHider(this@QuranSettingsActivity), 20000)
                }

                quranSettingsTvTransliterationSubtitle.text =
                    QuranSetting.quranTransliteration
            }

            // Translation results only refresh the subtitle, whatever the result code.
            8 -> {
                updateTranslationSubtitle()
            }

            9 -> {
                quranSettingsTvRecitationSourceSubtitle.text =
                    QuranSetting.quranRecitationSource
            }

            7 -> {
                // Unlike codes 5 and 6 there is no emptiness check, and no subtitle is refreshed
                // in this branch.
                if(resultCode == 100){
                    Toast.makeText(this, getString(id.mukmin.muslimapp.R.string.update_data), Toast.LENGTH_LONG).show()
                    quranSettingsProgressBar.visibility = View.VISIBLE
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    // Both stay empty strings when the language matches neither case below. For
                    // Indonesian the lookup uses TAFSIR_FILES, and for English it uses
                    // TRANSLATION_FILES, each keyed by that language's stored translation.
                    var code = ""
                    var translationInitial : String? = ""

                    when(QuranSetting.quranLanguage){
                        "Bahasa Indonesia" -> {
                            code = "id"
                            translationInitial = AppConstants.TAFSIR_FILES[QuranSetting.quranTranslationId]
                        }

                        "English" -> {
                            code = "en"
                            translationInitial = AppConstants.TRANSLATION_FILES[QuranSetting.quranTranslationEn]
                        }
                    }

                    viewModel.loadAyaCounts()
                    viewModel.ayaCountLiveData.observe(this@QuranSettingsActivity,
                        QuranTranslationObserver(
                            this@QuranSettingsActivity,
                            code,
                            translationInitial
                        ))

                    Handler().postDelayed(QuranSettingsProgressHiderAlt(this@QuranSettingsActivity), 20000)
                }
            }

            1 -> {
                // Only RESULT_FONT_SIZE with a data Intent is accepted, and a missing fontSizeData
                // extra falls back to 14f. The float is stored as is but shown truncated, e.g.
                // 16.8f displays as "16 px".
                if (resultCode == FontSettingActivity.RESULT_FONT_SIZE && data != null) {
                    val fontSize = data.getFloatExtra("fontSizeData", 14f)
                    QuranSetting.fontSizeArabic = fontSize
                    quranSettingsTvArabicFontSizeSubtitle.text = "${fontSize.toInt()} px"
                }
            }

            2 -> {
                // Same handling as code 1, for the transliteration size.
                if (resultCode == FontSettingActivity.RESULT_FONT_SIZE && data != null) {
                    val fontSize = data.getFloatExtra("fontSizeData", 14f)
                    QuranSetting.fontSizeTransliteration = fontSize
                    quranSettingsTvTransliterationFontSizeSubtitle.text = "${fontSize.toInt()} px"
                }
            }

            3 -> {
                // Same handling as code 1, for the translation size.
                if (resultCode == FontSettingActivity.RESULT_FONT_SIZE && data != null) {
                    val fontSize = data.getFloatExtra("fontSizeData", 14f)
                    QuranSetting.fontSizeTranslation = fontSize
                    quranSettingsTvTranslationFontSizeSubtitle.text = "${fontSize.toInt()} px"
                }
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(id.mukmin.muslimapp.R.layout.activity_quran_settings)

        AppUtils.setupToolbar(this, toolbar)
        toolbarTitle.text = getString(id.mukmin.muslimapp.R.string.al_quran)
        toolbar.setNavigationOnClickListener(BackPressClickListener(this))

        when(LanguageSetting.applicationLanguage){
            "Bahasa Indonesia" -> QuranSetting.quranTranslationId
            "English" -> QuranSetting.quranTranslationEn
        }

        // Each switch gets its stored state before its listener is attached, so filling the form
        // does not trigger the listener.
        quranSettingsSwitchScreenAlywasOn.isChecked = QuranSetting.quranScreenOn
        quranSettingsSwitchScreenAlywasOn.setOnCheckedChangeListener(QuranScreenOnListener.INSTANCE)

        quranSettingsSwitchFullScreen.isChecked = QuranSetting.quranFullScreen
        quranSettingsSwitchFullScreen.setOnCheckedChangeListener(FullScreenCheckedListener.INSTANCE)

        quranSettingsLanguage.setOnClickListener(QuranLanguageClickListener(this))

        quranSettingsTvArabicTypeSubtitle.text = QuranSetting.quranText
        quranSettingsArabicType.setOnClickListener(QuranTextSettingClickListener(this))

        quranSettingsSwitchShowAyatNumber.isChecked = QuranSetting.quranShowArabicNumber
        quranSettingsSwitchShowAyatNumber.setOnCheckedChangeListener(ArabicNumberCheckedListener.INSTANCE)

        // Font sizes are Floats shown truncated to whole pixels, matching the format
        // onActivityResult writes.
        quranSettingsTvArabicFontSizeSubtitle.text = "${QuranSetting.fontSizeArabic.toInt()} px"
        quranSettingsArabicFontSize.setOnClickListener(QuranFontArabicClickListener(this))

        quranSettingsSwitchShowTransliteration.isChecked = QuranSetting.quranShowTransliteration
        quranSettingsSwitchShowTransliteration.setOnCheckedChangeListener(QuranTransliterationSwitchListener.INSTANCE)

        quranSettingsTvTransliterationFontSizeSubtitle.text =
            "${QuranSetting.fontSizeTransliteration.toInt()} px"
        quranSettingsTransliterationFontSize.setOnClickListener(QuranFontTransliterationClickListener(this))

        quranSettingsSwitchShowTranslation.isChecked = QuranSetting.quranShowTranslation
        quranSettingsSwitchShowTranslation.setOnCheckedChangeListener(TranslationCheckedListener.INSTANCE)

        // Same text that onActivityResult refreshes for code 8.
        updateTranslationSubtitle()

        quranSettingsIvTranslationRight.visibility = View.GONE
        quranSettingsTranslation.setOnClickListener(QuranTextClickListener(this))

        quranSettingsTvTranslationFontSizeSubtitle.text =
            "${QuranSetting.fontSizeTranslation.toInt()} px"
        quranSettingsTranslationFontSize.setOnClickListener(QuranFontTranslationClickListener(this))

        quranSettingsTvRecitationSourceSubtitle.text = QuranSetting.quranRecitationSource
        quranSettingsRecitationSource.setOnClickListener(QuranRecitationSourceClickListener(this))
    }

}
