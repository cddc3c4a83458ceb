/*
 * Hides the Quran search screen's banner ad when an ad fails to load, looking the view up by id on
 * the activity at that moment and doing nothing if it isn't found.
 */
package app.quran.listeners

import app.util.AppUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import id.selnenor.muslimapp.components.alquran.activity.QuranSearchActivity
import id.mukmin.muslimapp.R

class SearchAdListener(private val activity: QuranSearchActivity) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val adView = activity.findViewById<AdView>(R.id.quranSearchAdView)
        if (adView != null) {
            AppUtils.ViewUtils.hide(adView)
        }
    }
}
