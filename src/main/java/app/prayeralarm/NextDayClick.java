/*
 * Click handler that moves the shown day forward by one. It then looks up and binds the salat
 * times stored for that date.
 */
package app.prayeralarm;

import android.view.View;

import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity;

import java.util.Calendar;

public final class NextDayClick implements View.OnClickListener {
    public final PrayerTimeActivity activity;

    @Override
    public final void onClick(View view) {
        activity.calendarShown.add(Calendar.DAY_OF_MONTH, 1);
        activity.bindSalatTimes(activity.salatTimeEntity = activity.findSalatTimeForDate());
        // If the new day has no stored times, the date steps back one day so calendarShown stays
        // on a day with data; bindSalatTimes has already been called with null.
        if (activity.salatTimeEntity == null) {
            activity.calendarShown.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    public NextDayClick(PrayerTimeActivity activity) {
        this.activity = activity;
    }
}
