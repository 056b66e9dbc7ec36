/*
 * Shows the result of a finished test, lets the user share an image of it, and opens the solutions
 * for that test. The ResultSummaryEntity comes from the launching intent the first time. It is
 * written to the saved-state bundle, so a recreated activity rebuilds from the bundle instead. The
 * activity gets a TestResultView from the view factory and registers itself as its listener only
 * between onStart and onStop, so share and solution taps reach it only while it is started. The
 * view's resume, pause and destroy calls mirror the activity's lifecycle, so the view's banner ad
 * follows it.
 */
package com.belrerix.mcq.view.activity.modeltestresult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.FileProvider;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.utils.BitmapUtils;
import com.belrerix.mcq.utils.FileHelper;
import com.belrerix.mcq.utils.ShareUtils;
import com.belrerix.mcq.view.activity.home.HomeActivity;
import com.belrerix.mcq.view.activity.solutionlist.SolutionListActivity;
import com.belrerix.mcq.view.common.BaseActivity;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.AdHelper;
import com.libwork.libcommon.ConnectivityHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class TestResultActivity extends BaseActivity implements TestResultView.TestResultListener {

    private ResultSummaryEntity summary;
    private TestResultView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both sources use the same "summary" key, which onSaveInstanceState writes back.
        if (savedInstanceState == null) {
            summary = getIntent().getParcelableExtra("summary");
        } else {
            summary = savedInstanceState.getParcelable("summary");
        }

        view = getViewFactory().createTestResultView(null);
        setContentView(view.getView());

        // getSupportActionBar on the next line reads the bar installed from this toolbar, so this
        // call must come first.
        setSupportActionBar(view.getToolbar());
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.label_exam_result));

        // Ad setup runs only when the device reports a connection, and any exception from it is
        // caught so the result screen still opens.
        if (ConnectivityHelper.getInstance(this).isConnected()) {
            try {
                AdHelper.getInstance().init(this);
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The summary is bound again on every start, before the listener is added.
        view.showSummary(summary);
        view.addListener(this);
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // NEW_TASK together with CLEAR_TASK starts HomeActivity in a fresh task and removes
            // the current one, this screen included. The "EXIT" extra is passed along for
            // HomeActivity.
            case R.id.menuHome:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("EXIT", true);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key matches the one onCreate reads when the bundle is not null.
        outState.putParcelable("summary", summary);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void shareResult(View view) {
        // The passed view is drawn into a bitmap and written as a JPEG at quality 100. The file
        // name includes the current time in milliseconds, so each share writes a new file.
        Bitmap bm = BitmapUtils.getBitmapFromView(view);
        try {
            final File file = FileHelper.createFile(MyApplication.getContext(), "shareImage" + Calendar.getInstance().getTimeInMillis() + ".jpg");
            FileOutputStream outStream = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();

            // The Uri is produced lazily through FileProvider, so the receiving app gets a content
            // Uri for the written file rather than a file path. The authority must match a
            // provider declared for the app, or getUriForFile throws.
            ShareUtils.share(TestResultActivity.this, "all", new ShareUtils.ShareUriProvider() {
                @Override
                public Uri getUri() {
                    return FileProvider.getUriForFile(TestResultActivity.this,
                            "com.dreamhouseapps.bcs_mcq.fileprovider",
                            file
                    );
                }

            });

        } catch (Exception e) {

        }
    }

    @Override
    public void openSolutions() {
        Intent intent = new Intent(this, SolutionListActivity.class);
        // The solutions screen is keyed by the test id from the summary, passed under "primaryId".
        intent.putExtra("primaryId", summary.getTestId());
        startActivity(intent);
    }
}
