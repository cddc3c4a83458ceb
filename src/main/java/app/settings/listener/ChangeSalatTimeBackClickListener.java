/*
 * Turns a click on the salat-time location screen into a back press, sent through the activity's
 * back-pressed dispatcher.
 */
package app.settings.listener;

import androidx.activity.ComponentActivity;

public final class ChangeSalatTimeBackClickListener implements android.view.View.OnClickListener {
    public final id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity activity;
    
    @java.lang.Override()
    public final void onClick(android.view.View it) {
        ComponentActivity activity = this.activity;
        // The dispatcher lets enabled back callbacks handle the press before the activity's
        // default back behaviour runs.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
    
    public ChangeSalatTimeBackClickListener(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity activity) {
        super();
        this.activity = activity;
    }
}
