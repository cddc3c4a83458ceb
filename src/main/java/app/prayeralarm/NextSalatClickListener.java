/*
 * Opens the salat dialog for the upcoming prayer. The entry is captured when the listener is
 * built, and its key is passed to ViewUtils.showSalatDialog.
 */
package app.prayeralarm;

import android.view.View;

import app.util.ViewUtils;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity;

import java.util.Map;

/**
 * ClickListener for the next salat entry in PrayerTimeActivity
 *
 */
public final class NextSalatClickListener implements View.OnClickListener {
    public final PrayerTimeActivity activity;
    /**
     * The key fills the same showSalatDialog parameter that the other listeners fill with a string
     * resource id. The Long value is not used here.
     */
    public final Map.Entry<Integer, Long> nextSalat;

    public NextSalatClickListener(PrayerTimeActivity activity, Map.Entry<Integer, Long> nextSalat) {
        this.activity = activity;
        this.nextSalat = nextSalat;
    }

    public final void onClick(View view) {
        ViewUtils.showSalatDialog(activity, nextSalat.getKey());
    }
}
