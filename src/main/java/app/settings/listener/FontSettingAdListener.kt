/*
 * Shows the font settings screen's banner ad view once its ad has loaded. The ?. call does nothing
 * if the view is not found.
 */
package app.settings.listener

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import app.util.show
import id.selnenor.muslimapp.components.settings.activity.FontSettingActivity
import id.mukmin.muslimapp.R

class FontSettingAdListener(val activity: FontSettingActivity) : AdListener() {

  override fun onAdLoaded() {
    activity.findViewById<AdView>(R.id.fontSettingAdView)?.show()
  }
}
