/*
 * Models the whole downloaded data payload: lists of categories, questions and tags, a date-time
 * string, a success flag and application settings, each read by Gson. Keys match field names
 * except "app_data_date_time" and "settings".
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import com.belrerix.mcq.model.pojo.ApplicationSettings;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.TagEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JsonEntity {

    /**
     * The three lists start empty, so a payload that omits one of them leaves an empty list, while
     * an explicit JSON null or a setter call with null replaces it with null.
     */
    @Expose
    private List<CategoryEntity> categories = new ArrayList<>();

    @Expose
    private List<QuestionEntity> questions = new ArrayList<>();


    @Expose
    private List<TagEntity> tags = new ArrayList<>();

    /**
     * The date stays the raw string from the payload; nothing here parses it.
     */
    @Expose
    @SerializedName("app_data_date_time")
    private String date;

    /**
     * Plain boolean, so it reads false when the key is absent.
     */
    @Expose
    private boolean success;

    @Expose
    @SerializedName("settings")
    private ApplicationSettings mApplicationSettings;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCategories(List<CategoryEntity> categories) {
        this.categories = categories;
    }

    public void setQuestions(List<QuestionEntity> questions) {
        this.questions = questions;
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setApplicationSettings(ApplicationSettings applicationSettings) {
        mApplicationSettings = applicationSettings;
    }

    public boolean isSuccess() {
        return success;
    }


    public List<CategoryEntity> getCategories() {
        return categories;
    }

    public List<QuestionEntity> getQuestions() {
        return questions;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    public String getDate() {
        return date;
    }

    public ApplicationSettings getApplicationSettings() {
        return mApplicationSettings;
    }

}
