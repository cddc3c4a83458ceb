package app.prayeralarm;

import android.view.View;

import app.util.ViewUtils;
import id.selnenor.muslimapp.components.prayertime.activity.PrayerTimeActivity;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * ClickListener for the next salat entry in PrayerTimeActivity
 *
 */
public final class NextSalatClickListener implements View.OnClickListener {
    public final PrayerTimeActivity activity;
    public final Map.Entry nextSalat;

    public NextSalatClickListener(PrayerTimeActivity activity2, Map.Entry entry) {
        this.activity = activity2;
        this.nextSalat = entry;
    }

    public final void onClick(View view) {
        PrayerTimeActivity activity2 = this.activity;
        Map.Entry entry = this.nextSalat;
        int i = PrayerTimeActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        Intrinsics.checkNotNullParameter(entry, "$nextSalat");
        ViewUtils.showSalatDialog(activity2, ((Number) entry.getKey()).intValue());
    }
}
