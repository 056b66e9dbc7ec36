/*
 * Declares persistence operations for quizzes, their scores and their quiz-question links. Insert
 * methods return a long and update methods an int, and each single lookup returns one entity for a
 * given quiz, score or link id.
 */
package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;

import java.util.List;

public interface QuizEntityDAO {
    // CRUD for QuizEntity
    long insert(QuizEntity entity);

    int update(QuizEntity entity);

    List<QuizEntity> getALlQuiz();

    List<QuizEntity> getAllQuizByCategoryId(int categoryID);

    /**
     * Selects quizzes by an ExamCategory object rather than a numeric category id.
     */
    List<QuizEntity> getAllQuizByExamType(ExamCategory examCategory);

    QuizEntity getLastCreatedQuizByCategoryId(int category_id);

    QuizEntity getQuizById(long id);

    // CRUD for ScoreEntity
    long insertScore(ScoreEntity entity);

    int updateScore(ScoreEntity entity);

    ScoreEntity getScoreByQuizId(long quizID);

    long insertQuizQuestion(QuizQuestionEntity entity);

    int updateQuizQuestionEntity(QuizQuestionEntity entity);

    QuizQuestionEntity getQuizQuestionById(long rel_id);

    List<QuizQuestionEntity> getQuizQuestionByQuizId(long quizId);

}
