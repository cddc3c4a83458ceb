// Stand-in for Firebase Firestore's CollectionReference: a collection path of the in-memory
// database; as a Query it is all of the collection's documents.
package com.google.firebase.firestore;

import java.util.Objects;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String documentPath) {
        Objects.requireNonNull(documentPath, "Provided document path must not be null.");
        return new DocumentReference(firestore, FirebaseFirestore.checkPath(path + "/" + documentPath, false));
    }
}
