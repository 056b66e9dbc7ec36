/*
 * Stand-in for the libcommon library's Logger (not served by any registry): debug lines to logcat.
 */
package com.libwork.libcommon;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
