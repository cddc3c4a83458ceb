// Stand-in for ObjectBox's Cursor (objectbox-java 2.9.1): the base of the generated "<Entity>Cursor"
// classes. Their put() hands property values to the collect* methods by property ID, which write one
// row into the transaction's table (ID 0 takes the next ID of the entity's sequence). Reading makes
// an entity with its no-argument constructor and sets its fields from the row by property name; a
// virtual property sets the target ID of its ToOne field; "__boxStore", if declared, is set too.
package io.objectbox;

import io.objectbox.internal.FieldAccess;
import io.objectbox.relation.ToOne;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final Map<Long, Cursor<?>> OPEN_CURSORS = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    private Map<Integer, Object> collected = new HashMap<>();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        OPEN_CURSORS.put(cursor, this);
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    public T get(long id) {
        Map<Integer, Object> row = tx.table(entityInfo, false).rows.get(id);
        return row != null ? read(id, row) : null;
    }

    public List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : tx.table(entityInfo, false).rows.entrySet()) {
            all.add(read(row.getKey(), row.getValue()));
        }
        return all;
    }

    public long count(long maxCountOrZero) {
        long count = tx.table(entityInfo, false).rows.size();
        return maxCountOrZero > 0 ? Math.min(count, maxCountOrZero) : count;
    }

    public void deleteAll() {
        tx.table(entityInfo, true).rows.clear();
    }

    public synchronized void close() {
        OPEN_CURSORS.remove(cursor);
    }

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return tx.createCursor(targetClass);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Cursor<?> c = open(cursor, flags);
        c.collect(idStr1, valueStr1);
        c.collect(idStr2, valueStr2);
        c.collect(idStr3, valueStr3);
        c.collect(idBA1, valueBA1 != null ? valueBA1.clone() : null);
        c.collect(idLong1, valueLong1);
        c.collect(idLong2, valueLong2);
        c.collect(idLong3, valueLong3);
        c.collect(idInt1, valueInt1);
        c.collect(idInt2, valueInt2);
        c.collect(idInt3, valueInt3);
        c.collect(idFloat1, valueFloat1);
        c.collect(idDouble1, valueDouble1);
        return c.finish(keyIfComplete, flags);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> c = open(cursor, flags);
        c.collect(idStr1, valueStr1);
        c.collect(idStr2, valueStr2);
        c.collect(idStr3, valueStr3);
        c.collect(idStr4, valueStr4);
        return c.finish(keyIfComplete, flags);
    }

    private static Cursor<?> open(long handle, int flags) {
        Cursor<?> c = OPEN_CURSORS.get(handle);
        if (c == null) {
            throw new IllegalStateException("Cursor " + handle + " is closed");
        }
        if ((flags & PUT_FLAG_FIRST) != 0) {
            c.collected = new HashMap<>();
        }
        return c;
    }

    private void collect(int propertyId, Object value) {
        if (propertyId != 0) {
            collected.put(propertyId, value);
        }
    }

    private long finish(long key, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        Storage.Table table = tx.table(entityInfo, true);
        long id = key;
        if (id == 0) {
            id = table.lastId + 1;
        } else if (id > table.lastId) {
            throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: " + id
                    + " (vs. " + (table.lastId + 1) + "). Use ID 0 (zero) to insert new objects.");
        }
        table.lastId = Math.max(table.lastId, id);
        table.rows.put(id, Collections.unmodifiableMap(collected));
        collected = new HashMap<>();
        return id;
    }

    private T read(long id, Map<Integer, Object> row) {
        Class<T> type = entityInfo.getEntityClass();
        T entity;
        try {
            // ObjectBox can also build an entity through a constructor that takes all its
            // properties. This stub needs a no-argument constructor, then sets the fields by
            // reflection, and fails with IllegalStateException without one.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
        FieldAccess.set(entity, entityInfo.getIdProperty().name, id);
        for (Property<T> property : entityInfo.getAllProperties()) {
            Object value = row.get(property.id);
            if (property.isId || value == null) {
                continue;
            }
            if (property.isVirtual) {
                String toOneField = boxStoreForEntities.toOneField(entityInfo, property);
                ToOne<?> toOne = (ToOne<?>) FieldAccess.get(entity, toOneField);
                if (toOne == null) {
                    throw new IllegalStateException(type.getName() + "." + toOneField + " is null: the entity must "
                            + "initialise its ToOne field");
                }
                toOne.setTargetId((Long) value);
            } else {
                FieldAccess.set(entity, property.name, value);
            }
        }
        Field boxStoreField = FieldAccess.find(type, "__boxStore");
        if (boxStoreField != null) {
            FieldAccess.set(entity, "__boxStore", boxStoreForEntities);
        }
        return entity;
    }
}
