package app.prayeralarm;

import android.view.View;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity;

import java.util.Calendar;

/**
 * ClickListener that shows the previous day in PrayerTimeActivity
 *
 */
public final class PreviousDayClickListener implements View.OnClickListener {
    public final PrayerTimeActivity activity;

    public PreviousDayClickListener(PrayerTimeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // calendarShown has to move before the lookup, because findSalatTimeForDate takes no date
        // argument.
        this.activity.calendarShown.add(Calendar.DAY_OF_MONTH, -1);
        // bindSalatTimes is called even when no entity exists for that day.
        this.activity.bindSalatTimes(this.activity.salatTimeEntity = this.activity.findSalatTimeForDate());
        // no data for that day: go back to the day shown before
        if (this.activity.salatTimeEntity == null) {
            this.activity.calendarShown.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
