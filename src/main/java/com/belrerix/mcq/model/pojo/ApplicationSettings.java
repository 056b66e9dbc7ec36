/*
 * Exam settings that Gson reads only through the @Expose fields and that are passed around as a
 * Parcelable. Each getter returns one short-named field; for example, getQuestionPerExam returns
 * qpe. The parcel constructor and writeToParcel must use the same field order.
 */
package com.belrerix.mcq.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ApplicationSettings implements Parcelable {

  @Expose
  private int qpe;
  @Expose
  private int et;
  @Expose
  private float m;
  @Expose
  private boolean nme;
  @Expose private float nm;

  /**
   * Reads in the exact order writeToParcel writes: qpe, et, m, nme as an int, nm; any change to
   * one side must be made on the other.
   */
  private ApplicationSettings(Parcel in) {
    qpe = in.readInt();
    et = in.readInt();
    m = in.readFloat();
    nme = in.readInt() == 1;
    nm = in.readFloat();
  }

  public static final Creator<ApplicationSettings> CREATOR = new Creator<ApplicationSettings>() {
    @Override
    public ApplicationSettings createFromParcel(Parcel in) {
      return new ApplicationSettings(in);
    }

    @Override
    public ApplicationSettings[] newArray(int size) {
      return new ApplicationSettings[size];
    }
  };

  public ApplicationSettings() { }

  public int getQuestionPerExam() {
    return qpe;
  }

  public int getExamTimeDuration() {
    return et;
  }

  public float getMarkPerQuestion() {
    return m;
  }

  public boolean getNegativeMarkEnabled() {
    return nme;
  }

  public float getNegativeMarkPerQuestion() {
    return nm;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(qpe);
    dest.writeInt(et);
    dest.writeFloat(m);
    // Parcel has no boolean writer used here, so nme is stored as 1 or 0 and read back as == 1.
    dest.writeInt(nme ? 1 : 0);
    dest.writeFloat(nm);
  }

  @Override
  public String toString() {
    return "qpe "+qpe + " et "
        + et + " m "+m
        + " nme "+nme + " nm "+nm;
  }
}
