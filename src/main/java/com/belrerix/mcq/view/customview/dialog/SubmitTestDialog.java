/*
 * Asks the user to confirm submitting a test, using one SimpleDialogView built in the constructor
 * and reused for every show. attachView shows the normal prompt with Submit and Cancel.
 * showSubmitDialog(true) swaps in a time-finished message, hides Cancel and makes the dialog
 * uncancelable. Submit reports onSubmitConfirmed and Cancel reports onStay, and each then reports
 * onFinished. Because the view is shared, each show changes state that the next show sees.
 */
package com.belrerix.mcq.view.customview.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrerix.mcq.utils.AdUtils;
import com.belrerix.mcq.view.common.ViewCallback;
import com.belrerix.mcq.view.customview.SimpleDialogView;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.ResultCallback;

public class SubmitTestDialog implements ViewCallback {

    /**
     * Each method is called only from the two buttons; closing by back or an outside touch calls
     * none of them.
     */
    public interface SubmitTestListener {
        void onSubmitConfirmed();
        void onStay();
        void onFinished();
    }

    private Context context;
    private AlertDialog dialog;
    private SubmitTestListener listener;

    /**
     * Created once and kept across dialogs, so any text or visibility set on it carries over
     * between shows.
     */
    private SimpleDialogView dialogView;

    public SubmitTestDialog(Context context, SubmitTestListener listener) {
        this.context = context;
        this.listener = listener;

        dialogView = new SimpleDialogView(context);
        dialogView.setTitle(this.context.getResources().getString(R.string.label_submit_test_title));
        dialogView.setMessage(this.context.getResources().getString(R.string.label_submit_test_message));
        dialogView.setPositiveButton(this.context.getResources().getString(R.string.label_submit).toUpperCase(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog field at click time holds the latest one shown, so this
                        // closes whichever dialog currently holds the view.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        if (SubmitTestDialog.this.listener != null) {
                            SubmitTestDialog.this.listener.onSubmitConfirmed();
                        }

                        if (SubmitTestDialog.this.listener != null) {
                            SubmitTestDialog.this.listener.onFinished();
                        }
                    }
                });
        dialogView.setNeutralButton(this.context.getResources().getString(R.string.label_cancel).toUpperCase(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        if (SubmitTestDialog.this.listener != null) {
                            SubmitTestDialog.this.listener.onStay();
                        }

                        if (SubmitTestDialog.this.listener != null) {
                            SubmitTestDialog.this.listener.onFinished();
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void attachView(View view) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Resets what showSubmitDialog(true) may have changed on the shared view, so this path
        // always shows the normal message and Cancel.
        dialogView.setMessage(this.context.getResources().getString(R.string.label_submit_test_message));
        dialogView.getNeutralButton().setVisibility(View.VISIBLE);

        // The view may still belong to an earlier dialog's window, and setView with a view that
        // already has a parent would throw, so it is detached first.
        if (dialogView.getParent() != null) {
            ((ViewGroup)dialogView.getParent()).removeView(dialogView);
        }

        final LinearLayout adContainer = ((LinearLayout)dialogView.getNativeAdContainer());
        // The ad slot is hidden on a false result or any exception, including the Activity cast; a
        // null result leaves it visible. Each show starts a new load into the same container.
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

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Unlike attachView, this does not reset the view, so a call with false after one with true
     * still shows the time-finished message without Cancel.
     */
    public void showSubmitDialog(boolean timeFinished) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (timeFinished) {
            dialogView.setMessage(this.context.getResources().getString(R.string.label_submit_test_message_time_finished));
            // With Cancel gone and the dialog uncancelable, Submit is the user's only way out, so
            // onSubmitConfirmed is the only outcome reported.
            dialogView.getNeutralButton().setVisibility(View.GONE);
        }

        if (dialogView.getParent() != null) {
            ((ViewGroup)dialogView.getParent()).removeView(dialogView);
        }

        final LinearLayout adContainer = ((LinearLayout)dialogView.getNativeAdContainer());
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

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        dialog = builder.create();
        // No window animation is set on this path, unlike attachView.
        dialog.setCancelable(!timeFinished);
        dialog.show();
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
}
