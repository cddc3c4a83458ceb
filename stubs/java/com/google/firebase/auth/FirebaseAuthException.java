// Stand-in for Firebase Authentication's FirebaseAuthException: a refused auth request with the
// service's error code (e.g. ERROR_EMAIL_ALREADY_IN_USE, ERROR_USER_NOT_FOUND).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
