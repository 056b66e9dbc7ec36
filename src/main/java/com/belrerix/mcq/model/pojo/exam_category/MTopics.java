/*
 * Holds one topic entry for an exam list: a category entity, a long index, an exam kind and a
 * locked flag, all Gson-exposed under the keys given. The index is treated as a time value when
 * getFileName formats it with a date pattern, so the file name joins that date, the category name
 * and the exam kind. The object also travels between Android components as a Parcelable, written
 * and read field by field in one fixed order.
 */
package com.belrerix.mcq.model.pojo.exam_category;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrerix.mcq.utils.DateFormatter;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MTopics implements Parcelable {

    @Expose
    @SerializedName("categoryEntity")
    private CategoryEntity mCategoryEntity;
    @Expose
    @SerializedName("index")
    private long index;
    @Expose
    @SerializedName("examCategory")
    private ExamCategory examCategory;


    @Expose
    @SerializedName("locked")
    private boolean locked = false;

    public MTopics() {
    }

    public void setCategoryEntity(CategoryEntity categoryEntity) {
        mCategoryEntity = categoryEntity;
    }

    public final void setIndex(long index) {
        this.index = index;
    }

    public final void setExamCategory(ExamCategory examCategory) {
        this.examCategory = examCategory;
    }


    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public CategoryEntity getCategoryEntity() {
        return mCategoryEntity;
    }


    public final ExamCategory getExamCategory() {
        return examCategory;
    }

    public final long getIndex() {
        return index;
    }

    public final boolean getLocked() {
        return locked;
    }

    public String getTitle() {
        return "";
    }

    public String getFileName() {

        // Needs both the category entity and the exam category set, or the dereference throws a
        // NullPointerException; with category name Math and DAILY the result reads "<formatted
        // index>_Math_DAILY_.json", keeping the underscore before the extension.
        return DateFormatter.format("yyyy-MM-dd", getIndex()) + "_" + getCategoryEntity().getName() + "_"
                + getExamCategory().name() + "_" + ".json";

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mCategoryEntity, flags);
        dest.writeLong(this.index);
        // Stores the enum ordinal, not its code, with -1 standing for null; the read side indexes
        // values() with it, so both ends need the same constant order.
        dest.writeInt(this.examCategory == null ? -1 : this.examCategory.ordinal());
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
    }

    protected MTopics(Parcel in) {
        this.mCategoryEntity = in.readParcelable(CategoryEntity.class.getClassLoader());
        this.index = in.readLong();
        int tmpExamCategory = in.readInt();
        this.examCategory = tmpExamCategory == -1 ? null : ExamCategory.values()[tmpExamCategory];
        this.locked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MTopics> CREATOR = new Parcelable.Creator<MTopics>() {
        @Override
        public MTopics createFromParcel(Parcel source) {
            return new MTopics(source);
        }

        @Override
        public MTopics[] newArray(int size) {
            return new MTopics[size];
        }
    };
}
