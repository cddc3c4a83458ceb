// Stand-in for Play services' GoogleSignInAccount: the Google account a sign-in returned.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    /** A JWT (unsigned) for the requested server client id, or null if no ID token was asked for. */
    public String getIdToken() {
        return idToken;
    }

    /** The email address, or null if it was not asked for. */
    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
