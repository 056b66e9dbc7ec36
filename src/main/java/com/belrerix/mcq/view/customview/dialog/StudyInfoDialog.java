/*
 * Shows a study-mode notice with an ad slot, which the user must acknowledge with its Got It
 * button; StudyInfoListener is then told. attachView shows it with a fixed count of 30 in the
 * message. showStudyInfo takes the count from the caller, or shows an all-questions message
 * instead. Both build a new dialog into the shared dialog field and return early if one is already
 * showing.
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
import com.belrerix.mcq.view.common.ViewCallback;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.ResultCallback;

public class StudyInfoDialog implements ViewCallback {

    /**
     * Called only from the Got It button, since the dialog cannot be cancelled any other way.
     */
    public interface StudyInfoListener {
        void onStudyInfoDismissed();
    }

    private Context context;
    private AlertDialog dialog;
    private StudyInfoListener listener;

    public StudyInfoDialog(Context context, StudyInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void attachView(View view) {
        // Returning here stops a second dialog from stacking on the first, and the earlier one
        // stays in the field.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.dialog_study_info, null);

        final LinearLayout adContainer = dialogLayout.findViewById(R.id.adFrameLayoutHolder);
        // The slot is hidden on a false result or any exception, including the cast when the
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

        TextView labelMessage = dialogLayout.findViewById(R.id.labelMessage);
        // 30 goes into the same description string that showStudyInfo fills with its total.
        labelMessage.setText(String.format(context.getResources().getString(R.string.dialog_study_info_desc), 30));

        View btnGotIt = dialogLayout.findViewById(R.id.btnGotIt);
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.onStudyInfoDismissed();
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Not cancelable, so back and outside touches do nothing and the user must press Got It.
        // dismiss and release close it without telling the listener.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * studyAllQuestion takes priority: when it is true, total is ignored.
     */
    public void showStudyInfo(boolean studyAllQuestion, int total) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.dialog_study_info, null);

        final LinearLayout adContainer = dialogLayout.findViewById(R.id.adFrameLayoutHolder);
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

        TextView labelMessage = dialogLayout.findViewById(R.id.labelMessage);
        if (studyAllQuestion) {
            labelMessage.setText(context.getResources().getString(R.string.study_all_questions));
        } else {
            // Otherwise total is the only format argument of the description string.
            labelMessage.setText(String.format(context.getResources().getString(R.string.dialog_study_info_desc), total));
        }

        View btnGotIt = dialogLayout.findViewById(R.id.btnGotIt);
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener sees the dialog already
                // closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.onStudyInfoDismissed();
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void release() {
        dismissDialog();
    }

    /**
     * Does nothing before the first show or after the dialog has closed, and never calls the
     * listener.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
