// Stand-in for ObjectBox's Box (objectbox-java 2.9.1): the objects of one entity type in a BoxStore.
// Each call runs in its own transaction through the entity's generated cursor; objects come back in
// ID order, as new instances read from the stored rows.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.List;

public class Box<T> {
    private final BoxStore store;
    private final Class<T> entityClass;

    Box(BoxStore store, Class<T> entityClass) {
        this.store = store;
        this.entityClass = entityClass;
    }

    /**
     * Unlike ObjectBox, whose Box keeps a reader cursor per thread and renews it for later reads,
     * this stub begins a new read transaction on every call and closes it in releaseReader.
     */
    Cursor<T> getReader() {
        return store.beginReadTx().createCursor(entityClass);
    }

    void releaseReader(Cursor<T> cursor) {
        cursor.close();
        cursor.tx.close();
    }

    /**
     * ObjectBox reuses a write transaction already active in the thread, but this stub always
     * begins a new one.
     */
    Cursor<T> getWriter() {
        return store.beginTx().createCursor(entityClass);
    }

    void commitWriter(Cursor<T> cursor) {
        cursor.tx.commit();
    }

    void releaseWriter(Cursor<T> cursor) {
        cursor.close();
        cursor.tx.close();
    }

    public T get(long id) {
        Cursor<T> reader = getReader();
        try {
            return reader.get(id);
        } finally {
            releaseReader(reader);
        }
    }

    public List<T> getAll() {
        Cursor<T> reader = getReader();
        try {
            return reader.getAll();
        } finally {
            releaseReader(reader);
        }
    }

    public long count() {
        Cursor<T> reader = getReader();
        try {
            return reader.count(0);
        } finally {
            releaseReader(reader);
        }
    }

    public boolean isEmpty() {
        Cursor<T> reader = getReader();
        try {
            return reader.count(1) == 0;
        } finally {
            releaseReader(reader);
        }
    }

    public long put(T entity) {
        Cursor<T> writer = getWriter();
        try {
            long id = writer.put(entity);
            commitWriter(writer);
            return id;
        } finally {
            releaseWriter(writer);
        }
    }

    public void removeAll() {
        Cursor<T> writer = getWriter();
        try {
            writer.deleteAll();
            commitWriter(writer);
        } finally {
            releaseWriter(writer);
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }
}
