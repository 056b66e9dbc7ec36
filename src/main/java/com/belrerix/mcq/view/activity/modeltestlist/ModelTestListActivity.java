/*
 * Lists model tests by root category. Each category gets a heading that opens all its tests,
 * followed by its own RecyclerView of at most a few tests. Selecting a test follows a chain of
 * calls through the tuple handler. A submitted test loads its result summary. Any other test loads
 * its exam info, opens the start dialog, unlocks with points and then launches the test screen.
 */
package com.belrerix.mcq.view.activity.modeltestlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.ModelTestTupleHandler;
import com.belrerix.mcq.model.UserPointPref;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity2;
import com.belrerix.mcq.view.activity.modeltestlist.categorywise.MoreTupleActivity;
import com.belrerix.mcq.view.activity.modeltestresult.TestResultActivity;
import com.belrerix.mcq.view.common.BaseActivity;
import com.belrerix.mcq.view.customview.dialog.ExamStartDialog;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.PrefsHelper;

import org.apache.commons.lang3.tuple.Pair;

import java.util.List;

/**
 * The daily model tests of every root category. A category's heading opens all its tests; a test
 * opens its start dialog, or its result once submitted.
 */
public class ModelTestListActivity extends BaseActivity implements ModelTestTupleHandler.Listener,
        ModelTestAdapter.ModelTestAdapterListener, ExamStartDialog.ExamStartListener {

    /**
     * This limit is passed to the handler as the number of tests to load.
     */
    private static final int TESTS_PER_CATEGORY = 3;
    private ModelTestTupleHandler tupleHandler;
    private ExamStartDialog examDialog;
    private LinearLayout container;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ModelTestListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modeltest_list);
        container = findViewById(R.id.container);
        tupleHandler = new ModelTestTupleHandler(this, AppDatabase.getInstance(this));
        examDialog = new ExamStartDialog(this, this);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Model tests");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tupleHandler.registerListener(this);
        // No category is given, and the load runs again on every start, so results submitted on
        // other screens show on return.
        tupleHandler.loadModelTestTuples(null, TESTS_PER_CATEGORY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        tupleHandler.unregisterListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSucceed(List<Pair<CategoryEntity, List<ModelTestTuple>>> result) {
        // Clearing first lets a repeated load replace the sections instead of adding a second copy
        // of them.
        container.removeAllViews();
        for (Pair<CategoryEntity, List<ModelTestTuple>> categoryTests : result) {
            // The category is final so the heading's click listener can capture it.
            final CategoryEntity category = categoryTests.getLeft();
            // The cast needs item_modeltest_category to have a TextView as its root.
            TextView heading = (TextView) getLayoutInflater().inflate(R.layout.item_modeltest_category, container, false);
            heading.setText(category.getName());
            heading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ModelTestListActivity.this, MoreTupleActivity.class);
                    intent.putExtra("category", category);
                    startActivity(intent);
                }
            });
            container.addView(heading);
            RecyclerView tests = new RecyclerView(this);
            tests.setLayoutManager(new LinearLayoutManager(this));
            // Each category has its own adapter, and all of them report taps to this activity.
            ModelTestAdapter adapter = new ModelTestAdapter(this, getViewFactory(), R.layout.item_modeltest_more_tuple);
            adapter.setTuples(category, categoryTests.getRight());
            tests.setAdapter(adapter);
            container.addView(tests);
        }
    }

    @Override
    public void onTupleSelected(ModelTestTuple tuple) {
        // The test's state decides the route: a submitted test goes to its result, any other to
        // its start dialog.
        if (tuple.isSubmitted()) {
            tupleHandler.loadResultSummaryEntity(tuple.getPrimaryId());
        } else {
            tupleHandler.loadExamInfo(tuple);
        }
    }

    @Override
    public void onExamInfoLoaded(ExamInfo info) {
        // The dialog only checks whether the points are enough. For example, with a cost of 10, a
        // total of exactly 10 passes.
        examDialog.showStartDialog(info, new UserPointPref(PrefsHelper.getInstance(this)).getTotalPoint()
                >= getResources().getInteger(R.integer.need_points_per_exam));
    }

    @Override
    public void onExamSelected(ExamInfo info) {
        // Unlocking is done by the handler, which reports success through onModelTestUnlocked.
        tupleHandler.unlockModelTest(info, new UserPointPref(PrefsHelper.getInstance(this)),
                getResources().getInteger(R.integer.need_points_per_exam));
    }

    @Override
    public void onModelTestUnlocked(ExamInfo info) {
        Intent intent = new Intent(this, ModelTestActivity2.class);
        intent.putExtra("primaryId", info.getPrimaryId());
        intent.putExtra("isPractice", false);
        startActivity(intent);
    }

    @Override
    public void onResultTestSummary(long primaryId, ResultSummaryEntity summary) {
        Intent intent = new Intent(this, TestResultActivity.class);
        intent.putExtra("primaryId", primaryId);
        intent.putExtra("summary", summary);
        startActivity(intent);
    }

    @Override
    public void onFailed(Exception e) {
    }

    @Override
    public void onDialogClosed() {
    }
}
