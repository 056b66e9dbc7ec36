/*
 * Lists the questions of one exam or category and lets the user mark questions, which are stored
 * in the local database. On start, the database use case loads the questions already saved for
 * this id: by tag for previous exams, by category otherwise. dataLoadedFromDb passes that list to
 * the view as its selection cache, then asks the question use case for the full list. The full
 * list arrives in onSuccess and is shown on the UI thread. Toggles from the view become database
 * inserts or deletes, and the matching callbacks update the view's cache and redraw that one row.
 */
package com.belrerix.mcq.view.activity.questionlist;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;


import com.belrerix.mcq.model.QuestionEntityUseCase;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.AppDatabaseUseCase;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.utils.ShareUtils;
import com.belrerix.mcq.view.common.BaseActivity;
import com.dreamhouseapps.bcs_mcq.R;

import java.util.List;

public class QuestionListActivity extends BaseActivity implements QuestionEntityUseCase.Listener,
        AppDatabaseUseCase.Listener, QuestionListView.QuestionListListener {

    private int examId;
    private String title;
    private boolean previousExamCategory;
    private QuestionEntityUseCase questionUseCase;
    private AppDatabaseUseCase dbUseCase;
    private QuestionListView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // -1 is used when the extra is absent.
            examId = getIntent().getIntExtra("LAST_YEAR_EXAM_ID", -1);
            title = getIntent().getStringExtra("_ie_title_");
            previousExamCategory = getIntent().getBooleanExtra("_IE_PREVIOUS_EXAM_CATEGORY_", false);
        } else {
            examId = savedInstanceState.getInt("LAST_YEAR_EXAM_ID");
            title = savedInstanceState.getString("_ie_title_");
            previousExamCategory = savedInstanceState.getBoolean("_IE_PREVIOUS_EXAM_CATEGORY_");
        }

        // The same flag chooses both how questions are loaded and how saved ones are looked up.
        // The number of questions to pick comes from an integer resource.
        questionUseCase = new QuestionEntityUseCase(previousExamCategory,
                AppDatabase.getInstance(this), getResources().getInteger(R.integer.number_of_picked_Q_for_study));
        dbUseCase = new AppDatabaseUseCase(AppDatabase.getInstance(this));

        view = getViewFactory().createQuestionListView(null);
        setContentView(view.getView());


        setSupportActionBar(view.getToolbar());
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are registered before the load starts so its callbacks are not missed. The
        // load runs again on every start, so returning to this screen reloads both the saved state
        // and the list.
        view.addListener(this);
        questionUseCase.registerListener(this);
        dbUseCase.registerListener(this);
        if (previousExamCategory) {
            dbUseCase.loadDataByTag(examId);
        } else {
            dbUseCase.loadDataByCategory(examId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.resume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        view.pause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        view.removeListener(this);
        questionUseCase.unregisterListener(this);
        dbUseCase.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.destroy();
        dbUseCase.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity; the toolbar's up arrow routes here too.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("LAST_YEAR_EXAM_ID", examId);
        outState.putString("_ie_title_", title);
        outState.putBoolean("_IE_PREVIOUS_EXAM_CATEGORY_", previousExamCategory);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(List<QuestionEntity> items) {
        // runOnUiThread posts the update when the callback arrives off the main thread, and runs
        // it at once when it is already on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.showItems(items);
            }
        });
    }

    @Override
    public void onFailed(Exception exception) {

    }

    @Override
    public void dataAllLoadedFromDb(List<QuestionEntity> items) {

    }

    @Override
    public void dataInsertedIntoDb(QuestionEntity item, int currIndex) {
        // The cache is updated right away on the callback's thread, and only the redraw is posted.
        // As a result, isSelected already sees the new state when the row rebinds.
        view.addCachedItem(item);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refreshItem(currIndex);
            }
        });
    }

    @Override
    public void dataDeletedFromDb(QuestionEntity item, int currIndex) {
        // The same ordering as an insert: drop the item from the cache first, then redraw the row.
        view.removeItem(item);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refreshItem(currIndex);
            }
        });
    }

    @Override
    public void dataAllDeletedFromDb() {

    }

    @Override
    public void dataLoadedFromDb(List<QuestionEntity> items) {
        // The saved items become the selection cache before the full list loads, so rows show
        // their marked state as soon as they appear. The saved list is also handed to the loader.
        view.setCachedItems(items);
        questionUseCase.loadDataAndNotify(getApplicationContext(), examId, items);
    }

    @Override
    public void insertItem(QuestionEntity item, int index) {
        // The index is the row's data position. It comes back in dataInsertedIntoDb, so only that
        // row is refreshed.
        dbUseCase.insertData(item, index);
    }

    @Override
    public void deleteItem(QuestionEntity item, int index) {
        dbUseCase.deleteData(item, index);
    }

    @Override
    public void shareQuestionItemView(View view) {
        ShareUtils.shareQuestionView(this, view);
    }
}
