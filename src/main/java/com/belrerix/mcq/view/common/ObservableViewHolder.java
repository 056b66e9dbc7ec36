/*
 * Keeps the set of listeners that subclasses notify through getListeners. Adding the same listener
 * twice keeps one entry.
 */
package com.belrerix.mcq.view.common;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** A view holder whose listeners hear of the user's actions on it. */
public abstract class ObservableViewHolder<ListenerType> extends BaseViewHolder implements ListenerRegistry<ListenerType> {
    /**
     * The set is backed by a ConcurrentHashMap, so listeners can be added or removed while a
     * notify loop iterates over it.
     */
    private final Set<ListenerType> mListeners = Collections.newSetFromMap(new ConcurrentHashMap<ListenerType, Boolean>(1));

    @Override
    public void addListener(ListenerType listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(ListenerType listener) {
        mListeners.remove(listener);
    }

    /**
     * Returns a read-only view of the live set, not a copy.
     */
    protected Set<ListenerType> getListeners() {
        return Collections.unmodifiableSet(mListeners);
    }
}
