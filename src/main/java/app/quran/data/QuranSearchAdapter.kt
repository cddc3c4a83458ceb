/*
 * Lists sura search results as expandable rows, and each row nests its own list of matching
 * verses. A header tap reports the row's current adapter position to onItemClick. A verse tap
 * reaches onAyatClick through AyatClickFunction and QuranSearchAyatAdapter. Each QuranSearchItem's
 * expand flag sets the arrow icon and decides whether the nested list is shown, and nothing here
 * changes that flag.
 */
package app.quran.data

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.gone
import app.util.show
import id.mukmin.muslimapp.R

class QuranSearchAdapter(
    private val listQuranSearchItem: List<QuranSearchItem>,
    private val onItemClick: (Int) -> Unit,
    private val onAyatClick: (QuranSearchAyatItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder, which RecyclerView calls before it binds that holder, so
     * onBindViewHolder can read it.
     */
    private lateinit var mContext: Context

    class QuranSearchHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return listQuranSearchItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as QuranSearchHolder).apply {
            val mContext = mContext
            val item = listQuranSearchItem[position]
            val onClick = onItemClick
            val onAyatClick = onAyatClick

            itemView.findViewById<ConstraintLayout>(R.id.itemQuranSearchHeader).setOnClickListener {
                // Read when the click happens rather than at bind time, so it follows later moves.
                // It is RecyclerView.NO_POSITION if the row has been removed.
                onClick.invoke(bindingAdapterPosition)
            }

            // For example, surahNumber 2 gives a title starting with "[2]. " followed by the name.
            // The count line shows how many verses the nested list holds.
            itemView.findViewById<AppCompatTextView>(R.id.itemQuranSearchTvTitle).text = "[${item.surahNumber}]. ${item.surahName}"
            itemView.findViewById<AppCompatTextView>(R.id.itemQuranSearchTvTotalFoundAyat).text = "(${mContext.getString(R.string.ditemukan)} ${item.listQuranSearchAyatItem.size} ${mContext.getString(R.string.ayat_small)})"

            if (item.expand) {
                itemView.findViewById<AppCompatImageView>(R.id.itemQuranSearchIvExpand).setImageResource(R.drawable.ic_arrow_expand_down)

                itemView.findViewById<RecyclerView>(R.id.itemQuranSearchRvAyat).apply {
                    show()
                }
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.itemQuranSearchIvExpand).setImageResource(R.drawable.ic_arrow_expand_right)
                itemView.findViewById<RecyclerView>(R.id.itemQuranSearchRvAyat).gone()
            }

            // A new nested adapter and layout manager are built on every bind, so a recycled row
            // shows this sura's verses and not the previous sura's.
            val adapter = QuranSearchAyatAdapter(item.listQuranSearchAyatItem, AyatClickFunction(onAyatClick))

            itemView.findViewById<RecyclerView>(R.id.itemQuranSearchRvAyat).apply {
                layoutManager = LinearLayoutManager(mContext)
                // Recycled holders keep their decorations, so the divider is added only when none
                // exists yet. This stops dividers from piling up.
                if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
                this.adapter = adapter
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return QuranSearchHolder(LayoutInflater.from(mContext).inflate(R.layout.item_quran_search, parent, false))
    }
}
