/*
 * State of one exam attempt: its answered questions, submitted and locked flags, remaining and
 * total time, and category id. It is stored as JSON under fixed Gson names and passed between
 * screens as a Parcelable. The parcel constructor reads fields in the same order and with the same
 * types that writeToParcel writes them.
 */
package com.belrerix.mcq.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelTest implements Parcelable{

  /**
   * List of question attached for that each ansQuestionEntity
   */
  @Expose @SerializedName("mAnsQuestionEntities")
  private List<AnsQuestionEntity> mAnsQuestionEntities;
  /**
   * Defaults to false for a new attempt; it is parceled as a byte, unlike mLocked, which is
   * parceled as an int.
   */
  @Expose @SerializedName("submitted")
  private boolean submitted = false;
  /**
   * The JSON key is "timeleft", so renaming the field does not change stored data as long as this
   * annotation stays.
   */
  @Expose @SerializedName("timeleft")
  private long mTimeLeft;
  @Expose @SerializedName("totalTime")
  private long mTotalTime;
  @Expose @SerializedName("locked")
  private boolean mLocked;
  @Expose @SerializedName("categoryId")
  private int categoryId;

  public ModelTest() {
  }

  /**
   * The order and types must match writeToParcel exactly: typed list, byte, long, long, int, int;
   * a mismatch misreads every later field.
   */
  private ModelTest(Parcel in) {
    mAnsQuestionEntities = in.createTypedArrayList(AnsQuestionEntity.CREATOR);
    submitted = in.readByte() != 0;
    mTimeLeft = in.readLong();
    mTotalTime = in.readLong();
    mLocked = in.readInt() == 1;
    categoryId = in.readInt();
  }

  public boolean isLocked() {
    return mLocked;
  }

  public void setLocked(boolean mLocked) {
    this.mLocked = mLocked;
  }

  public void setAnsQuestionEntities(List<AnsQuestionEntity> ansQuestionEntities) {
    mAnsQuestionEntities = ansQuestionEntities;
  }

  public void setSubmitted(boolean submitted) {
    this.submitted = submitted;
  }

  public void setTimeLeft(long mTimeLeft) {
    this.mTimeLeft = mTimeLeft;
  }

  public List<AnsQuestionEntity> getAnsQuestionEntities() {
    return mAnsQuestionEntities;
  }

  public boolean getSubmitted() {
    return submitted;
  }

  public long getTimeLeft() {
    return mTimeLeft;
  }

  public void setTotalTime(long mTotalTime) {
    this.mTotalTime = mTotalTime;
  }

  public long getTotalTime() {
    return mTotalTime;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Pairs with createTypedArrayList and AnsQuestionEntity.CREATOR in the parcel constructor, so
    // each element is written with its own writeToParcel.
    dest.writeTypedList(mAnsQuestionEntities);
    dest.writeByte((byte) (submitted ? 1 : 0));
    dest.writeLong(mTimeLeft);
    dest.writeLong(mTotalTime);
    dest.writeInt(mLocked ? 1 : 0);
    dest.writeInt(categoryId);
  }

  public static final Creator<ModelTest> CREATOR = new Creator<ModelTest>() {
    @Override
    public ModelTest createFromParcel(Parcel in) {
      return new ModelTest(in);
    }

    @Override
    public ModelTest[] newArray(int size) {
      return new ModelTest[size];
    }
  };

  public int getCategoryId() {
    return categoryId;
  }

  /**
   * categoryId is included in both JSON and the parcel, so it survives the same round trips as the
   * question list.
   */
  public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
  }
}
