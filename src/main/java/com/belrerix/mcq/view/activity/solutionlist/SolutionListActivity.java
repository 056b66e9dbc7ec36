/*
 * Screen that shows the solutions of one saved model test. It takes the test id from the launching
 * intent or from saved state. It then builds a ModelTestDbHandler with a JSON cache named after
 * that id and hosts a SolutionListViewMvc. Each onStart registers this activity and asks the
 * handler to load the test. onModelTestLoaded sets the title and passes the answered questions to
 * the view. The timer, save and update callbacks are empty here.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.ModelTestCacheHandler;
import com.belrerix.mcq.model.ModelTestDbHandler;
import com.belrerix.mcq.model.ModelTestHandler;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.view.activity.modeltest.DrawerQItemViewMvc;
import com.belrerix.mcq.view.common.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public class SolutionListActivity extends BaseActivity implements ModelTestHandler.Listener {
  private SolutionListViewMvc viewMvc;

  private long modelTestId;

  private ModelTestHandler modelTestHandler;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    Intent intent = getIntent();

    // A first launch reads the id from the intent, with -1 when the extra is missing. A recreated
    // activity reads the value stored by onSaveInstanceState under the same key.
    if (savedInstanceState == null) {
      this.modelTestId = intent.getLongExtra("primaryId", -1L);
    } else {
      this.modelTestId = savedInstanceState.getLong("primaryId");
    }

    //create the db handler with its json cache handler
    modelTestHandler = new ModelTestDbHandler(this.modelTestId,
        new ModelTestCacheHandler(this, this.modelTestId + "_.json", MyApplication.getInstance().getGson()),
        AppDatabase.getInstance(this));

    // Created with no parent container; setContentView attaches the view.
    viewMvc = getViewFactory().createSolutionListViewMvc(null);
    setContentView(viewMvc.getView());

    // The toolbar must become the support action bar before getSupportActionBar is read, or the
    // next lines would act on a null bar.
    setSupportActionBar(viewMvc.getToolbar());
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowHomeEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putLong("primaryId", modelTestId);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // The listener is registered before loadModelTest so the onModelTestLoaded callback has a
    // receiver. The test is loaded again on every start.
    modelTestHandler.onStart();

    modelTestHandler.registerListener(this);
    modelTestHandler.loadModelTest();
  }

  @Override
  protected void onStop() {
    super.onStop();

    modelTestHandler.onStop();
    // Pairs with the registration in onStart, so a stopped activity is not called back.
    modelTestHandler.unregisterListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Forwarded so the view can restart its shimmer and refresh or resume its banner.
    viewMvc.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();

    viewMvc.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    viewMvc.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // this is for back button press on ActionBar
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void testTimeFinished() {

  }

  @Override
  public void bindTimer(long remainingTime) {

  }

  @Override
  public void onSavedState() {

  }

  @Override
  public void onModelTestLoaded(ModelTestEntity modelTestEntity, List<org.apache.commons.lang3.tuple.Pair<AnsQuestionEntity,
      DrawerQItemViewMvc.TAG>> result, String categoryName) {

    //set action bar title with the created date
    if (getSupportActionBar() != null) {
      // The title takes the form "categoryName || dd.MM.yyyy", formatted with the device's default
      // locale.
      String dateStr = new SimpleDateFormat("dd.MM.yyyy").format(modelTestEntity.getCreatedTime());
      getSupportActionBar().setTitle(categoryName + " || " + dateStr);
    }

    // Only the entity's own answered-question list is bound; each item keeps its position in that
    // list.
    viewMvc.bindItems(modelTestEntity.getAnsQuestionEntities());
  }

  @Override
  public void onModelTestUpdated(ResultSummaryEntity resultSummaryEntity, int state) {

  }

  @Override
  public void onModelTestUpdateFailed(Exception e, int state) {

  }
}
