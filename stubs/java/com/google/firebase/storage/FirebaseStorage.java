// Stand-in for Firebase Cloud Storage (com.google.firebase.storage.FirebaseStorage): objects are
// files in a local folder. gs://<bucket>/<path> is the file <dir>/<bucket>/<path>, where <dir> is
// the system property mukmin.storage.dir (default: <java.io.tmpdir>/mukmin-storage).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    /** System property naming the local folder that holds the buckets. */
    static final String DIR_PROPERTY = "mukmin.storage.dir";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** A reference to gs://bucket/path; empty path segments are dropped, as the real one does. */
    public StorageReference getReferenceFromUrl(String url) {
        if (url == null || !url.startsWith("gs://")) {
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
        }
        String[] parts = url.substring("gs://".length()).split("/");
        String bucket = parts[0];
        StringBuilder path = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].equals("..") || parts[i].equals(".")) {
                throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
            }
            if (!parts[i].isEmpty()) {
                path.append(path.length() == 0 ? "" : "/").append(parts[i]);
            }
        }
        if (bucket.isEmpty()) {
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
        }
        return new StorageReference(bucket, path.toString());
    }

    static File root() {
        String dir = System.getProperty(DIR_PROPERTY);
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "mukmin-storage");
    }
}
