package app.prinelor.detail.refresh

import app.util.AppUtils
import com.google.android.gms.ads.AdView
import e.f.b.d.a.c_2
import e.f.b.d.a.l_2
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity
import id.mukmin.muslimapp.R

class DuaListAdListener(
    private val activity: PrineLorDetailListActivity
) : c_2() {

    override fun c(adError: l_2) {
        AppUtils.ViewUtils.hide(activity.findViewById<AdView>(R.id.adView))
    }
}
