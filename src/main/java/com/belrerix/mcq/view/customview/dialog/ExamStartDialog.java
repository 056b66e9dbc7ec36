/*
 * Shows an exam's details before it starts, along with an ad slot, the points the exam costs and
 * the marks for each right and wrong answer. It also decides whether the button starts the exam or
 * only closes the dialog. showStartDialog builds and shows the dialog; attachView is empty. When
 * the exam is locked and the caller says the user lacks points, the details are replaced by a
 * not-enough-points notice and the button becomes a cancel button. The click reports through
 * ExamStartListener: onExamSelected only when the exam may start, then onDialogClosed every time.
 */
package com.belrerix.mcq.view.customview.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerix.mcq.utils.AdUtils;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.view.common.ViewCallback;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.PrefsHelper;
import com.libwork.libcommon.ResultCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ExamStartDialog implements ViewCallback {

    /**
     * Both methods are called only from the dialog's button. Passing a null listener skips both.
     */
    public interface ExamStartListener {
        void onExamSelected(ExamInfo info);
        void onDialogClosed();
    }

    private Context context;
    private AlertDialog dialog;
    private ExamStartListener listener;

    public ExamStartDialog(Context context, ExamStartListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void attachView(View view) {

    }

    /**
     * hasEnoughPoints matters only for locked exams; an unlocked exam can always start.
     */
    public void showStartDialog(final ExamInfo info,
                                final boolean hasEnoughPoints) {
        // A call while a dialog is already showing is ignored, so the new info and points flag are
        // dropped.
        if (dialog == null || !dialog.isShowing()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.dialog_open_exam, null);

            final LinearLayout adContainer = dialogLayout.findViewById(R.id.adFrameLayoutHolder);
            // The ad slot is hidden on a false result or any exception, including the cast when
            // context is not an Activity; a null result leaves it visible.
            try {
                adContainer.setVisibility(View.VISIBLE);
                AdUtils.loadAd((Activity) context, adContainer, 15, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        if (result != null) {
                            if (!result) {
                                adContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                adContainer.setVisibility(View.GONE);
            }

            TextView labelTitle = dialogLayout.findViewById(R.id.labelTitle);
            labelTitle.setText(getTitleText(info));
            TextView labelQ = dialogLayout.findViewById(R.id.labelQ);
            labelQ.setText(String.valueOf(info.getTotalQ()));

            TextView labelM = dialogLayout.findViewById(R.id.labelM);
            // The mark is rounded to two decimals and then parsed back as a Double, so 12.5 shows
            // as "12.5" and 10 shows as "10.0". It is formatted with '.' and Latin digits whatever
            // the device locale, so Double.valueOf can read it.
            String marks = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(info.getTotalMark());
            labelM.setText(String.valueOf(Double.valueOf(marks)));

            TextView labelT = dialogLayout.findViewById(R.id.labelT);
            labelT.setText(formatDuration(info.getTotalTime()));
            TextView labelP = dialogLayout.findViewById(R.id.labelP);
            // Shows the cost as a negative number read from an integer resource.
            labelP.setText("-" + context.getResources().getInteger(R.integer.need_points_per_exam));

            // Zero unless negative marking is enabled in preferences, which renders as "-0.0
            // Marks".
            float negativeMark = 0.0f;
            if (PrefsHelper.getInstance(context).getBoolean("_key_negative_mark_enabled_")) {
                negativeMark = PrefsHelper.getInstance(context).getFloat("_key_negative_mark_per_ques_");
            }
            TextView labelW = dialogLayout.findViewById(R.id.labelW);
            String eachWrongMark = String.format("-%s Marks",
                    String.valueOf(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(negativeMark))));
            labelW.setText(eachWrongMark);

            float eachCorrectMarkFloat = PrefsHelper.getInstance(context).getFloatOrDefault("key_mark_per_ques_", 0.0f);
            TextView labelC = dialogLayout.findViewById(R.id.labelC);
            // Rounded to two decimals and reparsed like the total, so 2 shows as "+2.0 Marks" and
            // an unset preference as "+0.0 Marks".
            String eachCorrectMark = String.format("+%s Marks",
                    String.valueOf(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(eachCorrectMarkFloat))));
            labelC.setText(eachCorrectMark);

            String buttonText = context.getResources().getString(R.string.start_test_dialog).toUpperCase();

            // Only the locked-and-short case changes the layout. A locked exam with enough points
            // shows the normal details and start text.
            if (!hasEnoughPoints && info.isLocked()) {
                buttonText = context.getResources().getString(R.string.label_cancel).toUpperCase();
                dialogLayout.findViewById(R.id.holderExamDetails).setVisibility(View.GONE);
                dialogLayout.findViewById(R.id.labelNotEnoughPoint).setVisibility(View.VISIBLE);
            }

            TextView btnPositive = dialogLayout.findViewById(R.id.btnPositive);
            btnPositive.setText(buttonText);

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (listener != null) {
                        // Starts the exam in every case except locked without enough points, which
                        // matches when the button was turned into cancel above.
                        if(info.isLocked() == false) {
                            listener.onExamSelected(info);
                        } else if (hasEnoughPoints && info.isLocked()) {
                            listener.onExamSelected(info);
                        }
                    }

                    // Runs after onExamSelected on every button press, including cancel. Closing
                    // by back or an outside touch calls neither method, since no cancel listener
                    // is set.
                    if (listener != null) {
                        listener.onDialogClosed();
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogLayout);
            dialog = builder.create();
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    @Override
    public void release() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Duration is in milliseconds: 90500 gives 90 s, so "1:30 Min". Minutes are not split into
     * hours.
     */
    private String formatDuration(long duration) {
        long totalSeconds = duration / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return minutes + ":" + String.format("%02d", seconds) + " Min";
    }

    private String getTitleText(ExamInfo info) {
        String title;
        if (!info.isLocked()) {
            title = info.getTitle();
        } else {
            title = info.getTitle();
        }

        return title;
    }
}
