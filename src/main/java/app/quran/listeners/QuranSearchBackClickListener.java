package app.quran.listeners;

import android.view.View;

import id.selnenor.muslimapp.components.alquran.activity.QuranSearchActivity;

public final class QuranSearchBackClickListener implements View.OnClickListener {

    public final QuranSearchActivity activity;

    public QuranSearchBackClickListener(QuranSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Click handler that sends a tap to the search activity's back-press dispatcher, so it
        // acts like the system back button.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
