/*
 * Loads one model test, runs its countdown and grades it when it is left or submitted, all by the
 * test's primary id. The test comes first from the cache handler on a worker thread; if the cache
 * reports an error, it is read from the database and then written back to the cache. A one-second
 * Timer reduces tempExamTime and copies it into the shared ModelTestEntity. Every listener
 * callback except stateSaved, and the time-up report from a repeated startTimer call, is posted to
 * the main looper. onStart must register with the cache handler before loadModelTest, or the
 * onLoaded and onError callbacks are not received.
 */
package com.belrerix.mcq.model;

import android.os.Handler;
import android.os.Looper;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QAEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;
import com.belrerix.mcq.view.activity.modeltest.DrawerQItemViewMvc;
import com.libwork.libcommon.PrefsHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.tuple.Pair;

public class ModelTestDbHandler extends ObservableBaseModelHandler<ModelTestHandler.Listener> implements ModelTestCacheHandler.Listener, ModelTestHandler {
    /**
     * The test in memory, set by onLoaded or loadFromDB; the timer, saveState and updateModelTest
     * all read it, so it must be loaded first.
     */
    private ModelTestEntity mModelTest;
    private ModelTestCacheHandler mModelTestCacheHandler;
    private boolean timeFinished;
    private AppDatabase mAppDatabase;
    private long mPrimaryId;
    private Timer mTimer;
    private CountdownTask mCountdown;
    private Handler mHandler;
    /**
     * Remaining milliseconds; each timer tick takes 1000 from it, and it is the time left written
     * to the cache and database on update.
     */
    private long tempExamTime;

    private final int DB = 1, CACHE = 2;
    /**
     * Records whether the last load came from the cache or the database.
     */
    private int loadFrom = DB;
    /**
     * Makes onLoaded take the start time from the entity only once, so a later cache reload does
     * not reset a running countdown.
     */
    private boolean examTimeInitiated;

    public ModelTestDbHandler(long primaryId, ModelTestCacheHandler modelTestCacheHandler, AppDatabase database) {
        mPrimaryId = primaryId;
        mModelTestCacheHandler = modelTestCacheHandler;
        mAppDatabase = database;
        timeFinished = false;
        // Worker and timer threads post listener callbacks through this main-looper Handler so the
        // listeners run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        tempExamTime = 0;
        examTimeInitiated = false;
    }

