/*
 * Forwards a click on an adhan item to a two-argument callback, giving it the item's AlarmAdhan
 * and the view holder's adapter position.
 */
package alarm.adhan;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class AdhanItemClickListener implements View.OnClickListener {
    public final AlarmAdhanAdapter.AlarmAdhanViewHolder viewHolder;
    public final AlarmAdhan alarmAdhan;
    public final Function2 onItemClickListener;

    public AdhanItemClickListener(Function2 onItemClickListener, AlarmAdhan alarmAdhan, AlarmAdhanAdapter.AlarmAdhanViewHolder alarmAdhanViewHolder) {
        this.viewHolder = alarmAdhanViewHolder;
        this.alarmAdhan = alarmAdhan;
        this.onItemClickListener = onItemClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The position is read when the click happens rather than when the listener is built, and
        // boxed because Function2 takes objects.
        onItemClickListener.invoke(alarmAdhan, Integer.valueOf(viewHolder.getAdapterPosition()));
    }
}
