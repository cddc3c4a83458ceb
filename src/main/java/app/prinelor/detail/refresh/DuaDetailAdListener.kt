package app.prinelor.detail.refresh

import app.util.AppUtils
import com.google.android.gms.ads.AdView
import e.f.b.d.a.c_2
import e.f.b.d.a.l_2
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity
import id.mukmin.muslimapp.R

class DuaDetailAdListener(
    private val activity: PrineLorDetailActivity
) : c_2() {

    override fun c(adError: l_2) {
        val adView = activity.findViewById<AdView>(R.id.duaDetailAdView)
        if (adView != null) {
            AppUtils.ViewUtils.hide(adView)
        }
    }
}
