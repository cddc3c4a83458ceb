package app.settings.listener;

import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import id.mukmin.muslimapp.R;

/**
 * Runnable that ends a blocking load on the Quran settings screen. It hides the progress bar and
 * clears FLAG_NOT_TOUCHABLE from the window.
 */
public final class QuranSettingsProgressHider implements java.lang.Runnable {
    public final id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity;
    
    @java.lang.Override()
    public final void run() {
        // Both steps touch views and window flags, so the runnable must run on the UI thread.
        QuranSettingsActivity activity = this.activity;
        ((ProgressBar) activity.findViewById(R.id.quranSettingsProgressBar)).setVisibility(View.GONE);
        // lets the user touch the window again
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    
    public QuranSettingsProgressHider(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity activity) {
        super();
        this.activity = activity;
    }
}
