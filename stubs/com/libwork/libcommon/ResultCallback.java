/*
 * Stand-in for the libcommon library's ResultCallback (not served by any registry): one result
 * handed back to the caller.
 */
package com.libwork.libcommon;

public interface ResultCallback<T> {
    void onResult(T result);
}
