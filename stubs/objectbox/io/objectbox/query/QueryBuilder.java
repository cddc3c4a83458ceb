// Stand-in for ObjectBox's QueryBuilder (objectbox-java 2.9.1): collects conditions on properties
// (all must hold) and builds a Query. A condition reads the entity field that the Property names.
// Strings compare case-insensitively unless StringOrder.CASE_SENSITIVE is given, as in ObjectBox 2.9.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.internal.FieldAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Each condition is a predicate that reads the Property's field by reflection, and a stored value
 * of another type simply fails it.
 */
public class QueryBuilder<T> {
    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public Query<T> build() {
        // This stub copies the conditions, so the builder can still be used after build, unlike
        // ObjectBox, whose build closes the builder so that later calls throw.
        return new Query<>(box, new ArrayList<>(conditions));
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        return equal(property, value, StringOrder.CASE_INSENSITIVE);
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        conditions.add(entity -> {
            Object stored = FieldAccess.get(entity, property.name);
            return stored instanceof String && (order == StringOrder.CASE_SENSITIVE
                    ? stored.equals(value) : ((String) stored).equalsIgnoreCase(value));
        });
        return this;
    }

    public QueryBuilder<T> contains(Property<T> property, String value) {
        String part = value.toLowerCase(Locale.ROOT);
        conditions.add(entity -> {
            Object stored = FieldAccess.get(entity, property.name);
            return stored instanceof String && ((String) stored).toLowerCase(Locale.ROOT).contains(part);
        });
        return this;
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        conditions.add(entity -> {
            Object stored = FieldAccess.get(entity, property.name);
            return stored instanceof Number && ((Number) stored).longValue() > value;
        });
        return this;
    }
}
