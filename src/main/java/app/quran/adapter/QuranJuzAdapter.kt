/*
 * Shows juz entries in a RecyclerView and passes row taps to the caller's callback.
 * onCreateViewHolder inflates the row layout and records the parent's context. onBindViewHolder
 * then fills each row's number, Latin surah name and type.
 */
package app.quran.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import id.mukmin.muslimapp.R

class QuranJuzAdapter(private val items: List<QuranJuzItem>,
    private val onItemClick : (QuranJuzItem, Int) -> Unit)
    : RecyclerView.Adapter<QuranJuzAdapter.JuzViewHolder>() {

    private lateinit var context: Context

    class JuzViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: JuzViewHolder, position: Int) {
        val item = items[position]
        // A new listener is set on every bind and built with the item now at this position, so a
        // recycled row does not report the item it showed before.
        holder.itemView.setOnClickListener(JuzClickListener(onItemClick, item, holder))
        with(holder.itemView) {
            findViewById<AppCompatTextView>(R.id.quranListJuzItemTvNumber).text = item.id
            findViewById<AppCompatTextView>(R.id.quranListJuzItemTvTitle).text = item.surahNameLatin
            findViewById<AppCompatTextView>(R.id.quranListJuzItemTvSubtitle).text = item.surahType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JuzViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_quran_list_juz, parent, false)
        return JuzViewHolder(view)
    }

}
