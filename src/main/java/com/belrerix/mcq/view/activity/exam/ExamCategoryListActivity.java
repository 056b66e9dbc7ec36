/*
 * A screen that walks exam categories one level at a time. A leaf category leads to its exam,
 * which is found or created first. An exam not yet submitted opens the start dialog, where enough
 * points unlock it and launch the test screen. A submitted exam opens its result. Callbacks are
 * registered in onStart and removed in onStop, so the category use case, the exam handler and the
 * view only report while the screen is started.
 */
package com.belrerix.mcq.view.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.belrerix.mcq.model.CategoryEntityUseCase;
import com.belrerix.mcq.model.CategoryUseCase;
import com.belrerix.mcq.model.ExamCategoryEntityUseCase;
import com.belrerix.mcq.model.ExamHandler;
import com.belrerix.mcq.model.UserPointPref;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.activity.categorylist.CategoryListView;
import com.belrerix.mcq.view.activity.categorylist.CategoryListViewImpl;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity2;
import com.belrerix.mcq.view.activity.modeltestresult.TestResultActivity;
import com.belrerix.mcq.view.common.BaseActivity;
import com.belrerix.mcq.view.customview.dialog.ExamStartDialog;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.PrefsHelper;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * The exam categories, walked level by level. At a leaf the category's exam is found or made; a
 * locked one is unlocked with points from the start dialog, then taken; a submitted one shows its
 * result.
 */
public class ExamCategoryListActivity extends BaseActivity implements CategoryUseCase.Listener,
        CategoryListView.CategoryListListener, ExamHandler.Listener, ExamStartDialog.ExamStartListener {

    /**
     * Shown in the action bar when a level gives no title of its own.
     */
    private static final String TITLE = "Exam";
    private CategoryListView view;
    private CategoryUseCase categoryUseCase;
    private ExamHandler examHandler;
    private ExamStartDialog startDialog;
    /**
     * This is the package name plus ".json", and it is passed with every level request.
     */
    private String jsonFileName;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExamCategoryListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonFileName = getPackageName() + ".json";
        Handler mainHandler = new Handler(Looper.getMainLooper());
        categoryUseCase = new ExamCategoryEntityUseCase(PrefsHelper.getInstance(this), AppDatabase.getInstance(this), mainHandler);
        examHandler = new ExamHandler(this, AppDatabase.getInstance(this), mainHandler);
        startDialog = new ExamStartDialog(this, this);
        view = getViewFactory().createCategoryListView(null);
        // The list stays hidden behind the progress view until the first level arrives in
        // onLoadedLevel.
        view.hideList();
        view.showProgress();
        setContentView(view.getView());
        setSupportActionBar(view.getToolbar());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(TITLE);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        view.addListener(this);
        categoryUseCase.registerListener(this);
        examHandler.registerListener(this);
        // The root level is requested on every start, including a return from an exam or result
        // screen.
        categoryUseCase.loadDataAndNotify(jsonFileName, CategoryEntityUseCase.ROOT_ID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        view.removeListener(this);
        categoryUseCase.unregisterListener(this);
        examHandler.unregisterListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button goes through onBackPressed, so it steps back a level just as the back
            // key does.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Returns true when there is no level left to leave, so the screen closes. Otherwise the
        // previous level is restored.
        if (categoryUseCase.onBackPressed()) {
            finish();
        } else {
            categoryUseCase.popDataAndNotify();
        }
    }

    @Override
    public void onLoadedLevel(List<CategoryEntity> list, String actionText) {
        view.showCategories(list, R.drawable.ic_querybuilder_colored);
        view.hideProgress();
        view.showList();
        // With no title from the level, for example at the root, the bar falls back to "Exam".
        getSupportActionBar().setTitle(actionText != null ? actionText : TITLE);
    }

    @Override
    public void onReachedLeaf(CategoryEntity categoryEntity) {
        // The level stays to pick from again once the exam's dialog or screen is closed.
        view.hideProgress();
        view.showList();
        examHandler.checkExam(categoryEntity);
    }

    @Override
    public void onError(Exception e) {
        // Only a missing element shows "coming soon", and other errors leave the screen unchanged.
        // The cast relies on the view factory returning a CategoryListViewImpl.
        if (e instanceof NoSuchElementException) ((CategoryListViewImpl) view).showComingSoon();
    }

    @Override
    public void onCategorySelected(CategoryEntity category, int position) {
        // The progress view shows until the handler answers with a level or a leaf.
        categoryUseCase.loadDataAndNotify(jsonFileName, category.getId());
        view.showProgress();
        view.hideList();
    }

    private void openExam(ModelTestTuple tuple) {
        if (tuple.isSubmitted()) {
            examHandler.loadResultSummaryEntity(tuple.getPrimaryId());
        } else {
            // Points are only compared here; they are spent later, in unlockExam.
            int needed = getResources().getInteger(R.integer.need_points_per_exam);
            // The flag tells the dialog whether the user can afford the exam. With a cost of 10
            // and a total of 7, for example, it is false.
            startDialog.showStartDialog(ExamInfo.getInstance(tuple, PrefsHelper.getInstance(this)),
                    new UserPointPref(PrefsHelper.getInstance(this)).getTotalPoint() >= needed);
        }
    }

    @Override
    public void onExamFound(ModelTestTuple tuple) {
        openExam(tuple);
    }

    @Override
    public void onExamCreated(ModelTestTuple tuple) {
        openExam(tuple);
    }

    @Override
    public void onExamNotFound(CategoryEntity categoryEntity) {
        // A newly created exam comes back through onExamCreated and then takes the same path as
        // one that was found.
        examHandler.createExam(categoryEntity);
    }

    @Override
    public void onExamFailed(Exception ex) {
        Toast.makeText(this, getResources().getString(R.string.ques_generate_failed_toast), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onExamSelected(ExamInfo info) {
        // The handler is given both the points store and the cost, and onExamUnlocked reports
        // success.
        examHandler.unlockExam(info, new UserPointPref(PrefsHelper.getInstance(this)),
                getResources().getInteger(R.integer.need_points_per_exam));
    }

    @Override
    public void onExamUnlocked(ExamInfo examInfo) {
        Intent intent = new Intent(this, ModelTestActivity2.class);
        intent.putExtra("primaryId", examInfo.getPrimaryId());
        // Setting isPractice to false opens the test screen as a timed exam rather than practice.
        intent.putExtra("isPractice", false);
        startActivity(intent);
    }

    @Override
    public void onResultSummaryLoaded(long examId, ResultSummaryEntity resultSummaryEntity) {
        Intent intent = new Intent(this, TestResultActivity.class);
        intent.putExtra("primaryId", examId);
        // The summary goes along as an extra, so the result screen does not have to load it again.
        intent.putExtra("summary", resultSummaryEntity);
        startActivity(intent);
    }

    @Override
    public void onDialogClosed() {
    }
}
