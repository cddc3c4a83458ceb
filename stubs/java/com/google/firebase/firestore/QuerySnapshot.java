// Stand-in for Firebase Firestore's QuerySnapshot: the documents a query found, in order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    // Whether another result holds the same documents with the same fields in the same order.
    boolean sameAs(QuerySnapshot other) {
        if (other.documents.size() != documents.size()) {
            return false;
        }
        for (int i = 0; i < documents.size(); i++) {
            DocumentSnapshot a = documents.get(i);
            DocumentSnapshot b = other.documents.get(i);
            if (!a.getId().equals(b.getId()) || !a.data.equals(b.data)) {
                return false;
            }
        }
        return true;
    }
}
