/*
 * Converts a list of Long to a JSON array string and back through one shared Gson. The TypeToken
 * makes parsed numbers Long values rather than Double.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LongListConverters {
    private static Gson gson = new GsonBuilder().create();

    public static List<Long> fromString(String value) {
        Type listType = new TypeToken<ArrayList<Long>>() {}.getType();
        return gson.fromJson(value, listType);
    }

    public static String fromArrayList(List<Long> list) {
        return gson.toJson(list);
    }
}
