// Stand-in for Firebase Firestore's DocumentReference: a document path of the in-memory
// database. set() with SetOptions.merge() writes the given fields (a map, or an object's
// properties) over the stored ones, delete() removes the document (its sub-collections stay),
// get() reads it. Writes apply at once; the returned Tasks are already complete (failed, with
// nothing written, while the run has cut the database off).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.Objects;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        Objects.requireNonNull(collectionPath, "Provided collection path must not be null.");
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(path + "/" + collectionPath, true));
    }

    public Task<DocumentSnapshot> get() {
        Task<DocumentSnapshot> failed = FirebaseFirestore.failed();
        if (failed != null) return failed;
        return Tasks.forResult(new DocumentSnapshot(FirebaseFirestore.idOf(path), firestore.read(path)));
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data, SetOptions options) {
        Objects.requireNonNull(data, "Provided data must not be null.");
        Objects.requireNonNull(options, "Provided options must not be null.");
        Object fields = DataMapper.encode(data);
        if (!(fields instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was "
                    + data.getClass().getName());
        }
        Task<Void> failed = FirebaseFirestore.failed();
        if (failed != null) return failed;
        // options is never read, so every set() merges; Firebase with SetOptions.mergeFields
        // writes only the named fields.
        firestore.merge(path, (Map<String, Object>) fields);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        Task<Void> failed = FirebaseFirestore.failed();
        if (failed != null) return failed;
        firestore.delete(path);
        return Tasks.forResult(null);
    }
}
