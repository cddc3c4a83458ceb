// Stand-in for Firebase Firestore's SetOptions: merge() makes set() merge the given fields
// (nested maps field by field) into the stored document instead of replacing it.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
