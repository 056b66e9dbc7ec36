/*
 * Holds one quiz session: its category, the ids of its questions, time counters, lock and submit
 * flags, settings and a creation date. Gson maps primaryId to mt_id, categoryId to cat_id and the
 * question ids to quiz_q_ids. The class is not Parcelable, so it moves only through JSON or direct
 * references.
 */
package com.belrerix.mcq.model.room_db.entity;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.Settings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuizEntity {

    @Expose
    private ExamCategory mExamCategory;
    @Expose
    @SerializedName("mt_id")
    private long primaryId;
    @Expose
    @SerializedName("cat_id")
    private int categoryId;
    /**
     * Starts as an empty list, so callers can add ids without a null check until setQuizQuesIds
     * replaces it with whatever list is given.
     */
    @Expose
    @SerializedName("quiz_q_ids")
    private List<Long> quizQuesIds = new ArrayList<>();
    @Expose
    private long totalTime, leftTime;
    /**
     * Set to the moment the object is built. When Gson fills an instance through this no-argument
     * constructor, a createdAt value in the JSON overwrites it.
     */
    @Expose
    private Date createdAt = new Date(System.currentTimeMillis());
    @Expose
    private boolean locked;
    private boolean submitted;
    @Expose
    private Settings mSettings;

    public QuizEntity() {
    }

    public ExamCategory getExamCategory() {
        return mExamCategory;
    }

    public void setExamCategory(ExamCategory mExamCategory) {
        this.mExamCategory = mExamCategory;
    }


    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public List<Long> getQuizQuesIds() {
        return quizQuesIds;
    }

    public void setQuizQuesIds(List<Long> quizQuesIds) {
        this.quizQuesIds = quizQuesIds;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public void setSettings(Settings mSettings) {
        this.mSettings = mSettings;
    }

    public Settings getSettings() {
        return mSettings;
    }
}
