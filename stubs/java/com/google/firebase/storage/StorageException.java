// Stand-in for Firebase Cloud Storage's StorageException: a failed transfer, with the service's
// error code.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    static StorageException notFound(StorageReference reference) {
        return new StorageException(ERROR_OBJECT_NOT_FOUND,
                "Object does not exist at location: " + reference, null);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
