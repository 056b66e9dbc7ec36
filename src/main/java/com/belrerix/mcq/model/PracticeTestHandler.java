/*
 * Builds practice tests for a category by running a fresh ModelTestGeneratorHandler on a new
 * thread and passing its success or failure on to this handler's listeners. Each call makes its
 * own generator and relay listener, so concurrent calls share no generator state; only the context
 * and handler are kept between calls.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.exam_category.MTopics;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.List;

/**
 * Creates practice tests of a category off the main thread; listeners hear of them on the given
 * handler's thread.
 */
public class PracticeTestHandler extends ObservableBaseModelHandler<PracticeTestHandler.Listener> {

    public interface Listener {
        void onPracticeTestCreated(List<ModelTestTuple> practiceTestList);

        void onPracticeTestHistoryLoaded(List<ModelTestTuple> practiceTestList);

        void onPractceTestCreateFailed();
    }

    private Context mContext;
    private Handler mHandler;

    public PracticeTestHandler(Context context, AppDatabase appDatabase, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void createTest(final CategoryEntity category, final int howMany) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ModelTestGeneratorHandler generator = new ModelTestGeneratorHandler(mContext, mHandler);
                // The relay is registered before generation starts, so no result from the
                // generator can arrive before someone is listening.
                generator.registerListener(new ModelTestGeneratorHandler.Listener() {
                    @Override
                    public void onModelTestListLoaded(List<ModelTestTuple> modelTestEntities) {
                        for (Listener listener : getListeners()) {
                            listener.onPracticeTestCreated(modelTestEntities);
                        }
                    }

                    @Override
                    public void onModelTestListLoadFailed() {
                        for (Listener listener : getListeners()) {
                            listener.onPractceTestCreateFailed();
                        }
                    }
                });
                MTopics topics = new MTopics();
                // The current time in milliseconds serves as the topic index, so tests created in
                // different milliseconds get different indexes.
                topics.setIndex(System.currentTimeMillis());
                topics.setCategoryEntity(category);
                topics.setExamCategory(ExamCategory.PRACTICE);
                // howMany goes to generateMCQTest together with the topic, and the test that call
                // builds is then handed to the generator.
                generator.generateModelTest(ModelTestGeneratorHandler.generateMCQTest(mContext, topics, howMany));
            }
        }).start();
    }
}
