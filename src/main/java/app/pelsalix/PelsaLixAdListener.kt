/*
 * Collapses the PelsaLix activity's banner when its ad fails to load, by finding the adView by id
 * and handing it to AppUtils.ViewUtils.hideAd.
 */
package app.pelsalix

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.util.AppUtils
import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity
import id.mukmin.muslimapp.R

class PelsaLixAdListener(val activity: PelsaLixActivity) : AdListener() {
    // When ad failed to load, hide the area.
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val adContainer = activity.findViewById(R.id.adView) as AdView
        AppUtils.ViewUtils.hideAd(adContainer)
    }
}
