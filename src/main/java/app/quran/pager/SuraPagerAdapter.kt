/*
 * Builds one verse-list fragment per sura for a pager, walking the given list backwards. Only the
 * sura whose index text matches suraId gets focusVerseNumber; every other sura gets -1. Each
 * fragment also receives the sura's names, a localized Meccan or Medinan label and its ayas value,
 * all as strings.
 */
package app.quran.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.alquran.listverse.ListVerseFragment
import id.selnenor.muslimapp.model.xml.Sura
import id.mukmin.muslimapp.R

class SuraPagerAdapter(
    fragmentActivity: FragmentActivity,
    suraList: List<Sura>?,
    val suraId: String,
    focusVerseNumber: Int
) : FragmentStateAdapter(fragmentActivity) {

    @JvmField var fragmentsList: MutableList<ListVerseFragment> = ArrayList()

    init {
        // A null list leaves fragmentsList empty, so the pager shows zero pages.
        if (suraList != null) {
            // Reversed order: with three suras, the last one lands at position 0 and the first at
            // position 2.
            for (index in suraList.indices.reversed()) {
                val sura = suraList[index]
                // Only a type whose text is exactly "Meccan" gets the Meccan label; any other
                // value gets the Medinan label.
                val type = if (sura.type.toString() == "Meccan")
                    fragmentActivity.getString(R.string.meccan)
                else
                    fragmentActivity.getString(R.string.medinan)
                // Compared as text, so an index of 7 matches suraId "7" but not "07".
                if (sura.index.toString() == suraId) {
                    fragmentsList.add(
                        ListVerseFragment.newInstance(
                            sura.index.toString(), focusVerseNumber,
                            sura.tName.toString(), sura.eName.toString(), type, sura.ayas.toString()
                        )
                    )
                } else {
                    fragmentsList.add(
                        ListVerseFragment.newInstance(
                            sura.index.toString(), -1,
                            sura.tName.toString(), sura.eName.toString(), type, sura.ayas.toString()
                        )
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int = fragmentsList.size
    override fun createFragment(position: Int): Fragment = fragmentsList[position]
}
