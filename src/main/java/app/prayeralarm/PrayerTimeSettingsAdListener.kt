/*
 * Hides the prayer time settings banner with AppUtils.ViewUtils.hideAd when its ad fails to load.
 */
package app.prayeralarm

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.util.AppUtils
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeSettingsActivity
import id.mukmin.muslimapp.R

class PrayerTimeSettingsAdListener(val activity: PrayerTimeSettingsActivity) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Cast as nullable, so a layout without prayerTimesSettingsAdView skips hiding instead of
        // throwing.
        val adviewLayout =
            activity.findViewById(R.id.prayerTimesSettingsAdView) as AdView?
        adviewLayout?.let {
            AppUtils.ViewUtils.hideAd(it)
        }
    }
}
