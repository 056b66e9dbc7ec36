/*
 * Builds exam quizzes for one chosen category and stores them in the database. getModelTestList
 * works out the exam settings, either from the application settings or from the category's own
 * override. For each requested quiz it then gathers shuffled questions from the category and hands
 * them to generateTest. generateTest trims the pool to the configured count and inserts a locked,
 * unsubmitted EXAM quiz with one quiz-question row per question. It then writes back the row ids
 * and returns the quiz as re-read from the database, or null when a step fails.
 */
package com.belrerix.mcq.model;

import android.content.Context;

import com.belrerix.mcq.model.handler.BaseModelTest;
import com.belrerix.mcq.model.pojo.ApplicationSettings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.CategorySettingsEntity;
import com.belrerix.mcq.model.pojo.v_generalize.Settings;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.libwork.libcommon.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamDesign extends BaseModelTest implements ModelTestDesign {

  private ApplicationSettings mApplicationSettings;
  private CategoryEntity mCategoryEntity;
  private Context mContext;
  private AppDatabase mAppDatabase;
  private int totalQuestion = 0;

  public ExamDesign(Context context, CategoryEntity category, AppDatabase db,
      ApplicationSettings settings) {
    this.mContext = context;
    this.mCategoryEntity = category;
    this.mAppDatabase = db;
    this.mApplicationSettings = settings;
  }

  private List<CategoryEntity> getCategoryEntityList() {
    return searchByFlag(mAppDatabase.categoryEntityDAO().getAllCategories());
  }

  /*
   * This method will return the list of practicable categories
   * This eligibility will be decided by presence of at least one sub category
   * or question under a category and flag
   */
  private List<CategoryEntity> searchByFlag(List<CategoryEntity> categories) {
    List<CategoryEntity> eligibleCategories = new ArrayList<>();
    for (CategoryEntity c : categories) {
      // A category without settings never counts as practicable here; counts come from the
      // database, not from preferences.
      if (c.getSettingsEntity() == null || c.getSettingsEntity().notPracticable()) continue;
      int totalSubCategory = mAppDatabase.categoryEntityDAO().getTotalSubCategory(c.getId());
      int totalQuestion = mAppDatabase.questionEntityDAO().getTotalQuestionUnderCategory(c.getId());

      if (totalSubCategory <= 0 && totalQuestion <= 0) continue;

      eligibleCategories.add(c);
    }

    return eligibleCategories;
  }

  @Override
  public List<QuizEntity> getModelTestList(int number) {

    CategoryEntity cat = mCategoryEntity;

    /* Get category ids,
     * from where question will be collected
     */
    List<Integer> categories = new ArrayList<>(1);
    categories.add(cat.getId());

    Settings settings =
        Settings.getSettingsFromApplicationSettings(mApplicationSettings);

    CategorySettingsEntity settingsEntity = cat.getSettingsEntity();
    // Without an override only the question count changes, taken from
    // getNumberOfQuestionsUnderCategory; time and marking stay as in the application settings.
    if (settingsEntity == null || !settingsEntity.overrideApplicationSettings()) {
      settings.setNumberOfQuestion(getNumberOfQuestionsUnderCategory(
          PrefsHelper.getInstance(mContext), cat));
    } else {
      // A per-exam count of 0 keeps the application count; the other override values are copied as
      // they are, zero included.
      if (settingsEntity.questionPerExam() != 0) {
        settings.setNumberOfQuestion(settingsEntity.questionPerExam());
      }
      settings.setTimeDuration(settingsEntity.timeDuration());
      settings.setNegativeMarking(settingsEntity.negativeMarking());
      settings.setNegativeMarkPerQuestion(settingsEntity.negativeMarkPerQuestion());
      settings.setMarkPerQuestion(settingsEntity.markPerQuestion());
    }

    List<QuizEntity> quizEntities = new ArrayList<>(number);
    // One quiz per requested number. Each pass reshuffles and re-reads the questions, so quizzes
    // can differ, and a failed generation adds null to the list.
    for (int i = 0; i < number; i++) {

      /*
       * Shuffle the categories list, question will be picked from category
       * by shuffled orders
       */
      Collections.shuffle(categories);
      ArrayList<QuestionEntity> fullQuestionList = new ArrayList<>();

      for (int firstCategoryId : categories) {
        CategoryEntity firstCategory =
            mAppDatabase.categoryEntityDAO().getCategory(firstCategoryId);
        /*
         * Collect question from first category
         */
        List<QuestionEntity> firstQuestions =
            mAppDatabase.questionEntityDAO().getQues( firstCategoryId);

        // Shuffled so a limited pick takes a random subset. With a limit of 5 and 12 questions the
        // first 5 shuffled ones are taken; with only 3 questions the limit is not met and all 3
        // are added.
        Collections.shuffle(firstQuestions);

        /* Check if working category settings allow
         * limit of picking question
         */
        if (firstCategory.getSettingsEntity() != null
            && firstCategory.getSettingsEntity().howManyQuestionPickFromCategory() != 0
            && firstQuestions.size() >= firstCategory.getSettingsEntity()
            .howManyQuestionPickFromCategory()) {

          // add into full list
          fullQuestionList.addAll(firstQuestions.subList(0, firstCategory.getSettingsEntity()
              .howManyQuestionPickFromCategory()));
        } else {
          // add into full question list
          fullQuestionList.addAll(firstQuestions);
        }

        // Stops collecting from further categories once the pool reaches the target; the pool may
        // exceed it and is trimmed in generateTest.
        if (fullQuestionList.size() >= settings.numberOfQuestion()) {
          break;
        }
      }

      // now full question list is ready
      // generate quiz

      QuizEntity quiz = generateTest(cat, fullQuestionList, settings);
      quizEntities.add(quiz);
    }

    return quizEntities;
  }

  private QuizEntity generateTest(CategoryEntity cat,
      ArrayList<QuestionEntity> fullQuestions, Settings settings) {
    // create exam
    int numberOfQuestion = fullQuestions.size();
    // Caps the quiz at the configured count, e.g. 25 collected with 20 configured gives 20, while
    // 8 collected gives 8.
    if (numberOfQuestion > settings.numberOfQuestion()) {
      numberOfQuestion = settings.numberOfQuestion();
    }

    Collections.shuffle(fullQuestions);
    List<QuestionEntity> finalQues = fullQuestions.subList(0, numberOfQuestion);

    // With no questions, no quiz row is written.
    if (finalQues == null || finalQues.size() == 0) {
      return null;
    }

    //Now in case of full successful generation of List<QuestionEntity>
    //insert quiz into Quiz table

    QuizEntity quiz = new QuizEntity();
    quiz.setExamCategory(ExamCategory.EXAM);
    // Total and remaining time both start at the duration derived for this question count.
    quiz.setTotalTime(getTimeDuration(settings, numberOfQuestion));
    quiz.setLeftTime(getTimeDuration(settings, numberOfQuestion));

    quiz.setCategoryId(cat.getId());
    quiz.setLocked(true);
    quiz.setSubmitted(false);
    quiz.setSettings(settings);

    long quizId = mAppDatabase.quizEntityDAO().insert(quiz);

    // A non-positive row id is taken as a failed insert.
    if (quizId <= 0) return null;

    List<Long> quizQuestionIdsList = new ArrayList<>();
    // save quiz question
    long quesId;
    int c = 0;
    QuizQuestionEntity qq;
    for (QuestionEntity q : finalQues) {
      qq = new QuizQuestionEntity();
      qq.setQuestionId(q.getId());
      // The second argument is true unless the question's settings set notShuffle; each quiz
      // question starts with an empty answer list.
      qq.setOptionIndexes(getIndexListOfAnswers(q.getAnswers(),
          !(q.getSettings() != null && q.getSettings().getNotShuffle())));
      qq.setAnswers(new ArrayList<>());
      qq.setQuizId(quizId);
      quesId = mAppDatabase.quizEntityDAO().insertQuizQuestion(qq);
      if (quesId > 0) {
        c++;
        quizQuestionIdsList.add(quesId);
      }
    }

    // Every question row must be inserted; if fewer succeed, null is returned.
    if (c < numberOfQuestion) return null;

    quiz.setQuizQuesIds(quizQuestionIdsList);
    quiz.setPrimaryId(quizId);
    mAppDatabase.quizEntityDAO().update(quiz);
    // Returns the stored row re-read by id rather than the local object.
    return mAppDatabase.quizEntityDAO().getQuizById(quizId);
  }
}
