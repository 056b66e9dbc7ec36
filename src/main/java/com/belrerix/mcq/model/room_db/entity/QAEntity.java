/*
 * Holds a pair of ids plus an int solved value and carries them across a Parcel in the order
 * primaryId, quesId, solved. solved has no @Expose, so a Gson instance that excludes unexposed
 * fields neither reads nor writes it, while the parcel still keeps it.
 */
package com.belrerix.mcq.model.room_db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class QAEntity implements Parcelable {

    @Expose
    private long primaryId;
    @Expose
    private int quesId;

    private int solved;

    public QAEntity() {
    }

    /**
     * Must read the long before the two ints, mirroring writeToParcel; swapping the order would
     * shift every later value.
     */
    public QAEntity(Parcel in) {
        primaryId = in.readLong();
        quesId = in.readInt();
        solved = in.readInt();
    }

    public static final Creator<QAEntity> CREATOR = new Creator<QAEntity>() {
        @Override
        public QAEntity createFromParcel(Parcel in) {
            return new QAEntity(in);
        }

        @Override
        public QAEntity[] newArray(int size) {
            return new QAEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(primaryId);
        dest.writeInt(quesId);
        dest.writeInt(solved);
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public int getQuesId() {
        return quesId;
    }

    public void setQuesId(int quesId) {
        this.quesId = quesId;
    }

    public void setSolved(int solved) {
        this.solved = solved;
    }

    public int getSolved() {
        return solved;
    }
}
