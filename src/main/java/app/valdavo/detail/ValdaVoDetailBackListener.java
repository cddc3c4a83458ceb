/*
 * Makes a view click act like the system back action by sending it through the detail activity's
 * back-press dispatcher.
 */
package app.valdavo.detail;

import android.view.View;

import androidx.activity.ComponentActivity;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoDetailActivity;

public final class ValdaVoDetailBackListener implements View.OnClickListener {

    public final ValdaVoDetailActivity activity;

    public ValdaVoDetailBackListener(ValdaVoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ComponentActivity this$0 = this.activity;
        // The dispatcher runs any registered back callbacks before the default handling.
        this$0.getOnBackPressedDispatcher().onBackPressed();
    }
}
