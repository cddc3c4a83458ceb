package app.settings.listener;

import android.widget.ProgressBar;

import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import id.mukmin.muslimapp.R;

public final class QuranSettingsProgressHider implements java.lang.Runnable {
    public final id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity;
    
    @java.lang.Override()
    public final void run() {
        QuranSettingsActivity activity = this.activity;
        ((ProgressBar) activity.findViewById(R.id.quranSettingsProgressBar)).setVisibility(8);
        // 16 = FLAG_NOT_TOUCHABLE, lets the user touch the window again
        activity.getWindow().clearFlags(16);
    }
    
    public QuranSettingsProgressHider(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity) {
        super();
        this.activity = activity;
    }
}
