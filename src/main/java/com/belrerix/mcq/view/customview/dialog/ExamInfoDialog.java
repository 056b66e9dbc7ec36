/*
 * Shows one exam's details in a dialog with an ad slot and a start button: question count, total
 * marks, time limit, and marks for each right and wrong answer. Pressing the button hands the exam
 * to ExamInfoListener. showExamInfo does all the work and attachView is empty, so callers must use
 * showExamInfo rather than the ViewCallback entry point. Per-question marks come from shared
 * preferences. dismiss, release and the start button all close the same dialog field.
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

public class ExamInfoDialog implements ViewCallback {

    /**
     * Told which exam to start. It may be null, in which case the start button only closes the
     * dialog.
     */
    public interface ExamInfoListener {
        void onExamSelected(ExamInfo info);
    }

    private Context context;
    private AlertDialog dialog;
    private ExamInfoListener listener;

    public ExamInfoDialog(Context context, ExamInfoListener listener) {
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

    public void showExamInfo(final ExamInfo info) {
        // A call while a dialog is already showing is ignored, so two dialogs can't stack, and the
        // new info is dropped.
        if (dialog == null || !dialog.isShowing()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.dialog_open_exam, null);

            final LinearLayout adContainer = dialogLayout.findViewById(R.id.adFrameLayoutHolder);
            // The ad slot starts visible and is hidden only if the load reports false or throws; a
            // null result leaves it visible. A context that is not an Activity makes the cast
            // throw, which lands in the catch and hides the slot.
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
            // The value is rounded to two decimals and then reparsed, so whole values display with
            // ".0". It is formatted with '.' and Latin digits, so the reparse works in any locale.
            String marks = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(info.getTotalMark());
            labelM.setText(String.valueOf(Double.valueOf(marks)));

            TextView labelT = dialogLayout.findViewById(R.id.labelT);
            labelT.setText(formatDuration(info.getTotalTime()));
            TextView labelP = dialogLayout.findViewById(R.id.labelP);
            // Points needed is always shown as 0 in this dialog.
            labelP.setText("0");

            // Stays 0 when negative marking is off, so the label then reads "-0.0 Marks".
            float negativeMark = 0.0f;
            if (PrefsHelper.getInstance(context).getBoolean("_key_negative_mark_enabled_")) {
                negativeMark = PrefsHelper.getInstance(context).getFloat("_key_negative_mark_per_ques_");
            }
            TextView labelW = dialogLayout.findViewById(R.id.labelW);
            // Uses the same round-and-reparse as the total marks: 0.333 becomes "0.33", and 1.0
            // becomes "1" then "1.0", giving "-1.0 Marks".
            String eachWrongMark = String.format("-%s Marks",
                    String.valueOf(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(negativeMark))));
            labelW.setText(eachWrongMark);

            // Defaults to 0 when the preference is unset, which gives "+0.0 Marks".
            float eachCorrectMarkFloat = PrefsHelper.getInstance(context).getFloatOrDefault("key_mark_per_ques_", 0.0f);
            TextView labelC = dialogLayout.findViewById(R.id.labelC);
            String eachCorrectMark = String.format("+%s Marks",
                    String.valueOf(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(eachCorrectMarkFloat))));
            labelC.setText(eachCorrectMark);

            String buttonText = context.getResources().getString(R.string.start_test_dialog).toUpperCase();

            TextView btnPositive = dialogLayout.findViewById(R.id.btnPositive);
            btnPositive.setText(buttonText);

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first, then the listener gets the same info object the
                    // dialog was built from.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (listener != null) {
                        listener.onExamSelected(info);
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
     * Treats duration as milliseconds and never rolls minutes into hours: 125000 gives 125 s, so
     * "2:05 Min", and 3900000 gives "65:00 Min".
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
