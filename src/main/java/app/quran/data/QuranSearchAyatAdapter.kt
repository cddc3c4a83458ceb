/*
 * Shows the verses found for one sura as rows of number and translation, and passes the tapped
 * verse object to onItemClick.
 */
package app.quran.data

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import id.mukmin.muslimapp.R

class QuranSearchAyatAdapter(
    private val listQuranSearchAyatItem: List<QuranSearchAyatItem>,
    private val onItemClick: (QuranSearchAyatItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder before any bind and used only there to inflate rows.
     */
    private lateinit var context: Context

    class QuranSearchAyatHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return listQuranSearchAyatItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as QuranSearchAyatHolder).apply {
            val ayat = listQuranSearchAyatItem[position]

            // Captures the bound verse itself, so the callback gets the item and not a position.
            // Rebinding a recycled row replaces this listener.
            itemView.setOnClickListener {
                onItemClick.invoke(ayat)
            }

            itemView.findViewById<AppCompatTextView>(R.id.itemQuranSearchAyatTvNumber).text = ayat.ayatNumber.toString()
            itemView.findViewById<AppCompatTextView>(R.id.itemQuranSearchAyatTvTranslation).text = ayat.ayatTranslation
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return QuranSearchAyatHolder(LayoutInflater.from(context).inflate(R.layout.item_quran_search_ayat, parent, false))
    }
}
