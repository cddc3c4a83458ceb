package app.pelsalix;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;

public final class BackPressClick implements View.OnClickListener {
    public final PelsaLixActivity activity;

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = this.activity;
        int initMarker = PelsaLixActivity.INIT_MARKER; // loads the activity class
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public BackPressClick(PelsaLixActivity activity) {
        this.activity = activity;
    }
}
