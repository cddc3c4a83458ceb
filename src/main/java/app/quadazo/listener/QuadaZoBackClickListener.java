/*
 * Turns a click into a back press on the Quran-related activity it holds, routed through the
 * activity's back-pressed dispatcher.
 */
package app.quadazo.listener;

import androidx.activity.ComponentActivity;

public final class QuadaZoBackClickListener implements android.view.View.OnClickListener {
    public final id.selnenor.muslimapp.components.quadazo.activity.QuadaZoActivity activity;
    
    @java.lang.Override()
    public final void onClick(android.view.View it) {
        ComponentActivity activity = this.activity;
        // Going through the dispatcher lets any enabled back callbacks handle the press first;
        // without one, the activity's default back behaviour runs.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
    
    public QuadaZoBackClickListener(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.quadazo.activity.QuadaZoActivity activity) {
        super();
        this.activity = activity;
    }
}
