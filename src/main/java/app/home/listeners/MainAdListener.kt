/*
 * Hides the activity's banner when an ad fails to load; every other ad event keeps AdListener's
 * default behaviour.
 */
package app.home.listeners

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.util.hide
import id.selnenor.muslimapp.components.home.activity.MainActivity
import id.mukmin.muslimapp.R

class MainAdListener(
    private val activity: MainActivity
) : AdListener() {
    // Hides the banner when the ad fails to load
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Looked up on each failure, so the listener holds only the activity and no view
        // reference.
        val adView: AdView = activity.findViewById(R.id.adView)
        adView.hide()
    }
}
