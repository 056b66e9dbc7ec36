/*
 * Maps a Date to text in the day.month.year hour:minute:second pattern and back, and passes null
 * through as null.
 */
package com.belrerix.mcq.model.room_db.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter {
    public static synchronized Date fromString(String date) {
        try {
            // Each call builds a new formatter that uses the default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

            return date != null ? simpleDateFormat.parse(date) : null;
        }
        catch (ParseException e) {
            // Text that does not fit the pattern is logged and gives null rather than an
            // exception.
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized String fromObject(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        return date == null ? null : format.format(date);
    }
}
