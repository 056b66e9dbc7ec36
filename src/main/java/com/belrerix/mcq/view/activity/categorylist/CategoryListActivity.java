/*
 * Walks a category tree loaded through CategoryUseCase from a JSON file named after the package,
 * and shows each level in CategoryListView. In study and previous-exam modes, tapping a category
 * loads its children. In practice mode, a tap builds a test through PracticeTestHandler and offers
 * it in ExamInfoDialog before opening ModelTestActivity2. When the use case reports a leaf,
 * StudyInfoDialog may be shown before QuestionListActivity opens. Mode and title come from the
 * extras written by start and are kept across recreation.
 */
package com.belrerix.mcq.view.activity.categorylist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.belrerix.mcq.model.CategoryEntityUseCase;
import com.belrerix.mcq.model.CategoryUseCase;
import com.belrerix.mcq.model.PracticeTestHandler;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity2;
import com.belrerix.mcq.view.activity.questionlist.QuestionListActivity;
import com.belrerix.mcq.view.common.BaseActivity;
import com.belrerix.mcq.view.customview.dialog.ExamInfoDialog;
import com.belrerix.mcq.view.customview.dialog.StudyInfoDialog;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.PrefsHelper;

import java.util.List;
import java.util.NoSuchElementException;

public class CategoryListActivity extends BaseActivity implements CategoryUseCase.Listener, PracticeTestHandler.Listener, CategoryListView.CategoryListListener, ExamInfoDialog.ExamInfoListener, StudyInfoDialog.StudyInfoListener {
    private CategoryListView view;

    private CategoryUseCase categoryUseCase;

    /**
     * This field is set on every tap and on each leaf callback. onStudyInfoDismissed reads it, so
     * it must be set before that dialog callback arrives.
     */
    CategoryEntity selectedCategory;
    private boolean practiceMode, previousExamCategory;
    private String title;

    private ExamInfoDialog examInfoDialog;
    private StudyInfoDialog studyInfoDialog;

    /**
     * Being static, this is shared by all instances; onCreate resets it to null.
     */
    static AlertDialog dialog;

    private PracticeTestHandler practiceTestHandler;
    /**
     * Set in onCreate to the package name plus ".json" and passed to every level load.
     */
    String jsonFileName = "";
    /**
     * Only the most recently shown dialog can be dismissed.
     */
    private ProgressDialog progressDialog;

