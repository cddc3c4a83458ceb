/*
 * Responds to a failed ad load on the detail screen by finding the duaDetailAdView and handing it
 * to AppUtils.ViewUtils.hide.
 */
package app.prinelor.detail.refresh

import app.util.AppUtils
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity
import id.mukmin.muslimapp.R

class DuaDetailAdListener(
    private val activity: PrineLorDetailActivity
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val adView = activity.findViewById<AdView>(R.id.duaDetailAdView)
        // The view is null when the current layout lacks that id, and then nothing happens.
        if (adView != null) {
            AppUtils.ViewUtils.hide(adView)
        }
    }
}
