package com.belrerix.mcq.view.activity.modeltest;

import android.widget.LinearLayout;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.view.common.ListenerRegistry;

import java.util.List;

/**
 * MVC view interface for model test
 */
public interface ModelTestContract extends ListenerRegistry<ModelTestContract.ModelTestCallbacks> {

    /**
     * The time is given in milliseconds and is shown as hours:minutes:seconds.
     */
    void showRemainingTime(long remainingTime);

    /**
     * Display model test contents on the screen
     */
    void showModelTest(ModelTestEntity modelTestEntity, List<org.apache.commons.lang3.tuple.Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> ansQuestions, String subject);

    void onStart();

    void onStop();

    /**
     * Indicate loading in progress
     */
    void showLoading();

    /**
     * Indicate loading has finished
     */
    void hideLoading();

    void onDestroy();

    /**
     * Refresh the question list
     */
    void refreshQuestions();

    /**
     * Display loading
     */
    void showProgress();
    /**
     * Hide loading
     */
    void hideProgress();

    /**
     * Holds the ad view for the screen.
     */
    LinearLayout getAdContainer();

    interface ModelTestCallbacks {
        /**
         * Called once the guide to the timer and the submit button is dismissed, or at once when
         * it has been shown before.
         */
        void onGuideFinished();
        void onBackClicked();
        /**
         * Called when the user asks to submit, before any confirmation.
         */
        void onSubmitRequested();
    }
}
