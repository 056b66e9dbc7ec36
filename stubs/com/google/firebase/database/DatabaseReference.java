/*
 * Stand-in for the Firebase Realtime Database's DatabaseReference: a path in the tree, to read,
 * write, or add a child under a new key to.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference extends Query {

    private static final AtomicLong PUSH_COUNTER = new AtomicLong();

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(mPath);
        // Keys are not checked here; Firebase rejects '.', '#', '$', '[' and ']'.
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(mDatabase, childPath);
    }

    /** A child under a new key; keys made later sort after earlier ones. */
    public DatabaseReference push() {
        return child(String.format("-%013d%06d", System.currentTimeMillis(), PUSH_COUNTER.incrementAndGet()));
    }

    public String getKey() {
        return mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        mDatabase.write(mPath, value);
        return Tasks.forResult(null);
    }
}
