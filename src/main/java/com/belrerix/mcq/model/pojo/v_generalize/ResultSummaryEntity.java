/*
 * Summarizes one finished test: its id, topic, a long date, and counts of correct, wrong and
 * unattempted questions, named by the JSON keys. Fields carry SerializedName but no @Expose, so a
 * Gson instance that keeps only exposed fields skips all of them, while a default Gson uses the
 * keys shown. It also moves between components as a Parcelable.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResultSummaryEntity implements Parcelable {

    @SerializedName("model_test_id")
    private long mTestId;
    @SerializedName("topic")
    private String mTopic;
    /**
     * Kept as a long, so the JSON value is a number rather than a formatted date string.
     */
    @SerializedName("date")
    private long mDate;
    /**
     * mCa and mWa hold the counts under the keys "correct" and "wrong"; getCa and getWa return
     * them.
     */
    @SerializedName("correct")
    private int mCa;
    @SerializedName("wrong")
    private int mWa;
    @SerializedName("unattempted")
    private int mUnattempted;

    public long getTestId() {
        return mTestId;
    }

    public void setTestId(long testId) {
        this.mTestId = testId;
    }

    public String getTopic() {
        return mTopic;
    }

    public void setTopic(String topic) {
        this.mTopic = topic;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public int getCa() {
        return mCa;
    }

    public void setCa(int ca) {
        this.mCa = ca;
    }

    public int getWa() {
        return mWa;
    }

    public void setWa(int wa) {
        this.mWa = wa;
    }

    public int getUnattempted() {
        return mUnattempted;
    }

    public void setUnattempted(int unattempted) {
        this.mUnattempted = unattempted;
    }

    public ResultSummaryEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order, long, string, long, then three ints; the Parcel
        // constructor reads the same sequence, and any change must touch both.
        dest.writeLong(this.mTestId);
        dest.writeString(this.mTopic);
        dest.writeLong(this.mDate);
        dest.writeInt(this.mCa);
        dest.writeInt(this.mWa);
        dest.writeInt(this.mUnattempted);
    }

    protected ResultSummaryEntity(Parcel in) {
        this.mTestId = in.readLong();
        this.mTopic = in.readString();
        this.mDate = in.readLong();
        this.mCa = in.readInt();
        this.mWa = in.readInt();
        this.mUnattempted = in.readInt();
    }

    public static final Parcelable.Creator<ResultSummaryEntity> CREATOR = new Parcelable.Creator<ResultSummaryEntity>() {
        @Override
        public ResultSummaryEntity createFromParcel(Parcel source) {
            return new ResultSummaryEntity(source);
        }

        @Override
        public ResultSummaryEntity[] newArray(int size) {
            return new ResultSummaryEntity[size];
        }
    };
}
