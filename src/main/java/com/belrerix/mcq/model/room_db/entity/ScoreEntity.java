/*
 * Holds three int counters, ra, wa and skip, for one quiz, plus a link to that quiz. quizId is
 * serialized under mt_id, the same key QuizEntity uses for its primaryId, while the score's own id
 * uses s_id. The class has no Parcelable support, so it moves only as JSON or as a plain object.
 */
package com.belrerix.mcq.model.room_db.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScoreEntity {

    @Expose
    @SerializedName("s_id")
    private long primaryId;

    @Expose
    private int ra;

    @Expose
    private int skip;

    @Expose
    private int wa;

    @Expose
    @SerializedName("mt_id")
    private long quizId;

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getWa() {
        return wa;
    }

    public void setWa(int wa) {
        this.wa = wa;
    }

    public int getRa() {
        return ra;
    }

    public void setRa(int ra) {
        this.ra = ra;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }
}
