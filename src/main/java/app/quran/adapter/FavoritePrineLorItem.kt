/*
 * Describes one FastAdapter row of the favourite daily dua list, using the item_favorite_daily_dua
 * layout. The row is either an ad placeholder or a DoaHarianDetail entry. The view holder finds
 * its three views once, then bindView fills or hides them for each item. Text and the image are
 * chosen by the app's current language.
 */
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
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

data class FavoritePrineLorItem(
    val context: Context,
    val isAds: Boolean = false,
    val doaHarianDetail: DoaHarianDetail
) : AbstractItem<FavoritePrineLorItem.FavoritePrineLorViewHolder>() {
    /**
     * Finds the image and two text views once per inflated row, so later bindView calls only set
     * content on them.
     */
    class FavoritePrineLorViewHolder(itemView: View) : FastAdapter.ViewHolder<FavoritePrineLorItem>(itemView) {
        val imageView: AppCompatImageView =
            itemView.findViewById(R.id.favouriteDuaIvDua)
        val titleView: AppCompatTextView =
            itemView.findViewById(R.id.favouriteDuaTvTitle)
        val categoryView: AppCompatTextView =
            itemView.findViewById(R.id.favouriteDuaTvCategory)

        override fun bindView(item: FavoritePrineLorItem, payloads: List<Any>) {
            val getItem = item
            // An ad row hides all three content views and sets no text or image.
            if (getItem.isAds) {
                imageView.hide()
                titleView.hide()
                categoryView.hide()
            } else {
                // Views are shown again explicitly because a recycled holder may still be hidden
                // from an earlier ad row.
                imageView.show()
                titleView.show()
                categoryView.show()
                val getDoaHarianDetail = getItem.doaHarianDetail
                // The key passed to title, category and featuredImage is whatever
                // AppConstants.LANGUAGE_MAP gives for LanguageSetting.applicationLanguage.
                // Switching the app language therefore changes all three lookups together on the
                // next bind.
                titleView.text =
                    getDoaHarianDetail.title[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]
                categoryView.text =
                    getDoaHarianDetail.category[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]] as String?
                // Loads the localized featured image into the image view
                Glide.with(itemView).load(
                    getDoaHarianDetail.featuredImage[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]
                ).into(imageView)
            }
        }

        /**
         * Only non-ad rows had text set, so only they clear it. The image view is left as Glide
         * last set it.
         */
        override fun unbindView(item: FavoritePrineLorItem) {
            val getItem = item
            if (!getItem.isAds) {
                titleView.text = null
                categoryView.text = null
            }
        }
    }

    override fun getViewHolder(v: View): FavoritePrineLorViewHolder {
        return FavoritePrineLorViewHolder(v)
    }

    /**
     * Gives FastAdapter a view type id that is unique to this item class, so its holders are not
     * reused for other item types.
     */
    override val type: Int get() {
        return R.id.favorite_daily_dua_item
    }

    override val layoutRes: Int get() {
        return R.layout.item_favorite_daily_dua
    }
}
