/*
 * Contract for objects that let listeners subscribe to results and unsubscribe.
 */
package com.belrerix.mcq.model.common;

public interface ObservableModelHandler<ListenerType> {

    void registerListener(ListenerType listenerType);

    void unregisterListener(ListenerType listenerType);

}
