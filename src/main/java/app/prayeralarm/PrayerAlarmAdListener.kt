/*
 * Hides the prayer alarm screen's banner through AppUtils.ViewUtils.hideAd when its ad fails to
 * load.
 */
package app.prayeralarm

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.util.AppUtils
import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity
import id.mukmin.muslimapp.R

class PrayerAlarmAdListener(val activity: PrayerAlarmActivity) : AdListener() {
    // Hide the Ad placeholder if ad failed to load.
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The nullable cast means a layout without prayerAlarmAdView is skipped rather than
        // throwing.
        val adContainer = activity.findViewById(R.id.prayerAlarmAdView) as AdView?
        adContainer?.let {
            AppUtils.ViewUtils.hideAd(it)
        }
    }
}
