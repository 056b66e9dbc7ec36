/*
 * Converts a list of AnsQuestionEntity to JSON text and back through one Gson instance that all
 * calls share.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AnsQEntityListConverter {
    private static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static List<AnsQuestionEntity> fromString(String value) {
        Type listType = new TypeToken<ArrayList<AnsQuestionEntity>>() {}.getType();
        return gson.fromJson(value, listType);
    }

    public static String fromArrayList(List<AnsQuestionEntity> list) {
        return gson.toJson(list);
    }
}
