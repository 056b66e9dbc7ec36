/*
 * Hosts the category-wise model test list, wiring the list view to the model handlers that create,
 * load, unlock and summarise tests. The category comes from the launching intent or, after
 * recreation, from saved state, and the screen title shows its name. Listeners are attached in
 * onStart and detached in onStop; onStart loads the first batch only until onSucceed sets
 * tuplesLoaded. Tapping a tuple opens either the exam start dialog or the result screen. The
 * tapped position is remembered, so the next onStart reloads that one tuple and refreshes its row.
 */
package com.belrerix.mcq.view.activity.modeltestlist.categorywise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.belrerix.mcq.model.DefaultModelTestTupleHandler;
import com.belrerix.mcq.model.ModelTestTupleHandler;
import com.belrerix.mcq.model.UserPointPref;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity2;
import com.belrerix.mcq.view.activity.modeltestresult.TestResultActivity;
import com.belrerix.mcq.view.common.BaseActivity;
import com.belrerix.mcq.view.customview.dialog.ExamStartDialog;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.PrefsHelper;

import java.util.List;

public class MoreTupleActivity extends BaseActivity implements DefaultModelTestTupleHandler.Listener,
        ModelTestTupleHandler.Listener, TupleLoader.TupleLoadListener, ModelTestListView.ModelTestListViewListener, ExamStartDialog.ExamStartListener {

    private ModelTestListView modelTestListView;
    private DefaultModelTestTupleHandler defaultHandler;
    private ModelTestTupleHandler tupleHandler;
    private CategoryEntity category;
    /**
     * -1 means no tuple has been tapped yet; otherwise it holds the data index used to refresh
     * that row.
     */
    private int selectedPosition = -1;
    private boolean tuplesLoaded = false;
    private ExamStartDialog examDialog;
    private TupleLoader tupleLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            category = getIntent().getParcelableExtra("category");
        }else {
            category = savedInstanceState.getParcelable("category");
        }
        // A new activity instance always loads the first batch again, even after recreation.
        tuplesLoaded = false;
        defaultHandler = new DefaultModelTestTupleHandler(getContext(), new Handler(Looper.getMainLooper()));
        tupleHandler = new ModelTestTupleHandler(getContext(), AppDatabase.getInstance(getContext()));
        tupleLoader = new TupleLoader(getContext(), AppDatabase.getInstance(getContext()), new Handler(Looper.getMainLooper()));

        examDialog = new ExamStartDialog(this, this);

        modelTestListView = getViewFactory().newModelTestListView(null);
        setContentView(modelTestListView.getView());

        onLoadBannerAd(modelTestListView.getAdContainer());

        setSupportActionBar(modelTestListView.getToolbar());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(category.getName());
    }

    public void onLoadBannerAd(View adContainer){
        // Any exception while setting up the banner is caught and ignored, so the list still opens
        // without an ad.
        try {
            getBannerAd().setAdSize("SMART_BANNER");
            getBannerAd().setAdContainer(adContainer);
            getBannerAd().loadAd();
        }catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        modelTestListView.addListener(this);
        defaultHandler.registerListener(this);
        tupleHandler.registerListener(this);
        tupleLoader.registerListener(this);
        if (!tuplesLoaded) {
            tupleHandler.loadModelTestTuples(category, -1);
        }
        // Reloads the previously tapped tuple, for example after returning from an exam or result
        // screen, so its row shows what the database now holds; the result arrives in
        // onTupleLoaded.
        if (selectedPosition != -1) {
            ModelTestTuple t = modelTestListView.getTuple(selectedPosition);
            if (t != null) {
                tupleLoader.loadTupleAsync(t.getPrimaryId(), category.getId(), ExamCategory.DAILY);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        modelTestListView.removeListener(this);
        defaultHandler.unregisterListener(this);
        tupleHandler.unregisterListener(this);
        tupleLoader.unregisterListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("category", category);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onModelTestsCreated(CategoryEntity category, List<ModelTestTuple> tuples) {
        modelTestListView.onTuplesLoaded(tuples);
    }

    @Override
    public void onSucceed(List<org.apache.commons.lang3.tuple.Pair<CategoryEntity, List<ModelTestTuple>>> result) {
        // Only the first category's list in the result is shown.
        modelTestListView.onTuplesLoaded(result.get(0).getRight());
        // Set after display, so the next onStart skips the initial load.
        tuplesLoaded = true;
    }

    @Override
    public void onResultTestSummary(long primaryId, ResultSummaryEntity summary) {
        Intent testResultView = new Intent(getContext(), TestResultActivity.class);
        testResultView.putExtra("primaryId", primaryId);
        testResultView.putExtra("summary", summary);
        startActivity(testResultView);
    }

    @Override
    public void onExamInfoLoaded(ExamInfo info) {
        // The second argument is true when the user's total points reach the per-exam cost from
        // resources; for example, 10 points against a cost of 10 passes.
        examDialog.showStartDialog(info, new UserPointPref(PrefsHelper.getPreferences(getContext())).getTotalPoint() >= getContext().getResources().getInteger(R.integer.need_points_per_exam));
    }

    @Override
    public void onModelTestUnlocked(ExamInfo info) {
        Intent examActivity = new Intent(this, ModelTestActivity2.class);
        examActivity.putExtra("primaryId", info.getPrimaryId());
        examActivity.putExtra("isPractice", false);
        startActivity(examActivity);
    }

    @Override
    public void onDialogClosed() {

    }

    @Override
    public void onExamSelected(ExamInfo info) {
        // Hands the points store and the per-exam cost from resources to the handler for
        // unlocking.
        tupleHandler.unlockModelTest(info, new UserPointPref(PrefsHelper.getPreferences(getContext())), getContext().getResources().getInteger(R.integer.need_points_per_exam));
    }

    @Override
    public void onFailed(Exception e) {

    }

    @Override
    public void onTupleSelected(ModelTestTuple tuple, int position) {
        // Unsubmitted tests go through exam info and the start dialog; submitted ones load their
        // result summary for TestResultActivity.
        if (!tuple.isSubmitted()) {
            tupleHandler.loadExamInfo(tuple);
        }else {
            tupleHandler.loadResultSummaryEntity(tuple.getPrimaryId());
        }
        selectedPosition = position;
    }

    @Override
    public void onCreateTestsRequested(CategoryEntity category) {
        // Uses the activity's own category and ignores the parameter.
        defaultHandler.createModelTests(this.category);
    }

    @Override
    public void onTupleLoaded(ModelTestTuple tuple) {
        // Names follow the one-based position: selectedPosition 0 becomes "Test #1".
        tuple.setName(String.format("Test #%d", selectedPosition + 1));
        modelTestListView.setTuple(selectedPosition, tuple);
    }

}
