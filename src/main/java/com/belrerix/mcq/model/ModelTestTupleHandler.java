/*
 * Serves the list, detail, unlock and result steps of the daily model tests. Listing reads the
 * database on a new thread and posts the result to a Handler on the main looper. Opening an exam
 * builds its info on the caller's thread. Unlocking and result loading go to an ExamHandler built
 * with the same Handler, whose unlock, result and failure callbacks this class passes on to its
 * own listeners; its create, found and not-found callbacks are ignored.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.libwork.libcommon.PrefsHelper;

import org.apache.commons.lang3.tuple.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The daily model tests of a category: lists them, opens one (its exam info), unlocks a locked one
 * with points and loads the result of a submitted one. Unlocking and results go through
 * ExamHandler; listeners are called on the main thread.
 */
public class ModelTestTupleHandler extends ObservableBaseModelHandler<ModelTestTupleHandler.Listener>
        implements ExamHandler.Listener {

    public interface Listener {
        void onSucceed(List<Pair<CategoryEntity, List<ModelTestTuple>>> result);

        void onExamInfoLoaded(ExamInfo info);

        void onModelTestUnlocked(ExamInfo info);

        void onResultTestSummary(long primaryId, ResultSummaryEntity summary);

        void onFailed(Exception e);
    }

    private Context mContext;
    private AppDatabase mAppDatabase;
    private Handler mHandler;
    private ExamHandler mExamHandler;

    public ModelTestTupleHandler(Context context, AppDatabase appDatabase) {
        mContext = context;
        mAppDatabase = appDatabase;
        mHandler = new Handler(Looper.getMainLooper());
        // The ExamHandler shares this Handler, and registering this object is what lets its
        // unlock, result and failure callbacks reach this class's listeners.
        mExamHandler = new ExamHandler(context, appDatabase, mHandler);
        mExamHandler.registerListener(this);
    }

    /**
     * The daily tests of the category, or of every root category when it is null, oldest first
     * and named "Test #1", "Test #2"...; a limit of -1 keeps them all.
     */
    public void loadModelTestTuples(final CategoryEntity category, final int limit) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null category means every child of the root category; otherwise only the given
                // category is read.
                List<CategoryEntity> categories = category != null ? Collections.singletonList(category)
                        : mAppDatabase.categoryEntityDAO().getAllCategories(CategoryEntityUseCase.ROOT_ID);
                final List<Pair<CategoryEntity, List<ModelTestTuple>>> result = new ArrayList<>();
                for (CategoryEntity entity : categories) {
                    List<ModelTestTuple> tuples = mAppDatabase.modelTestEntityDao()
                            .getAllModelTest(ExamCategory.DAILY, entity.getId());
                    // The DAO returns tests newest first by primary id, so reversing the list puts
                    // the oldest first and the numbering below starts at the oldest.
                    Collections.reverse(tuples);
                    // Example: seven tests and a limit of 3 keep the three oldest, a limit of 0
                    // keeps none, and any negative limit keeps all of them. The sublist is copied
                    // so the kept list no longer depends on the full list.
                    if (limit >= 0 && tuples.size() > limit) {
                        tuples = new ArrayList<>(tuples.subList(0, limit));
                    }
                    // Names are set after trimming, so the kept tests are numbered from 1 without
                    // gaps.
                    for (int i = 0; i < tuples.size(); i++) {
                        tuples.get(i).setName(String.format("Test #%d", i + 1));
                    }
                    result.add(Pair.of(entity, tuples));
                }
                // Each listener gets its own posted runnable, but all of them receive the same
                // result list.
                for (final Listener listener : getListeners()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucceed(result);
                        }
                    });
                }
            }
        }).start();
    }

    public void loadExamInfo(ModelTestTuple tuple) {
        // Runs synchronously, so listeners are called on the caller's thread rather than posted as
        // in the list load.
        ExamInfo info = ExamInfo.getInstance(tuple, PrefsHelper.getInstance(mContext));
        for (Listener listener : getListeners()) {
            listener.onExamInfoLoaded(info);
        }
    }

    public void unlockModelTest(ExamInfo info, UserPointPref userPointPref, int point) {
        mExamHandler.unlockExam(info, userPointPref, point);
    }

    public void loadResultSummaryEntity(long primaryId) {
        mExamHandler.loadResultSummaryEntity(primaryId);
    }

    @Override
    public void onExamUnlocked(ExamInfo examInfo) {
        for (Listener listener : getListeners()) {
            listener.onModelTestUnlocked(examInfo);
        }
    }

    @Override
    public void onResultSummaryLoaded(long examId, ResultSummaryEntity resultSummaryEntity) {
        for (Listener listener : getListeners()) {
            listener.onResultTestSummary(examId, resultSummaryEntity);
        }
    }

    @Override
    public void onExamFailed(Exception ex) {
        for (Listener listener : getListeners()) {
            listener.onFailed(ex);
        }
    }

    /**
     * Creation and lookup events from ExamHandler are not needed here and are dropped.
     */
    @Override
    public void onExamCreated(ModelTestTuple tuple) {
    }

    @Override
    public void onExamNotFound(CategoryEntity categoryEntity) {
    }

    @Override
    public void onExamFound(ModelTestTuple tuple) {
    }
}
