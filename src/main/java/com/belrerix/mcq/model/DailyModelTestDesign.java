/*
 * Builds daily quizzes for one category and saves them to the database. getModelTestList gets
 * category ids from getAllChildNodes with a filter on category settings, and merges the
 * application settings with the category's override. For each test it then shuffles the categories
 * and collects questions until the configured count is reached. generateTest trims and shuffles
 * that pool, inserts a quiz row and one quiz-question row per chosen question, writes the saved
 * ids back and re-reads the quiz. A test that gets no questions or has a failed insert appears as
 * null in the returned list.
 */
package com.belrerix.mcq.model;

import android.content.Context;

import com.belrerix.mcq.model.handler.BaseModelTest;
import com.belrerix.mcq.model.pojo.ApplicationSettings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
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

public class DailyModelTestDesign extends BaseModelTest implements ModelTestDesign {
    private Context mContext;
    private CategoryEntity mCategoryEntity;
    private AppDatabase mAppDatabase;
    private ApplicationSettings mApplicationSettings;
    private int totalQuestion =   0;


    public DailyModelTestDesign(Context context, CategoryEntity categoryEntity,
                                AppDatabase appDatabase, ApplicationSettings applicationSettings) {
        this.mContext = context;
        this.mCategoryEntity = categoryEntity;
        this.mAppDatabase = appDatabase;
        this.mApplicationSettings = applicationSettings;

    }
    @Override
    public List<QuizEntity> getModelTestList(int numberOfTest) {

        // The filter accepts categories with no settings or settings not marked notPracticable.
        List<Integer> childNodes = getAllChildNodes(mAppDatabase, mCategoryEntity,
                new CateggoryFilter() {
                    @Override
                    public boolean addTo(CategorySettingsEntity settings) {
                        if(settings == null) {
                            return true;
                        }else {
                            return !settings.notPracticable() ;
                        }
                    }
                },PrefsHelper.getInstance(mContext));
        //now finally we need to generate a generalized setting so that implementation
        //would be fine
        Settings settings = Settings.getSettingsFromApplicationSettings(mApplicationSettings);

        //settings override by category.
        CategorySettingsEntity categorySettingsEntity =  mCategoryEntity.getSettingsEntity() ;
        // Overrides apply only when the category asks for them. The question count changes only if
        // it is non-zero, while time, negative marking and marks are always replaced, even by
        // zero.
        if(categorySettingsEntity != null && categorySettingsEntity.overrideApplicationSettings()) {
            if(categorySettingsEntity.questionPerExam() != 0) {
                settings.setNumberOfQuestion(categorySettingsEntity.questionPerExam());
            }
            settings.setTimeDuration(categorySettingsEntity.timeDuration());
            settings.setNegativeMarking(categorySettingsEntity.negativeMarking());
            settings.setNegativeMarkPerQuestion(categorySettingsEntity.negativeMarkPerQuestion());
            settings.setMarkPerQuestion(categorySettingsEntity.markPerQuestion());

        }
        List<QuizEntity> quizEntities = new ArrayList<>(numberOfTest);
        // Each test reshuffles the order of the categories, so different tests may draw from
        // different categories first.
        for(int i = 0 ; i < numberOfTest ; i++) {
            Collections.shuffle(childNodes);
            ArrayList<QuestionEntity> questionEntityList = new ArrayList<>() ;
            for(int childNodesId : childNodes) {
                CategoryEntity categoryEntity = mAppDatabase.categoryEntityDAO()
                        .getCategory(childNodesId);
                List<QuestionEntity> entities = mAppDatabase.questionEntityDAO().getQues(childNodesId);
                Collections.shuffle(entities);

                // A non-zero per-category cap takes the first N shuffled questions when at least N
                // exist. With a cap of 5 and only 3 questions, all 3 are added.
                if(categoryEntity.getSettingsEntity() != null
                        &&
                        categoryEntity.getSettingsEntity().howManyQuestionPickFromCategory() != 0
                        && entities.size() >=
                        categoryEntity.getSettingsEntity().howManyQuestionPickFromCategory()) {
                    List<QuestionEntity> sub = entities.subList(0,
                            categoryEntity.getSettingsEntity().howManyQuestionPickFromCategory());
                    questionEntityList.addAll(sub);

                }else {
                    questionEntityList.addAll(entities);
                }
                // Stops once the pool reaches the target, but it can overshoot because a whole
                // category batch is added at once. Needing 20 with 18 collected, a category of 10
                // gives 28, which generateTest trims.
                if(questionEntityList.size() >=
                        settings.numberOfQuestion()) {
                    break;
                }
            }
            QuizEntity quizEntity = generateTest(mCategoryEntity, questionEntityList,
                    settings);
            quizEntities.add(quizEntity);
        }
        return quizEntities ;
    }

