/*
 * Contract between the model-test screen and its data handler: registering with the cache handler,
 * starting and stopping the timer, loading, saving state, and updating the test with a state.
 * Listeners receive the loaded test, the remaining milliseconds at each tick, the time-up report,
 * and save and update results.
 */
package com.belrerix.mcq.model;

import com.belrerix.mcq.model.common.ObservableModelHandler;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.view.activity.modeltest.DrawerQItemViewMvc;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public interface ModelTestHandler extends ObservableModelHandler<ModelTestHandler.Listener> {

    interface Listener {
        void onModelTestLoaded(ModelTestEntity modelTest, List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> itemTagPairs, String categoryName);

        void bindTimer(long millis);

        void testTimeFinished();

        void onSavedState();

        void onModelTestUpdated(ResultSummaryEntity resultSummaryEntity, int state);

        void onModelTestUpdateFailed(Exception exception, int state);
    }

    /**
     * The update states; in ModelTestDbHandler only SUBMIT_TEST marks the test submitted and
     * records solved questions.
     */
    int LEAVE_TEST = 2, SUBMIT_TEST = 4;

    void onStart();

    void onStop();

    void startTimer();

    void stopTimer();

    boolean examTimeFinished();

    void loadModelTest();

    void saveState();

    void updateModelTest(int state);
}
