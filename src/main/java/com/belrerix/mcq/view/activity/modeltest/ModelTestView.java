/*
 * Builds the model test screen from its layout and turns user actions into ModelTestCallbacks
 * events: the back and submit buttons, the adapter's in-list submit row, and the end of the
 * first-run guide. The constructor wires the question list to a QuestionListAdapter that calls
 * back through QuestionListListener, so scrolling, the lock check and in-list submits come back to
 * this view. A shimmer placeholder runs until showModelTest hands the questions to the adapter,
 * hides the placeholder and reveals the list and submit button. Only then does the two-step guide
 * over the timer and submit button start.
 */
package com.belrerix.mcq.view.activity.modeltest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.belrerix.mcq.view.recycler.GridSpacingDecoration;
import com.dreamhouseapps.bcs_mcq.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

import java.util.List;

public class ModelTestView extends ObservableViewHolder<ModelTestContract.ModelTestCallbacks> implements QuestionListAdapter.QuestionListListener, ModelTestContract {
    /**
     * Made visible by showModelTest once the questions arrive.
     */
    private RelativeLayout questionsHolder;
    private TextView subjectLabel;
    private TextView timeLabel;
    private ImageButton backButton;
    private TextView submitButton;
    private RecyclerView questionList;
    private QuestionListAdapter adapter;
    /**
     * Null until the first showProgress; each call that finds no dialog on screen creates a new
     * one.
     */
    private ProgressDialog progressDialog;
    private ShimmerFrameLayout shimmerView;

