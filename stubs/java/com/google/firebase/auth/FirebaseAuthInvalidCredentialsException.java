// Stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException: a malformed
// email, a wrong password, a weak password or an unreadable credential.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode, message);
    }
}
