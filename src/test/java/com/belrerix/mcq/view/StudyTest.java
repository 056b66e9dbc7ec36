/*
 * Covers the study side of Home: the question-bank tree down to a question list, the previous-year
 * tree, and the favourites screen. walk builds a category list from Home's intent, taps one row at
 * each level, and returns the intent the leaf starts. showQuestions builds the question list from
 * that intent and waits for its row count. The static questions field holds the last list built,
 * and the tests read its started intents. Tapping a question row saves a favourite and tapping a
 * favourite removes it, and the tests check both in the database.
 */
package com.belrerix.mcq.view;

import static com.belrerix.mcq.TestSupport.await;
import static com.belrerix.mcq.TestSupport.backTwiceAtOnce;
import static com.belrerix.mcq.TestSupport.clickRow;
import static com.belrerix.mcq.TestSupport.forgetSharedFolders;
import static com.belrerix.mcq.TestSupport.db;
import static com.belrerix.mcq.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.view.activity.categorylist.CategoryListActivity;
import com.belrerix.mcq.view.activity.favquestionlist.FavQListActivity;
import com.belrerix.mcq.view.activity.home.HomeActivity;
import com.belrerix.mcq.view.activity.questionlist.QuestionListActivity;
import com.dreamhouseapps.bcs_mcq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The question bank, previous-year questions and favourites. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    private AppDatabase database;
    private HomeActivity home;

    @Before
    public void importData() throws Exception {
        // Dropped before forgetSharedFolders and the launcher, so each test imports into a new
        // instance.
        AppDatabase.destroyInstance();
        forgetSharedFolders();
        home = Robolectric.buildActivity(HomeActivity.class, AppStartTest.runLauncher()).setup().get();
        // The instance the tests query for favourites and their category ids.
        database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetDatabase() {
        AppDatabase.destroyInstance();
    }

    /** Walks the category tree from the root to the leaf at the given rows; returns what opens. */
    private static Intent walk(Intent start, int... rows) throws Exception {
        // The list starts at the root level that the Home button asked for.
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, start).setup().get();
        RecyclerView categories = list.findViewById(R.id.listCategory);
        // Each value goes one level deeper: rows 0, 0 tap the first root row, then the first row
        // of the level it opens.
        for (int row : rows) {
            // Each tap hides the list until the next level is loaded.
            await(() -> categories.getVisibility() == View.VISIBLE);
            clickRow(categories, row);
        }
        final Intent[] next = {null};
        // The leaf's screen may start only after loading, so the intent is polled.
        await(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        return next[0];
    }

    /** What a tap on Home opens. */
    private Intent fromHome(int id) {
        // Read once without waiting, so the Home button must start its screen during performClick.
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Static so that the static showQuestions can set it; each call replaces the previous
     * activity.
     */
    private static QuestionListActivity questions;

    private static RecyclerView showQuestions(Intent intent, int count) throws Exception {
        questions = Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
        RecyclerView list = questions.findViewById(R.id.listMcq);
        // The adapter may be set only after loading, hence the null check before counting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void questionBankLeafListsItsQuestionsAndTapMakesAFavourite() throws Exception {
        Intent open = walk(fromHome(R.id.btnStudy), 0, 0);
        assertEquals(QuestionListActivity.class.getName(), open.getComponent().getClassName());
        // 11 is the leaf's category id, and the favourite saved below carries the same id.
        assertEquals(11, open.getIntExtra("LAST_YEAR_EXAM_ID", -1));
        RecyclerView list = showQuestions(open, 10);

        // Sharing a question hands its picture to the apps the user picks.
        row(list, 1).findViewById(R.id.ivShare).performClick();
        // Read from questions, the activity that showQuestions built.
        Intent share = shadowOf(questions).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent image = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The picture goes out as a content Uri under the app's file provider.
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString()
                .startsWith("content://com.dreamhouseapps.bcs_mcq.fileprovider/"));

        // Tapping the row, not its share icon, saves the favourite, and the save is polled.
        clickRow(list, 0);
        await(() -> db(() -> database.favQuestionEntityDAO().getAllFavQues().size()) == 1);
        assertEquals(11, (int) db(() -> database.favQuestionEntityDAO().getAllFavQues().get(0).getCategoryId()));
    }

    @Test
    public void backTwiceAtOnceFromASubjectGoesUpOneLevel() throws Exception {
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, fromHome(R.id.btnStudy)).setup().get();
        RecyclerView categories = list.findViewById(R.id.listCategory);
        await(() -> categories.getVisibility() == View.VISIBLE);
        // The root title is kept to compare against after going down and back up.
        CharSequence title = list.getSupportActionBar().getTitle();
        clickRow(categories, 0);
        await(() -> categories.getVisibility() == View.VISIBLE);
        // One level down, the title has changed.
        assertFalse(title.equals(list.getSupportActionBar().getTitle()));
        // Two back presses at once must go up only one level and end on the root title.
        backTwiceAtOnce(list, () -> title.equals(list.getSupportActionBar().getTitle()));
    }

    @Test
    public void previousYearQuestionsAreThoseOfTheTag() throws Exception {
        // Rows 1, then 2, in the previous-year tree lead to the leaf with id 23, opened with the
        // previous-exam flag.
        Intent open = walk(fromHome(R.id.btnPrevious), 1, 2);
        assertEquals(23, open.getIntExtra("LAST_YEAR_EXAM_ID", -1));
        assertTrue(open.getBooleanExtra("_IE_PREVIOUS_EXAM_CATEGORY_", false));
        // The tag's leaf lists ten questions.
        showQuestions(open, 10);
    }

    /** How many rows the list shows once laid out again. */
    private static int rowsOnScreen(RecyclerView list) {
        // Exact specs of 1080 by 20000 leave room for more rows than these tests hold, so the
        // child count equals the rows shown after layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildCount();
    }

    @Test
    public void favouritesAreSharedAndRemovedAtOnceUntilTheListSaysItIsEmpty() throws Exception {
        Intent open = walk(fromHome(R.id.btnStudy), 0, 1);
        RecyclerView questions = showQuestions(open, 10);
        clickRow(questions, 0);
        clickRow(questions, 3);
        clickRow(questions, 5);
        // Rows 0, 3 and 5 give three favourites.
        await(() -> db(() -> database.favQuestionEntityDAO().getAllFavQues().size()) == 3);

        // Built with no intent; it lists every saved favourite.
        FavQListActivity favourites = Robolectric.buildActivity(FavQListActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.listMcq);
        // rowsOnScreen lays the list out again on each poll, so new data shows in the count.
        await(() -> rowsOnScreen(list) == 3);

        row(list, 2).findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(favourites).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent image = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared picture is a JPEG.
        assertEquals("image/jpeg", image.getType());
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString()
                .startsWith("content://com.dreamhouseapps.bcs_mcq.fileprovider/"));

        // Each tap on a favourite removes it, counting 3 → 2 → 1 → 0, with the database following
        // each step.
        clickRow(list, 0);
        await(() -> rowsOnScreen(list) == 2);
        assertEquals(2, (int) db(() -> database.favQuestionEntityDAO().getAllFavQues().size()));
        View empty = favourites.findViewById(R.id.labelEmpty);
        // The empty label stays hidden while any row remains.
        assertFalse(empty.isShown());
        clickRow(list, 0);
        await(() -> rowsOnScreen(list) == 1);
        clickRow(list, 0);
        // Shown only once the last favourite has been removed.
        await(empty::isShown);
        assertEquals(0, (int) db(() -> database.favQuestionEntityDAO().getAllFavQues().size()));
    }
}
