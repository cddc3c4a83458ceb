// Stand-in for Firebase Firestore's FirebaseFirestoreException: the error type of snapshot
// listeners and failed tasks. The in-memory database fails only while a run has cut it off
// (FirebaseFirestore.setFailureForRun); the type is also there for the callers' signatures.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    /**
     * Only UNAVAILABLE exists in this stub; Firestore's Code enum has many more values, and there
     * is no getCode() here.
     */
    public enum Code {
        UNAVAILABLE
    }
}
