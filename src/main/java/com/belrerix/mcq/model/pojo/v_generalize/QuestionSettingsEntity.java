/*
 * Holds per-question flags and strings read by Gson from keys equal to the field names, with a
 * Parcelable form that carries the same four fields.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class QuestionSettingsEntity implements Parcelable {

    @Expose
    private boolean is_previous;
    @Expose
    private String exam_n;
    @Expose
    private String exam_y;

    /**
     * False unless the JSON sets "not_shuffle", as Gson leaves absent primitives at their
     * defaults.
     */
    @Expose
    private boolean not_shuffle;

    public boolean getIs_previous() {
        return is_previous;
    }

    public void setIs_previous(boolean is_previous) {
        this.is_previous = is_previous;
    }

    /**
     * getExam and setExam work on exam_n, not on exam_y.
     */
    public String getExam() {
        return exam_n;
    }

    public void setExam(String exam) {
        this.exam_n = exam;
    }

    public String getExam_y() {
        return exam_y;
    }

    public void setExam_y(String exam_y) {
        this.exam_y = exam_y;
    }


    public boolean getNotShuffle() {
        return not_shuffle;
    }

    public void setNotShuffle(boolean notShuffle) {
        this.not_shuffle = notShuffle;
    }

    public QuestionSettingsEntity() {
        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as int 1 or 0 and come back true only for 1; the two strings sit between
        // them, and the constructor below reads the same order.
        dest.writeInt(this.is_previous ? 1 : 0);
        dest.writeString(this.exam_n);
        dest.writeString(this.exam_y);
        dest.writeInt(this.not_shuffle ? 1 : 0);
    }

    protected QuestionSettingsEntity(Parcel in) {
        this.is_previous = in.readInt() == 1;
        this.exam_n = in.readString();
        this.exam_y = in.readString();
        this.not_shuffle = in.readInt() == 1;
    }

    public static final Parcelable.Creator<QuestionSettingsEntity> CREATOR = new Parcelable.Creator<QuestionSettingsEntity>() {
        @Override
        public QuestionSettingsEntity createFromParcel(Parcel source) {
            return new QuestionSettingsEntity(source);
        }

        @Override
        public QuestionSettingsEntity[] newArray(int size) {
            return new QuestionSettingsEntity[size];
        }
    };
}
