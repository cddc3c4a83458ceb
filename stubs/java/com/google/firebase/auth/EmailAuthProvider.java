// Stand-in for Firebase Authentication's EmailAuthProvider: email/password credentials.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    /**
     * Unlike the real one, a null or empty email is not refused here.
     */
    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(email, password, null);
    }
}
