package app.prayeralarm;

import android.content.DialogInterface;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity;

public final class DismissDialogClick implements DialogInterface.OnClickListener {
    public static final DismissDialogClick INSTANCE = new DismissDialogClick();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrayerAlarmActivity.Companion companion = PrayerAlarmActivity.Companion;
        dialog.dismiss();
    }
}
