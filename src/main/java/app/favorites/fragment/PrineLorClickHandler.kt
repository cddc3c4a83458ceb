package app.favorites.fragment

import android.view.View
import app.quran.adapter.FavoritePrineLorItem
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity

class PrineLorClickHandler(val fragment: PrineLorFavouriteFragment) :
    Function4<View?, e.g.a.c_2<FavoritePrineLorItem>, FavoritePrineLorItem, Int, Boolean> {
    override fun invoke(
        v: View?,
        adapter: e.g.a.c_2<FavoritePrineLorItem>,
        item: FavoritePrineLorItem,
        position: Int
    ): Boolean {
        val selectedPrineLor = item.doaHarianDetail
        val intent = PrineLorDetailActivity.createIntent(
            fragment.requireContext(),
            selectedPrineLor.id
        )
        fragment.startActivity(intent)

        return true
    }

}
