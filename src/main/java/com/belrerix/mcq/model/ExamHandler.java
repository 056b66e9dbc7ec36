/*
 * Builds, finds, unlocks and summarises model tests stored in the Room database, each as a
 * background job whose result reaches registered listeners. Each public method starts a new thread
 * that calls a synchronized private worker, so workers on one instance run one at a time. Workers
 * read and write through the DAOs, then post one Runnable per listener to the supplied Handler, so
 * callbacks run on that Handler's thread; with a null Handler the results are dropped. createExam
 * saves a quiz from ExamDesign as a ModelTestEntity, checkExam finds a category's newest exam,
 * unlockExam clears a lock for points, and loadResultSummaryEntity builds a score summary.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.ApplicationSettings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ExamHandler extends ObservableBaseModelHandler<ExamHandler.Listener> {
    private Context mContext;
    private AppDatabase mAppDatabase;
    /**
     * Thread that receives every listener callback; may be null, in which case post discards them.
     */
    private Handler mHandler;

    public ExamHandler(Context context, AppDatabase appDatabase, Handler handler) {
        mContext = context;
        mAppDatabase = appDatabase;
        mHandler = handler;
    }


    /**
     * Returns at once; the unlock, the point deduction and the callback happen on a new thread.
     */
    public void unlockExam(final ExamInfo examInfo, final UserPointPref userPointPref, final int point) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                unlockedModelTest(examInfo, userPointPref, point);
            }
        }).start();
    }

    /**
     * An exam that is already unlocked is reported as unlocked without charging points; a locked
     * one is charged only when the database update reports at least one changed row. This method
     * reads the DAO through AppDatabase.getInstance rather than the injected mAppDatabase.
     */
    private synchronized void unlockedModelTest(final ExamInfo examInfo, UserPointPref userPointPref, final int point) {
        ModelTestEntity modelTestEntity = AppDatabase.getInstance(mContext).modelTestEntityDao().get(examInfo.getPrimaryId());
        // Uses the stored row, not the caller's examInfo, to decide whether points are due.
        if (!modelTestEntity.isLocked()) {
            examInfo.setLocked(false);
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExamUnlocked(examInfo);
                    }
                });
            }
        } else {
            modelTestEntity.setLocked(false);
            int rid = AppDatabase.getInstance(mContext).modelTestEntityDao().update(modelTestEntity);
            modelTestEntity = AppDatabase.getInstance(mContext).modelTestEntityDao().get(examInfo.getPrimaryId());
            // Zero changed rows means the lock was not cleared, so no points are taken and
            // listeners get onExamFailed instead.
            if (rid > 0) {
                examInfo.setLocked(false);
                // Points are taken only after the lock is cleared in the database, so a failed
                // update costs the user nothing.
                userPointPref.deductPoint(point);
                for (final Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExamUnlocked(examInfo);
                        }
                    });
                }
            } else {
                for (final Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExamFailed(new Exception());
                        }
                    });
                }
            }
        }
    }

    /**
     * Creates and saves new model tests for a category, then reports only the first one created,
     * or a failure if none were saved.
     */
    private synchronized void createExamTest(CategoryEntity categoryEntity) {
        // Stays null when the settings text is missing or cannot be parsed; ExamDesign then
        // receives null settings.
        ApplicationSettings applicationSettings = null;
        try {
            // Only fields marked @Expose are read, matching how the settings were written to
            // preferences.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String  settingsText = PrefsHelper.getInstance(mContext).getString("_key_settings_format_");
            applicationSettings = gson.fromJson(settingsText, ApplicationSettings.class);
        } catch (Exception ex) {
        }
        ExamDesign examDesign = new ExamDesign(mContext,
                categoryEntity, mAppDatabase, applicationSettings);
        // Null entries in the returned list are skipped below, so the list may yield fewer tuples
        // than records.
        List<QuizEntity> quizEntityList = examDesign.getModelTestList(1);
        final List<ModelTestTuple> tuples = new ArrayList<>();
        for (QuizEntity record : quizEntityList) {
            if (record != null) {
                // The creation time set here is also copied into CreatedTimeInSImp.
                ModelTestEntity modelTestEntity = new ModelTestEntity(new Date(System.currentTimeMillis()));
                modelTestEntity.setPrimaryId(record.getPrimaryId());
                modelTestEntity.setLocked(record.isLocked());
                modelTestEntity.setSubmitted(false);
                modelTestEntity.setExamCategory(record.getExamCategory());
                modelTestEntity.setCategoryEntityId(record.getCategoryId());
                modelTestEntity.setAnsQuestionEntities(getAnsQuestionEntities(record.getQuizQuesIds(), mAppDatabase, record.getPrimaryId()));
                modelTestEntity.setTimeLeft(record.getLeftTime());
                // A new test starts with its total time equal to the time left, taken from the
                // quiz record.
                modelTestEntity.setTotalTime(modelTestEntity.getTimeLeft());
                modelTestEntity.setCreatedTimeInSImp(modelTestEntity.getCreatedTime());
                modelTestEntity.setSettings(record.getSettings());
                long id = mAppDatabase.modelTestEntityDao().insert(modelTestEntity);
                // Reads the saved row back by its inserted id so the tuple reflects what the
                // database stored.
                ModelTestTuple tuple = mAppDatabase.modelTestEntityDao().getTuple(record.getExamCategory(), categoryEntity.getId(), id);
                // Question count and name are filled in here from the entity and category, not
                // from the query result.
                tuple.setQuesSize(modelTestEntity.getAnsQuestionEntities().size());
                tuple.setName(categoryEntity.getName());
                tuples.add(tuple);
            }
        }
        for (final Listener listener : getListeners()) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Only the first created test is reported; an exception thrown by
                    // onExamCreated is turned into onExamFailed.
                    if (tuples.size() > 0) {
                        try {
                            listener.onExamCreated(tuples.get(0));
                        } catch (Exception ex) {
                            listener.onExamFailed(new Exception());
                        }
                    } else {
                        listener.onExamFailed(new Exception());
                    }
                }
            });
        }
    }

    /**
     * For each quiz-question id, loads its question and reorders its answers into the order stored
     * for that quiz, so a saved test keeps a fixed option order.
     */
    private List<AnsQuestionEntity> getAnsQuestionEntities(List<Long> quizQuesIds, AppDatabase appDatabase, long quizId) {
        List<AnsQuestionEntity> entities = new ArrayList<>();
        for (Long id : quizQuesIds) {
            QuizQuestionEntity quizQuestionEntity = appDatabase.quizEntityDAO().getQuizQuestionById(id);
            QuestionEntity questionEntity = appDatabase.questionEntityDAO().getQuestion(quizQuestionEntity.getQuestionId());
            List<Integer> indexes = quizQuestionEntity.getOptionIndexes();
            // indexes must hold a permutation of 0..n-1 for n answers; a repeated index leaves a
            // null slot, and one out of range throws.
            AnswerEntity[] answerEntities = new AnswerEntity[questionEntity.getAnswers().size()];
            for (int i = 0; i < questionEntity.getAnswers().size(); i++) {
                // Answer i moves to slot indexes[i]: with indexes [2, 0, 1], answer 0 goes to slot
                // 2, answer 1 to slot 0 and answer 2 to slot 1.
                answerEntities[indexes.get(i)] = questionEntity.getAnswers().get(i);
            }
            questionEntity.setAnswers(Arrays.asList(answerEntities));
            AnsQuestionEntity entity = new AnsQuestionEntity();
            entity.setId(id);
            entity.setQuestionEntity(questionEntity);
            // The answers recorded on the quiz question are kept on the entity, apart from the
            // reordered options.
            entity.setAnswers(quizQuestionEntity.getAnswers());
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Returns at once; the result arrives through onExamCreated or onExamFailed.
     */
    public void createExam(final CategoryEntity categoryEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                createExamTest(categoryEntity);
            }
        }).start();
    }

    /**
     * Looks only at EXAM-type tests and takes the most recently created one for the category.
     */
    private synchronized void checkExamTest(final CategoryEntity categoryEntity) {
        ModelTestEntity modelTestEntity = mAppDatabase.modelTestEntityDao().getLastCreatedModelTestByCategoryIdAndExamType(
                categoryEntity.getId(), ExamCategory.EXAM);
        if (modelTestEntity == null) {
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExamNotFound(categoryEntity);
                    }
                });
            }
        } else {
            // The tuple is queried with the found test's own primary id, so it describes that same
            // test.
            final ModelTestTuple tuple = mAppDatabase.modelTestEntityDao().getTuple(ExamCategory.EXAM, categoryEntity.getId(), modelTestEntity.getPrimaryId());
            tuple.setQuesSize(modelTestEntity.getAnsQuestionEntities().size());
            tuple.setName(categoryEntity.getName());
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExamFound(tuple);
                    }
                });
            }
        }

    }


    /**
     * Returns at once; the result arrives through onExamFound or onExamNotFound.
     */
    public void checkExam(final CategoryEntity categoryEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkExamTest(categoryEntity);
            }
        }).start();
    }

    /**
     * Builds a result summary from the stored score of an exam: right answers become ca, wrong
     * answers wa and skips unattempted.
     */
    private synchronized void loadSummary(final long examId) {
        ModelTestEntity modelTestEntity = mAppDatabase.modelTestEntityDao().get(examId);
        // Scores are looked up with the model test id used as the quiz id.
        ScoreEntity scoreEntity = mAppDatabase.quizEntityDAO().getScoreByQuizId(examId);
        int ca = scoreEntity.getRa();
        int wa = scoreEntity.getWa();
        int unAttemptCount = scoreEntity.getSkip();
        CategoryEntity categoryEntity = mAppDatabase.categoryEntityDAO().getCategory(modelTestEntity.getCategoryEntityId());
        final ResultSummaryEntity resultSummaryEntity = new ResultSummaryEntity();
        resultSummaryEntity.setTestId(examId);
        // A category that no longer exists gives an empty topic instead of a null name.
        resultSummaryEntity.setTopic(categoryEntity == null ? "" : categoryEntity.getName());
        // The summary date is the test's creation time in epoch milliseconds.
        resultSummaryEntity.setDate(modelTestEntity.getCreatedTime().getTime());
        resultSummaryEntity.setCa(ca);
        resultSummaryEntity.setWa(wa);
        resultSummaryEntity.setUnattempted(unAttemptCount);

        for (final Listener listener : getListeners()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onResultSummaryLoaded(examId, resultSummaryEntity);
                }
            });
        }
    }


    /**
     * Returns at once; the summary arrives through onResultSummaryLoaded with the same id.
     */
    public void loadResultSummaryEntity(final long examId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadSummary(examId);
            }
        }).start();
    }

    /**
     * Every callback in this class goes through here, so none is delivered when no Handler was
     * given.
     */
    private void post(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    /**
     * Callbacks for the background jobs, called on the Handler's thread; each job reports one
     * outcome per listener.
     */
    public interface Listener {
        void onExamCreated(ModelTestTuple tuple);

        void onExamNotFound(CategoryEntity categoryEntity);

        void onExamFailed(Exception ex);

        void onExamFound(ModelTestTuple tuple);

        void onExamUnlocked(ExamInfo examInfo);

        void onResultSummaryLoaded(long examId, ResultSummaryEntity resultSummaryEntity);
    }
}
