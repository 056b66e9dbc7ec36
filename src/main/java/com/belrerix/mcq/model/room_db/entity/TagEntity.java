package com.belrerix.mcq.model.room_db.entity;

import com.google.gson.annotations.Expose;

/**
 * One row of tag_set: a tag of the bundled data (for instance a previous-year exam), by its id.
 */
public class TagEntity {

    @Expose
    private long mPrimId;
    @Expose
    private int id;
    @Expose
    private String tag;

    public long getPrimId() {
        return mPrimId;
    }

    public void setPrimId(long primId) {
        mPrimId = primId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
