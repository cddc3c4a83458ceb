package app.qibla.listener

import com.google.android.gms.ads.AdView
import e.f.b.d.a.c_2
import e.f.b.d.a.l_2
import app.util.hide
import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity
import id.mukmin.muslimapp.R

class QiblaAdListener(val activity: QiblaActivity) : c_2() {

  override fun c(error: l_2) {
    activity.findViewById<AdView>(R.id.adViewQiblaActivity).hide()
  }
}
