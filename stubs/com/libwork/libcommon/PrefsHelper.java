/*
 * Stand-in for the libcommon library's PrefsHelper (not served by any registry): typed reads and
 * writes of the app's settings, kept in one SharedPreferences file.
 */
package com.libwork.libcommon;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private final SharedPreferences mPreferences;

    private PrefsHelper(Context context) {
        mPreferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Android keeps one SharedPreferences per file, so every helper sees the same values. */
    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public static PrefsHelper getPreferences(Context context) {
        return getInstance(context);
    }

    /** A stored number of any type, or null when the key holds none. */
    private Number number(String key) {
        Object value = mPreferences.getAll().get(key);
        return value instanceof Number ? (Number) value : null;
    }

    /** Stores an int, long or float under its own type, so that any getter reads it back. */
    public void putNumber(String key, Number value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof Float || value instanceof Double) {
            editor.putFloat(key, value.floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, value.longValue());
        } else {
            editor.putInt(key, value.intValue());
        }
        editor.apply();
    }

    public void putInt(String key, int value) {
        putNumber(key, value);
    }

    public int getInt(String key, int defaultValue) {
        Number value = number(key);
        return value == null ? defaultValue : value.intValue();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int readInt(String key) {
        return getInt(key);
    }

    public float getFloat(String key, float defaultValue) {
        Number value = number(key);
        return value == null ? defaultValue : value.floatValue();
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public float getFloatOrDefault(String key, float defaultValue) {
        return getFloat(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /** Whether the flag stored under the key (a category id once its test is done) is set. */
    public boolean isCompleted(String key) {
        return getBoolean(key, false);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }
}
