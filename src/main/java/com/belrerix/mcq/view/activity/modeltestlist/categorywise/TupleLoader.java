/*
 * Loads one model test tuple from the Room database off the main thread and delivers it to
 * registered listeners. loadTupleAsync starts a fresh thread per call. That thread runs the
 * synchronized query, so concurrent loads on the same loader run one at a time. The result is
 * posted through the supplied Handler, so listeners run on that handler's thread, which is the
 * main thread in MoreTupleActivity.
 */
package com.belrerix.mcq.view.activity.modeltestlist.categorywise;

import android.content.Context;
import android.os.Handler;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.AppDatabase;

public class TupleLoader extends ObservableBaseModelHandler<TupleLoader.TupleLoadListener> {

    public interface TupleLoadListener {
        void onTupleLoaded(ModelTestTuple tuple);
    }

    private Context context;
    private AppDatabase database;
    private Handler handler;

    public TupleLoader(Context context, AppDatabase database, Handler handler) {
        this.context = context;
        this.database = database;
        this.handler = handler;
    }

    private synchronized void loadTuple(long modelTestId, int categoryId, ExamCategory type) {
        ModelTestTuple tuple = database.modelTestEntityDao().getTuple(type, categoryId, modelTestId);
        // Listeners are read after the query finishes, so one registered after this point gets no
        // callback; each listener gets its own posted Runnable.
        for (TupleLoadListener l : getListeners()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onTupleLoaded(tuple);
                }
            });
        }
    }

    public void loadTupleAsync(final long modelTestId, final int categoryId, final ExamCategory type) {
        new Thread (new Runnable() {
            @Override
            public void run() {
                loadTuple(modelTestId, categoryId, type);
            }
        }).start();
    }


}
