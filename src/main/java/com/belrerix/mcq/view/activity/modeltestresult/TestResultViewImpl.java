/*
 * Inflates the test result layout, fills it from a ResultSummaryEntity, and forwards share and
 * solution button taps to every registered listener. Scoring rules come from application settings,
 * parsed with Gson from a JSON string in preferences when the view is built. If that parse fails,
 * settings stays null and the score is just the number of correct answers. A banner ad is loaded
 * into the ad container at construction, reloaded from resume when offline, and paused and
 * destroyed through the lifecycle calls from the owning activity.
 */
package com.belrerix.mcq.view.activity.modeltestresult;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belrerix.mcq.model.pojo.ApplicationSettings;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.belrerix.mcq.view.customview.TagView;
import com.dreamhouseapps.bcs_mcq.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.BannerAd;
import com.libwork.libcommon.ConnectivityHelper;
import com.libwork.libcommon.PrefsHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TestResultViewImpl extends ObservableViewHolder<TestResultView.TestResultListener> implements TestResultView {

    private TextView gotScoreLabel, totalScoreLabel, topicLabel;
    private BannerAd bannerAd;
    /**
     * Null means plain scoring: one point per correct answer, with no penalty.
     */
    private ApplicationSettings settings = null;
    private TagView wrongTag, correctTag, skippedTag;

    public TestResultViewImpl(LayoutInflater inflater, ViewGroup container) {
        setView(inflater.inflate(R.layout.activity_test_result_2, container, false));

        gotScoreLabel = findView(R.id.labelGotScore);
        totalScoreLabel = findView(R.id.labelTotalScore);
        topicLabel = findView(R.id.labelTopic);
        correctTag = findView(R.id.tagCA);
        wrongTag = findView(R.id.tagWA);
        skippedTag = findView(R.id.tagUA);

        findView(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TestResultListener listener : TestResultViewImpl.this.getListeners()) {
                    // Listeners get the resultView subview rather than the tapped button, so a
                    // shared image shows the result card.
                    listener.shareResult(TestResultViewImpl.this.findView(R.id.resultView));
                }
            }
        });

        findView(R.id.btnSolutions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TestResultListener listener : TestResultViewImpl.this.getListeners()) {
                    listener.openSolutions();
                }
            }
        });

        try {
            // Only fields marked with @Expose are read from the stored JSON; any other fields are
            // ignored.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            settings = gson.fromJson(PrefsHelper.getInstance(getContext()).getString("_key_settings_format_"), ApplicationSettings.class);
        } catch (Exception e) {

        }

        loadAd();

    }

    @Override
    public void showSummary(ResultSummaryEntity summary) {
        // The float is turned into text by concatenation, so a whole score shows as "8.0" and a
        // fractional one as "7.25".
        gotScoreLabel.setText(calculateScore(summary.getCa(), summary.getWa(), settings) + "");
        // The total counts every question, e.g. 8 correct, 3 wrong and 4 skipped gives "out of
        // 15".
        totalScoreLabel.setText("out of " + (summary.getCa() + summary.getWa() + summary.getUnattempted()));
        correctTag.setTagText(String.format("correct(%d)", summary.getCa()));
        wrongTag.setTagText(String.format("wrong(%d)", summary.getWa()));
        skippedTag.setTagText(String.format("skipped(%d)", summary.getUnattempted()));
        // The stored date is in milliseconds since the epoch and is shown as day.month.year in the
        // device's time zone.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        topicLabel.setText(summary.getTopic() + " || " + dateFormat.format(new Date(summary.getDate())));
    }

    // Score rounded to two decimals; with negative marking enabled it never goes below zero
    private float calculateScore(int correctAnswer, int wrongAnswer, ApplicationSettings settings) {
        // Without settings, or with negative marking off, wrong answers cost nothing and the score
        // is the correct count alone.
        if (settings == null || !settings.getNegativeMarkEnabled()) {
            float score = (correctAnswer);
            // Formatting with "#.##" under US symbols rounds to at most two decimals with a dot
            // separator, so Float.valueOf can parse the text in any locale.
            return Float.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(score));
        } else {
            // E.g. 8 correct at 1 mark and 3 wrong at 0.25 gives 8 − 0.75 = 7.25.
            double score = (double) (correctAnswer * settings.getMarkPerQuestion()) - (double) (wrongAnswer * settings.getNegativeMarkPerQuestion());
            score = score < 0 ? 0 : score;
            return Float.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(score));
        }
    }

    @Override
    public void resume() {
        // The connection state is refreshed before it is read. When offline, loadAd empties the
        // container and drops any banner. When online, the existing banner is kept and resumed.
        ConnectivityHelper.getInstance(getContext()).refresh();
        if (!ConnectivityHelper.getInstance(getContext()).isConnected()) {
            loadAd();
        }

        if (bannerAd != null) {
            bannerAd.resume();
        }

    }

    @Override
    public void pause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }

    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }

    }

    @Override
    public Toolbar getToolbar() {
        return findView(R.id.toolbar);
    }

    /**
     * The container is always emptied and any existing banner destroyed first, so at most one
     * banner exists at a time. A new banner is created and loaded only when online.
     */
    private void loadAd() {
        LinearLayout linearLayout = findView(R.id.adView);
        linearLayout.removeAllViews();

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if (!ConnectivityHelper.getInstance(getContext()).isConnected()) {
            return;
        }

        try {

            if (bannerAd == null) {
                bannerAd = new BannerAd(getContext());
            }

            // The container and size are set before load is called.
            bannerAd.setContainer(linearLayout);
            bannerAd.setAdSize("SMART_BANNER");
            bannerAd.load();

        } catch (Exception e) {

        }

    }
}
