/*
 * Maps an ExamCategory to its integer code for storage and back. A code is compared against
 * PRACTICE, DAILY and EXAM, in that order.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;

import static com.belrerix.mcq.model.pojo.exam_category.ExamCategory.DAILY;
import static com.belrerix.mcq.model.pojo.exam_category.ExamCategory.EXAM;
import static com.belrerix.mcq.model.pojo.exam_category.ExamCategory.PRACTICE;
import static com.belrerix.mcq.model.pojo.exam_category.ExamCategory.SPECIAL;

public class ExamCategoryConverter {
    public static ExamCategory fromInt(int value) {
        if (value == PRACTICE.getCode()) {
            return PRACTICE;
        } else if (value == DAILY.getCode()) {
            return DAILY;
        } else if (value == EXAM.getCode()) {
            return EXAM;
        } else {
            return SPECIAL;
        }
    }

    public static Integer fromObject(ExamCategory examCategory) {
        // examCategory must not be null, since getCode is called on it directly.
        return examCategory.getCode();
    }
}
