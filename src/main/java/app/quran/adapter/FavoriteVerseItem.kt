/*
 * Describes one FastAdapter row in the favourite verses list. The row shows the sura name with the
 * verse number, and the date the verse was added to favourites. Formatting the date uses the
 * item's own context.
 */
package app.quran.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.download.DateUtils
import id.mukmin.muslimapp.R
import com.google.firebase.Timestamp
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

/**
 * The id and suraNumber fields are not read by this row's binding; only the name, verse number,
 * timestamp and context are shown or used.
 */
data class FavoriteVerseItem(
    var context: Context,
    var id: String,
    var suraName: String,
    var suraNumber: Int,
    var verseNumber: Int,
    var addedToFavoritesTimestamp: Timestamp
) : AbstractItem<FavoriteVerseItem.FavoriteVerseViewHolder>() {
    class FavoriteVerseViewHolder(itemView: View) :
        FastAdapter.ViewHolder<FavoriteVerseItem>(itemView) {
        val suraNameView: AppCompatTextView =
            itemView.findViewById(R.id.favouriteSurahTvSurahName)
        val dateView: AppCompatTextView =
            itemView.findViewById(R.id.favouriteSurahTvDate)

        override fun bindView(
            item: FavoriteVerseItem,
            payloads: List<Any>
        ) {
            val getItem = item
            // For example, suraName "Al-Baqarah" with verseNumber 255 shows as "Al-Baqarah: 255".
            suraNameView.text =
                "${getItem.suraName}: ${getItem.verseNumber}"
            // The Firebase Timestamp is converted to a java.util.Date first, and DateUtils formats
            // it with the item's context.
            dateView.text = DateUtils.formatDateTime(
                getItem.context, getItem.addedToFavoritesTimestamp.toDate()
            )
        }

        /**
         * Both texts are cleared so a recycled holder never briefly shows the previous verse.
         */
        override fun unbindView(item: FavoriteVerseItem) {
            suraNameView.text = null
            dateView.text = null
        }
    }

    override fun getViewHolder(v: View): FavoriteVerseViewHolder {
        return FavoriteVerseViewHolder(v)
    }

    override val type: Int get() {
        return R.id.favorite_verse_item
    }

    override val layoutRes: Int get() {
        return R.layout.item_favorite_verse
    }
}
