/*
 * Dialog confirm handler that starts downloading an adhan file. It flags the list item as in
 * progress, redraws that row, then hands the file name, row position and activity to AdhanFiles.
 */
package app.prayeralarm;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import app.adhan.audio.AdhanFiles;
import alarm.adhan.AlarmAdhan;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity;

public final class DownloadAdhanClick implements DialogInterface.OnClickListener {
    public final PrayerAlarmActivity activity;
    public final int position;
    public final AlarmAdhan alarmAdhan;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The progress flag is set and the row redrawn before the download call, so the row shows
        // progress at once.
        activity.adhanItems.get(position).setProgress(true);
        RecyclerView.Adapter adapter = activity.adapterAlarmAdhan;
        adapter.notifyItemChanged(position);
        AdhanFiles.INSTANCE.downloadAdhan(alarmAdhan.getFilename(), position, activity);
    }

    public DownloadAdhanClick(PrayerAlarmActivity activity, int position, AlarmAdhan alarmAdhan) {
        this.activity = activity;
        this.position = position;
        this.alarmAdhan = alarmAdhan;
    }
}
