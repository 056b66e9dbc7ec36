/*
 * Pairs one question entity with the integers a user chose for it and a long id, for Gson under
 * the shown keys and for Android parcels.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnsQuestionEntity implements Parcelable {

    /**
     * Without a SerializedName, Gson uses the field name itself, "mQuestionEntity", as the JSON
     * key, and likewise "mId" below.
     */
    @Expose
    private QuestionEntity mQuestionEntity;
    @Expose
    @SerializedName("users_ans")
    private List<Integer> mAnswers = new ArrayList<>();
    @Expose
    private long mId;


    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }


    public QuestionEntity getQuestionEntity() {
        return mQuestionEntity;
    }

    public List<Integer> getAnswers() {
        return mAnswers;
    }

    public void setQuestionEntity(QuestionEntity questionEntity) {
        mQuestionEntity = questionEntity;
    }

    public void setAnswers(List<Integer> answers) {
        this.mAnswers = answers;
    }


    public AnsQuestionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mQuestionEntity, flags);
        dest.writeList(this.mAnswers);
        dest.writeLong(this.mId);
    }

    protected AnsQuestionEntity(Parcel in) {
        this.mQuestionEntity = in.readParcelable(QuestionEntity.class.getClassLoader());
        // The reader supplies a fresh ArrayList for readList to fill, and the three reads follow
        // writeToParcel's order: question, answers, id.
        this.mAnswers = new ArrayList<Integer>();
        in.readList(this.mAnswers, Integer.class.getClassLoader());
        this.mId = in.readLong();
    }

    public static final Parcelable.Creator<AnsQuestionEntity> CREATOR = new Parcelable.Creator<AnsQuestionEntity>() {
        @Override
        public AnsQuestionEntity createFromParcel(Parcel source) {
            return new AnsQuestionEntity(source);
        }

        @Override
        public AnsQuestionEntity[] newArray(int size) {
            return new AnsQuestionEntity[size];
        }
    };
}
