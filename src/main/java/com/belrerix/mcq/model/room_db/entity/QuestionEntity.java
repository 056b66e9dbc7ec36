/*
 * Holds one question with its answer list, numeric tag ids and settings. Gson fills it from keys
 * such as answer and category_id, and Android passes it between components as a Parcelable.
 * writeToParcel and the protected Parcel constructor share one positional field order, so a new
 * field must go in the same place in both. equals compares category, id and question text,
 * ignoring case in the text.
 */
package com.belrerix.mcq.model.room_db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.QuestionSettingsEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionEntity implements Parcelable {

    @Expose
    private String question;

    @Expose
    @SerializedName("answer")
    private List<AnswerEntity> answers;

    @Expose
    private long primaryId;

    @Expose
    private int id;

    @Expose
    @SerializedName("category_id")
    private int categoryId;
    @Expose
    private String status;

    @Expose
    private List<Integer> tags;

    @Expose
    private QuestionSettingsEntity settings;

    public QuestionSettingsEntity getSettings() {
        return settings;
    }

    public void setSettings(QuestionSettingsEntity settings) {
        this.settings = settings;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswers(List<AnswerEntity> answers) {
        this.answers = answers;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public String getQuestion() {
        return question;
    }

    public List<AnswerEntity> getAnswers() {
        return answers;
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getStatus() {
        return status;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    /**
     * This object's question must be non-null; the other object's may be null, in which case
     * equalsIgnoreCase returns false. Example: category 3, id 10, with texts "What is X?" and
     * "what is x?" are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof QuestionEntity))
            return false;
        QuestionEntity entity = (QuestionEntity) obj;
        return this.getCategoryId() == entity.getCategoryId() && this.getId() == entity.getId()
                && this.getQuestion().equalsIgnoreCase(entity.getQuestion());
    }

    public static final Creator<QuestionEntity> CREATOR = new Creator<QuestionEntity>() {
        @Override
        public QuestionEntity createFromParcel(Parcel in) {
            return new QuestionEntity(in);
        }

        @Override
        public QuestionEntity[] newArray(int size) {
            return new QuestionEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wire order is question, answers, primaryId, id, categoryId, status, tags, settings, is_html.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        // writeTypedList writes a length before the items, and createTypedArrayList in the
        // constructor reads it back. A null list is written as length -1 and comes back as null.
        dest.writeTypedList(answers);
        dest.writeLong(primaryId);
        dest.writeInt(id);
        dest.writeInt(categoryId);
        dest.writeString(status);
        // writeList tags each element with its type, so Integer values come back as Integer
        // through readList.
        dest.writeList(tags);
        dest.writeParcelable(settings, flags);
        dest.writeByte(is_html ? (byte) 1 : (byte) 0);
    }

    public QuestionEntity() {
    }

    protected QuestionEntity(Parcel in) {
        question = in.readString();
        answers = in.createTypedArrayList(AnswerEntity.CREATOR);
        primaryId = in.readLong();
        id = in.readInt();
        categoryId = in.readInt();
        status = in.readString();
        // readList appends into an existing list, so a fresh ArrayList is made first. A null tags
        // list written earlier is read back as an empty list here, not as null.
        tags = new ArrayList<>();
        in.readList(tags, Integer.class.getClassLoader());
        settings = in.readParcelable(QuestionSettingsEntity.class.getClassLoader());
        // is_html is written as a single byte, 1 or 0, and any non-zero byte reads back as true.
        is_html = in.readByte() != 0;
    }

    /**
     * Declared after the constructors but still part of the parcel layout, as its last item.
     */
    @Expose
    private boolean is_html;

    public boolean isIs_html() {
        return is_html;
    }

    public void setIs_html(boolean is_html) {
        this.is_html = is_html;
    }
}
