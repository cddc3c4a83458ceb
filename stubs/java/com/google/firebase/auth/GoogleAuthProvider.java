// Stand-in for Firebase Authentication's GoogleAuthProvider: credentials from a Google sign-in
// (the ID token the Google sign-in stand-in hands out).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        // Unlike Firebase, accessToken is dropped.
        return new AuthCredential(null, null, idToken);
    }
}
