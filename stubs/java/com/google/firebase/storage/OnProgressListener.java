// Stand-in for Firebase Cloud Storage's OnProgressListener: told on the main thread as a transfer
// moves on.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
