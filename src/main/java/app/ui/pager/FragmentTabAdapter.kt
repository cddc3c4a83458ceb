/*
 * Backs a tabbed pager with two parallel lists. The fragment and the title at the same index form
 * one page.
 */
package app.ui.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabAdapter(context: Context, supportFragmentManager: FragmentManager) :
    FragmentPagerAdapter(supportFragmentManager, 1) {
    private val fragmentList = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Indexes titles the same way getItem indexes fragmentList, so both lists must stay the
        // same length.
        return titles.get(position)
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
}
