package app.inspiration.detail;

import android.view.View;

import id.selnenor.muslimapp.components.inspiration.activity.InspirationListActivity;

public final class ListBackPressListener implements View.OnClickListener {
    public final InspirationListActivity activity;

    public ListBackPressListener(InspirationListActivity inspirationListActivity) {
        this.activity = inspirationListActivity;
    }

    @Override
    public final void onClick(View view) {
        // Touches the companion so the activity class is initialized.
        InspirationListActivity.Companion companion = InspirationListActivity.Companion;
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
