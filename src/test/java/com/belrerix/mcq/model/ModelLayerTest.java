/*
 * Robolectric tests of the model layer against a real Room database filled from the bundled
 * question data. Each test starts from a fresh database instance with the import already run. It
 * then drives one handler through its listener and waits with TestSupport.await, because results
 * arrive asynchronously. The handlers cover default daily tests, practice test creation, loading
 * and submitting a test, unlocking, and result summaries. Database reads go through TestSupport.db
 * so they run on a worker thread, as Room requires.
 */
package com.belrerix.mcq.model;

import static com.belrerix.mcq.TestSupport.await;
import static com.belrerix.mcq.TestSupport.db;
import static com.belrerix.mcq.TestSupport.importBundledData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;
import com.belrerix.mcq.view.activity.modeltest.DrawerQItemViewMvc;
import com.libwork.libcommon.PrefsHelper;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Robolectric runner supplies Looper, Parcel, Context and preferences on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelLayerTest {

    private Context context;
    /**
     * Created in setUp and closed in tearDown. Lambdas passed to db() read this field from the
     * worker thread.
     */
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        // Drops any instance kept from an earlier test before asking for a new one. The assertTrue
        // below needs the import to actually insert into this database.
        AppDatabase.destroyInstance();
        context = MyApplication.getContext();
        db = AppDatabase.getInstance(context);
        // The import returns true only when it inserted data. The repeat import in the first test
        // shows that it returns false when nothing is inserted.
        assertTrue(importBundledData());
    }

    @After
    public void tearDown() {
        // Closes the connection before dropping the instance, so the next setUp opens a new one.
        db.close();
        AppDatabase.destroyInstance();
    }

    @Test
    public void importFillsTheDatabaseOnceAndSeedsDefaultPoints() throws Exception {
        // The counts come from the bundled data: 60 questions, 2 tags, 2 root categories, and 10
        // questions tagged 13.
        assertEquals(60, (int) db(() -> db.questionEntityDAO().total()));
        assertEquals(2, (int) db(() -> db.tagEntityDAO().total()));
        assertEquals(2, (int) db(() -> db.categoryEntityDAO().getAllCategories(CategoryEntityUseCase.ROOT_ID).size()));
        assertEquals(10, (int) db(() -> db.questionEntityDAO().getQuesByTag(13).size()));
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        // The first import also seeds preferences with 100 points and 10 questions per exam.
        assertEquals(100, prefs.getInt("_key_total_points_earned_"));
        assertEquals(10, prefs.getInt("_key_ques_per_exam_"));

        // The points are changed to 7 so the second import can be shown not to reseed them.
        prefs.putInt("_key_total_points_earned_", 7);
        // A second import inserts nothing. It returns false, the question count stays 60 and the
        // points stay 7.
        assertFalse(importBundledData());
        assertEquals(60, (int) db(() -> db.questionEntityDAO().total()));
        assertEquals(7, prefs.getInt("_key_total_points_earned_"));
    }

    @Test
    public void dailyTestsAreToppedUpToThreePerRootCategory() throws Exception {
        List<CategoryEntity> roots = db(() -> db.categoryEntityDAO().getAllCategories(CategoryEntityUseCase.ROOT_ID));
        // The default tests are added in the background with no callback used here, so await polls
        // the database until both roots hold three daily tests.
        new DefaultModelTestTupleHandler(context, new Handler(Looper.getMainLooper())).loadDefaultTests();
        await(() -> dailyTests(roots.get(0)) == 3 && dailyTests(roots.get(1)) == 3);
        ModelTestTuple tuple = db(() -> db.modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, roots.get(0).getId()).get(0));
        // A newly added daily test starts locked and holds 10 questions, the same as the seeded
        // per-exam value.
        assertTrue(tuple.isLocked());
        assertEquals(10, tuple.getQuesSize());

        // Running it again must add nothing. With nothing to wait for, the test sleeps 500 ms and
        // then checks that each root still has exactly three.
        new DefaultModelTestTupleHandler(context, new Handler(Looper.getMainLooper())).loadDefaultTests();
        Thread.sleep(500);
        assertEquals(3, dailyTests(roots.get(0)));
        assertEquals(3, dailyTests(roots.get(1)));
    }

    /**
     * Counts the DAILY tests under one root category, read on a worker thread.
     */
    private int dailyTests(CategoryEntity root) throws Exception {
        return db(() -> db.modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, root.getId()).size());
    }

    /**
     * Creates a practice test for the category and returns the first tuple the handler reports. On
     * failure the listener stores null, which ends the await at once and makes assertNotNull fail
     * with a message instead of timing out.
     */
    private ModelTestTuple createPracticeTest(int categoryId) throws Exception {
        final List<List<ModelTestTuple>> created = new ArrayList<>();
        PracticeTestHandler handler = new PracticeTestHandler(context, db, new Handler(Looper.getMainLooper()));
        handler.registerListener(new PracticeTestHandler.Listener() {
            @Override
            public void onPracticeTestCreated(List<ModelTestTuple> practiceTestList) {
                created.add(practiceTestList);
            }

            @Override
            public void onPracticeTestHistoryLoaded(List<ModelTestTuple> practiceTestList) {
            }

            @Override
            public void onPractceTestCreateFailed() {
                created.add(null);
            }
        });
        // The category is read on a worker thread first, and createTest is then called from the
        // test thread.
        handler.createTest(db(() -> db.categoryEntityDAO().getCategory(categoryId)), 1);
        await(() -> !created.isEmpty());
        assertNotNull("practice test creation failed", created.get(0));
        return created.get(0).get(0);
    }

    @Test
    public void practiceTestIsCreatedFromTheCategorysQuestions() throws Exception {
        // Every question of a test made for category 11 must come from category 11 and have four
        // options.
        ModelTestTuple tuple = createPracticeTest(11);
        assertEquals(ExamCategory.PRACTICE, tuple.getExamCategory());
        assertEquals(10, tuple.getQuesSize());
        // Reloads the stored entity by primary id, checking what was written rather than only the
        // tuple returned.
        ModelTestEntity test = db(() -> db.modelTestEntityDao().get(tuple.getPrimaryId()));
        assertEquals(11, test.getCategoryEntityId());
        for (AnsQuestionEntity question : test.getAnsQuestionEntities()) {
            assertEquals(11, question.getQuestionEntity().getCategoryId());
            assertEquals(4, question.getQuestionEntity().getAnswers().size());
        }
    }

    /**
     * Returns the position of the first option that isC marks as correct. A question with none
     * fails the test.
     */
    private static int correctIndex(AnsQuestionEntity question) {
        List<AnswerEntity> answers = question.getQuestionEntity().getAnswers();
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isC()) return i;
        }
        throw new AssertionError("no correct option");
    }

    @Test
    public void submittedTestIsScoredAndItsSolvedQuestionsRecorded() throws Exception {
        ModelTestTuple tuple = createPracticeTest(21);
        // One-element arrays let the anonymous listener hand its results back to the test thread.
        final ModelTestEntity[] loaded = {null};
        final ResultSummaryEntity[] result = {null};
        // The cache file is named from the primary id plus "_.json", so a test with id 5 uses
        // "5_.json".
        ModelTestDbHandler handler = new ModelTestDbHandler(tuple.getPrimaryId(),
                new ModelTestCacheHandler(context, tuple.getPrimaryId() + "_.json", MyApplication.getInstance().getGson()), db);
        handler.registerListener(new ModelTestHandler.Listener() {
            @Override
            public void onModelTestLoaded(ModelTestEntity modelTest, List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> itemTagPairs, String categoryName) {
                loaded[0] = modelTest;
            }

            @Override
            public void bindTimer(long millis) {
            }

            @Override
            public void testTimeFinished() {
            }

            @Override
            public void onSavedState() {
            }

            @Override
            public void onModelTestUpdated(ResultSummaryEntity resultSummaryEntity, int state) {
                result[0] = resultSummaryEntity;
            }

            @Override
            public void onModelTestUpdateFailed(Exception exception, int state) {
                throw new AssertionError(exception);
            }
        });
        handler.onStart();
        // The handler is started before the load is requested. The loaded entity, whose answers
        // the test then edits, arrives through onModelTestLoaded.
        handler.loadModelTest();
        await(() -> loaded[0] != null);

        List<AnsQuestionEntity> questions = loaded[0].getAnsQuestionEntities();
        AnsQuestionEntity right = questions.get(0);
        // Chooses only the correct option for the first question.
        right.setAnswers(new ArrayList<>(Arrays.asList(correctIndex(right))));
        // The right option together with a wrong one does not count as right.
        AnsQuestionEntity mixed = questions.get(1);
        int correct = correctIndex(mixed);
        // (correct + 1) % 4 picks the next option and wraps after 3, so it always differs from the
        // correct one. A correct index of 3, for example, adds option 0.
        mixed.setAnswers(new ArrayList<>(Arrays.asList(correct, (correct + 1) % 4)));
        // Submitting scores the answers set on the loaded entities. The result arrives through
        // onModelTestUpdated.
        handler.updateModelTest(ModelTestHandler.SUBMIT_TEST);
        await(() -> result[0] != null);

        // Of the 10 questions, the first counts as right, the mixed one as wrong, and the 8 left
        // unanswered as unattempted.
        assertEquals(1, result[0].getCa());
        assertEquals(1, result[0].getWa());
        assertEquals(8, result[0].getUnattempted());
        // The same three counts are stored in a score row under the test's primary id, as ra, wa
        // and skip.
        ScoreEntity score = db(() -> db.quizEntityDAO().getScoreByQuizId(tuple.getPrimaryId()));
        assertEquals(1, score.getRa());
        assertEquals(1, score.getWa());
        assertEquals(8, score.getSkip());
        // A solved-question record exists only for the question answered right. The mixed answer
        // gets none.
        assertNotNull(db(() -> db.qaEntityDAO().getQAEntity(right.getQuestionEntity().getId())));
        assertEquals(null, db(() -> db.qaEntityDAO().getQAEntity(mixed.getQuestionEntity().getId())));
        ModelTestEntity stored = db(() -> db.modelTestEntityDao().get(tuple.getPrimaryId()));
        assertTrue(stored.isSubmitted());
        // The stored test is marked submitted and keeps the answer indices that were chosen.
        assertEquals(Arrays.asList(correctIndex(right)), stored.getAnsQuestionEntities().get(0).getAnswers());
        // Category id 21, as the string "21", is marked completed in preferences.
        assertTrue(PrefsHelper.getInstance(context).isCompleted("21"));
    }

    @Test
    public void unlockingALockedTestCostsItsPointsOnce() throws Exception {
        // Uses the first root category and waits for its three daily tests before loading them.
        CategoryEntity root = db(() -> db.categoryEntityDAO().getAllCategories(CategoryEntityUseCase.ROOT_ID).get(0));
        new DefaultModelTestTupleHandler(context, new Handler(Looper.getMainLooper())).loadDefaultTests();
        await(() -> dailyTests(root) == 3);

        final List<Pair<CategoryEntity, List<ModelTestTuple>>> tuples = new ArrayList<>();
        final List<ExamInfo> unlocked = new ArrayList<>();
        ModelTestTupleHandler handler = new ModelTestTupleHandler(context, db);
        handler.registerListener(new ModelTestTupleHandler.Listener() {
            @Override
            public void onSucceed(List<Pair<CategoryEntity, List<ModelTestTuple>>> result) {
                tuples.addAll(result);
            }

            @Override
            public void onExamInfoLoaded(ExamInfo info) {
            }

            @Override
            public void onModelTestUnlocked(ExamInfo info) {
                unlocked.add(info);
            }

            @Override
            public void onResultTestSummary(long primaryId, ResultSummaryEntity summary) {
            }

            @Override
            public void onFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        handler.loadModelTestTuples(root, -1);
        // Waits for the first reported pair, whose right side holds that category's tests.
        await(() -> !tuples.isEmpty());
        List<ModelTestTuple> tests = tuples.get(0).getRight();
        assertEquals(3, tests.size());
        // The first daily test is named "Test #1".
        assertEquals("Test #1", tests.get(0).getName());

        UserPointPref points = new UserPointPref(PrefsHelper.getInstance(context));
        ExamInfo info = ExamInfo.getInstance(tests.get(0), PrefsHelper.getInstance(context));
        // Unlocking for 20 points takes the seeded 100 down to 80 and clears the locked flag in
        // the database.
        handler.unlockModelTest(info, points, 20);
        await(() -> unlocked.size() == 1);
        assertEquals(80, points.getTotalPoint());
        assertFalse(db(() -> db.modelTestEntityDao().get(info.getPrimaryId()).isLocked()));

        // Unlocking the same test again still reports onModelTestUnlocked but takes no more
        // points, so the total stays 80.
        handler.unlockModelTest(info, points, 20);
        await(() -> unlocked.size() == 2);
        assertEquals(80, points.getTotalPoint());
    }

    @Test
    public void resultSummaryOfATestWhoseCategoryIsGoneHasAnEmptyTopic() throws Exception {
        ModelTestTuple tuple = createPracticeTest(21);
        ModelTestEntity test = db(() -> db.modelTestEntityDao().get(tuple.getPrimaryId()));
        // Points the test at id 999, a category the bundled data does not contain.
        test.setCategoryEntityId(999);
        // The update is written back so the summary handler reads the dangling category id.
        db(() -> db.modelTestEntityDao().update(test));
        final List<ResultSummaryEntity> summaries = new ArrayList<>();
        TodayModelTestTupleHandler handler = new TodayModelTestTupleHandler(db);
        handler.registerListener(new TodayModelTestTupleHandler.Listener() {
            @Override
            public void onLoaded(ModelTestTuple modelTestTuple) {
            }

            @Override
            public void onPracticeHistoryLoaded(List<ModelTestTuple> modelTestTuples) {
            }

            @Override
            public void onPracticeHistoryCleared() {
            }

            @Override
            public void onResultTestSummary(long testId, ResultSummaryEntity resultTestSummary) {
                summaries.add(resultTestSummary);
            }

            @Override
            public void onQASurvey(int totalQASolved, int totalQuestion) {
            }
        });
        handler.loadResultSummaryEntity(tuple.getPrimaryId());
        await(() -> !summaries.isEmpty());
        // With no category to name, the topic is an empty string, and all 10 questions of the
        // unsubmitted test count as unattempted.
        assertEquals("", summaries.get(0).getTopic());
        assertEquals(10, summaries.get(0).getUnattempted());
    }

    @Test
    public void answeredQuestionKeepsItsIdAndHtmlFlagThroughAParcel() {
        // No database is involved here: the entity is built by hand and sent through a Parcel.
        QuestionEntity question = new QuestionEntity();
        question.setIs_html(true);
        AnsQuestionEntity answered = new AnsQuestionEntity();
        answered.setQuestionEntity(question);
        answered.setAnswers(new ArrayList<>(Arrays.asList(2)));
        answered.setId(42);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(answered, 0);
        // Rewinds the parcel so reading starts at the object just written.
        parcel.setDataPosition(0);
        // The class loader of AnsQuestionEntity lets readParcelable find the class.
        AnsQuestionEntity copy = parcel.readParcelable(AnsQuestionEntity.class.getClassLoader());
        parcel.recycle();
        // The id, the answer list and the nested question's html flag all survive the round trip.
        assertEquals(42, copy.getId());
        assertEquals(Arrays.asList(2), copy.getAnswers());
        assertTrue(copy.getQuestionEntity().isIs_html());
    }
}
