/*
 * Dialog confirm handler that deletes a downloaded adhan audio file from the app's external files
 * directory under adhan. It then marks the matching list item as not downloaded and redraws that
 * row.
 */
package app.prayeralarm;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;

import alarm.adhan.AlarmAdhan;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity;

import java.io.File;

public final class DeleteAdhanClick implements DialogInterface.OnClickListener {
    public final AlarmAdhan alarmAdhan;
    public final PrayerAlarmActivity activity;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String filename = alarmAdhan.getFilename();
        Context context = FacebookSdk.getApplicationContext();
        File externalFilesDir = new ContextWrapper(context).getExternalFilesDir("adhan");
        // Only a successful delete updates the item and closes the dialog. If the file is absent
        // or cannot be removed, nothing changes and the dialog stays open.
        if (new File(externalFilesDir, filename).delete()) {
            // position must be this item's index in both adhanItems and the adapter, or the wrong
            // row is updated.
            activity.adhanItems.get(position).setDownloaded(false);
            RecyclerView.Adapter adapter = activity.adapterAlarmAdhan;
            adapter.notifyItemChanged(position);
            dialog.dismiss();
        }
    }

    public DeleteAdhanClick(AlarmAdhan alarmAdhan, PrayerAlarmActivity activity, int position) {
        this.alarmAdhan = alarmAdhan;
        this.activity = activity;
        this.position = position;
    }
}
