/*
 * Shows favourite Quran verses as RecyclerView rows. Each row has the surah name with the verse
 * number, and the date it was added. The adapter does not change its list itself. A tap on the row
 * is passed to onItemClick, and a tap on the delete icon is passed to onDeleteItem. The owner
 * decides what to do with the list and how to notify the adapter.
 */
package app.quran.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.download.DateUtils
import id.mukmin.muslimapp.R

class QuranFavouriteAdapter(
    private val listQuranFavouriteItem: List<QuranFavouriteItem>,
    private val onItemClick: (QuranFavouriteItem) -> Unit,
    private val onDeleteItem: (QuranFavouriteItem, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Captured from the parent in onCreateViewHolder and reused for date formatting in
     * onBindViewHolder.
     */
    private lateinit var mContext: Context

    class QuranFavouriteViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return listQuranFavouriteItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val getHolder = holder as QuranFavouriteViewHolder

        val context = mContext
        val item = listQuranFavouriteItem[position]

        val onItemClick = onItemClick
        val onDeleteItem = onDeleteItem

        // Listeners are set again on every bind, replacing those from the holder's earlier item,
        // so each click reports the item currently shown.
        getHolder.view.setOnClickListener {
            onItemClick.invoke(item)
        }
        getHolder.view
            .findViewById<AppCompatImageView>(R.id.itemQuranFavouriteIvDelete)
            .setOnClickListener {
                // The position is read at click time, not at bind time, so it reflects moves since
                // binding. It can be RecyclerView.NO_POSITION while the row is being removed.
                val pos = getHolder.adapterPosition
                onDeleteItem.invoke(item, pos)
            }

        // For example, surahName "Al-Kahf" with verseNumber 10 shows "Al-Kahf: 10".
        getHolder.view
            .findViewById<AppCompatTextView>(R.id.itemQuranFavouriteTvSurahName)
            .text = "${item.surahName}: ${item.verseNumber}"
        getHolder.view
            .findViewById<AppCompatTextView>(R.id.itemQuranFavouriteTvDate)
            .text = DateUtils.formatDateTime(
            context, item.addedToFavoritesTimestamp.toDate()
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Kept for onBindViewHolder. Binding always follows holder creation.
        mContext = parent.context

        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_quran_list_favourite, parent, false)

        return QuranFavouriteViewHolder(view)
    }
}
