// Stand-in for Firebase Firestore: a small working in-memory document database. Documents live
// under slash paths ("collection/doc", "collection/doc/sub/doc2"); set() merges, delete()
// removes, get() and queries read, and snapshot listeners get the current result now and again
// after each change to it, on the main thread.
// A run may cut it off as with no network (setFailureForRun): reads and writes then fail with the
// given error, and a new snapshot listener gets it in place of a snapshot.
// It starts empty. The system property "mukmin.firestore.seed" may name a JSON file of
// documents loaded at the first getInstance(): {"collection/doc": {fields...}, ...}; a value
// {"_seconds": s, "_nanoseconds": n} in it is a Timestamp, whole numbers are integers.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final String SEED_PROPERTY = "mukmin.firestore.seed";
    private static FirebaseFirestore instance;

    private final TreeMap<String, HashMap<String, Object>> documents = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private static volatile FirebaseFirestoreException failure;

    private FirebaseFirestore() {
    }

    /**
     * No FirebaseApp is needed here, unlike Firebase, where getInstance throws
     * IllegalStateException when the default app was never initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            FirebaseFirestore firestore = new FirebaseFirestore();
            String seed = System.getProperty(SEED_PROPERTY);
            if (seed != null && !seed.isEmpty()) {
                firestore.loadSeed(seed);
            }
            instance = firestore;
        }
        return instance;
    }

    /** A run's own call: while set, every read, write and new listener fails with it; null ends it. */
    public static void setFailureForRun(FirebaseFirestoreException error) {
        failure = error;
    }

    /** The snapshot listeners added and not yet removed. */
    public synchronized int listenerCountForRun() {
        return registrations.size();
    }

    static <T> Task<T> failed() {
        FirebaseFirestoreException error = failure;
        return error == null ? null : Tasks.forException(error);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, true));
    }

    // ---- paths ----

    static String checkPath(String path, boolean collection) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Provided path must not be empty.");
        }
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
            }
        }
        if ((segments.length % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document")
                    + " reference. " + (collection ? "Collection" : "Document") + " references must have an "
                    + (collection ? "odd" : "even") + " number of segments, but " + path + " has " + segments.length);
        }
        return path;
    }

    private static String parentOf(String documentPath) {
        return documentPath.substring(0, documentPath.lastIndexOf('/'));
    }

    static String idOf(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // ---- storage ----

    synchronized HashMap<String, Object> read(String documentPath) {
        HashMap<String, Object> data = documents.get(documentPath);
        return data == null ? null : copy(data);
    }

    void merge(String documentPath, Map<String, Object> fields) {
        synchronized (this) {
            HashMap<String, Object> data = documents.get(documentPath);
            if (data == null) {
                data = new HashMap<>();
                documents.put(documentPath, data);
            }
            mergeInto(data, fields);
        }
        changed(parentOf(documentPath));
    }

    void delete(String documentPath) {
        synchronized (this) {
            documents.remove(documentPath);
        }
        changed(parentOf(documentPath));
    }

    // The documents directly in a collection, in document id order.
    synchronized List<DocumentSnapshot> documentsIn(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, HashMap<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) {
                break;
            }
            if (path.indexOf('/', prefix.length()) < 0) {
                result.add(new DocumentSnapshot(idOf(path), copy(entry.getValue())));
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> target, Map<String, Object> fields) {
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            Object current = target.get(entry.getKey());
            if (entry.getValue() instanceof Map && current instanceof Map) {
                mergeInto((Map<String, Object>) current, (Map<String, Object>) entry.getValue());
            } else {
                target.put(entry.getKey(), DataMapper.copy(entry.getValue()));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> copy(HashMap<String, Object> data) {
        return (HashMap<String, Object>) DataMapper.copy(data);
    }

    // ---- snapshot listeners ----

    ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(query, listener);
        FirebaseFirestoreException error = failure;
        if (error != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(null, error));
            return registration;
        }
        synchronized (this) {
            registrations.add(registration);
        }
        registration.deliver(query.run());
        return registration;
    }

    private void changed(String collectionPath) {
        List<Registration> affected = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                if (registration.query.path.equals(collectionPath)) {
                    affected.add(registration);
                }
            }
        }
        for (Registration registration : affected) {
            QuerySnapshot snapshot = registration.query.run();
            if (!registration.last.sameAs(snapshot)) {
                registration.deliver(snapshot);
            }
        }
    }

    private final class Registration implements ListenerRegistration {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        volatile boolean active = true;
        QuerySnapshot last;

        Registration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver(QuerySnapshot snapshot) {
            last = snapshot;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }
    }

    // ---- seed file ----

    @SuppressWarnings("unchecked")
    private void loadSeed(String file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Object fields = fromJson(entry.getValue());
                if (!(fields instanceof HashMap)) {
                    throw new IllegalArgumentException("Seed document " + entry.getKey() + " is not an object");
                }
                documents.put(checkPath(entry.getKey(), false), (HashMap<String, Object>) fields);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read Firestore seed file " + file, e);
        }
    }

    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(fromJson(item));
            }
            return list;
        }
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.entrySet().size() == 2 && object.has("_seconds") && object.has("_nanoseconds")) {
                return new Timestamp(object.get("_seconds").getAsLong(), object.get("_nanoseconds").getAsInt());
            }
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            boolean whole = text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0;
            return whole ? (Object) primitive.getAsLong() : (Object) primitive.getAsDouble();
        }
        return primitive.getAsString();
    }
}
