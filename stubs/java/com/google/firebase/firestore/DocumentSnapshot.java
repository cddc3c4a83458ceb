// Stand-in for Firebase Firestore's DocumentSnapshot: a document's id and its fields as read
// from the in-memory database (no fields when it does not exist); toObject maps the fields
// onto an object through its setters or public fields.
package com.google.firebase.firestore;

import java.util.HashMap;

public class DocumentSnapshot {
    private final String id;
    final HashMap<String, Object> data;

    DocumentSnapshot(String id, HashMap<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    public Object get(String field) {
        if (data == null) {
            return null;
        }
        Object value = DataMapper.fieldValue(data, field);
        return value == DataMapper.MISSING ? null : DataMapper.copy(value);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : DataMapper.toObject(data, valueType);
    }
}
