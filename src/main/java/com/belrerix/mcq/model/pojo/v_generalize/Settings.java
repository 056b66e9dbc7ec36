/*
 * Carries the exam parameters (question count, time, per-question mark and negative marking)
 * between Android components as a Parcelable, and can be built by copying them out of
 * ApplicationSettings. The Parcel constructor and writeToParcel must stay in lockstep, since a
 * Parcel stores values by position rather than by name.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrerix.mcq.model.pojo.ApplicationSettings;

// Holds the exam settings: question count, duration and marking
public class Settings implements Parcelable {

    private int numberOfQuestion;
    private int timeDuration;
    private float markPerQuestion;
    private boolean negativeMarking;
    private float negativeMarkPerQuestion;

    /**
     * Leaves every field at its Java default (0, 0.0f, false) until the setters run; the factory
     * below fills all five.
     */
    public Settings() {

    }
    /**
     * Reads the five values in the exact order writeToParcel wrote them; adding, removing or
     * reordering a field on one side alone shifts every later read.
     */
    protected Settings(Parcel in) {
        numberOfQuestion = in.readInt();
        timeDuration = in.readInt();
        markPerQuestion = in.readFloat();
        // The flag travels as an int, and only 1 reads back as true.
        negativeMarking = in.readInt() == 1;
        negativeMarkPerQuestion = in.readFloat();
    }

    /**
     * Android uses this to rebuild a Settings from a Parcel, and newArray to size arrays of them.
     */
    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    public int numberOfQuestion() {
        return this.numberOfQuestion;
    }

    public int timeDuration() {
        return this.timeDuration;
    }

    public float markPerQuestion() {
        return this.markPerQuestion;
    }

    public boolean negativeMarking() {
        return this.negativeMarking;
    }

    public float negativeMarkPerQuestion() {
        return this.negativeMarkPerQuestion;
    }


    public void setNumberOfQuestion(int numberOfQuestion) {
        this.numberOfQuestion = numberOfQuestion;
    }

    public void setTimeDuration(int timeDuration) {
        this.timeDuration = timeDuration;
    }

    public void setMarkPerQuestion(float markPerQuestion) {
        this.markPerQuestion = markPerQuestion;
    }

    public void setNegativeMarking(boolean negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public void setNegativeMarkPerQuestion(float negativeMarkPerQuestion) {
        this.negativeMarkPerQuestion = negativeMarkPerQuestion;
    }

    @Override
    public String toString() {
        // Shows only the question count and the mark; %f prints six decimals in the default
        // locale, so a mark of 2.5 appears as 2.500000.
        return String.format(
                "number of question: %d\n" +
                        "mark per question: %f",
                numberOfQuestion,
                markPerQuestion
        );
    }

    /**
     * Copies each exam field from the application settings into a new Settings.
     */
    public static Settings getSettingsFromApplicationSettings(ApplicationSettings applicationSettings) {
        Settings settings = new Settings();
        settings.setMarkPerQuestion(applicationSettings.getMarkPerQuestion());
        settings.setNegativeMarking(applicationSettings.getNegativeMarkEnabled());
        settings.setNegativeMarkPerQuestion(applicationSettings.getNegativeMarkPerQuestion());
        settings.setNumberOfQuestion(applicationSettings.getQuestionPerExam());
        settings.setTimeDuration(applicationSettings.getExamTimeDuration());
        return settings;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(numberOfQuestion);
        parcel.writeInt(timeDuration);
        parcel.writeFloat(markPerQuestion);
        parcel.writeInt(negativeMarking ? 1 : 0);
        parcel.writeFloat(negativeMarkPerQuestion);
    }
}
