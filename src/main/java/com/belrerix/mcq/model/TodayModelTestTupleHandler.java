/*
 * Runs each database read on a new thread and posts the results through a main-looper Handler, one
 * post per listener. The reads cover today's daily model test, practice history tagged with
 * category names, clearing that history, a solved-question survey, and correct, wrong and
 * unattempted counts for one stored test. Only loadSurvey and clearPracticeHistory lock on
 * mAppDatabase. mTestTuple is shared state: it is set by loadTodayModelTestTuple and read by
 * getTuple. It stays null until a daily test is found and keeps its old value when a later load
 * finds none.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.libwork.libcommon.PrefsHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TodayModelTestTupleHandler extends ObservableBaseModelHandler<TodayModelTestTupleHandler.Listener> {

    public interface Listener {
        void onLoaded(ModelTestTuple modelTestTuple);

        void onPracticeHistoryLoaded(List<ModelTestTuple> modelTestTuples);

        void onPracticeHistoryCleared();

        void onResultTestSummary(long testId, ResultSummaryEntity resultTestSummary);

        void onQASurvey(int totalQASolved, int totalQuestion);
    }

    private AppDatabase mAppDatabase;

    private ModelTestTuple mTestTuple;

    /**
     * Bound to the main looper in the constructor, so every posted callback runs on the UI thread.
     */
    private Handler mHandler;

    public ModelTestTuple getTuple() {
        return mTestTuple;
    }

    public void loadSurvey(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the database object serializes this read with clearPracticeHistory;
                // the other loaders do not take the lock.
                synchronized (mAppDatabase) {
                    final int totalSolved = mAppDatabase.qaEntityDAO().total();
                    // A missing preference yields 0 questions in total.
                    final int totalQuestion = PrefsHelper.getInstance(context).getInt("_key_total_questions_set_", 0);
                    for (final Listener listener : getListeners()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onQASurvey(totalSolved, totalQuestion);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    public void clearPracticeHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mAppDatabase) {
                    int cleared = mAppDatabase.modelTestEntityDao().clearModelTest(ExamCategory.PRACTICE);
                    // Listeners hear nothing when no practice rows were deleted.
                    if (cleared != 0) {
                        for (final Listener listener : getListeners()) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onPracticeHistoryCleared();
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    public TodayModelTestTupleHandler(AppDatabase appDatabase) {
        mAppDatabase = appDatabase;
        mHandler = new Handler(Looper.getMainLooper());
        this.mTestTuple = null;
    }

    public void loadTodayModelTestTuple() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //Load today's daily model test
                List<ModelTestTuple> modelTestTuples = mAppDatabase.modelTestEntityDao().getAllModelTest(new Date(System.currentTimeMillis()), ExamCategory.DAILY);
                // Only the first matching row is kept; a null or empty result leaves mTestTuple
                // unchanged.
                if (modelTestTuples != null && modelTestTuples.size() != 0) {
                    mTestTuple = modelTestTuples.get(0);
                }
                for (final Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field when the posted task runs, not when it was posted,
                            // so it delivers whatever mTestTuple holds at that moment.
                            listener.onLoaded(mTestTuple);
                        }
                    });
                }
            }
        }).start();
    }

    public void loadPracticeHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //get practice history
                List<ModelTestTuple> modelTestTuples = mAppDatabase.modelTestEntityDao().getAllModelTest(ExamCategory.PRACTICE, true);
                // Each tuple gets its category name looked up one query at a time, or an empty
                // string when the category row is gone.
                for (ModelTestTuple tuple : modelTestTuples) {
                    CategoryEntity categoryEntity = mAppDatabase.categoryEntityDAO().getCategory(tuple.getCategoryEntityId());
                    String name = categoryEntity == null ? "": categoryEntity.getName();

                    tuple.setName(name);
                }
                if (modelTestTuples != null && modelTestTuples.size() != 0) {
                    Collections.sort(modelTestTuples, new Comparator<ModelTestTuple>() {
                        @Override
                        public int compare(ModelTestTuple o1, ModelTestTuple o2) {
                            // Negating the comparison sorts newest first: a test created at 11:00
                            // comes before one created at 10:00.
                            return o1.getCreatedTime().compareTo(o2.getCreatedTime()) * -1;
                        }
                    });
                }
                for (final Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPracticeHistoryLoaded(modelTestTuples);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Counts the options flagged correct by isC, returning 0 for a null or empty list.
     */
    private int numOfCorrectAns(List<AnswerEntity> answers) {
        int count = 0;
        if (answers == null || answers.size() == 0)
            return count;

        for (AnswerEntity answerEntity : answers) {
            if (answerEntity.isC())
                count++;
        }
        return count;
    }

    public void loadResultSummaryEntity(final long primaryId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ModelTestEntity modelTestEntity = mAppDatabase.modelTestEntityDao().get(primaryId);
                int ca = 0;
                int wa = 0;
                int unattempted = 0;
                for (AnsQuestionEntity ansQuestionEntity : modelTestEntity.getAnsQuestionEntities()) {
                    // A question with no selected indices counts as unattempted and is not checked
                    // further.
                    if (ansQuestionEntity.getAnswers() == null || ansQuestionEntity.getAnswers().size() == 0) {
                        unattempted += 1;
                        continue;
                    }
                    int numAnswers = numOfCorrectAns(ansQuestionEntity.getQuestionEntity().getAnswers());

                    // A question scores as correct only if the number of selected indices equals
                    // the number of correct options and every selected index points at a correct
                    // option. With A and C correct, selecting [0,2] is correct, [0] is wrong
                    // because 1 is not 2, and [0,1] is wrong because B is not correct.
                    boolean anyOfSelectedAnsIncorrect = ansQuestionEntity.getAnswers().size() != numAnswers;
                    boolean correctIsSelected = false;
                    if (!anyOfSelectedAnsIncorrect) {
                        correctIsSelected = true;
                        for (int selected : ansQuestionEntity.getAnswers()) {
                            // Selected values are indices into the question's answer list; an
                            // index outside that list throws IndexOutOfBoundsException and ends
                            // this thread.
                            AnswerEntity answerEntity = ansQuestionEntity.getQuestionEntity().getAnswers().get(selected);
                            if (!answerEntity.isC()) {
                                correctIsSelected = false;
                            }
                        }
                    }
                    if (correctIsSelected) {
                        ca += 1;
                    } else {
                        wa += 1;
                    }
                }
                CategoryEntity categoryEntity = mAppDatabase.categoryEntityDAO().getCategory(modelTestEntity.getCategoryEntityId());
                ResultSummaryEntity resultSummaryEntity = new ResultSummaryEntity();
                resultSummaryEntity.setTestId(primaryId);
                // A missing category gives an empty topic, as in the history load.
                resultSummaryEntity.setTopic(categoryEntity == null ? "" : categoryEntity.getName());
                // The summary stores the creation time as epoch milliseconds.
                resultSummaryEntity.setDate(modelTestEntity.getCreatedTime().getTime());
                resultSummaryEntity.setCa(ca);
                resultSummaryEntity.setWa(wa);
                resultSummaryEntity.setUnattempted(unattempted);
                for (final Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResultTestSummary(primaryId, resultSummaryEntity);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Queues the task on the main looper; it runs after the background thread has moved on.
     */
    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

}
