/*
 * A plain holder for one favourite-question row, with getters and setters for its row id, the
 * question and category ids and the tag ids.
 */
package com.belrerix.mcq.model.room_db.entity;

import java.util.List;

/**
 * One row of favques_set: a question the user marked as favourite, with its category and tags.
 */
public class FavQuestionEntity {

    private long mPrimId;
    private int questindId;
    private int categoryId;
    /**
     * The setter keeps the caller's list itself rather than a copy, and nothing here replaces a
     * null list.
     */
    private List<Integer> tags;

    public long getPrimId() {
        return mPrimId;
    }

    public void setPrimId(long primId) {
        mPrimId = primId;
    }

    public int getQuestindId() {
        return questindId;
    }

    public void setQuestindId(int questindId) {
        this.questindId = questindId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
