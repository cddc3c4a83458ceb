/*
 * Builds one compass page per entry in QiblaCompassFragment.allCompass. Each page gets its
 * position and the shared qibla angle.
 */
package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import id.selnenor.muslimapp.components.home.fragment.QiblaCompassFragment

class QiblaCompassPagerAdapter(
    fragmentManager: FragmentManager,
    val qiblaAngle: Float
) : FragmentPagerAdapter(fragmentManager, 1) {
    override fun getCount(): Int {
        return QiblaCompassFragment.allCompass.size
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each page is created once per manager.
        return QiblaCompassFragment.newInstance(position, qiblaAngle)
    }
}
