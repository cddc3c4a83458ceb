/*
 * Passes a delete click on an adhan item to a two-argument callback with the item's AlarmAdhan and
 * the view holder's adapter position read at click time; it matches AdhanItemClickListener except
 * for the callback it calls.
 */
package alarm.adhan;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class DeleteAudioClickListener implements View.OnClickListener {
    public final AlarmAdhan alarmAdhan;
    public final Function2 onDeleteAudioFile;
    public final AlarmAdhanAdapter.AlarmAdhanViewHolder viewHolder;

    public DeleteAudioClickListener(Function2 onDeleteAudioFile, AlarmAdhan alarmAdhan, AlarmAdhanAdapter.AlarmAdhanViewHolder alarmAdhanViewHolder) {
        this.onDeleteAudioFile = onDeleteAudioFile;
        this.alarmAdhan = alarmAdhan;
        this.viewHolder = alarmAdhanViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        onDeleteAudioFile.invoke(alarmAdhan, Integer.valueOf(viewHolder.getAdapterPosition()));
    }
}
