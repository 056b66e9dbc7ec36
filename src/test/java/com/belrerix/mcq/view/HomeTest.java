/*
 * Checks Home's own behaviour. Its cards and drawer start the expected screens and outward
 * intents, the daily coin pays only once, and back asks before leaving. Practice history opens
 * results and can be cleared, and a watched video and claimed invitations raise the points.
 * openHome runs the launcher and builds Home from its intent. Two of the tests instead build Home
 * with no intent after writing to the database or preferences, so its first load sees that data.
 * click returns null where a button shows a dialog instead of starting a screen.
 */
package com.belrerix.mcq.view;

import static com.belrerix.mcq.TestSupport.await;
import static com.belrerix.mcq.TestSupport.db;
import static com.belrerix.mcq.TestSupport.forgetSharedFolders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;
import com.belrerix.mcq.view.activity.categorylist.CategoryListActivity;
import com.belrerix.mcq.view.activity.exam.ExamCategoryListActivity;
import com.belrerix.mcq.view.activity.favquestionlist.FavQListActivity;
import com.belrerix.mcq.view.activity.home.HomeActivity;
import com.belrerix.mcq.view.activity.modeltestlist.ModelTestListActivity;
import com.belrerix.mcq.view.activity.modeltestresult.TestResultActivity;
import com.belrerix.mcq.view.activity.splash.SplashActivity;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Assigned at the start of every test, before click or points are used.
     */
    private HomeActivity home;

    @Before
    @After
    public void resetDatabase() {
        // Runs before and after each test, so no test sees another's database.
        AppDatabase.destroyInstance();
    }

    private HomeActivity openHome() throws Exception {
        forgetSharedFolders();
        return Robolectric.buildActivity(HomeActivity.class, AppStartTest.runLauncher()).setup().get();
    }

    /**
     * Returns null when the click started nothing; the tests use this to spot buttons that only
     * open a dialog.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private int points() {
        return Integer.parseInt(((TextView) home.findViewById(R.id.labelTotalPointCount)).getText().toString());
    }

    /**
     * Asserts that the latest dialog is still showing, so the click never lands on one that was
     * dismissed.
     */
    private static void clickInLatestDialog(int id) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    @Test
    public void cardsAndDrawerOpenEveryScreenAndLink() throws Exception {
        home = openHome();
        assertEquals(CategoryListActivity.class.getName(), click(R.id.btnStudy).getComponent().getClassName());
        Intent practice = click(R.id.btnPractice);
        // The practice card's intent carries the _ie_eam_ flag; its target class is not checked
        // here.
        assertTrue(practice.getBooleanExtra("_ie_eam_", false));
        assertEquals(ModelTestListActivity.class.getName(), click(R.id.btnModelTestList).getComponent().getClassName());
        assertEquals(ExamCategoryListActivity.class.getName(), click(R.id.btnExam).getComponent().getClassName());
        assertEquals(FavQListActivity.class.getName(), click(R.id.btnFav).getComponent().getClassName());
        // The previous-questions card starts its screen with the _IE_PREVIOUS_EXAM_CATEGORY_ flag
        // set.
        assertTrue(click(R.id.btnPrevious).getBooleanExtra("_IE_PREVIOUS_EXAM_CATEGORY_", false));
        assertEquals(FavQListActivity.class.getName(), click(R.id.btnFavQList).getComponent().getClassName());

        // Outward links.
        assertEquals(Intent.ACTION_CHOOSER, click(R.id.btnShareAppLink).getAction());
        Intent rate = click(R.id.btnRateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating link names the app's own package.
        assertTrue(rate.getDataString().contains("com.dreamhouseapps.bcs_mcq"));
        assertEquals(Intent.ACTION_VIEW, click(R.id.btnMoreApps).getAction());
        assertEquals(Intent.ACTION_VIEW, click(R.id.btnPrivacy).getAction());
        // Joining the group first shows a dialog, and only its positive button starts the view
        // intent checked next.
        assertEquals(null, click(R.id.btnJoinFbGroup));
        clickInLatestDialog(R.id.btnPositive);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("facebook.com"));
        // Sharing the app also shows a dialog; its neutral button sends the APK through a chooser.
        assertEquals(null, click(R.id.btnShareApp));
        clickInLatestDialog(R.id.btnNeutral);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The APK goes out through the app's FileProvider, readable by the receiver.
        Intent apkShare = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the real share intent, and that intent carries the APK's Uri as
        // EXTRA_STREAM.
        Uri apk = apkShare.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", apk.getScheme());
        assertEquals("com.dreamhouseapps.bcs_mcq.fileprovider", apk.getAuthority());
        assertTrue((apkShare.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the Uri through the content resolver shows that the provider can serve it;
        // try-with-resources closes the stream.
        try (InputStream in = home.getContentResolver().openInputStream(apk)) {
            assertTrue(in != null);
        }
    }

    @Test
    public void dailyPointsAreGivenOncePerDayAndBackAsksBeforeLeaving() throws Exception {
        home = openHome();
        // A fresh install starts at 100 points.
        assertEquals(100, points());
        click(R.id.btnDailyCoin);
        // 100 + 10 = 110 after the first tap, and the dialog's count shows the 10.
        assertEquals(110, points());
        TextView earned = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.labelCount);
        assertTrue(earned.getText().toString().contains("10"));
        click(R.id.btnDailyCoin);
        // A second tap on the same day leaves 110 and shows a toast instead.
        assertEquals(110, points());
        assertEquals(home.getString(R.string.point_earned_already), ShadowToast.getTextOfLatestToast());

        // Back does not finish Home at once; it shows a dialog, and only the positive button
        // finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        clickInLatestDialog(R.id.btnPositive);
        assertTrue(home.isFinishing());
    }

    @Test
    public void practiceHistoryOpensResultsAndCanBeCleared() throws Exception {
        home = openHome();
        AppDatabase database = AppDatabase.getInstance(home);
        // A submitted practice test, scored, as the test screen leaves it.
        ModelTestEntity test = new ModelTestEntity(new Date());
        // Id 5 ties the test to its score through setQuizId(5), and later to the primaryId of the
        // result intent.
        test.setPrimaryId(5);
        test.setSubmitted(true);
        test.setExamCategory(ExamCategory.PRACTICE);
        test.setCategoryEntityId(11);
        ScoreEntity score = new ScoreEntity();
        score.setQuizId(5);
        score.setRa(3);
        db(() -> database.modelTestEntityDao().insert(test));
        db(() -> database.quizEntityDAO().insertScore(score));
        // A new Home, built with no intent, loads the history after the inserts and so shows the
        // row.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView history = home.findViewById(R.id.listPracticeHistory);
        await(() -> history.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its child views only during layout, so without measure and layout
        // getChildAt(0) would be null.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        history.getChildAt(0).performClick();
        final Intent[] result = {null};
        await(() -> (result[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(TestResultActivity.class.getName(), result[0].getComponent().getClassName());
        // The result screen opens for the tapped test, id 5.
        assertEquals(5, result[0].getLongExtra("primaryId", -1));

        click(R.id.btnClear);
        // Clearing needs the dialog's confirmation. The rows then leave the database too, as the
        // PRACTICE count of 0 shows.
        clickInLatestDialog(R.id.btnPositive);
        await(() -> history.getAdapter().getItemCount() == 0);
        assertEquals(0, (int) db(() -> database.modelTestEntityDao().getAllModelTest(ExamCategory.PRACTICE).size()));
    }

    @Test
    public void watchedVideoAndClaimedInvitationsEarnPoints() throws Exception {
        // Two friends open the app through the inviter's link.
        Intent invite = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bcsmcq.example.com/?link="
                + Uri.encode("https://com.dreamhouseapps.bcs_mcq/?inviteby=inviter-code")));
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String friend : new String[] {"invited-friend-1", "invited-friend-2"}) {
            // Each friend gets its own USER_UNIQUE_ID before the splash runs, so the two visits
            // count as two different invitees.
            prefs.putString("USER_UNIQUE_ID", friend);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, invite).setup().get();
            // The wait ends only when Home has been started and _already_in_pipeline_ is empty
            // again, so one friend's work is done before the next id is written.
            await(() -> shadowOf(splash).getNextStartedActivity() != null
                    && prefs.getString("_already_in_pipeline_", "").isEmpty());
        }
        // Now the inviter's install, whose id the link carried, opens Home and claims both
        // referrals, each worth points_for_invitation once.
        prefs.putString("USER_UNIQUE_ID", "inviter-code");
        // Built with no intent, so the referrals are claimed during Home's own load.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The points are polled up to 200. They must still read 200 after a further second on the
        // main looper, so neither referral is paid twice.
        await(() -> points() == 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(200, points());

        click(R.id.btnWatchAd);
        // 200 + 15 for the watched video = 215.
        assertEquals(215, points());
        TextView earned = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.labelCount);
        assertTrue(earned.getText().toString().contains("15"));

        click(R.id.btnInvite);
        // Peeked first so the wait does not remove the intent; getNextStartedActivity then takes
        // it.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        String link = shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The text is decoded before the search because the inviter id sits inside an encoded
        // link; the link is the failure message.
        assertTrue(link, Uri.decode(link).contains("inviteby=inviter-code"));
    }
}
