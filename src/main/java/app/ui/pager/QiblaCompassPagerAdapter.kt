package app.ui.pager

import androidx.fragment.app.Fragment
import d.l.c.g0
import d.l.c.z
import id.selnenor.muslimapp.components.home.fragment.QiblaCompassFragment

class QiblaCompassPagerAdapter(
    fragmentManager: z,
    val qiblaAngle: Float
) : g0(fragmentManager, 1) {
    override fun c(): Int {
        return QiblaCompassFragment.allCompass.size
    }

    override fun k(position: Int): Fragment {
        return QiblaCompassFragment.newInstance(position, qiblaAngle)
    }
}
