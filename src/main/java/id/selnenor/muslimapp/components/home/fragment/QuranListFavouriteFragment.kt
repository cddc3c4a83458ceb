package id.selnenor.muslimapp.components.home.fragment

import app.favorites.fragment.QuranFavouriteFragment

/** The Quran tab's favourite page is the favourite-verses list of the Favourite tab. */
object QuranListFavouriteFragment {
    /**
     * This returns a new instance on every call, of the same class the Favourite tab uses for its
     * verses page.
     */
    @JvmStatic
    fun newInstance(): QuranFavouriteFragment = QuranFavouriteFragment()
}
