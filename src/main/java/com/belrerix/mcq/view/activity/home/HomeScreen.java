/*
 * Contract between HomeActivity and its home view: the activity drives points, today's test,
 * practice history, survey scores, ads, storage actions and a result-loading indicator through
 * these methods, and user actions come back through HomeScreenListener, with menu taps carried as
 * HomeMenuItem values.
 */
package com.belrerix.mcq.view.activity.home;

import android.widget.LinearLayout;

import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.view.common.ListenerRegistry;

import java.util.List;

public interface HomeScreen extends ListenerRegistry<HomeScreen.HomeScreenListener> {
    void refreshPoints();
    void initialize();
    /**
     * HomeActivity calls initialize in onStart and release in onStop.
     */
    void release();
    void setTodayTestVisibility(int visibility);
    void showPracticeHistory(List<ModelTestTuple> testTuples);
    void showSurveyScores(int correct, int totalQ);
    void setPreviousYearVisibility(int visibility);

    void resumeAds();
    void pauseAds();
    void destroyAds();

    void enableStorageActions();

    /**
     * Container that HomeActivity fills with the banner ad in onCreate.
     */
    LinearLayout getBannerContainer();

    /**
     * HomeActivity shows the indicator when a test is selected and hides it once the result
     * summary has loaded.
     */
    void hideResultLoading();
    void showResultLoading();

    interface HomeScreenListener {
        void onMenuItemSelected(HomeMenuItem menuItem);
        void onTestSelected(ModelTestTuple testTuple);
        void onClearHistoryRequested();

        void onVideoRewardRequested();
        void onInviteRequested();
    }

    enum HomeMenuItem {
        LAST_YEAR_Q, QUES_BANK, PRACTICE, DAILY_EXAM, FAV_Q_LIST, RATE_US, OTHER_APPS, JOIN_FB, SHAREAPP, MOREAPPS, PRIVACY, JOIN_NOW_TEST, SHARE_APP_LINK, EXAM
    }
}