    private QuizEntity generateTest(CategoryEntity categoryEntity,
                                    ArrayList<QuestionEntity> list, Settings settings) {
        // The smaller of the pool size and the target, so 28 and 20 give 20.
        int sizeOfQuestion = list.size() > settings.numberOfQuestion() ?
                settings.numberOfQuestion() : list.size() ;
        Collections.shuffle(list);
        List<QuestionEntity> selectedQuestion = list.subList(0, sizeOfQuestion) ;
        // An empty pool returns null before anything is inserted.
        if(selectedQuestion == null || selectedQuestion.size() == 0) {
            return null ;
        }
        QuizEntity quizEntity = new QuizEntity() ;
        quizEntity.setExamCategory(ExamCategory.DAILY);
        // Starts with an empty id list, because the quiz-question row ids exist only after their
        // inserts, which need the quiz id first.
        quizEntity.setQuizQuesIds(new ArrayList<>());
        // Total and remaining time start from the same getTimeDuration value.
        quizEntity.setTotalTime(getTimeDuration(settings, sizeOfQuestion));
        quizEntity.setLeftTime(getTimeDuration(settings, sizeOfQuestion));
        quizEntity.setCategoryId(categoryEntity.getId());
        quizEntity.setLocked(true);
        quizEntity.setSubmitted(false);
        quizEntity.setSettings(settings);
        long savedQuizId = mAppDatabase.quizEntityDAO().insert(quizEntity);


        // A non-positive row id from the insert is treated as failure.
        if(savedQuizId <= 0 ){
            return null ;
        }
        List<Long> savedQuizQuestionList = new ArrayList<>();
        //then for each element insert quiz_question row
        int savedQuestionCount = 0 ;
        for(QuestionEntity questionEntity : selectedQuestion) {
            QuizQuestionEntity quizQuestionEntity = new QuizQuestionEntity() ;
            quizQuestionEntity.setQuestionId(questionEntity.getId());
            // The second argument is true unless the question's settings report getNotShuffle.
            quizQuestionEntity.setOptionIndexes(getIndexListOfAnswers(questionEntity.getAnswers(),
                    questionEntity.getSettings() == null ||
                            !questionEntity.getSettings().getNotShuffle()));
            quizQuestionEntity.setAnswers(new ArrayList<>());
            quizQuestionEntity.setQuizId(savedQuizId);
            long quizQuestionId = mAppDatabase.quizEntityDAO().insertQuizQuestion(quizQuestionEntity) ;
            if(quizQuestionId > 0 ) {
                savedQuestionCount ++ ;
                savedQuizQuestionList.add(quizQuestionId) ;
            }
        }
        // Returns null if fewer quiz-question rows were saved than questions were chosen.
        if(savedQuestionCount < sizeOfQuestion) {
            return null ;
        }
        //finally update Quiz Entity and return the result set
        quizEntity.setQuizQuesIds(savedQuizQuestionList);
        // Sets the saved id so the update below targets the inserted row.
        quizEntity.setPrimaryId(savedQuizId);
        mAppDatabase.quizEntityDAO().update(quizEntity) ;
        // Returns the quiz as re-read from the database after the update.
        return mAppDatabase.quizEntityDAO().getQuizById(savedQuizId) ;

    }


    /**
     * Wraps each question in an AnsQuestionEntity, keeping list order.
     */
    private List<AnsQuestionEntity>  createAnsQuestionEntityList(List<QuestionEntity> list) {
        List<AnsQuestionEntity> ansQuestionEntityList = new ArrayList<>() ;
        for (QuestionEntity q : list) {
            AnsQuestionEntity ansQuestionEntity = new AnsQuestionEntity();
            ansQuestionEntity.setQuestionEntity(q);
            ansQuestionEntityList.add(ansQuestionEntity);
        }
        return ansQuestionEntityList ;
    }


}
