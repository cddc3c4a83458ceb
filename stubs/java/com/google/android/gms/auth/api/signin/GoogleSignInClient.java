// Stand-in for Play services' GoogleSignInClient: hands out the intent that starts a Google
// sign-in. The intent names an activity action no app here answers; the run feeds the result
// back itself (see GoogleSignIn.setAccountForRun).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    /** The action of the sign-in intent. */
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Starting it begins a sign-in with this client's options. */
    public Intent getSignInIntent() {
        GoogleSignIn.startSignIn(options);
        return new Intent(ACTION_SIGN_IN);
    }
}
