/*
 * Hosts one model test or practice session. It reads the test id and practice flag, builds a
 * ModelTestDbHandler backed by a JSON cache file and the Room database, and connects it to the
 * view from the view factory. Lifecycle methods drive the handler: onStart registers both sides
 * and loads the test, onPause saves state, onStop unregisters, and onDestroy empties the cache
 * folder. Handler callbacks update the view and timer. The user leaves or submits through dialogs,
 * and a submit opens TestResultActivity before this activity finishes.
 */
package com.belrerix.mcq.view.activity.modeltest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.ModelTestCacheHandler;
import com.belrerix.mcq.model.ModelTestDbHandler;
import com.belrerix.mcq.model.ModelTestHandler;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.view.common.BaseActivity;
import com.belrerix.mcq.view.common.ViewCallback;
import com.belrerix.mcq.view.activity.modeltestresult.TestResultActivity;
import com.belrerix.mcq.view.customview.dialog.LeavePracticeDialog;
import com.belrerix.mcq.view.customview.dialog.LeaveTestDialog;
import com.belrerix.mcq.view.customview.dialog.SubmitTestDialog;

import java.io.File;
import java.util.List;

public class ModelTestActivity2
        extends BaseActivity
        implements ModelTestHandler.Listener,
        ModelTestContract.ModelTestCallbacks,
        LeaveTestDialog.LeaveTestListener,
        SubmitTestDialog.SubmitTestListener {
    private ModelTestHandler modelTestHandler;
    private ModelTestContract view;
    private SubmitTestDialog timeUpDialog;
    private ViewCallback dialogController;
    private long testId;
    private boolean isPractice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // -1 is the value used when the intent lacks the extra.
            testId = getIntent().getLongExtra("primaryId", -1);// ModelTestEntity primary Id Input
            isPractice = getIntent().getBooleanExtra("isPractice", false);
        } else {
            // Restores the values written in onSaveInstanceState.
            testId = savedInstanceState.getLong("primaryId");
            isPractice = savedInstanceState.getBoolean("isPractice");
        }

        // The cache file is named from the id, so test 42 uses "42_.json".
        modelTestHandler = new ModelTestDbHandler(
                testId,
                new ModelTestCacheHandler(this, testId + "_.json", MyApplication.getInstance().getGson()),
                AppDatabase.getInstance(this));
        view = getViewFactory().createModelTestView(null);
        // Back presses and leaving go through a practice or a test variant of the leave dialog,
        // both reporting to this activity.
        dialogController = isPractice ? new LeavePracticeDialog(this, this) : new LeaveTestDialog(this, this);
        // The same dialog serves both the time-up case and a user's own submit request.
        timeUpDialog = new SubmitTestDialog(this, this);
        setContentView(view.getView());

        onLoadBannerAd(view.getAdContainer());
    }

    public void onLoadBannerAd(View adContainer) {
        // Any exception while setting up the banner is swallowed, so the test still opens without
        // an ad.
        try {
            getBannerAd().setAdSize("SMART_BANNER");
            getBannerAd().setAdContainer(adContainer);
            getBannerAd().loadAd();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("primaryId", testId);
        outState.putBoolean("isPractice", isPractice);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are registered before loadModelTest, so the load result reaches
        // onModelTestLoaded here.
        modelTestHandler.onStart();
        view.onStart();
        view.addListener(this);
        modelTestHandler.registerListener(this);
        modelTestHandler.loadModelTest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading is shown on every resume and hidden again in onPause.
        view.showLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        view.hideLoading();
        // State is saved on every pause, so answers and time survive leaving the screen.
        modelTestHandler.saveState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart: both sides stop and unregister, and the leave dialog is released.
        modelTestHandler.onStop();
        view.onStop();
        view.removeListener(this);
        modelTestHandler.unregisterListener(this);
        dialogController.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.onDestroy();
        dialogController.dismiss();
        // Deletes the files in filesDir/ModelTest/cache. If the folder does not exist, list()
        // returns null and the loop throws, which the catch absorbs.
        File cacheDir = new File(getContext().getFilesDir() + "/ModelTest/cache");
        try {
            for (String fileName : cacheDir.list()) {
                new File(cacheDir, fileName).delete();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it opens the leave dialog, and leaving happens in onLeave.
        dialogController.attachView(null);
    }

    //  -------------------- Presenter implementation ------------------------------

    public boolean isExamTimeFinished() {
        return modelTestHandler.examTimeFinished();
    }

    @Override
    public void onModelTestLoaded(
            ModelTestEntity modelTestEntity,
            List<org.apache.commons.lang3.tuple.Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> ansQuestions,
            String categoryName) {
        // showing test
        view.showModelTest(modelTestEntity, ansQuestions, categoryName);
        // label in timer
        view.showRemainingTime(modelTestEntity.getTimeLeft());
    }

    @Override
    public void onModelTestUpdated(ResultSummaryEntity summary, int status) {
        view.hideProgress();
        // The timer is stopped before finishing. Only a submit opens the result screen;
        // any other status just closes.
        modelTestHandler.stopTimer();
        // start new activity
        if (status == ModelTestHandler.SUBMIT_TEST) {
            Intent intent = new Intent(this, TestResultActivity.class);
            intent.putExtra("primaryId", testId);
            intent.putExtra("summary", summary);
            startActivity(intent);
        }
        // after submit operation successful
        finish();
    }

    @Override
    public void onModelTestUpdateFailed(Exception error, int status) {

    }


    @Override
    public void onSavedState() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void bindTimer(long timeLeft) {
        // label in timer
        view.showRemainingTime(timeLeft);
    }

    @Override
    public void testTimeFinished() {
        // Questions are refreshed before the submit dialog opens in its time-up form.
        view.refreshQuestions();
        timeUpDialog.showSubmitDialog(true);
    }

    public void submitExam() {
        // The progress indicator stays up until onModelTestUpdated hides it.
        view.showProgress();
        modelTestHandler.updateModelTest(ModelTestHandler.SUBMIT_TEST);
    }
// ====================================   end presenter implementation ==============================

    // ---------------------  MODEL TEST UI implementation -----------------------------------

    @Override
    public void onGuideFinished() {
        // The timer starts only once the view reports the guide has finished.
        modelTestHandler.startTimer();
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onSubmitRequested() {
        // Opens the same dialog the time-up path uses; confirming leads to onSubmitConfirmed.
        timeUpDialog.attachView(null);
    }

    @Override
    public void onSubmitConfirmed() {
        // finish exam by user
        submitExam();
    }

    // ==========================================  end View implementation ==========================================

// --------------------------------  LEAVE TEST DIALOG IMPLEMENTATION -------------------------------

    @Override
    public void onStay() {
        // If time ran out while the leave dialog was open, staying sends the user to the submit
        // dialog, here always in its time-up form.
        if (modelTestHandler.examTimeFinished()) {
            timeUpDialog.showSubmitDialog(modelTestHandler.examTimeFinished());
        }
    }

    @Override
    public void onLeave() {
        // A real test records leaving and finishes in onModelTestUpdated. Practice
        // stops the timer and closes without an update.
        if (!isPractice) {
            view.showProgress();
            modelTestHandler.updateModelTest(ModelTestHandler.LEAVE_TEST);
        } else {
            modelTestHandler.stopTimer();
            finish();
        }
    }

// ==================================== end leave test dialog implementation ===============================
}
