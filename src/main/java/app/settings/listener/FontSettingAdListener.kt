package app.settings.listener

import com.google.android.gms.ads.AdView
import e.f.b.d.a.c_2
import app.util.show
import id.selnenor.muslimapp.components.settings.activity.FontSettingActivity
import id.mukmin.muslimapp.R

class FontSettingAdListener(val activity: FontSettingActivity) : c_2() {

  override fun f() {
    activity.findViewById<AdView>(R.id.fontSettingAdView)?.show()
  }
}
