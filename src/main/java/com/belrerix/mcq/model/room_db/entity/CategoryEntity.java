/*
 * Holds one category record that Gson fills from JSON keys such as title, icon_url, sort_weight
 * and parent_id, and that Android can pass between components as a Parcelable. The private Parcel
 * constructor and writeToParcel must list fields in the same order, because a Parcel is read back
 * by position. CREATOR connects that constructor to the framework. Equality and hashing depend on
 * the integer id alone.
 */
package com.belrerix.mcq.model.room_db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrerix.mcq.model.pojo.v_generalize.CategorySettingsEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryEntity implements Parcelable {

    private int totalQues = -1;

    @Expose
    @SerializedName("title")
    private String name;
    @Expose
    @SerializedName("icon_url")
    private String icon;

    @Expose
    private long mPrimId;

    @Expose
    private int id;
    @Expose
    @SerializedName("sort_weight")
    private int position;
    @Expose
    @SerializedName("parent_id")
    private int parentId;

    @Expose
    @SerializedName("settings")
    private CategorySettingsEntity mSettingsEntity;

    public CategoryEntity() {
    }

    /**
     * Reads in the exact order writeToParcel writes: name, icon, id, position, parentId,
     * totalQues, settings. mPrimId is not in that layout, so an instance rebuilt here has mPrimId
     * 0.
     */
    private CategoryEntity(Parcel in) {
        name = in.readString();
        icon = in.readString();
        id = in.readInt();
        position = in.readInt();
        parentId = in.readInt();
        totalQues = in.readInt();
        // The class loader of CategorySettingsEntity lets the framework find that type's CREATOR
        // when it unpacks the nested object.
        mSettingsEntity = in.readParcelable(CategorySettingsEntity.class.getClassLoader());
    }

    public static final Creator<CategoryEntity> CREATOR = new Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel in) {
            return new CategoryEntity(in);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Two categories match when their ids match, even if their names, icons or positions differ.
     * For example, two entries with id 5 and different titles are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CategoryEntity))
            return false;

        return ((CategoryEntity) obj).getId() == this.getId();
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeInt(parentId);
        dest.writeInt(totalQues);
        dest.writeParcelable(mSettingsEntity, flags);
    }


    public long getPrimId() {
        return mPrimId;
    }

    public void setPrimId(long mPrimId) {
        this.mPrimId = mPrimId;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public void setTotalQues(int totalQues) {
        this.totalQues = totalQues;
    }

    public CategorySettingsEntity getSettingsEntity() {
        return mSettingsEntity;
    }

    public void setSettingsEntity(CategorySettingsEntity mSettingsEntity) {
        this.mSettingsEntity = mSettingsEntity;
    }

}
