/*
 * Stand-in for the Firebase Realtime Database, a server that is not rebuilt here: one tree of
 * values kept in this process. Values are stored as Gson trees; value listeners hear the data at
 * their path on the main thread when they are added and after every write that touches it.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one tree in memory for this process, with nothing saved or synced, unlike the Firebase
 * server. Removing a listener drops it from every query it was added to, not only the one it was
 * called on. Deleting the last child of a node leaves an empty map, so the parent still exists,
 * where Firebase would drop it.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    static final Gson GSON = new Gson();

    private final Map<String, Object> mRoot = new LinkedHashMap<>();
    private final List<Query> mQueries = new ArrayList<>();
    private final List<ValueEventListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<String>()).child(path);
    }

    synchronized Object read(List<String> path) {
        Object node = mRoot;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        List<Query> touched = new ArrayList<>();
        List<ValueEventListener> listeners = new ArrayList<>();
        synchronized (this) {
            Map<String, Object> node = mRoot;
            for (String key : path.subList(0, path.size() - 1)) {
                Object child = node.get(key);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    node.put(key, child);
                }
                node = (Map<String, Object>) child;
            }
            String last = path.get(path.size() - 1);
            if (value == null) {
                node.remove(last);
            } else {
                node.put(last, GSON.fromJson(GSON.toJsonTree(value), Object.class));
            }
            for (int i = 0; i < mQueries.size(); i++) {
                if (overlaps(mQueries.get(i).mPath, path)) {
                    touched.add(mQueries.get(i));
                    listeners.add(mListeners.get(i));
                }
            }
        }
        for (int i = 0; i < touched.size(); i++) {
            dispatch(touched.get(i), listeners.get(i));
        }
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        mQueries.add(query);
        mListeners.add(listener);
        dispatch(query, listener);
    }

    synchronized void removeListener(ValueEventListener listener) {
        int index;
        while ((index = mListeners.indexOf(listener)) >= 0) {
            mListeners.remove(index);
            mQueries.remove(index);
        }
    }

    private void dispatch(final Query query, final ValueEventListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!mListeners.contains(listener)) {
                        return;
                    }
                }
                listener.onDataChange(query.snapshot());
            }
        });
    }
}
