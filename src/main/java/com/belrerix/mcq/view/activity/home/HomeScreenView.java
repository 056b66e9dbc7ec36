/*
 * Builds the home screen from the activity_home_v3 layout. Most taps on its cards, header buttons,
 * drawer items and practice-history rows become HomeScreenListener calls sent to every registered
 * listener. The presenter side pushes state back through the HomeScreen methods: the join-now
 * block's visibility, the practice history, the score arc, the point total and a blocking progress
 * dialog. The daily-coin button is handled here, reading and writing PrefsHelper directly to grant
 * points once per day. initialize starts the shimmer and shake animations, and release stops them
 * before handing over to the superclass.
 */
package com.belrerix.mcq.view.activity.home;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.UserPointPref;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.view.activity.modeltestlist.ModelTestAdapter;
import com.belrerix.mcq.view.common.ViewHolderFactory;
import com.belrerix.mcq.view.customview.dialog.EarnedPointsDialog;
import com.belrerix.mcq.view.recycler.GridSpacingDecoration;
import com.dreamhouseapps.bcs_mcq.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.libwork.libcommon.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeScreenView
        extends HomeDrawerPresenter<HomeScreen.HomeScreenListener>
        implements HomeScreen,
        ModelTestAdapter.ModelTestAdapterListener {
    private androidx.appcompat.widget.Toolbar toolbar;
    private ImageButton drawerMenuButton;
    private ImageButton shareAppButton;
    private CardView
            practiceCard,
            modelTestListCard,
            studyCard,
            rateUsCard,
            examCard,
            favCard;
    private LinearLayout
            watchAdButton,
            dailyCoinButton,
            inviteButton,
            joinNowHolder,
            practiceHistoryHolder;
    private TextView
            totalPointCountLabel,
            practiceHistoryLabel,
            joinLabel,
            clearButton;
    private ArcProgress arcProgress;
    private RecyclerView practiceHistoryList;
    /**
     * Row taps come back through onTupleSelected, because the view passes itself as this adapter's
     * listener.
     */
    private ModelTestAdapter practiceHistoryAdapter;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Dialog last created by showResultLoading, kept so hideResultLoading can dismiss that same
     * instance; it is null until the first showResultLoading call.
     */
    private ProgressDialog pDialog;

    public HomeScreenView(LayoutInflater inflater, ViewGroup root, ViewHolderFactory viewHolderFactory) {
        super(inflater, root);
        // Inflated without attaching to root, and every findView below searches this view, so
        // setView has to run before any lookup.
        setView(inflater.inflate(R.layout.activity_home_v3, root, false));
        practiceHistoryAdapter = new ModelTestAdapter(this, viewHolderFactory, R.layout.item_practice_history);

        this.toolbar = findView(R.id.toolbar);
        this.drawerMenuButton = findView(R.id.btnDrawerMenu);
        this.shareAppButton = findView(R.id.btnShareAppLink);
        practiceCard = findView(R.id.btnPractice);
        modelTestListCard = findView(R.id.btnModelTestList);
        studyCard = findView(R.id.btnStudy);
        rateUsCard = findView(R.id.btnRateUs);
        joinNowHolder = findView(R.id.holderJoinNow);

        TextView invitePoints = findView(R.id.btnInviteAmountText);
        // Each reward label fills a format string with an integer resource, so changing a points
        // resource changes the text. The daily-coin handler reads points_for_daily_click again
        // when it grants points.
        invitePoints.setText(String.format(getContext().getResources().getString(R.string.label_point_for_invitation), getContext().getResources().getInteger(R.integer.points_for_invitation)));
        TextView watchAdButtonPoint = findView(R.id.btnWatchAdAmountText);
        watchAdButtonPoint.setText(String.format(getContext().getResources().getString(R.string.label_point_for_watching_ad), getContext().getResources().getInteger(R.integer.points_for_watching_ad)));
        TextView dailyCoinPoint = findView(R.id.btnDailyCoinAmountText);
        dailyCoinPoint.setText(String.format(getContext().getResources().getString(R.string.label_point_for_today), getContext().getResources().getInteger(R.integer.points_for_daily_click)));

        drawerMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the drawer; no listener is told about this tap.
                openDrawer();
            }
        });
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.SHARE_APP_LINK);
                }
            }
        });
        practiceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.PRACTICE);
                }
            }
        });
        modelTestListCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.DAILY_EXAM);
                }
            }
        });
        studyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.QUES_BANK);
                }
            }
        });

        rateUsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.RATE_US);
                }
            }
        });


        joinLabel = findView(R.id.labelJoin);
        joinNowHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored unless the holder is visible; its visibility is set from
                // outside through setTodayTestVisibility and setPreviousYearVisibility.
                if (joinNowHolder.getVisibility() != View.VISIBLE) {
                    return;
                }
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.JOIN_NOW_TEST);
                }
            }
        });
        clearButton = findView(R.id.btnClear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear button is only visible while showPracticeHistory has a non-empty list,
                // so taps in any other state do nothing.
                if (clearButton.getVisibility() != View.VISIBLE) {
                    return;
                }
                for (HomeScreenListener listener : getListeners()) {
                    listener.onClearHistoryRequested();
                }
            }
        });
        practiceHistoryHolder = findView(R.id.holderPracticeHistory);
        practiceHistoryList = findView(R.id.listPracticeHistory);
        // History is laid out as a single horizontal row of item_practice_history cells fed by
        // practiceHistoryAdapter.
        practiceHistoryList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        practiceHistoryList.setHasFixedSize(true);
        practiceHistoryList.setNestedScrollingEnabled(false);
        practiceHistoryList.addItemDecoration(new GridSpacingDecoration(12, 0));
        practiceHistoryList.setAdapter(practiceHistoryAdapter);
        // The shimmer acts as a placeholder until showPracticeHistory hides it.
        shimmerLayout = findView(R.id.shimmer);

        practiceHistoryLabel = findView(R.id.labelPracticeHistory);
        arcProgress = findView(R.id.arcProgress);
        totalPointCountLabel = findView(R.id.labelTotalPointCount);

        watchAdButton = findView(R.id.btnWatchAd);
        watchAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (HomeScreenListener listener : getListeners()) {
                    listener.onVideoRewardRequested();
                }
            }
        });
        dailyCoinButton = findView(R.id.btnDailyCoin);
        dailyCoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grants points at most once per day. The key is today's date in year-month-day
                // form, using the device clock and default time zone, and -1 from getInt means
                // nothing is stored under it yet. The first tap of a day stores the point amount
                // under that key, adds it through UserPointPref, shows the earned dialog and
                // refreshes the total. Any later tap on the same day finds the stored value and
                // only shows the toast.
                int dailyPoint = getContext().getResources().getInteger(R.integer.points_for_daily_click);
                Date date = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String key = formatter.format(date);
                PrefsHelper helper = PrefsHelper.getInstance(getContext());
                int hits = helper.getInt(key, -1);
                if (hits == -1) {
                    helper.putInt(key, dailyPoint);
                    UserPointPref userPointPref = new UserPointPref(helper);
                    userPointPref.addPoint(dailyPoint);
                    new EarnedPointsDialog(getContext(), dailyPoint, getContext().getResources().getString(R.string.point_earning_free)).attachView(null);
                    // Re-reads the stored total so the label shows the points just added.
                    refreshPoints();
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.point_earned_already), Toast.LENGTH_LONG).show();
                }
            }
        });

        inviteButton = findView(R.id.btnInvite);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (HomeScreenListener listener : getListeners()) {
                    listener.onInviteRequested();
                }
            }
        });
        // The invite entry and its border view are hidden right after being wired, and nothing in
        // this class shows them again.
        inviteButton.setVisibility(View.GONE);

        findView(R.id.btnInvite).setVisibility(View.GONE);
        findView(R.id.btnInviteRightBorderView).setVisibility(View.GONE);

        examCard = findView(R.id.btnExam);
        examCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.EXAM);
                }
            }
        });
        favCard = findView(R.id.btnFav);
        favCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.FAV_Q_LIST);
                }
            }
        });

    }

    @Override
    public void refreshPoints() {
        // Reads the total from preferences under a fixed key and shows it as plain digits.
        int tp = PrefsHelper.getInstance(getContext()).readInt("_key_total_points_earned_");
        totalPointCountLabel.setText(String.valueOf(tp));
    }

    @Override
    public void initialize() {
        super.initialize();
        // Only visible blocks are animated, and release checks the same visibility before stopping
        // them and calling super.release.
        if (shimmerLayout.getVisibility() == View.VISIBLE) {
            shimmerLayout.startShimmer();
        }
        if (joinNowHolder.getVisibility() == View.VISIBLE) {
            joinLabel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_animation));
        }
    }

    @Override
    public void release() {
        if (shimmerLayout.getVisibility() == View.VISIBLE) {
            shimmerLayout.stopShimmer();
        }
        if (joinNowHolder.getVisibility() == View.VISIBLE) {
            joinLabel.clearAnimation();
        }
        super.release();
    }

    @Override
    public void setTodayTestVisibility(int status) {
        // status is a View visibility constant such as View.VISIBLE or View.GONE, passed straight
        // to the join-now holder.
        joinNowHolder.setVisibility(status);
    }

    @Override
    public void setPreviousYearVisibility(int status) {
        // Drives the same join-now holder as today's test, so whichever of the two calls runs last
        // decides its visibility.
        setTodayTestVisibility(status);
    }


    @Override
    public void showResultLoading() {
        // An already-showing dialog is not duplicated.
        if (pDialog != null && pDialog.isShowing()) {
            return;
        }
        // A new dialog is built each time. It is indeterminate and not cancelable, so it stays up
        // until hideResultLoading dismisses it.
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage(getContext().getResources().getString(R.string.label_please_wait));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideResultLoading() {
        // Does nothing if no dialog was ever created or the last one is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void showPracticeHistory(List<ModelTestTuple> models) {
        // Nothing in this class makes the shimmer visible again, so later initialize calls skip
        // starting it.
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        // The adapter is given the list as received, including null or empty.
        practiceHistoryAdapter.setTuples(null, models);
        // For a null or empty list, the label switches to the no-practice text and the list and
        // clear button are hidden. Otherwise the history label, the list and the clear button are
        // all shown.
        if (models == null || models.size() == 0) {
            practiceHistoryLabel.setText(getContext().getResources().getString(R.string.label_no_practice));
            practiceHistoryList.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        } else {
            practiceHistoryLabel.setText(getContext().getResources().getString(R.string.label_practice_history));
            practiceHistoryList.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSurveyScores(int totalCorrect, int totalQuestions) {
        // The arc works on a 0 to 100 percentage scale.
        arcProgress.setMax(100);
        int correct;
        // This covers totalQuestions == 0, giving 0% when both counts are 0 and avoiding a
        // division by zero.
        if (totalCorrect == totalQuestions) {
            correct = totalQuestions == 0 ? 0 : 100;
        } else {
            // Integer percent, rounded down: 3 correct of 7 gives 300 / 7 = 42. A result that
            // rounds down to 0 with some correct answers, such as 1 of 300 (100 / 300 = 0), is
            // raised to 1 so any correct answer shows on the arc.
            correct = (totalCorrect * 100) / totalQuestions;
            if (correct == 0 && totalCorrect != 0) {
                correct = 1;
            }
        }
        arcProgress.setProgress(correct);
    }

    @Override
    public LinearLayout getBannerContainer() {
        // Looks the banner container up in the inflated layout on every call.
        return findView(R.id.adView);
    }

    @Override
    public void enableStorageActions() {

    }

    @Override
    public void resumeAds() {

    }

    @Override
    public void pauseAds() {

    }

    @Override
    public void destroyAds() {

    }

    @Override
    public void onDrawerItemSelected(HomeDrawer.HomeDrawerItem item) {
        // The drawer closes before the event is forwarded. Drawer items map onto HomeMenuItem
        // names, for example SHARE_APP becomes SHAREAPP and PRIVACY_POLICY becomes PRIVACY. Items
        // without a case are ignored.
        closeDrawer();
        switch (item) {
            case PREVIOUS_EXAM_QUESTIONS:
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.LAST_YEAR_Q);
                }
                break;
            case FAV_Q_LIST:
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.FAV_Q_LIST);
                }
                break;
            case JOIN_FB_GROUP:
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.JOIN_FB);
                }
                break;
            case MORE_APPS:
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.MOREAPPS);
                }
                break;
            case SHARE_APP:
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.SHAREAPP);
                }
                break;
            case PRIVACY_POLICY:
                for (HomeScreenListener listener : getListeners()) {
                    listener.onMenuItemSelected(HomeMenuItem.PRIVACY);
                }
                break;

        }
    }

    @Override
    public void onTupleSelected(ModelTestTuple tuple) {
        // Forwards a history row tap from the adapter to every listener as the test to open.
        for (HomeScreenListener listener : getListeners()) {
            listener.onTestSelected(tuple);
        }
    }
}
