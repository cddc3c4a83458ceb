// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_quran_settings.xml
// (used by QuranSettingsActivity): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_quran_settings

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import id.mukmin.muslimapp.R

/**
 * Every getter here calls findViewById afresh on each read and keeps nothing. The declared
 * non-null types make Kotlin check the result, so reading any of them before setContentView, or
 * with a layout lacking the id, throws instead of yielding null.
 */
val Activity.toolbar: MaterialToolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: AppCompatTextView get() = findViewById(R.id.toolbarTitle)
val Activity.quranSettingsProgressBar: ProgressBar get() = findViewById(R.id.quranSettingsProgressBar)
/**
 * Seven AppCompatTextView subtitles follow: arabic type, transliteration, translation, recitation
 * source and three font sizes.
 */
val Activity.quranSettingsTvArabicTypeSubtitle: AppCompatTextView get() = findViewById(R.id.quranSettingsTvArabicTypeSubtitle)
val Activity.quranSettingsTvTransliterationSubtitle: AppCompatTextView get() = findViewById(R.id.quranSettingsTvTransliterationSubtitle)
val Activity.quranSettingsTvTranslationSubtitle: AppCompatTextView get() = findViewById(R.id.quranSettingsTvTranslationSubtitle)
val Activity.quranSettingsTvRecitationSourceSubtitle: AppCompatTextView get() = findViewById(R.id.quranSettingsTvRecitationSourceSubtitle)
val Activity.quranSettingsTvArabicFontSizeSubtitle: AppCompatTextView get() = findViewById(R.id.quranSettingsTvArabicFontSizeSubtitle)
val Activity.quranSettingsTvTransliterationFontSizeSubtitle: AppCompatTextView get() = findViewById(R.id.quranSettingsTvTransliterationFontSizeSubtitle)
val Activity.quranSettingsTvTranslationFontSizeSubtitle: AppCompatTextView get() = findViewById(R.id.quranSettingsTvTranslationFontSizeSubtitle)
/**
 * Five SwitchMaterial toggles. The property names copy the layout ids letter for letter, spelling
 * included, so an id renamed in the layout must be renamed here as well or this file no longer
 * compiles.
 */
val Activity.quranSettingsSwitchScreenAlywasOn: SwitchMaterial get() = findViewById(R.id.quranSettingsSwitchScreenAlywasOn)
val Activity.quranSettingsSwitchFullScreen: SwitchMaterial get() = findViewById(R.id.quranSettingsSwitchFullScreen)
val Activity.quranSettingsSwitchShowAyatNumber: SwitchMaterial get() = findViewById(R.id.quranSettingsSwitchShowAyatNumber)
val Activity.quranSettingsSwitchShowTransliteration: SwitchMaterial get() = findViewById(R.id.quranSettingsSwitchShowTransliteration)
val Activity.quranSettingsSwitchShowTranslation: SwitchMaterial get() = findViewById(R.id.quranSettingsSwitchShowTranslation)
/**
 * Seven LinearLayoutCompat rows. The explicit type becomes a cast, so if the layout holds another
 * view class under one of these ids, reading the property throws ClassCastException.
 */
val Activity.quranSettingsLanguage: LinearLayoutCompat get() = findViewById(R.id.quranSettingsLanguage)
val Activity.quranSettingsArabicType: LinearLayoutCompat get() = findViewById(R.id.quranSettingsArabicType)
val Activity.quranSettingsArabicFontSize: LinearLayoutCompat get() = findViewById(R.id.quranSettingsArabicFontSize)
val Activity.quranSettingsTransliterationFontSize: LinearLayoutCompat get() = findViewById(R.id.quranSettingsTransliterationFontSize)
val Activity.quranSettingsTranslation: LinearLayoutCompat get() = findViewById(R.id.quranSettingsTranslation)
val Activity.quranSettingsTranslationFontSize: LinearLayoutCompat get() = findViewById(R.id.quranSettingsTranslationFontSize)
val Activity.quranSettingsRecitationSource: LinearLayoutCompat get() = findViewById(R.id.quranSettingsRecitationSource)
/**
 * Typed as AppCompatImageView, so the same cast rule holds as for the rows above.
 */
val Activity.quranSettingsIvTranslationRight: AppCompatImageView get() = findViewById(R.id.quranSettingsIvTranslationRight)
