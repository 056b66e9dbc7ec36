package com.belrerix.mcq.model.room_db.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverterSimpl {

    /**
     * A single formatter is shared by every caller of both methods, which take turns using it.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Only day, month and year are kept, so "05.03.2021" reads back as midnight. A bad string or
     * null gives null.
     */
    public static synchronized Date fromString(String date) {
        Date dateRet = null;

        try {
            if (date != null) {
                dateRet = sdf.parse(date);
            }
        } catch (ParseException ignored) {}

        return dateRet;
    }

    public static synchronized String fromObject(Date date) {
        return date == null ? null : sdf.format(date);
    }

}
