/*
 * When the confirm button is pressed, stores the chosen geocoding result as the prayer-time
 * location: latitude, longitude and display name go into SalatTimeSetting as strings. It then
 * starts RefreshSalatTimeDataActivity, targeted at MainActivity, and finishes the current task's
 * activities.
 */
package app.settings.listener

import android.content.DialogInterface
import app.settings.adapter.SettingItem
import id.selnenor.muslimapp.components.home.activity.MainActivity
import id.selnenor.muslimapp.components.prayertime.activity.RefreshSalatTimeDataActivity
import id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity
import id.selnenor.muslimapp.model.rest.nominatimgeocoding.GetNominatimGeocodingResponse
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting

class LocationConfirmListener(val item: SettingItem, val activity: ChangeSalatTimeLocationSettingActivity) : DialogInterface.OnClickListener {

  override fun onClick(p0: DialogInterface?, p1: Int) {
    (item.data as GetNominatimGeocodingResponse).let {
      SalatTimeSetting.lastLatitude =  it.lat.toString()
      SalatTimeSetting.lastLongitude = it.lon.toString()
      SalatTimeSetting.lastLocationName = it.displayName.toString()

      activity.startActivity(
        RefreshSalatTimeDataActivity.createIntent(activity, MainActivity::class.java, false, false)
      )

      // This runs after the refresh screen is started, so it is the only screen left open
      // afterwards.
      activity.finishAffinity()
    }
  }
}
