/*
 * Converts a list of AnswerEntity to JSON text and back with one shared Gson instance. Unlike the
 * AnsQuestionEntity converter, this one writes and reads every field, not only annotated ones.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AnswerEntityListConverters {

    private static Gson mGson = new GsonBuilder().create();

    public static List<AnswerEntity> fromString(String value) {
        Type listType = new TypeToken<ArrayList<AnswerEntity>>() {}.getType();
        return mGson.fromJson(value, listType);
    }

    public static String fromArrayList(List<AnswerEntity> list) {
        return mGson.toJson(list);
    }
}
