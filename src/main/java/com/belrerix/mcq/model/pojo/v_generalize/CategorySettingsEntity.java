/*
 * Carries per-category exam settings that Gson fills from short JSON keys equal to the field
 * names, such as "ct_qpe" or "show_in_exam". The accessors map onto those keys: questionPerExam
 * reads ct_qpe, timeDuration ct_et, markPerQuestion ct_m, negativeMarking ct_nme,
 * negativeMarkPerQuestion ct_nm and howManyQuestionPickFromCategory ct_nmqt. The same ten fields
 * cross component boundaries as a Parcelable.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CategorySettingsEntity implements Parcelable {
    // field names double as JSON keys
    @Expose
    private int ct_qpe;
    @Expose
    private int ct_et;
    @Expose
    private float ct_m;
    @Expose
    private boolean ct_nme;
    @Expose
    private float ct_nm;
    @Expose
    private int ct_nmqt;
    @Expose
    private boolean ct_it;
    @Expose
    private boolean os;
    @Expose
    private boolean show_in_exam;
    @Expose
    private boolean not_practicable;


    /**
     * Returns the os flag; like the other booleans it is false when the JSON lacks its key, since
     * Gson leaves absent primitives at their defaults.
     */
    public boolean overrideApplicationSettings() {
        return os;
    }

    public boolean showInExam() {
        return show_in_exam;
    }

    public boolean notPracticable() {
        return not_practicable;
    }

    public CategorySettingsEntity() {

    }

    public int questionPerExam() {
        return ct_qpe;
    }

    public void setQuestionPerExam(int questionPerExam) {
        this.ct_qpe = questionPerExam;
    }

    public int timeDuration() {
        return ct_et;
    }

    public void setTimeDuration(int timeDuration) {
        this.ct_et = timeDuration;
    }

    public float markPerQuestion() {
        return ct_m;
    }

    public void setMarkPerQuestion(float markPerQuestion) {
        this.ct_m = markPerQuestion;
    }

    public boolean negativeMarking() {
        return ct_nme;
    }

    public void setNegativeMarking(boolean negativeMarking) {
        this.ct_nme = negativeMarking;
    }

    public float negativeMarkPerQuestion() {
        return ct_nm;
    }

    public void setNegativeMarkPerQuestion(float negativeMarkPerQuestion) {
        this.ct_nm = negativeMarkPerQuestion;
    }

    public int howManyQuestionPickFromCategory() {
        return ct_nmqt;
    }

    public void setHowManyQuestionPickFromCategory(int howManyQuestionPickFromCategory) {
        this.ct_nmqt = howManyQuestionPickFromCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order, os first, then the ints and floats, ct_it, ct_nmqt and the two display
        // flags, differs from the field declaration order, and the Parcel constructor must read
        // exactly this sequence or every later value shifts.
        dest.writeInt(this.os ? 1 : 0);
        dest.writeInt(this.ct_qpe);
        dest.writeInt(this.ct_et);
        dest.writeFloat(this.ct_m);
        // Booleans go out as int 1 or 0 here; the reader treats only 1 as true.
        dest.writeInt(this.ct_nme ? 1 : 0);
        dest.writeFloat(this.ct_nm);
        dest.writeInt(this.ct_it ? 1 : 0);
        dest.writeInt(this.ct_nmqt);
        dest.writeInt(this.show_in_exam ? 1 : 0);
        dest.writeInt(this.not_practicable ? 1 : 0);
    }

    protected CategorySettingsEntity(Parcel in) {
        // Mirrors writeToParcel step by step; adding a field means inserting its write and its
        // read at the same position in both.
        this.os = in.readInt() == 1;
        this.ct_qpe = in.readInt();
        this.ct_et = in.readInt();
        this.ct_m = in.readFloat();
        this.ct_nme = in.readInt() == 1;
        this.ct_nm = in.readFloat();
        this.ct_it = in.readInt() == 1;
        this.ct_nmqt = in.readInt();
        this.show_in_exam = in.readInt() == 1;
        this.not_practicable = in.readInt() == 1;

    }

    public static final Parcelable.Creator<CategorySettingsEntity> CREATOR = new Parcelable.Creator<CategorySettingsEntity>() {
        @Override
        public CategorySettingsEntity createFromParcel(Parcel source) {
            return new CategorySettingsEntity(source);
        }

        @Override
        public CategorySettingsEntity[] newArray(int size) {
            return new CategorySettingsEntity[size];
        }
    };
}
