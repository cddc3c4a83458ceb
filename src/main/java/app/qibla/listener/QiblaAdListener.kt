/*
 * Hides the Qibla screen's banner ad view whenever the ad this listener is attached to reports
 * that it failed to load.
 */
package app.qibla.listener

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.util.hide
import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity
import id.mukmin.muslimapp.R

class QiblaAdListener(val activity: QiblaActivity) : AdListener() {

  override fun onAdFailedToLoad(error: LoadAdError) {
    activity.findViewById<AdView>(R.id.adViewQiblaActivity).hide()
  }
}
