/*
 * Stand-in for the Firebase Realtime Database's Query: the children of a path, optionally only
 * those whose given child equals a value.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Filters but never sorts: orderByChild without equalTo keeps only the children that lack that
 * child, and results come in stored order, whereas Firebase returns every child sorted by it.
 */
public class Query {

    final FirebaseDatabase mDatabase;
    final List<String> mPath;
    private final String mOrderBy;
    private final Object mEqualTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, Object equalTo) {
        mDatabase = database;
        mPath = path;
        mOrderBy = orderBy;
        mEqualTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(mDatabase, mPath, child, mEqualTo);
    }

    public Query equalTo(String value) {
        return new Query(mDatabase, mPath, mOrderBy, value);
    }

    public Query equalTo(boolean value) {
        return new Query(mDatabase, mPath, mOrderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.addListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        mDatabase.removeListener(listener);
    }

    DataSnapshot snapshot() {
        Object value = mDatabase.read(mPath);
        if (mOrderBy != null && value instanceof Map) {
            Map<Object, Object> matching = new LinkedHashMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object field = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(mOrderBy) : null;
                if (Objects.equals(field, mEqualTo)) {
                    matching.put(child.getKey(), child.getValue());
                }
            }
            value = matching.isEmpty() ? null : matching;
        }
        return new DataSnapshot(mPath.isEmpty() ? null : mPath.get(mPath.size() - 1), value);
    }
}
