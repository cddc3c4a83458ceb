/*
 * Forwards a click on an audio item to a one-argument callback with only the view holder's adapter
 * position, boxed as an Integer and read at the moment of the click rather than at construction.
 */
package alarm.adhan;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AlarmItemClickListener implements View.OnClickListener {
    public final AlarmAudioAdapter.AlarmAudioViewHolder viewHolder;
    public final Function1 onItemClickListener;

    public AlarmItemClickListener(Function1 onItemClickListener, AlarmAudioAdapter.AlarmAudioViewHolder alarmAudioViewHolder) {
        this.viewHolder = alarmAudioViewHolder;
        this.onItemClickListener = onItemClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        onItemClickListener.invoke(Integer.valueOf(viewHolder.getAdapterPosition()));
    }
}
