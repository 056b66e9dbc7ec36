/*
 * Stores one QuestionSettingsEntity as JSON text and restores it through a shared Gson that reads
 * and writes every field. Null text gives back a null entity.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.v_generalize.QuestionSettingsEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QuestionSettingsConverter {

    private static Gson mGson = new GsonBuilder().create();

    public static QuestionSettingsEntity fromString(String value) {
        Type objectType = new TypeToken<QuestionSettingsEntity>() {}.getType();
        return mGson.fromJson(value, objectType);
    }

    public static String fromObject(QuestionSettingsEntity obj) {
        return mGson.toJson(obj);
    }
}
