/*
 * Drives the app's launch path under Robolectric. The splash screen is built, and the test waits
 * for it to start Home. The captured intent is then reused to build Home itself. The other test
 * classes in this package call runLauncher as their common starting point. The database singleton
 * is destroyed before and after each test, so each run begins from a new instance.
 */
package com.belrerix.mcq.view;

import static com.belrerix.mcq.TestSupport.await;
import static com.belrerix.mcq.TestSupport.db;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.QAEntity;
import com.belrerix.mcq.view.activity.home.HomeActivity;
import com.belrerix.mcq.view.activity.splash.SplashActivity;
import com.dreamhouseapps.bcs_mcq.R;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** Starts the app from its launcher, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs both before and after each test, so a database instance left by one test never reaches
     * the next.
     */
    @Before
    @After
    public void resetDatabase() {
        AppDatabase.destroyInstance();
    }

    /** Runs the launcher until it opens Home, then opens that Home; returns it. */
    public static Intent runLauncher() throws Exception {
        // setup() runs the whole lifecycle up to visible, so the splash work begins here; the next
        // intent is then polled rather than read once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One-element array so the lambda can keep what it saw; getNextStartedActivity removes the
        // intent from the shadow's queue, so it must be stored on the call that returns it.
        final Intent[] next = {null};
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void launcherImportsTheQuestionsAndOpensHomeWithItsData() throws Exception {
        Intent openHome = runLauncher();
        AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // After the launcher's import, 60 questions are expected, read through the db helper.
        assertEquals(60, (int) db(() -> database.questionEntityDAO().total()));
        // One submitted practice test and six solved questions to show.
        ModelTestEntity practice = new ModelTestEntity(new Date());
        practice.setPrimaryId(7);
        practice.setSubmitted(true);
        practice.setExamCategory(ExamCategory.PRACTICE);
        practice.setCategoryEntityId(11);
        db(() -> database.modelTestEntityDao().insert(practice));
        // Inserts six rows, question ids 1 to 6, each with solved set to 1. With 60 imported
        // questions, this matches the survey arc of 10 awaited below, since 6 of 60 is 10 percent.
        for (int question = 1; question <= 6; question++) {
            QAEntity solved = new QAEntity();
            solved.setQuesId(question);
            solved.setSolved(1);
            db(() -> database.qaEntityDAO().insert(solved));
        }
        // Home is built only after the inserts, from the launcher's intent, so its first load
        // already sees the practice test and the solved rows.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, openHome).setup().get();

        TextView points = home.findViewById(R.id.labelTotalPointCount);
        // A fresh install shows 100 points, read at once after setup.
        assertEquals("100", points.getText().toString());
        TextView practiceLabel = home.findViewById(R.id.labelPracticeHistory);
        // Awaited rather than asserted, since the label only takes this text once the history has
        // been loaded.
        await(() -> practiceLabel.getText().toString().equals(home.getString(R.string.label_practice_history)));
        RecyclerView history = home.findViewById(R.id.listPracticeHistory);
        assertEquals(View.VISIBLE, history.getVisibility());
        // One row, for the single submitted practice test inserted above.
        assertEquals(1, history.getAdapter().getItemCount());
        ArcProgress survey = home.findViewById(R.id.arcProgress);
        await(() -> survey.getProgress() == 10);
        assertEquals("+10", ((TextView) home.findViewById(R.id.btnDailyCoinAmountText)).getText().toString());
    }
}
