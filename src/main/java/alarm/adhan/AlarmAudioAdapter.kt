/*
 * Binds a list of AlarmAudio choices to rows inflated from item_alarm_audio. Each row shows a mode
 * icon, the name, and a tick when the choice is selected. A tap reports only the holder's current
 * adapter position, so the caller looks up the entry in its own list and must rebind for the tick
 * to move.
 */
package alarm.adhan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import app.util.hide
import app.util.show

import id.mukmin.muslimapp.R

class AlarmAudioAdapter(private val listAlarmAudio: List<AlarmAudio>,
                        private val onItemClickListener: (position: Int) -> Unit)
    : RecyclerView.Adapter<AlarmAudioAdapter.AlarmAudioViewHolder>() {

    private lateinit var context: Context

    override fun getItemCount() = listAlarmAudio.size

    override fun onBindViewHolder(holder: AlarmAudioViewHolder, position: Int) {

        val audio = listAlarmAudio[position]
        // Only SILENT_NOTIFICATION_MODE gets the silent icon. The adhan mode, the default mode and
        // any unknown mode string all fall back to the sound icon.
        val alarm = when (audio.mode) {
            "ADHAN_NOTIFICATION_MODE" -> R.drawable.notification_mode_sound
            "SILENT_NOTIFICATION_MODE" -> R.drawable.notification_mode_silent
            "DEFAULT_NOTIFICATION_MODE" -> R.drawable.notification_mode_sound
            else -> R.drawable.notification_mode_sound
        }

        holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAudioIvAlarm)?.setImageResource(alarm)
        holder.view.findViewById<AppCompatTextView>(R.id.itemAlarmAudioTvName)?.text = audio.name

        // Both branches set visibility because a recycled row keeps the previous entry's tick
        // state.
        if (audio.selected) {
            holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAudioIvSelected)?.show()
        } else {
            holder.view.findViewById<AppCompatImageView>(R.id.itemAlarmAudioIvSelected)?.hide()
        }

        holder.view.setOnClickListener { onItemClickListener(holder.adapterPosition) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmAudioViewHolder {
        this.context = parent.context
        val listItem = LayoutInflater.from(this.context).inflate(R.layout.item_alarm_audio, parent, false)
        return AlarmAudioViewHolder(listItem)
    }

    class AlarmAudioViewHolder(val view: View) : RecyclerView.ViewHolder(view)


}
