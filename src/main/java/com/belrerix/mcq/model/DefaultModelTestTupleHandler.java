/*
 * Makes sure daily model tests exist for categories, doing the work on background threads.
 * loadDefaultTests goes through each top-level category and asks ModelTestGeneratorHandler for
 * enough tests to bring it up to three. createModelTests asks for three more tests for one
 * category and forwards the resulting list to each listener through mHandler. Both worker methods
 * are synchronized, so on one instance they run one at a time.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.exam_category.MTopics;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.List;

public class DefaultModelTestTupleHandler extends ObservableBaseModelHandler<DefaultModelTestTupleHandler.Listener> {
    private Context mContext ;
    private Handler mHandler;

    public DefaultModelTestTupleHandler(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }
    public void loadDefaultTests() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDefaultModelTests();
            }
        }).start();

    }

    public void createModelTests(final CategoryEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                createMoreModelTests(entity);
            }
        }).start();


    }


    private synchronized void createMoreModelTests(final CategoryEntity entity) {
        // This generator gets a main-looper Handler, and its list result is posted again to each
        // listener through mHandler.
        ModelTestGeneratorHandler handler = new ModelTestGeneratorHandler(mContext, new Handler(Looper.getMainLooper())) ;
        handler.registerListener(new ModelTestGeneratorHandler.Listener() {
            @Override
            public void onModelTestListLoaded(List<ModelTestTuple> list) {
                for(final Listener listener : getListeners()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onModelTestsCreated(entity, list);
                        }
                    });
                }

            }

            @Override
            public void onModelTestListLoadFailed() {
                for(final Listener l : getListeners()){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });
        MTopics mTopics = new MTopics() ;
        // The index is the current time in milliseconds.
        mTopics.setIndex(System.currentTimeMillis());
        mTopics.setCategoryEntity(entity);
        mTopics.setLocked(true);
        mTopics.setExamCategory(ExamCategory.DAILY);
        // Requests three new tests for the category.
        handler.generateModelTest(ModelTestGeneratorHandler
                .generateMCQTest(mContext, mTopics, 3));
    }
    private synchronized void loadDefaultModelTests() {
        List<CategoryEntity> entityList =
                AppDatabase.getInstance(mContext).categoryEntityDAO().getAllCategories(CategoryEntityUseCase.ROOT_ID) ;
        // This generator is created with a null Handler and no listener registered on it here.
        ModelTestGeneratorHandler handler = new ModelTestGeneratorHandler(mContext, null) ;
        for (CategoryEntity entity : entityList) {
            List<ModelTestTuple> list =  AppDatabase.getInstance(mContext)
                    .modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, entity.getId());
            MTopics mTopics = new MTopics() ;
            mTopics.setIndex(System.currentTimeMillis());
            mTopics.setCategoryEntity(entity);
            mTopics.setLocked(true);
            mTopics.setExamCategory(ExamCategory.DAILY);
            // Generates only the shortfall below three: one saved test leads to two generated.
            if(list == null ||  list.size()< 3) {
                handler.generateModelTest(ModelTestGeneratorHandler
                        .generateMCQTest(mContext, mTopics, 3 - (list.size())));
            }

        }
    }


    /**
     * Called through mHandler with the category and the list of tests the generator reported.
     */
    public interface Listener {
        void onModelTestsCreated(CategoryEntity entity,
                                 List<ModelTestTuple> list) ;
    }

}
