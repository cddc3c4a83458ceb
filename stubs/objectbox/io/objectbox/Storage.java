// Part of the ObjectBox stand-in (objectbox-java 2.9.1 has no such class): stands in for the database
// files of one store directory. It keeps, per entity, the committed rows (property ID -> value, by
// object ID) and the ID sequence. A write transaction works on copies of the tables it changes and
// swaps them in on commit, so readers always see whole commits; one write transaction at a time.
package io.objectbox;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

final class Storage {
    static final class Table {
        final TreeMap<Long, Map<Integer, Object>> rows;
        long lastId;

        Table() {
            rows = new TreeMap<>();
        }

        Table(Table other) {
            rows = new TreeMap<>(other.rows);
            lastId = other.lastId;
        }
    }

    final ReentrantLock writeLock = new ReentrantLock();
    private volatile Map<String, Table> tables = Collections.emptyMap();

    Map<String, Table> committed() {
        return tables;
    }

    void commit(Map<String, Table> changed) {
        Map<String, Table> next = new HashMap<>(tables);
        next.putAll(changed);
        tables = Collections.unmodifiableMap(next);
    }
}
