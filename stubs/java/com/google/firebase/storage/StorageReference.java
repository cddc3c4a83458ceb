// Stand-in for Firebase Cloud Storage's StorageReference: one object, gs://<bucket>/<path>, kept
// as the local file <mukmin.storage.dir>/<bucket>/<path> (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /** Copies the object into the given file. */
    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask();
        task.start(this, objectFile(), destination, true);
        return task;
    }

    /** Stores the file a file: Uri names as this object. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        // Only a file: Uri is read in this stub; Firebase also uploads from a content: Uri.
        File source = "file".equals(uri.getScheme()) && uri.getPath() != null ? new File(uri.getPath()) : null;
        task.start(this, source, objectFile(), false);
        return task;
    }

    /** A file: Uri of the stored object; fails with ERROR_OBJECT_NOT_FOUND when there is none. */
    public Task<Uri> getDownloadUrl() {
        return StorageTask.onWorker(() -> {
            File file = objectFile();
            if (!file.isFile()) {
                throw StorageException.notFound(this);
            }
            return Uri.fromFile(file);
        });
    }

    File objectFile() {
        return new File(new File(FirebaseStorage.root(), bucket), path);
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
