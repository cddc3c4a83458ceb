package app.valdavo.detail;

import com.google.firebase.auth.FirebaseAuth;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoDetailActivity;

public final class ValdaVoDetailAuthListener implements FirebaseAuth.a {

    public final ValdaVoDetailActivity activity;

    public ValdaVoDetailAuthListener(ValdaVoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(FirebaseAuth it) {
        ValdaVoDetailActivity this$0 = this.activity;
        // The first callback only sets the flag; later ones redraw the details.
        if (this$0.authStateInitialized) {
            this$0.showValdaVoDetails(this$0.valdaVoDetails);
        } else {
            this$0.authStateInitialized = true;
        }
    }
}
