/*
 * Redraws the detail activity's items when the authentication state changes, using a flag on the
 * activity to skip the first callback.
 */
package app.valdavo.detail;

import com.google.firebase.auth.FirebaseAuth;

import id.selnenor.muslimapp.components.valdavo.activity.ValdaVoDetailActivity;

public final class ValdaVoDetailAuthListener implements FirebaseAuth.AuthStateListener {

    public final ValdaVoDetailActivity activity;

    public ValdaVoDetailAuthListener(ValdaVoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        ValdaVoDetailActivity this$0 = this.activity;
        // The first callback only sets the flag; later ones redraw the details.
        if (this$0.authStateInitialized) {
            this$0.bindDetailItems(this$0.getDetailItems());
        } else {
            this$0.authStateInitialized = true;
        }
    }
}
