/*
 * Click handler that sends a tap through the activity's OnBackPressedDispatcher, so any registered
 * back callbacks run just as they do for the system Back key.
 */
package app.pelsalix;

import android.view.View;

import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;

public final class BackPressClick implements View.OnClickListener {
    public final PelsaLixActivity activity;

    @Override
    public final void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public BackPressClick(PelsaLixActivity activity) {
        this.activity = activity;
    }
}
