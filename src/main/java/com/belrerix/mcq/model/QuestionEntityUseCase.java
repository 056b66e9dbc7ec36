/*
 * Loads the questions for one category on a new thread and hands them to every registered listener
 * on that same worker thread, not the main thread. The flag picks the DAO query: by category id,
 * or by tag for the previous-exam category. The list is shuffled and cut to the cap, and each
 * question's answers are shuffled unless its settings forbid it. Any exception during the load
 * goes to onFailed instead of onSuccess.
 */
package com.belrerix.mcq.model;

import android.content.Context;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.libwork.libcommon.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionEntityUseCase extends ObservableBaseModelHandler<QuestionEntityUseCase.Listener> {

    public interface Listener {
        void onSuccess(List<QuestionEntity> questionEntities);

        void onFailed(Exception ex);
    }

    private AppDatabase mAppDatabase;

    private boolean mPreviousExamCategory;

    /**
     * Both constructors overwrite this, so the initializer never takes effect; the two-argument
     * constructor also passes 30.
     */
    private int mTotalQuestions = 30;

    public QuestionEntityUseCase(boolean previousExamCategory, AppDatabase appDatabase) {
        this(previousExamCategory, appDatabase, 30);
    }

    public QuestionEntityUseCase(boolean previousExamCategory, AppDatabase appDatabase, int totalQuestions) {
        mPreviousExamCategory = previousExamCategory;
        mAppDatabase = appDatabase;
        mTotalQuestions = totalQuestions;
    }

    /**
     * Synchronized, so overlapping calls from several loadDataAndNotify threads run one at a time
     * on this instance.
     */
    private synchronized void loadData(int categoryId, List<QuestionEntity> favList) {
        try {
            List<QuestionEntity> questions;
            if (!mPreviousExamCategory) {
                questions = mAppDatabase.questionEntityDAO().getQues(categoryId);
            } else {
                questions = mAppDatabase.questionEntityDAO().getQuesByTag(categoryId);
            }

            List<QuestionEntity> randomQuestions = new ArrayList<>();
            randomQuestions.addAll(questions);

            // Carry the primary ids of matching favourite questions over to the loaded ones
            if (favList != null) {
                for (QuestionEntity favQes : favList) {
                    for (QuestionEntity qes : questions) {
                        if (favQes.equals(qes)) {
                            qes.setPrimaryId(favQes.getPrimaryId());
                        }
                    }
                }
            }

            // Shuffling before the cut makes the capped selection a random subset and not the
            // first rows returned.
            Collections.shuffle(randomQuestions);
            int count = mTotalQuestions;
            // Takes everything when there are no more rows than the cap or the category is a
            // previous exam. With 45 rows and a cap of 30 the count is 30; with 20 rows it is 20;
            // for a previous exam with 45 rows it is 45.
            count = (randomQuestions.size() <= count || mPreviousExamCategory) ? randomQuestions.size() : count;
            // subList is a view backed by randomQuestions, so listeners receive that view.
            List<QuestionEntity> selectedQuestions = randomQuestions.subList(0, count);
            for (QuestionEntity qsEntity : selectedQuestions) {
                if (qsEntity.getSettings() != null) {
                    Logger.log("xyz", "settings not null for " + qsEntity.getQuestion() + "\n" + qsEntity.getId() + "\n" + qsEntity.getSettings().getNotShuffle());
                }
                if (qsEntity.getSettings() != null && qsEntity.getSettings().getNotShuffle()) {
                    continue;
                }
                // Shuffles each answer list in place, changing the order on the entity objects
                // themselves.
                Collections.shuffle(qsEntity.getAnswers());
            }

            for (Listener listener : getListeners()) {
                listener.onSuccess(selectedQuestions);
            }
        } catch (Exception e) {
            for (Listener listener : getListeners()) {
                listener.onFailed(e);
            }
        }
    }

    /**
     * Returns at once; results arrive later through the listeners.
     */
    public void loadDataAndNotify(final Context context, final int categoryId, final List<QuestionEntity> favList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData(categoryId, favList);
            }
        }).start();
    }

}
