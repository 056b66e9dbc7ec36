/*
 * Shows the user's favourite questions, using the question list view and a database use case. Each
 * start loads every stored question into the view. When the view asks to add or remove a
 * favourite, the request goes to the database. A delete reported back removes that row from the
 * list.
 */
package com.belrerix.mcq.view.activity.favquestionlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.AppDatabaseUseCase;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.utils.ShareUtils;
import com.belrerix.mcq.view.activity.questionlist.QuestionListView;
import com.belrerix.mcq.view.common.BaseActivity;

import java.util.List;

/**
 * The user's favourite questions; taking a question off the favourites takes it off this list.
 */
public class FavQListActivity extends BaseActivity implements AppDatabaseUseCase.Listener,
        QuestionListView.QuestionListListener {

    private QuestionListView view;
    private AppDatabaseUseCase dbUseCase;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FavQListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbUseCase = new AppDatabaseUseCase(AppDatabase.getInstance(this));
        view = getViewFactory().createFavQListView(null);
        setContentView(view.getView());
        setSupportActionBar(view.getToolbar());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Favourite questions");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        view.addListener(this);
        dbUseCase.registerListener(this);
        // Reloading on every start picks up favourites that were changed on other screens.
        dbUseCase.loadAllData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        view.removeListener(this);
        dbUseCase.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.destroy();
        // Cleanup of the view and the use case runs once, after the activity itself has been
        // destroyed.
        dbUseCase.onDestroy();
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
    public void dataAllLoadedFromDb(final List<QuestionEntity> questionEntityList) {
        // runOnUiThread lets database callbacks arrive on any thread; on the UI thread it runs at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cache and the shown rows are given the same list, so both start out
                // matching.
                view.setCachedItems(questionEntityList);
                view.showItems(questionEntityList);
            }
        });
    }

    @Override
    public void dataDeletedFromDb(final QuestionEntity questionEntity, int positionInListView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The position reported by the database is ignored, and the row is matched by its
                // entity instead. In FavQListViewImpl, removing the last row hides the list.
                view.removeItem(questionEntity);
            }
        });
    }

    @Override
    public void dataLoadedFromDb(List<QuestionEntity> questionEntityList) {
    }

    @Override
    public void dataAllDeletedFromDb() {
    }

    @Override
    public void dataInsertedIntoDb(QuestionEntity questionEntity, int positionInListView) {
    }

    @Override
    public void insertItem(QuestionEntity item, int index) {
        // The view's requests go straight to the database, and their results come back through the
        // callbacks above.
        dbUseCase.insertData(item, index);
    }

    @Override
    public void deleteItem(QuestionEntity item, int index) {
        dbUseCase.deleteData(item, index);
    }

    @Override
    public void shareQuestionItemView(View itemView) {
        ShareUtils.shareQuestionView(this, itemView);
    }
}
