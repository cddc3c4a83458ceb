/*
 * Draws a simple bar chart as RecyclerView rows. There is one card per PrayerTrackerBar, and its
 * height is proportional to the bar's value. Its label is set from the bar's label text.
 */
package app.quran.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import com.google.android.material.card.MaterialCardView
import id.mukmin.muslimapp.R

class PrayerTrackerAdapter(
    val trackerBars: List<PrayerTrackerBar>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onCreateViewHolder, which RecyclerView always calls before any bind.
     */
    private lateinit var context: Context

    class PrayerTrackerViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val cardView: MaterialCardView = itemView.findViewById(
            R.id.itemPrayerTrackerBar
        )
        val labelView: TextView = itemView.findViewById<AppCompatTextView>(
            R.id.itemPrayerTrackerBarTvLabel
        )
    }

    override fun getItemCount(): Int {
        return trackerBars.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PrayerTrackerViewHolder.
        val getHolder = holder as PrayerTrackerViewHolder
        val trackerBar = trackerBars[position]

        getHolder.labelView.text = trackerBar.label

        val params = getHolder.cardView.layoutParams
        // Each unit of value is 20 dp of height. For example, value 3 gives 60 dp before it is
        // converted to pixels, and value 0 collapses the card to zero height.
        params.height = (trackerBar.value * 20).dpToPx()
        // The params are assigned back, rather than only mutated, so the view takes the new
        // height.
        getHolder.cardView.layoutParams = params
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        context = parent.context

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_prayer_tracker_bar, parent, false)

        return PrayerTrackerViewHolder(view)
    }
}
