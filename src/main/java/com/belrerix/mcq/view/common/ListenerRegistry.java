package com.belrerix.mcq.view.common;

/** A view that tells its listeners of the user's actions. */
public interface ListenerRegistry<ListenerType> extends ViewProvider {
    /**
     * A listener hears of actions until it is passed to removeListener.
     */
    void addListener(ListenerType listener);

    void removeListener(ListenerType listener);
}