    /**
     * Constructor
     * @param inflater LayoutInflater
     * @param parent ViewGroup into which this view is added after it has been inflated
     */
    public ModelTestView(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout parameters here; attaching the inflated view is left to
        // the caller.
        setView(inflater.inflate(R.layout.activity_model_test_v2, parent, false));
        questionsHolder = findView(R.id.holderQuestions);
        subjectLabel = findView(R.id.labelSubject);
        timeLabel = findView(R.id.labelTimeRemaining);
        backButton = findView(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every registered listener is told in turn; with none registered the tap does
                // nothing.
                for (ModelTestCallbacks listener : getListeners()) {
                    listener.onBackClicked();
                }
            }
        });
        submitButton = findView(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until showModelTest makes the button visible, so a submit
                // cannot be requested before the questions are on screen.
                if (submitButton.getVisibility() != View.VISIBLE) {
                    return;
                }
                for (ModelTestCallbacks listener : getListeners()) {
                    listener.onSubmitRequested();
                }
            }
        });

        questionList = findView(R.id.listQuestions);
        questionList.addItemDecoration(new GridSpacingDecoration(12, 1));
        questionList.setHasFixedSize(true);
        // The centring layout manager makes scrollToQuestion bring the target row to the middle of
        // the list rather than the nearest edge.
        questionList.setLayoutManager(new CenteringLayoutManager(getContext()));
        // Passing this as the QuestionListListener routes answer taps, the lock check and the
        // in-list submit row back to this view.
        adapter = new QuestionListAdapter(getContext(), true, this);
        questionList.setAdapter(adapter);

        DragScrollBar scrollBar = findView(R.id.dragScrollBar);
        scrollBar.setIndicator(new com.turingtechnologies.materialscrollbar.CustomIndicator(getContext()), false);

        shimmerView = findView(R.id.shimmerListView);
        // The placeholder shimmers from construction until showModelTest or hideLoading stops it.
        shimmerView.startShimmer();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void showModelTest(ModelTestEntity modelTestEntity, List<org.apache.commons.lang3.tuple.Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> ansQuestions, String subject) {

        subjectLabel.setText(subject);
        // The adapter keeps this list, so answers written by the rows land in these same entities.
        adapter.setQuestions(modelTestEntity.getAnsQuestionEntities());

        // The visibility check lets a repeated call skip a placeholder that is already gone.
        if (shimmerView.getVisibility() == View.VISIBLE) {
            shimmerView.stopShimmer();
            shimmerView.setVisibility(View.GONE);
        }
        questionsHolder.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        // Runs after the timer label and the submit button are visible, because the guide points
        // at both views.
        showGuide();
    }

    @Override
    public void showRemainingTime(long millis) {
        // Example: 3,725,000 ms gives 3725 % 60 = 5 seconds, 62 % 60 = 2 minutes and 1 hour, shown
        // as 01:02:05.
        long seconds = millis / 1000 % 60;
        long minutes = millis / (60 * 1000) % 60;
        // Hours wrap at 24 and days are dropped, so 25 hours shows as 01:00:00.
        long hours = millis / (60 * 60 * 1000) % 24;
        String time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        timeLabel.setText(time);
    }

    @Override
    public void showLoading() {
        // Once showModelTest has hidden the placeholder, both showLoading and hideLoading do
        // nothing.
        if (shimmerView.getVisibility() == View.VISIBLE) {
            shimmerView.startShimmer();
        }
    }

    @Override
    public void hideLoading() {
        if (shimmerView.getVisibility() == View.VISIBLE) {
            shimmerView.stopShimmer();
        }
    }

    @Override
    public void refreshQuestions() {
        // Rebinding every row also re-reads isLocked, so the options become disabled once
        // isExamTimeFinished reports true.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        // A dialog already on screen is kept, so repeated calls do not stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getContext().getResources().getString(R.string.label_please_wait));
        // Not cancelable, so the back key cannot dismiss it; only hideProgress removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public LinearLayout getAdContainer() {
        // The container is looked up on each call rather than cached in a field.
        return findView(R.id.adView);
    }

    private void showGuide() {
        ShowcaseConfig config = new ShowcaseConfig();
        // setConfig below applies this 400 ms delay to the sequence's steps.
        config.setDelay(400L);

        // The id string keys this guide. When it reports that it has already run, the guide is
        // reported finished at once instead of showing it again.
        final MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) getContext(), "12321");
        sequence.setConfig(config);

        // The first step points at the timer label. Both steps share white text, the same font and
        // a translucent dark mask.
        MaterialShowcaseView.Builder contentBuilder = new MaterialShowcaseView.Builder((Activity) getContext()).setTarget(timeLabel)
                .setTitleText(getContext().getResources().getString(R.string.label_time_limit)).setTitleTextColor(Color.WHITE)
                .setTitleStyle(ResourcesCompat.getFont(getContext(), R.font.opensansregular))
                .setContentText(getContext().getResources().getString(R.string.label_time_limit_message)).setContentTextColor(Color.WHITE)
                .setContentStyle(ResourcesCompat.getFont(getContext(), R.font.opensansregular))
                .setDismissText(getContext().getResources().getString(R.string.label_dismmis_text)).setDismissTextColor(Color.WHITE)
                .setDismissStyle(ResourcesCompat.getFont(getContext(), R.font.opensansregular))
                .setMaskColour(Color.parseColor("#E6212121"));
        sequence.addSequenceItem(contentBuilder.build());


        // The second step is built the same way and points at the submit button.
        contentBuilder =
                new MaterialShowcaseView.Builder((Activity) getContext()).setTarget(submitButton).setTitleText(getContext().getResources().getString(R.string.label_submit_exam)).setTitleTextColor(Color.WHITE).setTitleStyle(ResourcesCompat.getFont(getContext(), R.font.opensansregular)).setContentText(getContext().getResources().getString(R.string.label_submit_exam_message)).setContentTextColor(Color.WHITE).setContentStyle(ResourcesCompat.getFont(
                                getContext(), R.font.opensansregular)).setDismissText(getContext().getResources().getString(R.string.label_dismmis_text)).setDismissTextColor(Color.WHITE).setDismissStyle(ResourcesCompat.getFont(
                                getContext(), R.font.opensansregular))
                        .setMaskColour(Color.parseColor("#E6212121"));

        sequence.addSequenceItem(contentBuilder.build());

        sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
            @Override
            public void onDismiss(MaterialShowcaseView itemView, int position) {
                // The guide is finished once its second and last item is dismissed.
                if (position == 1) {
                    for (ModelTestCallbacks listener : getListeners()) {
                        listener.onGuideFinished();
                    }
                }
            }
        });

        // When the guide is started, listeners hear onGuideFinished only through the dismiss
        // listener above.
        if (!sequence.hasFired()) {
            sequence.start();
        }else{
            for (ModelTestCallbacks listener : getListeners()) {
                listener.onGuideFinished();
            }
        }
    }


    @Override
    public boolean isLocked() {
        // The hosting Context must be a ModelTestActivity2. The adapter asks this on every bind to
        // decide whether options are enabled.
        return ((ModelTestActivity2) getContext()).isExamTimeFinished();
    }

    @Override
    public void scrollToQuestion(int position) {
        // The scroll goes through CenteringLayoutManager, so the target row ends up centred.
        questionList.smoothScrollToPosition(position);
    }

    @Override
    public void onSubmit() {
        // The adapter's submit row ends here. It raises the same onSubmitRequested as the header
        // button, but without that button's visibility check.
        for (ModelTestCallbacks listener : getListeners()) {
            listener.onSubmitRequested();
        }
    }

    /**
     * A linear layout manager whose smooth scrolls centre the target row instead of aligning it to
     * an edge.
     */
    static class CenteringLayoutManager extends LinearLayoutManager {

        private static class CenterSmoothScroller extends LinearSmoothScroller {

            CenterSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // The result is the box centre minus the view centre, and snapPreference is
                // ignored. Example: a box of 0..1000 and a view at 1200..1400 give 500 - 1300 =
                // -800, which moves the view centre onto the box centre.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        }

        public CenteringLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A fresh scroller is made for each call, and the state argument is not consulted.
            RecyclerView.SmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            centerSmoothScroller.setTargetPosition(position);
            startSmoothScroll(centerSmoothScroller);
        }

    }
}
