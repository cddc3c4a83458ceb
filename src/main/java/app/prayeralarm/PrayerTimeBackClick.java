package app.prayeralarm;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity;

public final class PrayerTimeBackClick implements View.OnClickListener {
    public final PrayerTimeActivity activity;

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = this.activity;
        int initMarker = PrayerTimeActivity.INIT_MARKER; // loads the activity class
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public PrayerTimeBackClick(PrayerTimeActivity activity) {
        this.activity = activity;
    }
}
