/*
 * Builds a display summary of one model test from a ModelTestTuple: its id, title, question count,
 * submitted and locked states, total time and a total mark. Instances are plain holders with no
 * serialization of their own.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import com.libwork.libcommon.PrefsHelper;

public class ExamInfo {

    private String title;
    private long totalTime;
    private int totalQ;
    private double totalMark;
    private boolean mLocked;
    private boolean submitted;

    private long mPrimaryId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public long getPrimaryId() {
        return mPrimaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.mPrimaryId = primaryId;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalQ() {
        return totalQ;
    }

    public void setTotalQ(int totalQ) {
        this.totalQ = totalQ;
    }

    public double getTotalMark() {
        return totalMark;
    }

    public void setTotalMark(double totalMark) {
        this.totalMark = totalMark;
    }

    /**
     * Copies the tuple's fields one to one, then derives the total mark as question count times
     * mark per question; settings is read once and tested for null.
     */
    public static final ExamInfo getInstance(ModelTestTuple entity, PrefsHelper prefsHelper) {

        ExamInfo info = new ExamInfo();
        info.setPrimaryId(entity.getPrimaryId());
        info.setTitle(entity.getName());
        info.setTotalQ(entity.getQuesSize());
        info.setSubmitted(entity.isSubmitted());
        info.setLocked(entity.isLocked());
        info.setTotalTime(entity.getTotalTime());

        Settings settings = entity.getSettings();

        // without per-test settings, fall back to the stored mark per question
        if (settings == null) {
            // The preference value is read with 1.0f as the default argument, so, for example, 20
            // questions with that value give 20.0, while 20 questions under settings with a mark
            // of 0.5 give 10.0.
            info.setTotalMark(entity.getQuesSize() * prefsHelper.getFloat("key_mark_per_ques_", 1.0f));
        } else {
            info.setTotalMark(entity.getQuesSize() * settings.markPerQuestion());
        }

        return info;
    }


}
