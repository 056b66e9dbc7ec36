package com.belrerix.mcq.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /** The time in milliseconds written with the given SimpleDateFormat pattern. */
    public static String format(String pattern, long timeInMillis) {
        // Locale.US keeps digits and names the same on every device, and a new formatter per call
        // shares none between threads.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeInMillis));
    }
}
