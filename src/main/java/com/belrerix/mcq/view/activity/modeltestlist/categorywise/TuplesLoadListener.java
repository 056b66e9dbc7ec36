/*
 * Generic view contract that accepts a batch of loaded items and registers listeners of the given
 * type.
 */
package com.belrerix.mcq.view.activity.modeltestlist.categorywise;

import com.belrerix.mcq.view.common.ListenerRegistry;

import java.util.List;

public interface TuplesLoadListener <E, ListenerType> extends ListenerRegistry<ListenerType> {
    void onTuplesLoaded(List<E> tuples);
}
