// Stand-in for ObjectBox's Query (objectbox-java 2.9.1): finds the objects of its box that meet all
// conditions of its QueryBuilder, in ID order (ObjectBox's order for queries without order()).
package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> box;
    private final List<Predicate<T>> conditions;

    Query(Box<T> box, List<Predicate<T>> conditions) {
        this.box = box;
        this.conditions = conditions;
    }

    public List<T> find() {
        return find(0, 0);
    }

    /** Skips the first offset matches and returns at most limit of the rest (limit 0: all of them). */
    public List<T> find(long offset, long limit) {
        List<T> found = new ArrayList<>();
        long skipped = 0;
        for (T entity : box.getAll()) {
            if (!matches(entity)) {
                continue;
            }
            if (skipped < offset) {
                skipped++;
                continue;
            }
            found.add(entity);
            if (limit > 0 && found.size() >= limit) {
                break;
            }
        }
        return found;
    }

    public T findFirst() {
        List<T> first = find(0, 1);
        return first.isEmpty() ? null : first.get(0);
    }

    /** ObjectBox's Query frees its native query here; this stand-in holds nothing to free. */
    public void close() {
    }

    private boolean matches(T entity) {
        for (Predicate<T> condition : conditions) {
            if (!condition.test(entity)) {
                return false;
            }
        }
        return true;
    }
}
