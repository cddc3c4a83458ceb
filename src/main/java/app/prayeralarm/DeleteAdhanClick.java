package app.prayeralarm;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import alarm.adhan.AlarmAdhan;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity;

import java.io.File;
import java.util.HashSet;

public final class DeleteAdhanClick implements DialogInterface.OnClickListener {
    public final AlarmAdhan alarmAdhan;
    public final PrayerAlarmActivity activity;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlarmAdhan alarmAdhan = this.alarmAdhan;
        PrayerAlarmActivity activity = this.activity;
        int position = this.position;
        PrayerAlarmActivity.Companion companion = PrayerAlarmActivity.Companion;
        String filename = alarmAdhan.filename;
        HashSet<e.e.p> loggingBehaviors = e.e.g_2.a_4;
        e.e.c0.z.e();
        Context context = e.e.g_2.i;
        File externalFilesDir = new ContextWrapper(context).getExternalFilesDir("adhan");
        if (new File(externalFilesDir, filename).delete()) {
            activity.adhanItems.get(position).downloaded = false;
            RecyclerView.e_2 adapter = activity.adhanAdapter;
            adapter.a_4.c(position, 1, null);
            dialog.dismiss();
        }
    }

    public DeleteAdhanClick(AlarmAdhan alarmAdhan, PrayerAlarmActivity activity, int position) {
        this.alarmAdhan = alarmAdhan;
        this.activity = activity;
        this.position = position;
    }
}