    public static void start(Context context, boolean isPractice, boolean isPreviousExam) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra("_ie_eam_", isPractice);
        intent.putExtra("_IE_PREVIOUS_EXAM_CATEGORY_", isPreviousExam);
        String strStudy = context.getResources().getString(R.string.label_study);
        String strPreviousExam = context.getResources().getString(R.string.label_previous_exam);
        String strPrac = context.getResources().getString(R.string.label_practice);
        // Practice takes priority over previous exam, and with both flags false the study label is
        // used.
        String title = isPractice ? strPrac : isPreviousExam ? strPreviousExam : strStudy;
        intent.putExtra("_ie_title_", title);
        context.startActivity(intent);
    }

    private void showProgressDialog(String msg) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonFileName = getApplicationContext().getPackageName() + ".json";
        // A fresh launch reads the extras written by start, and a recreated instance reads the
        // same keys from the bundle written in onSaveInstanceState, so both places must use
        // matching keys.
        if (savedInstanceState == null) {
            practiceMode = getIntent().getBooleanExtra("_ie_eam_", false);
            previousExamCategory = getIntent().getBooleanExtra("_IE_PREVIOUS_EXAM_CATEGORY_", false);
            title = getIntent().getStringExtra("_ie_title_");
        } else {
            practiceMode = savedInstanceState.getBoolean("_ie_eam_");
            previousExamCategory = savedInstanceState.getBoolean("_IE_PREVIOUS_EXAM_CATEGORY_");
            title = savedInstanceState.getString("_ie_title_");
        }
        examInfoDialog = new ExamInfoDialog(getContext(), this);

        studyInfoDialog = new StudyInfoDialog(getContext(), this);
        view = getViewFactory().createCategoryListView(null);
        categoryUseCase = new CategoryEntityUseCase(PrefsHelper.getInstance(this), AppDatabase.getInstance(this), new Handler(Looper.getMainLooper()));
        practiceTestHandler = new PracticeTestHandler(this, AppDatabase.getInstance(this), new Handler(Looper.getMainLooper()));
        // The list stays hidden behind the progress bar until onLoadedLevel delivers the first
        // level, which onStart requests.
        view.hideList();
        view.showProgress();
        setContentView(view.getView());
        selectedCategory = null;
        dialog = null;
        setSupportActionBar(view.getToolbar());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("_ie_eam_", practiceMode);
        outState.putString("_ie_title_", title);
        outState.putBoolean("_IE_PREVIOUS_EXAM_CATEGORY_", previousExamCategory);
        super.onSaveInstanceState(outState);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onBackPressed() {
        // The activity finishes only when the use case's onBackPressed returns true. Any other
        // back press, including the toolbar home button routed here from onOptionsItemSelected,
        // goes to popDataAndNotify instead.
        if (categoryUseCase.onBackPressed()) {
            finish();
        } else {
            categoryUseCase.popDataAndNotify();
        }
    }

    @Override protected void onStart() {
        super.onStart();
        view.addListener(this);

        // Listeners are registered in onStart and removed in onStop, so callbacks never arrive
        // while stopped. Loading restarts from the root on every start.
        categoryUseCase.registerListener(this);
        practiceTestHandler.registerListener(this);
        categoryUseCase.loadDataAndNotify(jsonFileName, CategoryEntityUseCase.ROOT_ID);
    }

    @Override protected void onResume() {
        super.onResume();
        // Ads follow the activity lifecycle: they are resumed here, paused in onPause and
        // destroyed in onDestroy.
        view.resumeAds();
    }

    @Override protected void onPause() {
        super.onPause();
        view.pauseAds();
    }

    @Override protected void onStop() {
        super.onStop();
        view.removeListener(this);
        categoryUseCase.unregisterListener(this);
        practiceTestHandler.unregisterListener(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        view.destroyAds();
    }

    @Override public void onLoadedLevel(List<CategoryEntity> categoriesTuple, String actionText) {
        // Practice levels get the edit icon and other modes get the school icon. CategoryCardView
        // shows question counts only for the school icon, so only study and previous-exam lists
        // show them.
        view.showCategories(categoriesTuple, practiceMode ? R.drawable.square_edit_outline_colored : R.drawable.school_colored);
        view.hideProgress();
        view.showList();
        if (actionText != null) getSupportActionBar().setTitle(actionText);
        else
            getSupportActionBar().setTitle(title);
    }

    @Override public void onError(Exception ex) {
        ex.printStackTrace();
        // Only a NoSuchElementException switches the screen to the coming-soon label. Other errors
        // are printed and leave the view as it was. The cast relies on the factory returning
        // CategoryListViewImpl.
        if (ex instanceof NoSuchElementException) ((CategoryListViewImpl) view).showComingSoon();
    }

    @Override public void onReachedLeaf(CategoryEntity category) {
        selectedCategory = category;
        // Leaves are handled only outside practice mode. A category with more questions than the
        // configured study pick count first shows the study info dialog, whose dismissal calls
        // onStudyInfoDismissed; otherwise that method is called straight away.
        int numberOfPickedQuesForStudy = getResources().getInteger(R.integer.number_of_picked_Q_for_study);
        if (!practiceMode) {
            if (category.getTotalQues() > numberOfPickedQuesForStudy) {
                studyInfoDialog.showStudyInfo(previousExamCategory, numberOfPickedQuesForStudy);
            } else {
                onStudyInfoDismissed();
            }
        }
    }

    @Override public void onCategorySelected(CategoryEntity category, int position) {
        selectedCategory = category;
        // In practice mode, the test is built behind a non-cancelable progress dialog, which both
        // the created and the failed callbacks dismiss. In other modes, the category's children
        // are requested and the progress bar shows until onLoadedLevel.
        if (practiceMode) {
            showProgressDialog(getContext().getString(R.string.label_please_wait));
            practiceTestHandler.createTest(category, 1);
        } else {
            categoryUseCase.loadDataAndNotify(jsonFileName, category.getId());
            view.showProgress();
            view.hideList();
        }
    }

    @Override public void onPracticeTestCreated(List<ModelTestTuple> practiceTestList) {
        dismissProgressDialog();
        // Only the first tuple of the created list is offered, so the list is expected to hold at
        // least one.
        ModelTestTuple mockTest = practiceTestList.get(0);

        ExamInfo examInfo = ExamInfo.getInstance(mockTest, PrefsHelper.getInstance(getContext()));
        examInfoDialog.showExamInfo(examInfo);
    }

    @Override public void onPracticeTestHistoryLoaded(List<ModelTestTuple> practiceTestList) {
    }

    @Override public void onPractceTestCreateFailed() {
        dismissProgressDialog();
        Toast.makeText(this, getResources().getString(R.string.ques_generate_failed_toast), Toast.LENGTH_LONG).show();
    }

    @Override public void onStudyInfoDismissed() {
        Intent intent = new Intent(this, QuestionListActivity.class);
        // Carries the leaf's id and name, plus the previous-exam flag, into QuestionListActivity.
        intent.putExtra("LAST_YEAR_EXAM_ID", selectedCategory.getId());
        intent.putExtra("_ie_title_", selectedCategory.getName());
        intent.putExtra("_IE_PREVIOUS_EXAM_CATEGORY_", previousExamCategory);
        startActivity(intent);
    }

    @Override public void onExamSelected(ExamInfo examInfo) {
        Intent intent = new Intent(this, ModelTestActivity2.class);
        // isPractice is always true here because ExamInfoDialog is shown only after a practice
        // test is created, which happens only in practice mode.
        intent.putExtra("primaryId", examInfo.getPrimaryId());
        intent.putExtra("isPractice", true);
        startActivity(intent);
    }
}
