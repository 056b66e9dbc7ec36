/*
 * Records one model test session as Gson data: its id, locked and submitted flags, created and
 * updated times, time left and total time, the answered questions, exam kind, a second creation
 * Date, the category id and optional settings. With no SerializedName annotations, every JSON key
 * is the field name, including the m prefix, such as "mTimeLeft". Unlike AnsQuestionEntity, which
 * it holds in a list, it has no Parcelable form.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ModelTestEntity{

    @Expose
    private long primaryId;

    @Expose
    private boolean locked;

    @Expose
    private boolean submitted;

    @Expose
    private Date createdTime;

    @Expose
    private Date updateTime;

    @Expose
    private long mTimeLeft;

    @Expose
    private long mTotalTime;

    /**
     * Starts empty so a new test, or JSON without this key, has no answered questions rather than
     * null; each element pairs a question with the user's answers.
     */
    @Expose
    private List<AnsQuestionEntity> mAnsQuestionEntities = new ArrayList<>();

    /**
     * Serialized through ExamCategory's own names, so it appears in JSON as "0" to "4".
     */
    @Expose
    private ExamCategory mExamCategory;

    @Expose
    private Date mCreatedTimeInSImp;

    @Expose
    private int mCategoryEntityId;

    @Expose
    private Settings mSettings;

    public ModelTestEntity() {

    }

    /**
     * Sets only the creation time; updateTime, the second creation Date, the list aside, and
     * settings stay null, and the numbers stay zero.
     */
    public ModelTestEntity(Date createdTime) {
        this.createdTime = createdTime;
    }


    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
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

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }



    public long getTimeLeft() {
        return mTimeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.mTimeLeft = timeLeft;
    }


    public ExamCategory getExamCategory() {
        return mExamCategory;
    }

    public void setExamCategory(ExamCategory examCategory) {
        this.mExamCategory = examCategory;
    }

    public void setTotalTime(long totalTime) {
        this.mTotalTime = totalTime;
    }

    public long getTotalTime() {
        return mTotalTime;
    }

    public List<AnsQuestionEntity> getAnsQuestionEntities() {
        return mAnsQuestionEntities;
    }

    public void setAnsQuestionEntities(List<AnsQuestionEntity> ansQuestionEntities) {
        mAnsQuestionEntities = ansQuestionEntities;
    }

    public Date getCreatedTimeInSImp() {
        return mCreatedTimeInSImp;
    }

    public void setCreatedTimeInSImp(Date createdTimeInSImp) {
        mCreatedTimeInSImp = createdTimeInSImp;
    }

    public int getCategoryEntityId() {
        return mCategoryEntityId;
    }

    public void setCategoryEntityId(int categoryEntityId) {
        mCategoryEntityId = categoryEntityId;
    }

    public Settings getSettings() {
        return mSettings;
    }

    public void setSettings(Settings settings) {
        mSettings = settings;
    }
}
