/*
 * Hides the prayer time screen's banner through AppUtils.ViewUtils.hideAd when its ad fails to
 * load; the non-null cast expects adViewPrayerTimeActivity in the layout.
 */
package app.prayeralarm

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.util.AppUtils
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity
import id.mukmin.muslimapp.R

class PrayerTimeAdListener(val activity: PrayerTimeActivity) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AppUtils.ViewUtils.hideAd(activity.findViewById(R.id.adViewPrayerTimeActivity) as AdView)
    }
}
