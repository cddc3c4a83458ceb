/*
 * Makes a view click act like the system back action by sending it through the list activity's
 * back-press dispatcher.
 */
package app.valdavo.detail;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoActivity;

public final class ValdaVoBackListener implements View.OnClickListener {
    public final ValdaVoActivity activity;

    public ValdaVoBackListener(ValdaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ComponentActivity this$0 = this.activity;
        // The dispatcher runs any registered back callbacks before the default handling.
        this$0.getOnBackPressedDispatcher().onBackPressed();
    }
}
