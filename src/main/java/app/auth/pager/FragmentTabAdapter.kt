/*
 * Serves pager pages in the order they were added, each with a tab title, from two parallel lists
 * that addFragment keeps at equal length.
 */
package app.auth.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
 */
class FragmentTabAdapter(supportFragmentManager: FragmentManager) :
        FragmentPagerAdapter(supportFragmentManager, 1) {

        private val mFragmentList = arrayListOf<Fragment>()
        private val titles = arrayListOf<String>()

        override fun getCount() = mFragmentList.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]

        override fun getItem(position: Int): Fragment = mFragmentList[position]

        /** Adds a page: [fragment] under the tab title [title]. */
        fun addFragment(fragment: Fragment, title: String) {
                mFragmentList.add(fragment)
                titles.add(title)
        }
}
