/*
 * Holds a lighter view of a model test: id, flags, creation time, time left, total time, exam
 * kind, a name, category id, question count and settings. ExamInfo.getInstance builds its summary
 * from the id, name, question count, submitted and locked flags, total time and settings.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.google.gson.annotations.Expose;

import java.util.Date;

public class ModelTestTuple {

    private long mPrimaryId;
    private boolean mLocked;
    private boolean mSubmitted;

    private Date mCreatedTime;

    private long mTimeLeft;

    private long mTotalTime;

    private ExamCategory mExamCategory;

    /**
     * Becomes the title of the ExamInfo built from this tuple.
     */
    private String name;

    private int mCategoryEntityId;

    /**
     * Defaults to 0, which makes ExamInfo's total mark 0 until a count is set.
     */
    private int quesSize = 0;

    @Expose
    private Settings mSettings;

    public ModelTestTuple() {

    }

    public long getPrimaryId() {
        return mPrimaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.mPrimaryId = primaryId;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        this.mLocked = locked;
    }


    public boolean isSubmitted() {
        return mSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        this.mSubmitted = submitted;
    }

    public Date getCreatedTime() {
        return mCreatedTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.mCreatedTime = createdTime;
    }

    public ExamCategory getExamCategory() {
        return mExamCategory;
    }

    public void setExamCategory(ExamCategory examCategory) {
        this.mExamCategory = examCategory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimeLeft() {
        return mTimeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        mTimeLeft = timeLeft;
    }

    public void setTotalTime(long totalTime) {
        this.mTotalTime = totalTime;
    }

    public long getTotalTime() {
        return mTotalTime;
    }

    public int getCategoryEntityId() {
        return mCategoryEntityId;
    }

    public void setCategoryEntityId(int categoryEntityId) {
        mCategoryEntityId = categoryEntityId;
    }

    public int getQuesSize() {
        return quesSize;
    }

    public void setQuesSize(int quesSize) {
        this.quesSize = quesSize;
    }

    public void setSettings(Settings settings) {
        mSettings = settings;
    }

    public Settings getSettings() {
        return mSettings;
    }

}
