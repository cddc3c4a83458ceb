// Stand-in for Firebase Firestore's Query: the documents of one collection, filtered by
// whereEqualTo and sorted by orderBy (documents without an ordered field are left out, ties and
// unordered queries go by document id), read once with get() or followed with a listener.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class Query {
    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters;
    private final List<Order> orders;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>());
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters, List<Order> orders) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Filter> more = new ArrayList<>(filters);
        more.add(new Filter(field, DataMapper.encode(value)));
        return new Query(firestore, path, more, orders);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> more = new ArrayList<>(orders);
        // A null direction sorts ascending in this stub, whereas Firestore's orderBy rejects a
        // null direction with an exception.
        more.add(new Order(field, direction == Direction.DESCENDING));
        return new Query(firestore, path, filters, more);
    }

    public Task<QuerySnapshot> get() {
        Task<QuerySnapshot> failed = FirebaseFirestore.failed();
        // The task given back is already complete, or already failed, when get() returns.
        // Firestore's get() completes only later, once the read is done.
        return failed != null ? failed : Tasks.forResult(run());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : firestore.documentsIn(path)) {
            if (matches(document)) {
                result.add(document);
            }
        }
        result.sort(this::compare);
        return new QuerySnapshot(result);
    }

    private boolean matches(DocumentSnapshot document) {
        for (Filter filter : filters) {
            Object value = DataMapper.fieldValue(document.data, filter.field);
            if (value == DataMapper.MISSING || !DataMapper.valuesEqual(value, filter.value)) {
                return false;
            }
        }
        for (Order order : orders) {
            if (DataMapper.fieldValue(document.data, order.field) == DataMapper.MISSING) {
                return false;
            }
        }
        return true;
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        for (Order order : orders) {
            int result = DataMapper.compareValues(DataMapper.fieldValue(a.data, order.field),
                    DataMapper.fieldValue(b.data, order.field));
            if (result != 0) {
                return order.descending ? -result : result;
            }
        }
        int byId = a.getId().compareTo(b.getId());
        return !orders.isEmpty() && orders.get(orders.size() - 1).descending ? -byId : byId;
    }

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private static final class Filter {
        final String field;
        final Object value;

        Filter(String field, Object value) {
            this.field = field;
            this.value = value;
        }
    }

    private static final class Order {
        final String field;
        final boolean descending;

        Order(String field, boolean descending) {
            this.field = field;
            this.descending = descending;
        }
    }
}
