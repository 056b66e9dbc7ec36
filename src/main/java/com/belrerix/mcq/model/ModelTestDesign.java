/*
 * Contract for producing a requested number of quiz entities used as model tests.
 */
package com.belrerix.mcq.model;

import com.belrerix.mcq.model.room_db.entity.QuizEntity;

import java.util.List;

public interface ModelTestDesign {
    List<QuizEntity> getModelTestList(int howmany);
}
