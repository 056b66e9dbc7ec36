/*
 * Base for the model handlers: it holds listeners in a set backed by ConcurrentHashMap. Threads
 * can register or unregister while another thread iterates, and registering the same listener
 * twice keeps one entry.
 */
package com.belrerix.mcq.model.common;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ObservableBaseModelHandler<ListenerType> implements ObservableModelHandler<ListenerType> {

    private Set<ListenerType> mListeners = Collections.newSetFromMap(new ConcurrentHashMap<ListenerType, Boolean>(1));

    @Override
    public void registerListener(ListenerType listener) {
        mListeners.add(listener);
    }

    @Override
    public void unregisterListener(ListenerType listener) {
        mListeners.remove(listener);
    }

    public Set<ListenerType> getListeners() {
        // A read-only view over the live set, so listeners added later still appear in it.
        return Collections.unmodifiableSet(mListeners);
    }
}
