package app.settings.listener

import com.google.android.gms.ads.AdView
import e.f.b.d.a.c_2
import e.f.b.d.a.l_2
import app.util.hide
import id.selnenor.muslimapp.components.settings.activity.QuranSettingTranslationActivity
import id.mukmin.muslimapp.R

class QuranSettingAdListener(val activity: QuranSettingTranslationActivity) : c_2() {

  override fun c(error: l_2) {
    activity.findViewById<AdView>(R.id.quranSettingLanguageAdView)?.hide()
  }
}
