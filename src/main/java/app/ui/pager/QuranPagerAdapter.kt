/*
 * Supplies the Quran screen's ViewPager2 pages. The page count comes from titles, and a fixed
 * position switch picks each page's fragment.
 */
package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.FragmentActivity
import id.selnenor.muslimapp.components.home.fragment.QuranListFavouriteFragment
import id.selnenor.muslimapp.components.home.fragment.QuranListJuzFragment
import id.selnenor.muslimapp.components.home.fragment.QuranListSuraFragment
import id.selnenor.muslimapp.model.xml.Sura

class QuranPagerAdapter(
    fragmentActivity: FragmentActivity,
    val suraData: List<Sura>?,
    val titles: List<String>
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        // The page count follows titles, not the three known pages. Extra titles lead to extra
        // pages through the else branch.
        return titles.size
    }

    /**
     * FragmentStateAdapter asks for a fresh fragment whenever a page needs recreating, so each
     * branch builds a new instance.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                QuranListSuraFragment.newInstance(suraData)
            }
            1 -> {
                QuranListJuzFragment()
            }
            2 -> {
                QuranListFavouriteFragment.newInstance()
            }
            else -> {
                // Any position past 2 falls back to the surah list. The possibly null suraData is
                // passed through unchanged here too.
                QuranListSuraFragment.newInstance(suraData)
            }
        }
    }
}
