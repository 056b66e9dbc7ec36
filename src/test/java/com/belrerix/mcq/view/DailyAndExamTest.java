/*
 * Exercises daily model tests and exams reached from Home. Before each test, Home is built from
 * the launcher's intent, and the test waits until six daily tests exist. The first test unlocks a
 * daily test from the model-test list, checks its point cost against the daily coin, and then asks
 * a category for more tests. The second test lowers the points until an exam start is refused,
 * tops them up, and checks the exam that is created. The Home activity, the database singleton and
 * the default locale are shared between steps, and teardown resets the last two.
 */
package com.belrerix.mcq.view;

import static com.belrerix.mcq.TestSupport.await;
import static com.belrerix.mcq.TestSupport.backTwiceAtOnce;
import static com.belrerix.mcq.TestSupport.clickRow;
import static com.belrerix.mcq.TestSupport.db;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.UserPointPref;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.activity.exam.ExamCategoryListActivity;
import com.belrerix.mcq.view.activity.home.HomeActivity;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity2;
import com.belrerix.mcq.view.activity.modeltestlist.ModelTestListActivity;
import com.belrerix.mcq.view.activity.modeltestlist.categorywise.MoreTupleActivity;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

/** Daily model tests and exams: each is unlocked with points, then taken. */
@RunWith(RobolectricTestRunner.class)
public class DailyAndExamTest {

    /**
     * Built fresh in openHome before each test; open and points both read from it.
     */
    private HomeActivity home;
    private AppDatabase database;

    @Before
    public void openHome() throws Exception {
        // Destroyed before runLauncher, so the launcher's import starts on a new instance.
        AppDatabase.destroyInstance();
        home = Robolectric.buildActivity(HomeActivity.class, AppStartTest.runLauncher()).setup().get();
        database = AppDatabase.getInstance(home);
        // Home tops up the daily tests of every root category.
        await(() -> db(() -> database.modelTestEntityDao().getAllModelTest(ExamCategory.DAILY).size()) == 6);
    }

    @After
    public void resetDatabase() {
        AppDatabase.destroyInstance();
        // Locale.setDefault is JVM-wide, so the GERMANY setting from the daily test would
        // otherwise carry into later tests.
        Locale.setDefault(Locale.US);
    }

    /**
     * The intent is read once without waiting, so the Home button must start its screen during
     * performClick.
     */
    private Activity open(int homeButton, Class<? extends Activity> screen) {
        home.findViewById(homeButton).performClick();
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Parses the Home label as a whole number; any other text makes it throw
     * NumberFormatException.
     */
    private int points() {
        return Integer.parseInt(((TextView) home.findViewById(R.id.labelTotalPointCount)).getText().toString());
    }

    /** Starts the test from the start dialog; returns the test that opens. */
    private static Intent startFromDialog(Activity screen) throws Exception {
        // The conditions are checked in order, so a missing dialog stops the check before
        // isShowing is called on null.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.labelQ) != null);
        AlertDialog start = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the start dialog is what starts the test screen.
        start.findViewById(R.id.btnPositive).performClick();
        final Intent[] next = {null};
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ModelTestActivity2.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void dailyTestIsUnlockedWithPointsAndACategoryGetsMoreTests() throws Exception {
        // A device whose numbers are written 0,25.
        Locale.setDefault(Locale.GERMANY);
        Activity list = open(R.id.btnModelTestList, ModelTestListActivity.class);
        LinearLayout sections = list.findViewById(R.id.container);
        // Four sections are expected. Child 1 is cast to the RecyclerView of tests, and child 0 is
        // the header that opens MoreTupleActivity below.
        await(() -> sections.getChildCount() == 4);
        clickRow((RecyclerView) sections.getChildAt(1), 0);
        Intent test = startFromDialog(list);
        // -1 marks a missing extra.
        long testId = test.getLongExtra("primaryId", -1);
        // Polled until the unlock has been written, since the flag is not expected to change at
        // once.
        await(() -> !db(() -> database.modelTestEntityDao().get(testId).isLocked()));
        home.findViewById(R.id.btnDailyCoin).performClick();
        // Worked: the starting 100 points, minus 20 for the unlock, plus 10 from the daily coin,
        // gives 90.
        assertEquals(100 - 20 + 10, points());

        // The header's intent is read at once, so this click must start MoreTupleActivity
        // synchronously.
        sections.getChildAt(0).performClick();
        Intent more = shadowOf(list).getNextStartedActivity();
        assertEquals(MoreTupleActivity.class.getName(), more.getComponent().getClassName());
        // The category from this extra decides which daily tests are counted after the screen is
        // set up.
        CategoryEntity category = more.getParcelableExtra("category");
        Robolectric.buildActivity(MoreTupleActivity.class, more).setup();
        // Scrolling to the end of the category's three tests asks for more.
        await(() -> db(() -> database.modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, category.getId()).size()) == 6);
    }

    @Test
    public void examOfAnExamCategoryIsMadeAndOpened() throws Exception {
        // Takes the stored total straight from the preferences and removes all but 10 of it: total
        // − (total − 10) = 10.
        UserPointPref points = new UserPointPref(PrefsHelper.getInstance(home));
        points.deductPoint(points.getTotalPoint() - 10);
        Activity exams = open(R.id.btnExam, ExamCategoryListActivity.class);
        RecyclerView categories = exams.findViewById(R.id.listCategory);
        // A tap hides the list until the next level is loaded, so visibility is awaited before the
        // rows are counted.
        await(() -> categories.getVisibility() == View.VISIBLE);
        // One category at the root, then two at the next level after the tap.
        assertEquals(1, categories.getAdapter().getItemCount());
        clickRow(categories, 0);
        await(() -> categories.getVisibility() == View.VISIBLE);
        assertEquals(2, categories.getAdapter().getItemCount());
        clickRow(categories, 0);
        // Too few points: the start dialog refuses, and the topics are back to pick from.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        // A visible labelNotEnoughPoint marks the refusal. Its positive button only closes the
        // dialog, as the null next activity below confirms.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.labelNotEnoughPoint).getVisibility());
        refused.findViewById(R.id.btnPositive).performClick();
        assertEquals(null, shadowOf(exams).getNextStartedActivity());
        assertEquals(View.VISIBLE, categories.getVisibility());

        // 10 + 20 = 30 points, which lets the same row's start dialog go through this time.
        points.addPoint(20);
        clickRow(categories, 0);
        Intent test = startFromDialog(exams);
        long testId = test.getLongExtra("primaryId", -1);
        // The created test is stored as an EXAM under the tapped category's id, 21.
        assertEquals(ExamCategory.EXAM, db(() -> database.modelTestEntityDao().get(testId).getExamCategory()));
        assertEquals(21, (int) db(() -> database.modelTestEntityDao().get(testId).getCategoryEntityId()));
        // Two back presses at once from the second level must return to the root, where the list
        // again has one row.
        backTwiceAtOnce(exams, () -> categories.getAdapter().getItemCount() == 1);
    }
}
