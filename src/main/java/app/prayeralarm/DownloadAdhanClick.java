package app.prayeralarm;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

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
        activity.adhanItems.get(position).progress = true;
        RecyclerView.e_2 adapter = activity.adhanAdapter;
        adapter.a_4.c(position, 1, null);
        String filename = alarmAdhan.filename;
        HashSet<e.e.p> loggingBehaviors = e.e.g_2.a_4;
        e.e.c0.z.e();
        Context context = e.e.g_2.i;
        File externalFilesDir = new ContextWrapper(context).getExternalFilesDir("adhan");
        File file = new File(externalFilesDir, filename);
        Log.d("path_", file.getAbsolutePath());
        e.f.d.b0.d_2 storage = e.f.d.b0.d_2.b();
        e.f.d.b0.j_2 reference = storage.e("gs://adhan-bucket.example/adhan/" + filename);
        e.f.d.b0.b0 task = reference.d(file);
        task.y(new LocalFileCreatedListener(file, activity, position));
        task.w(new DownloadFailureListener(activity, position));
        task.x(new DownloadProgressListener(activity, position));
    }

    public DownloadAdhanClick(PrayerAlarmActivity activity, int position, AlarmAdhan alarmAdhan) {
        this.activity = activity;
        this.position = position;
        this.alarmAdhan = alarmAdhan;
    }
}
