package app.prayeralarm;

import android.content.DialogInterface;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerAlarmActivity;

public final class CancelDialogClick implements DialogInterface.OnClickListener {
    public static final CancelDialogClick INSTANCE = new CancelDialogClick();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrayerAlarmActivity.Companion companion = PrayerAlarmActivity.Companion;
        dialog.dismiss();
    }
}
