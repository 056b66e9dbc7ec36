/*
 * Stores one CategorySettingsEntity as JSON text and restores it, using a shared Gson that
 * includes every field. Null text from storage comes back as a null entity.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.v_generalize.CategorySettingsEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CategorySettingsConverter {

    private static Gson mGson = new GsonBuilder().create();

    public static CategorySettingsEntity fromString(String value) {
        Type customObject = new TypeToken<CategorySettingsEntity>() {}.getType();
        return mGson.fromJson(value, customObject);
    }

    public static String fromObject(CategorySettingsEntity obj) {
        return mGson.toJson(obj);
    }
}
