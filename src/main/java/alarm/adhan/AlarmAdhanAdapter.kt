/*
 * Binds a list of AlarmAdhan entries to RecyclerView rows inflated from item_alarm_adhan. Each
 * entry's selected, downloaded and progress flags decide which of the tick, the delete icon and
 * the progress bar are shown. A row tap or a delete-icon tap is passed to its callback along with
 * the entry and the holder's current position. The adapter never changes an entry, so a redraw
 * needs the caller to update the flags and notify the adapter.
 */
package alarm.adhan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import app.util.hide
import app.util.hideProgress
import app.util.show

import id.mukmin.muslimapp.R

class AlarmAdhanAdapter(private val alarmAdhans: List<AlarmAdhan>,
                        private val onItemClickListener: (AlarmAdhan, position: Int) -> Unit,
                        private val onDeleteAudioFile: (AlarmAdhan, position: Int) -> Unit) :
        RecyclerView.Adapter<AlarmAdhanAdapter.AlarmAdhanViewHolder>() {

    private lateinit var context: Context

    override fun getItemCount() = alarmAdhans.size

    override fun onBindViewHolder(holder: AlarmAdhanViewHolder, position: Int) {

        val alarmAdhan = alarmAdhans[position]

        holder.view.findViewById<AppCompatTextView>(R.id.itemAlarmAdhanTvName)?.text = alarmAdhan.name

        // A selected entry shows only the tick, whatever its downloaded or progress flags say.
        if (alarmAdhan.selected) {
            holder.view.findViewById<ProgressBar>(R.id.itemAlarmAdhanProgress)?.hideProgress()
            holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAdhanIvDelete)?.hide()
            holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAdhanIvSelected)?.show()
        } else {
            holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAdhanIvSelected)?.hide()
            if (alarmAdhan.downloaded)
                holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAdhanIvDelete)?.show()
            else
                holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAdhanIvDelete)?.hide()

            // Progress takes priority over downloaded. A downloaded entry that is in progress
            // hides the delete icon shown just above and shows the bar instead. Once progress
            // clears, the icon is shown again.
            if (alarmAdhan.progress) {
                holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAdhanIvDelete)?.hide()
                holder.view.findViewById<ProgressBar>(R.id.itemAlarmAdhanProgress)?.show()
            } else {
                holder.view.findViewById<ProgressBar>(R.id.itemAlarmAdhanProgress)?.hideProgress()
                if (alarmAdhan.downloaded) {
                    holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAdhanIvDelete)?.show()
                }
            }
        }

        // adapterPosition is read when the click happens, not when the row is bound, so it follows
        // later moves. It can be RecyclerView.NO_POSITION while the row is being removed.
        holder.view.setOnClickListener { onItemClickListener(alarmAdhan, holder.adapterPosition) }

        holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAdhanIvDelete)?.setOnClickListener { onDeleteAudioFile(alarmAdhan, holder.adapterPosition) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmAdhanViewHolder {
        context = parent.context

        val listItem = LayoutInflater.from(context).inflate(R.layout.item_alarm_adhan, parent, false)

        return AlarmAdhanViewHolder(listItem)
    }

    class AlarmAdhanViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
