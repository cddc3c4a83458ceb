/*
 * Hides the detail activity's banner, through AppUtils.hide, when an ad fails to load; other ad
 * events keep the default AdListener behaviour.
 */
package app.valdavo.detail

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.util.AppUtils
import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoDetailActivity
import id.mukmin.muslimapp.R

class ValdaVoDetailAdListener(
    private val activity: ValdaVoDetailActivity
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The view is looked up by id when the failure arrives, so the listener holds only the
        // activity.
        val adView = activity.findViewById<AdView>(R.id.adView)
        AppUtils.hide(adView)
    }

}
