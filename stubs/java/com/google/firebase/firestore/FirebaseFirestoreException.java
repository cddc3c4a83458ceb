// Stand-in for Firebase Firestore's FirebaseFirestoreException: the error type of snapshot
// listeners. The in-memory database itself never fails a listener (no network, no rules);
// the type is there for the callers' listener signatures and for runs that hand one in.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public enum Code {
        UNAVAILABLE
    }
}