    @Override
    public void loadModelTest() {
        // The cache handler is given the database, so the load runs off the calling thread; the
        // result comes back through onLoaded or onError.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadModelTestFromCache();
            }
        }).start();
    }

    /**
     * Synchronized on this instance with saveModelTestState, updateModelTestDB and loadFromDB, so
     * these worker threads do not overlap.
     */
    private synchronized void loadModelTestFromCache() {
        mModelTestCacheHandler.loadModelTest(mAppDatabase);
    }

    @Override
    public void saveState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveModelTestState();
            }
        }).start();
    }

    private synchronized void saveModelTestState() {
        mModelTestCacheHandler.saveModelTestState(mModelTest);
    }

    @Override
    public void updateModelTest(int state) {
        // The countdown value is copied into the entity before both the cache save and the
        // database update start, because each runs on its own thread and reads the same entity.
        mModelTest.setTimeLeft(tempExamTime);
        saveState();
        updateModelTestOnDb(mModelTest, state);
    }

    /**
     * Returns how many options are flagged correct; a null or empty list gives 0.
     */
    private int numOfCorrectAns(List<AnswerEntity> entities) {
        int count = 0;
        if (entities == null || entities.size() == 0) return count;
        for (AnswerEntity entity : entities) {
            if (entity.isC()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs on a worker thread: marks the test, writes each question's chosen answers back to its
     * quiz question row, updates the test row, then grades it, stores the score and reports a
     * result summary.
     */
    private synchronized void updateModelTestDB(ModelTestEntity modelTest, final int state) {
        modelTest.setSubmitted(state == SUBMIT_TEST);
        modelTest.setTimeLeft(tempExamTime);

        for (AnsQuestionEntity entity : modelTest.getAnsQuestionEntities()) {
            QuizQuestionEntity quizQuestionEntity = mAppDatabase.quizEntityDAO().getQuizQuestionById(entity.getId());
            quizQuestionEntity.setAnswers(entity.getAnswers());
            mAppDatabase.quizEntityDAO().updateQuizQuestionEntity(quizQuestionEntity);
        }

        final int rowsUpdated = mAppDatabase.modelTestEntityDao().update(modelTest);

        // No updated row means no test row matched; grading and scoring are skipped, and each
        // listener gets a failure with the same state.
        if (rowsUpdated <= 0) {
            for (final ModelTestHandler.Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onModelTestUpdateFailed(new Exception(), state);
                    }
                });
            }
            return;
        }

        int skip, ca, wa;
        skip = ca = wa = 0;
        for (AnsQuestionEntity entity : modelTest.getAnsQuestionEntities()) {
            // A question with no selected option counts as skipped, not wrong.
            if (entity.getAnswers() == null || entity.getAnswers().size() == 0) {
                skip++;
                continue;
            }
            int correctAns = numOfCorrectAns(entity.getQuestionEntity().getAnswers());
            boolean correct = false;

            // An answer counts only if exactly the correct options were picked
            if (entity.getAnswers().size() != correctAns) {
                correct = false;
            } else {
                correct = true;
                // Selected values are positions in the question's answer list. With options 0 to 3
                // and 1 and 3 correct, [1,3] is right, [1,2] is wrong because option 2 is not
                // correct, and [1] is wrong because the count differs.
                for (int index : entity.getAnswers()) {
                    if (!entity.getQuestionEntity().getAnswers().get(index).isC()) {
                        correct = false;
                    }
                }
            }

            if (correct) {
                ca++;
                // Only on submit is a correctly answered question recorded as solved, and only
                // when it has no QA row yet; existing rows are left as they are.
                if (state == SUBMIT_TEST) {
                    if (mAppDatabase.qaEntityDAO().getQAEntity(entity.getQuestionEntity().getId()) == null) {
                        QAEntity qaEntity = new QAEntity();
                        qaEntity.setSolved(1);
                        qaEntity.setQuesId(entity.getQuestionEntity().getId());
                        mAppDatabase.qaEntityDAO().insert(qaEntity);
                    }
                }
            } else {
                wa++;
            }
        }

        // A missing category gives an empty topic.
        final CategoryEntity categoryEntity = mAppDatabase.categoryEntityDAO().getCategory(modelTest.getCategoryEntityId());
        final ResultSummaryEntity resultSummaryEntity = new ResultSummaryEntity();
        resultSummaryEntity.setTestId(mPrimaryId);
        resultSummaryEntity.setTopic(categoryEntity == null ? "" : categoryEntity.getName());
        // The summary date is the test's creation time, not the time of submission.
        resultSummaryEntity.setDate(modelTest.getCreatedTime().getTime());
        resultSummaryEntity.setCa(ca);
        resultSummaryEntity.setWa(wa);
        resultSummaryEntity.setUnattempted(skip);

        try {
            // The score row is keyed by the test's primary id: it is inserted the first time and
            // overwritten on later updates. Any exception here is caught and ignored, so listeners
            // are still notified.
            ScoreEntity scoreEntity = mAppDatabase.quizEntityDAO().getScoreByQuizId(modelTest.getPrimaryId());
            if (scoreEntity == null) {
                ScoreEntity newScore = new ScoreEntity();
                newScore.setQuizId(modelTest.getPrimaryId());
                newScore.setRa(ca);
                newScore.setWa(wa);
                newScore.setSkip(skip);
                mAppDatabase.quizEntityDAO().insertScore(newScore);
            } else {
                scoreEntity.setRa(ca);
                scoreEntity.setWa(wa);
                scoreEntity.setSkip(skip);
                mAppDatabase.quizEntityDAO().updateScore(scoreEntity);
            }
        } catch (Exception e) {
        }

        if (modelTest.isSubmitted()) {
            // On submit, a preference keyed by the category id is set to true.
            PrefsHelper prefsHelper = PrefsHelper.getInstance(MyApplication.getAppContext());
            prefsHelper.putBoolean(String.valueOf(modelTest.getCategoryEntityId()), true);
        }

        if (rowsUpdated > 0) {
            for (final ModelTestHandler.Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onModelTestUpdated(resultSummaryEntity, state);
                    }
                });
            }
        }
    }

    private void updateModelTestOnDb(final ModelTestEntity modelTest, final int state) {
        // Grading and writes run on their own thread; the result comes back through the posted
        // listener callbacks.
        Thread saveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                updateModelTestDB(modelTest, state);
            }
        });
        saveThread.start();
    }

    @Override
    public void onStart() {
        // Cache callbacks are received only while this handler is registered, between onStart and
        // onStop.
        mModelTestCacheHandler.registerListener(this);
    }

    @Override
    public void onStop() {
        mModelTestCacheHandler.unregisterListener(this);
    }

    @Override
    public void startTimer() {
        // The first call creates a timer that fires at once and then every 1000 ms. If a timer
        // already exists and the loaded time is used up, the time-up report goes straight to
        // listeners on the calling thread.
        if (mTimer == null && mCountdown == null) {
            mTimer = new Timer();
            mCountdown = new CountdownTask();
            mTimer.schedule(mCountdown, 0, 1000);
        } else {
            if (tempExamTime <= 0 && examTimeInitiated) {
                mModelTest.setTimeLeft(0);
                timeFinished = true;
                for (ModelTestHandler.Listener listener : getListeners()) {
                    listener.bindTimer(0);
                    listener.testTimeFinished();
                }
            }
        }
    }

    @Override
    public void stopTimer() {
        // Both are cancelled and set to null, because a cancelled Timer or TimerTask cannot be
        // scheduled again; the next startTimer builds new ones.
        if (mCountdown != null) {
            mCountdown.cancel();
        }

        if (mTimer != null) {
            mTimer.cancel();
        }

        mCountdown = null;
        mTimer = null;
    }

    @Override
    public boolean examTimeFinished() {
        return timeFinished;
    }

    @Override
    public void onLoaded(ModelTestEntity modelTest, List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> itemTagPairs, CategoryEntity categoryEntity) {
        mModelTest = modelTest;
        loadFrom = CACHE;
        if (!examTimeInitiated) {
            examTimeInitiated = true;
            tempExamTime = mModelTest.getTimeLeft();
        }
        // Taken from the entity's stored time, so a test saved with zero time left loads as
        // finished.
        timeFinished = (mModelTest.getTimeLeft() == 0);

        for (final ModelTestHandler.Listener listener : getListeners()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onModelTestLoaded(mModelTest, null, categoryEntity == null ? "" : categoryEntity.getName());
                }
            });
        }
    }

    @Override
    public void stateSaved() {
        for (ModelTestHandler.Listener listener : getListeners()) {
            listener.onSavedState();
        }
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
        // A cache failure falls back to reading the test from the database.
        loadDataFromDb();
    }

    private void loadDataFromDb() {
        Thread relatedDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadFromDB();
            }
        });
        relatedDataThread.start();
    }

    /**
     * Unlike onLoaded, this resets tempExamTime every time and then saves the loaded test to the
     * cache.
     */
    private synchronized void loadFromDB() {
        mModelTest = getModelTestFromDb();
        tempExamTime = mModelTest.getTimeLeft();
        examTimeInitiated = true;
        timeFinished = (mModelTest.getTimeLeft() == 0);
        loadFrom = DB;

        final CategoryEntity categoryEntity = mAppDatabase.categoryEntityDAO().getCategory(mModelTest.getCategoryEntityId());

        for (final ModelTestHandler.Listener listener : getListeners()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onModelTestLoaded(mModelTest, null, categoryEntity == null ? "" : categoryEntity.getName());
                }
            });
        }
        mModelTestCacheHandler.saveModelTestState(mModelTest);
    }

    private ModelTestEntity getModelTestFromDb() {
        return mAppDatabase.modelTestEntityDao().get(mPrimaryId);
    }

    /**
     * Runs on the Timer thread. With 3000 ms left, the ticks set 2000, 1000 and 0, and the fourth
     * tick sees 0 or less and reports time up.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            timeFinished = (tempExamTime <= 0);
            if (timeFinished) {
                mModelTest.setTimeLeft(0);
                for (final ModelTestHandler.Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.bindTimer(mModelTest.getTimeLeft());
                            listener.testTimeFinished();
                        }
                    });
                }
                // Cancels both the task and its timer so no further ticks run after time is up;
                // stopTimer may already have nulled the field on the main thread.
                cancel();
                Timer timer = mTimer;
                if (timer != null) timer.cancel();
            } else {
                tempExamTime -= 1000;
                mModelTest.setTimeLeft(tempExamTime);
                for (final ModelTestHandler.Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.bindTimer(mModelTest.getTimeLeft());
                        }
                    });
                }
            }
        }
    }

    private void post(Runnable r) {
        // Queues the runnable on the main looper.
        if (mHandler != null) mHandler.post(r);
    }
}
