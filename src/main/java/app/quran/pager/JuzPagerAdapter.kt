package app.quran.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.alquran.listverse.ListVerseJuzFragment

class JuzPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    @JvmField var titles: MutableList<String> = ArrayList()
    @JvmField var fragments: MutableList<ListVerseJuzFragment> = ArrayList()

    init {
        // Fills the pager from juz 30 down to juz 1, so position p holds juz 30 - p: position 0 is
        // juz 30 and position 29 is juz 1.
        for (juz in 30 downTo 1) {
            val f =
                ListVerseJuzFragment.getInstance()
            f.juzNumber = juz
            fragments.add(f)
            // Titles are added in step with fragments, so titles[i] is the tab label for
            // fragments[i].
            titles.add("Juz $juz")
        }
    }

    override fun getItemCount(): Int = fragments.size
    /**
     * Hands back the instance built in init instead of creating a new fragment per call.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
