/*
 * Takes a practice test from the Practice card all the way to its solutions, and separately checks
 * one answer view on its own. The long test follows the chain of intents. Home leads to the
 * category list, the info dialog to the test screen, submit to the result screen, and the result
 * to the solution list. Each step waits for the intent the previous screen starts. It runs under
 * GERMANY to check how marks are written, and teardown puts the locale back to US. The second test
 * builds an AnsQuestionView directly, with its question already answered with option 0.
 */
package com.belrerix.mcq.view;

import static com.belrerix.mcq.TestSupport.await;
import static com.belrerix.mcq.TestSupport.clickRow;
import static com.belrerix.mcq.TestSupport.forgetSharedFolders;
import static com.belrerix.mcq.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.view.activity.categorylist.CategoryListActivity;
import com.belrerix.mcq.view.activity.home.HomeActivity;
import com.belrerix.mcq.view.activity.modeltest.AnsQuestionView;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity2;
import com.belrerix.mcq.view.activity.modeltestresult.TestResultActivity;
import com.belrerix.mcq.view.activity.solutionlist.SolutionListActivity;
import com.dreamhouseapps.bcs_mcq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/** A practice test from its category to its solutions. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * Built fresh before each test from the launcher's intent.
     */
    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        // The database is dropped before forgetSharedFolders and the launcher, so the import
        // starts on a new instance.
        AppDatabase.destroyInstance();
        forgetSharedFolders();
        home = Robolectric.buildActivity(HomeActivity.class, AppStartTest.runLauncher()).setup().get();
    }

    @After
    public void resetDatabase() {
        AppDatabase.destroyInstance();
        // Locale.setDefault is JVM-wide, so without this reset GERMANY would carry into later
        // tests.
        Locale.setDefault(Locale.US);
    }

    /**
     * Polls because some screens start their next activity only after background work; the intent
     * it returns is removed from the shadow's queue.
     */
    private static Intent awaitStarted(Activity activity) throws Exception {
        final Intent[] next = {null};
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The showcase overlays of the test screen, dismissed one after the other. */
    private static void dismissShowcase(ModelTestActivity2 test) throws Exception {
        // The overlays sit on the decor view, so its topmost child is checked. Two are dismissed
        // in turn, and each one is awaited on top before its dismiss button is tapped.
        ViewGroup decor = (ViewGroup) test.getWindow().getDecorView();
        for (int item = 0; item < 2; item++) {
            final View[] overlay = {null};
            await(() -> (overlay[0] = decor.getChildAt(decor.getChildCount() - 1)) instanceof
                    MaterialShowcaseView);
            ((MaterialShowcaseView) overlay[0]).getDismissButton().performClick();
        }
    }

    @Test
    public void practiceTestIsTakenSubmittedAndItsSolutionsShown() throws Exception {
        // A device whose numbers are written 0,25.
        Locale.setDefault(Locale.GERMANY);
        home.findViewById(R.id.btnPractice).performClick();
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The first category row makes a practice test and opens its info dialog.
        clickRow(categories.findViewById(R.id.listCategory), 0);
        // The practice test is made, and its information offered before it starts.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.labelQ) != null);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The question count includes 10, and the penalty is written with a point, -0.25, even
        // under GERMANY.
        assertTrue(((TextView) info.findViewById(R.id.labelQ)).getText().toString().contains("10"));
        assertEquals("-0.25 Marks", ((TextView) info.findViewById(R.id.labelW)).getText().toString());
        info.findViewById(R.id.btnPositive).performClick();
        Intent openTest = awaitStarted(categories);
        assertEquals(ModelTestActivity2.class.getName(), openTest.getComponent().getClassName());
        // The test screen is told that this is a practice test.
        assertTrue(openTest.getBooleanExtra("isPractice", false));

        // Submit does nothing until the questions have loaded.
        // The load has started but, the main looper not having run since, not arrived.
        ActivityController<ModelTestActivity2> opening = Robolectric.buildActivity(ModelTestActivity2.class, openTest).create().start();
        // The shown dialogs are counted before the tap, so any new dialog would change the size.
        int dialogs = ShadowDialog.getShownDialogs().size();
        opening.get().findViewById(R.id.btnSubmit).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The rest of the lifecycle runs now, so the questions can arrive.
        ModelTestActivity2 test = opening.postCreate(null).resume().visible().get();
        RecyclerView questions = test.findViewById(R.id.listQuestions);
        // At least ten rows are needed before the first one is answered.
        await(() -> questions.getAdapter().getItemCount() >= 10);
        // Dismissed here so the clock can be checked. The last part of this test shows they are
        // not shown again.
        dismissShowcase(test);
        TextView time = test.findViewById(R.id.labelTimeRemaining);
        String startTime = time.getText().toString();
        // The remaining time must change from its first reading, which shows the countdown is
        // running.
        await(() -> !time.getText().toString().equals(startTime));

        // Answer the first question with its first option, leave the rest.
        ((ViewGroup) row(questions, 0).findViewById(R.id.rgOptions)).getChildAt(0).performClick();
        test.findViewById(R.id.btnSubmit).performClick();
        // Confirms the submission in the dialog that Submit opens.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnPositive).performClick();
        Intent openResult = awaitStarted(test);
        assertEquals(TestResultActivity.class.getName(), openResult.getComponent().getClassName());
        ResultSummaryEntity summary = openResult.getParcelableExtra("summary");
        // Only the first question was answered, so correct plus wrong is 1, and 10 − 1 = 9 are
        // unattempted.
        assertEquals(1, summary.getCa() + summary.getWa());
        assertEquals(9, summary.getUnattempted());

        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, openResult).setup().get();
        // The first category's topic starts with Mathematics.
        assertTrue(((TextView) result.findViewById(R.id.labelTopic)).getText().toString().startsWith("Mathematics"));
        result.findViewById(R.id.btnShare).performClick();
        // Sharing the result goes through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(result).getNextStartedActivity().getAction());
        result.findViewById(R.id.btnSolutions).performClick();
        Intent openSolutions = awaitStarted(result);
        assertEquals(SolutionListActivity.class.getName(), openSolutions.getComponent().getClassName());

        ActivityController<SolutionListActivity> solutions = Robolectric.buildActivity(SolutionListActivity.class, openSolutions).setup();
        RecyclerView list = solutions.get().findViewById(R.id.listSolution);
        // Awaits both a set adapter and all ten solutions, since the adapter may not exist yet.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Turned, the screen shows the same test's solutions again.
        RecyclerView turned = solutions.recreate().get().findViewById(R.id.listSolution);
        // After recreate, the new instance must load the same ten solutions again.
        await(() -> turned.getAdapter() != null && turned.getAdapter().getItemCount() == 10);

        // The explanations were seen once; opening a test again starts its clock at once.
        ModelTestActivity2 again = Robolectric.buildActivity(ModelTestActivity2.class, openTest).setup().get();
        // The same openTest intent opens the test a second time.
        TextView clock = again.findViewById(R.id.labelTimeRemaining);
        // First waits for any reading, then for it to change, so the clock runs without any
        // showcase being dismissed.
        await(() -> clock.getText().length() > 0);
        String shown = clock.getText().toString();
        await(() -> !clock.getText().toString().equals(shown));
        ViewGroup decor = (ViewGroup) again.getWindow().getDecorView();
        // The topmost decor child is not a showcase overlay this time.
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof MaterialShowcaseView);
    }

    @Test
    public void aQuestionUnderReviewKeepsItsAnswerWhenAnotherOptionIsTapped() {
        // A question with two options, 4 and 5, built in memory without the database.
        QuestionEntity question = new QuestionEntity();
        question.setQuestion("2 + 2 = ?");
        List<AnswerEntity> options = new ArrayList<>();
        for (String text : new String[] {"4", "5"}) {
            AnswerEntity option = new AnswerEntity();
            option.setO(text);
            options.add(option);
        }
        question.setAnswers(options);
        AnsQuestionEntity answered = new AnsQuestionEntity();
        answered.setQuestionEntity(question);
        // A mutable list that already holds option 0, so a tap could change it; the last assert
        // shows it did not.
        answered.setAnswers(new ArrayList<>(Arrays.asList(0)));
        AnsQuestionView view = new AnsQuestionView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null);
        // Bound at position 0 with false as the third argument. The tap on option 1 must then
        // leave option 0 selected and the answer list unchanged.
        view.bindQuestion(answered, 0, false);
        ViewGroup rows = view.getView().findViewById(R.id.rgOptions);
        rows.getChildAt(1).performClick();
        assertTrue(rows.getChildAt(0).findViewById(R.id.icon).isSelected());
        assertFalse(rows.getChildAt(1).findViewById(R.id.icon).isSelected());
        // The answers are still exactly [0].
        assertEquals(Arrays.asList(0), answered.getAnswers());
    }
}
