package app.settings.listener

import com.google.android.gms.ads.AdView
import e.f.b.d.a.c_2
import app.util.show
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.mukmin.muslimapp.R

class SettingListAdListener(val activity: SettingListActivity) : c_2() {

  override fun f() {
    activity.findViewById<AdView>(R.id.settingsListAdView)?.show()
  }
}
