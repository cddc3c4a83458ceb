package app.quran.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.download.AppConstants
import app.util.hide
import app.util.show
import id.selnenor.muslimapp.model.firestore.DoaHarianDetail
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R

data class FavoritePrineLorItem(
    val context: Context,
    val isAds: Boolean = false,
    val doaHarianDetail: DoaHarianDetail
) : e.g.a.n.a<FavoritePrineLorItem.FavoritePrineLorViewHolder>() {
    class FavoritePrineLorViewHolder(itemView: View) : e.g.a.b_2.b_3<FavoritePrineLorItem>(itemView) {
        val imageView: AppCompatImageView =
            itemView.findViewById(R.id.favouriteDuaIvDua)
        val titleView: AppCompatTextView =
            itemView.findViewById(R.id.favouriteDuaTvTitle)
        val categoryView: AppCompatTextView =
            itemView.findViewById(R.id.favouriteDuaTvCategory)

        override fun x(item: FavoritePrineLorItem, payloads: MutableList<Any>) {
            val getItem = item
            if (getItem.isAds) {
                imageView.hide()
                titleView.hide()
                categoryView.hide()
            } else {
                imageView.show()
                titleView.show()
                categoryView.show()
                val getDoaHarianDetail = getItem.doaHarianDetail
                titleView.text =
                    getDoaHarianDetail.title[AppConstants.languageCodes[LanguageSetting.applicationLanguage]]
                categoryView.text =
                    getDoaHarianDetail.category[AppConstants.languageCodes[LanguageSetting.applicationLanguage]] as String?
                // Loads the localized featured image into the image view
                val requestBuilder = e.b.a.c_2.f(itemView).i()
                requestBuilder.N =
                    getDoaHarianDetail.featuredImage[AppConstants.languageCodes[LanguageSetting.applicationLanguage]]
                requestBuilder.Q = true
                requestBuilder.x(imageView)
            }
        }

        override fun y(item: FavoritePrineLorItem) {
            val getItem = item
            if (!getItem.isAds) {
                titleView.text = null
                categoryView.text = null
            }
        }
    }

    override fun k(v: View): RecyclerView.ViewHolder {
        return FavoritePrineLorViewHolder(v)
    }

    override fun a(): Int {
        return R.id.favorite_daily_dua_item
    }

    override fun b(): Int {
        return R.layout.item_favorite_daily_dua
    }
}
