// Stand-in for ObjectBox's ToOne (objectbox-java 2.9.1): a to-one relation held by a source entity.
// It keeps the target ID (stored in the source's virtual "<name>Id" property) and the target object
// once set or read; a new target (ID 0) is put with its source. An unread target is read from the
// target box of the BoxStore found in the source's "__boxStore" field (set by put and by reading).
package io.objectbox.relation;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.FieldAccess;

import java.io.Serializable;

public class ToOne<TARGET> implements Serializable {
    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;
    private long targetId;
    private TARGET target;
    private long resolvedTargetId;

    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        if (sourceEntity == null || relationInfo == null) {
            throw new IllegalArgumentException("No source entity or relation info given");
        }
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    public TARGET getTarget() {
        long id;
        synchronized (this) {
            id = targetId;
            if (id == resolvedTargetId) {
                return target;
            }
        }
        TARGET loaded = id != 0 ? targetBox().get(id) : null;
        synchronized (this) {
            target = loaded;
            resolvedTargetId = id;
        }
        return loaded;
    }

    public synchronized void setTarget(TARGET target) {
        long id = target != null ? relationInfo.targetInfo.getIdGetter().getId(target) : 0;
        this.target = target;
        this.targetId = id;
        this.resolvedTargetId = id;
    }

    public synchronized long getTargetId() {
        return targetId;
    }

    public synchronized void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public synchronized boolean internalRequiresPutTarget() {
        return target != null && targetId == 0 && resolvedTargetId == 0;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        TARGET toPut;
        synchronized (this) {
            toPut = target;
        }
        long id = targetCursor.put(toPut);
        synchronized (this) {
            targetId = id;
            resolvedTargetId = id;
        }
    }

    private Box<TARGET> targetBox() {
        Object store = FieldAccess.get(entity, "__boxStore");
        if (store == null) {
            // ObjectBox's ToOne throws DbDetachedException for a detached source; this stub throws
            // IllegalStateException instead, so callers catching the ObjectBox exception won't see
            // it.
            throw new IllegalStateException("Cannot read the ToOne target of " + entity.getClass().getName()
                    + ": the object was neither put nor read from a BoxStore");
        }
        return ((BoxStore) store).boxFor(relationInfo.targetInfo.getEntityClass());
    }
}
