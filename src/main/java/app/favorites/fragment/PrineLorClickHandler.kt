/*
 * Opens the detail screen for a tapped favourite dua row. PrineLorFavouriteFragment sets this
 * handler as its FastAdapter click callback, and it launches PrineLorDetailActivity with the id of
 * the item's doaHarianDetail.
 */
package app.favorites.fragment

import android.view.View
import app.quran.adapter.FavoritePrineLorItem
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity

class PrineLorClickHandler(val fragment: PrineLorFavouriteFragment) :
    Function4<View?, com.mikepenz.fastadapter.IAdapter<FavoritePrineLorItem>, FavoritePrineLorItem, Int, Boolean> {
    override fun invoke(
        v: View?,
        adapter: com.mikepenz.fastadapter.IAdapter<FavoritePrineLorItem>,
        item: FavoritePrineLorItem,
        position: Int
    ): Boolean {
        val selectedPrineLor = item.doaHarianDetail
        val intent = PrineLorDetailActivity.createIntent(
            fragment.requireContext(),
            selectedPrineLor.id
        )
        fragment.startActivity(intent)

        // Returning true tells FastAdapter the click was consumed.
        return true
    }

}
