/*
 * On the list screen, a failed ad load passes the view with id adView to AppUtils.ViewUtils.hide.
 * That view is passed without any null check.
 */
package app.prinelor.detail.refresh

import app.util.AppUtils
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity
import id.mukmin.muslimapp.R

class DuaListAdListener(
    private val activity: PrineLorDetailListActivity
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AppUtils.ViewUtils.hide(activity.findViewById<AdView>(R.id.adView))
    }
}
