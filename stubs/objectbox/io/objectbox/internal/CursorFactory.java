// Stand-in for ObjectBox's CursorFactory (objectbox-java 2.9.1): made by the generated code to create
// the cursor of one entity type.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
