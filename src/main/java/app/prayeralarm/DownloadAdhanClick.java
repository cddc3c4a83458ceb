package app.prayeralarm;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.adhan.audio.AdhanFiles;
import app.adhan.audio.DownloadFailureListener;
import app.adhan.audio.DownloadProgressListener;
import app.adhan.audio.LocalFileCreatedListener;
import alarm.adhan.AlarmAdhan;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity;

import java.io.File;
import java.util.HashSet;

public final class DownloadAdhanClick implements DialogInterface.OnClickListener {
    public final PrayerAlarmActivity activity;
    public final int position;
    public final AlarmAdhan alarmAdhan;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrayerAlarmActivity activity = this.activity;
        int position = this.position;
        AlarmAdhan alarmAdhan = this.alarmAdhan;
        PrayerAlarmActivity.Companion companion = PrayerAlarmActivity.Companion;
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
