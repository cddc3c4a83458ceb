// Stand-in for ObjectBox's BoxStore (objectbox-java 2.9.1), kept in memory: the data of a store
// directory lives for the JVM's life (a later BoxStore on the same directory, once this one is
// closed, sees it, as ObjectBox would in its files; another directory starts empty). As with
// ObjectBox, one open BoxStore per directory, and every registered entity and property must match
// the model by name and property ID.
package io.objectbox;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BoxStore implements Closeable {
    private static final Map<String, Storage> STORAGE_BY_DIRECTORY = new HashMap<>();
    private static final Set<String> OPEN_DIRECTORIES = new HashSet<>();

    final Storage storage;
    private final String directory;
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<String, StoreModel.Entity> entityModels = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        StoreModel model = new StoreModel(builder.model);
        for (EntityInfo<?> info : builder.entityInfoList) {
            StoreModel.Entity entity = model.entities.get(info.getDbName());
            if (entity == null) {
                throw new IllegalStateException("Entity " + info.getDbName() + " is not in the model");
            }
            for (Property<?> property : info.getAllProperties()) {
                Integer id = entity.propertyIds.get(property.dbName);
                if (id == null || id != property.id) {
                    throw new IllegalStateException("Property ID mismatch for " + info.getDbName() + "."
                            + property.dbName + ": model has " + id + ", entity info has " + property.id);
                }
            }
            entityInfos.put(info.getEntityClass(), info);
            entityModels.put(info.getDbName(), entity);
        }
        try {
            directory = builder.directory.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        synchronized (BoxStore.class) {
            if (!OPEN_DIRECTORIES.add(directory)) {
                throw new IllegalStateException("Another BoxStore is still open for this directory: " + directory);
            }
            storage = STORAGE_BY_DIRECTORY.computeIfAbsent(directory, d -> new Storage());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        getEntityInfo(entityClass);
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, entityClass));
    }

    public void close() {
        synchronized (BoxStore.class) {
            if (!closed) {
                closed = true;
                OPEN_DIRECTORIES.remove(directory);
            }
        }
    }

    Transaction beginTx() {
        checkOpen();
        if (storage.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("A write transaction is already active in this thread");
        }
        storage.writeLock.lock();
        return new Transaction(this, false);
    }

    Transaction beginReadTx() {
        checkOpen();
        return new Transaction(this, true);
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> getEntityInfo(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return info;
    }

    /** The name of the ToOne field whose target ID the given virtual property keeps. */
    String toOneField(EntityInfo<?> info, Property<?> property) {
        String field = entityModels.get(info.getDbName()).toOneFields.get(property.id);
        if (field == null) {
            throw new IllegalStateException(property + " of " + info.getDbName() + " belongs to no ToOne");
        }
        return field;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }
}
