/*
 * Shows the settings list screen's banner ad view once its ad has loaded. The ?. call does nothing
 * if the view is missing.
 */
package app.settings.listener

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import app.util.show
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.mukmin.muslimapp.R

class SettingListAdListener(val activity: SettingListActivity) : AdListener() {

  override fun onAdLoaded() {
    activity.findViewById<AdView>(R.id.settingsListAdView)?.show()
  }
}
