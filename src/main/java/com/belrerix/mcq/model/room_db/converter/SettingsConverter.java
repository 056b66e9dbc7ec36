/*
 * Turns a Settings object into JSON text and back with one shared Gson. A null object is written
 * as the text null, and null text reads back as null.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.v_generalize.Settings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SettingsConverter {

    private static Gson gson = new GsonBuilder().create();

    public static Settings fromString(String value) {
        Type objectType = new TypeToken<Settings>() {}.getType();
        return gson.fromJson(value, objectType);
    }

    public static String fromObject(Settings settings) {
        return gson.toJson(settings);
    }

}
