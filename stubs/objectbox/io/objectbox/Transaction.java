// Stand-in for ObjectBox's Transaction (objectbox-java 2.9.1): a read transaction sees the tables as
// committed when it began; a write transaction (one at a time per store) changes copies of them that
// commit() makes visible; closing without commit drops the changes. Cursors are made from it.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Transaction implements Closeable {
    private static final AtomicLong CURSOR_HANDLES = new AtomicLong();

    private final BoxStore store;
    private final boolean readOnly;
    private Map<String, Storage.Table> snapshot;
    private final Map<String, Storage.Table> changed = new HashMap<>();
    private boolean closed;

    Transaction(BoxStore store, boolean readOnly) {
        this.store = store;
        this.readOnly = readOnly;
        this.snapshot = store.storage.committed();
    }

    public <T> Cursor<T> createCursor(Class<T> entityClass) {
        checkOpen();
        EntityInfo<T> info = store.getEntityInfo(entityClass);
        return info.getCursorFactory().createCursor(this, CURSOR_HANDLES.incrementAndGet(), store);
    }

    public void commit() {
        checkOpen();
        if (readOnly) {
            throw new IllegalStateException("Read transactions may not be committed");
        }
        // Unlike ObjectBox, whose commit also tells the store which entity types changed so that
        // its data observers are notified, this stub only swaps the changed tables into storage.
        store.storage.commit(changed);
        changed.clear();
        snapshot = store.storage.committed();
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            changed.clear();
            if (!readOnly) {
                store.storage.writeLock.unlock();
            }
        }
    }

    Storage.Table table(EntityInfo<?> info, boolean forWrite) {
        checkOpen();
        String name = info.getDbName();
        Storage.Table table = changed.get(name);
        if (table != null) {
            return table;
        }
        Storage.Table base = snapshot.get(name);
        if (!forWrite) {
            return base != null ? base : new Storage.Table();
        }
        if (readOnly) {
            throw new IllegalStateException("Cannot write in a read transaction");
        }
        table = base != null ? new Storage.Table(base) : new Storage.Table();
        changed.put(name, table);
        return table;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Transaction is closed");
        }
    }
}
