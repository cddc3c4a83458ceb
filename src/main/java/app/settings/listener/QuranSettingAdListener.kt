/*
 * Hides the Quran translation settings screen's banner ad view when its ad fails to load. The ?.
 * call skips this if the view is absent.
 */
package app.settings.listener

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.util.hide
import id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity
import id.mukmin.muslimapp.R

class QuranSettingAdListener(val activity: QuranSettingTranslationActivity) : AdListener() {

  override fun onAdFailedToLoad(error: LoadAdError) {
    activity.findViewById<AdView>(R.id.quranSettingLanguageAdView)?.hide()
  }
}
