/*
 * Converts a list of Integer to a JSON array string and back through one shared Gson. Null input
 * text yields a null list, not an empty one.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IntListConverters {
    private static Gson gson = new GsonBuilder().create();

    public static List<Integer> fromString(String value) {
        Type listType = new TypeToken<ArrayList<Integer>>() {}.getType();
        return gson.fromJson(value, listType);
    }

    public static String fromArrayList(List<Integer> list) {
        return gson.toJson(list);
    }
}
