package app.quran.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.download.DateUtils
import id.mukmin.muslimapp.R

data class FavoriteVerseItem(
    var context: Context,
    var id: String,
    var suraName: String,
    var suraNumber: Int,
    var verseNumber: Int,
    var addedToFavoritesTimestamp: e.f.d.j_2
) : e.g.a.n.a<FavoriteVerseItem.FavoriteVerseViewHolder>() {
    class FavoriteVerseViewHolder(itemView: View) :
        e.g.a.b_2.b_3<FavoriteVerseItem>(itemView) {
        val suraNameView: AppCompatTextView =
            itemView.findViewById(R.id.favouriteSurahTvSurahName)
        val dateView: AppCompatTextView =
            itemView.findViewById(R.id.favouriteSurahTvDate)

        override fun x(
            item: FavoriteVerseItem,
            payloads: MutableList<Any>
        ) {
            val getItem = item
            suraNameView.text =
                "${getItem.suraName}: ${getItem.verseNumber}"
            dateView.text = DateUtils.formatDateTime(
                getItem.context, getItem.addedToFavoritesTimestamp.f()
            )
        }

        override fun y(item: FavoriteVerseItem) {
            suraNameView.text = null
            dateView.text = null
        }
    }

    override fun k(v: View): RecyclerView.ViewHolder {
        return FavoriteVerseViewHolder(v)
    }

    override fun a(): Int {
        return R.id.favorite_verse_item
    }

    override fun b(): Int {
        return R.layout.item_favorite_verse
    }
}
