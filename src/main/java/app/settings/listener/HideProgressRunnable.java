/*
 * Runnable that hides the Quran settings progress bar and clears FLAG_NOT_TOUCHABLE from the
 * activity window. Touch input, which the flag blocks, works again.
 */
package app.settings.listener;

import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import id.selnenor.muslimapp.components.settings.activity.QuranSettingsActivity;
import id.mukmin.muslimapp.R;

public final class HideProgressRunnable implements Runnable {

    public final QuranSettingsActivity activity;

    public HideProgressRunnable(QuranSettingsActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void run() {
        ProgressBar loadingSpinner = this.activity.findViewById(R.id.quranSettingsProgressBar);

        loadingSpinner.setVisibility(View.GONE);
        // Without this call the window keeps ignoring touches even after the spinner is hidden.
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

}
