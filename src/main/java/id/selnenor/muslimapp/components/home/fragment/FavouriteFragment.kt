/*
 * Holds a two-page ViewPager2 whose tabs are titled by TabLayoutMediator; page 0 is
 * PrineLorFavouriteFragment and page 1 is QuranFavouriteFragment. The fragment is also the
 * OnFinishedLoadingListener: each callback stores a count and retitles the first tab. Because
 * pageTitle reads the stored count, the count survives when the mediator rebuilds the titles.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.favorites.fragment.PrineLorFavouriteFragment
import app.favorites.fragment.QuranFavouriteFragment
import app.ui.callback.OnFinishedLoadingListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import id.mukmin.muslimapp.R

/**
 * The Favourite tab: two pages, the user's favourite duas and favourite verses. The duas page
 * reports how many it shows (onFinishedLoading); the tab's title carries that count.
 */
class FavouriteFragment : Fragment(), OnFinishedLoadingListener {

    /**
     * Null until the first onFinishedLoading, so the first title has no count.
     */
    private var favouriteDuaCount: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_favourite, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager2>(R.id.favouriteViewPager)
        pager.adapter = object : FragmentStateAdapter(this) {
            // Fixed at two; createFragment treats every position other than DUAS_PAGE as the
            // verses page.
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                if (position == DUAS_PAGE) PrineLorFavouriteFragment() else QuranFavouriteFragment()
        }
        TabLayoutMediator(view.findViewById(R.id.favouriteTabLayout), pager) { tab, position ->
            tab.text = pageTitle(position)
        }.attach()
    }

    /**
     * The count is taken from the imageResource parameter.
     */
    override fun onFinishedLoading(key: String, imageResource: Int) {
        favouriteDuaCount = imageResource
        // With no view, or no tab at DUAS_PAGE yet, only the stored count changes; pageTitle adds
        // it when the tab is next titled.
        view?.findViewById<TabLayout>(R.id.favouriteTabLayout)?.getTabAt(DUAS_PAGE)?.text = pageTitle(DUAS_PAGE)
    }

    private fun pageTitle(position: Int): String =
        if (position == DUAS_PAGE) {
            val count = favouriteDuaCount
            // With a count of 3, the title is the duas label followed by " (3)"; with a count of 0
            // it ends in " (0)".
            getString(R.string.favourite_tab_doa) + if (count != null) " ($count)" else ""
        } else {
            getString(R.string.favourite_tab_ayat)
        }

    companion object {
        private const val DUAS_PAGE = 0

        @JvmStatic
        fun newInstance() = FavouriteFragment()
    }
}
