/*
 * Lists the exam kinds, each with an int code; Gson maps each constant to its digit string "0" to
 * "4" instead of its name.
 */
package com.belrerix.mcq.model.pojo.exam_category;

import com.google.gson.annotations.SerializedName;

public enum ExamCategory {

    @SerializedName("0")
    PRACTICE(0),

    @SerializedName("1")
    DAILY(1),

    @SerializedName("2")
    WEEKLY(2),

    @SerializedName("3")
    SPECIAL(3),

    @SerializedName("4")
    EXAM(4),

    ;


    private int code;

    ExamCategory(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
