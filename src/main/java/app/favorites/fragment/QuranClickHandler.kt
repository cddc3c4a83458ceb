/*
 * Handles taps on favourite verse rows. It shows the fragment's progress indicator, then starts
 * ListVerseAlquranActivity with the item's surah number (passed as a string) and its verse number.
 * QuranFavouriteFragment hides the indicator again in onResume.
 */
package app.favorites.fragment

import android.view.View
import app.quran.adapter.FavoriteVerseItem
import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity
import kotlinx.android.synthetic.main.fragment_favourite_quran.*

class QuranClickHandler(val fragment: QuranFavouriteFragment) :
    Function4<View?, com.mikepenz.fastadapter.IAdapter<FavoriteVerseItem>, FavoriteVerseItem, Int, Boolean> {
    override fun invoke(
        v: View?,
        adapter: com.mikepenz.fastadapter.IAdapter<FavoriteVerseItem>,
        item: FavoriteVerseItem,
        position: Int
    ): Boolean {
        fragment.progress_quran_favorite.visibility = View.VISIBLE

        fragment.startActivity(
            ListVerseAlquranActivity.createIntent(
                fragment.requireContext(),
                item.suraNumber.toString(),
                item.verseNumber
            )
        )

        // True marks the click as consumed for FastAdapter.
        return true
    }
}
