package app.home.listeners

import com.google.android.gms.ads.AdView
import e.f.b.d.a.c_2
import e.f.b.d.a.l_2
import app.util.hide
import id.selnenor.muslimapp.components.home.activity.MainActivity
import id.mukmin.muslimapp.R

class MainAdListener(
    private val activity: MainActivity
) : c_2() {
    // Hides the banner when the ad fails to load
    override fun c(loadAdError: l_2) {
        val adView: AdView = activity.findViewById(R.id.adView)
        adView.hide()
    }
}
