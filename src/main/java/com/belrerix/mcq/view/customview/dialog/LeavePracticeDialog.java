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

/**
 * Confirms leaving a practice session, with a SimpleDialogView inside an AlertDialog and a native
 * ad loaded into its container on each show. It reuses LeaveTestDialog.LeaveTestListener, so
 * callers handle practice and test exits through one interface. The constructor sets the text and
 * buttons once, attachView shows a fresh AlertDialog around that view, and dismiss and release
 * close it. Leave reports onLeave and cancel reports onStay, and both then report onFinished.
 */
public class LeavePracticeDialog implements ViewCallback {

    private AlertDialog dialog;
    private SimpleDialogView dialogView;
    private Context context;
    private LeaveTestDialog.LeaveTestListener listener;

    public LeavePracticeDialog(Context context, LeaveTestDialog.LeaveTestListener listener) {
        this.context = context;
        this.listener = listener;
        dialogView = new SimpleDialogView(context);
        dialogView.setTitle(this.context.getResources().getString(R.string.label_leave_test_title));
        dialogView.setMessage(this.context.getResources().getString(R.string.label_leave_practice_test_message));
        // Leave closes the dialog, then calls onLeave and then onFinished, checking the listener
        // before each.
        dialogView.setPositiveButton(this.context.getResources().getString(R.string.label_leave).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(LeavePracticeDialog.this.listener != null) LeavePracticeDialog.this.listener.onLeave();
                if(LeavePracticeDialog.this.listener != null) LeavePracticeDialog.this.listener.onFinished();
            }
        });
        // Cancel follows the same order as leave but calls onStay, so onFinished always comes last
        // on either button.
        dialogView.setNeutralButton(this.context.getResources().getString(R.string.label_cancel).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(LeavePracticeDialog.this.listener != null) LeavePracticeDialog.this.listener.onStay();
                if(LeavePracticeDialog.this.listener != null) LeavePracticeDialog.this.listener.onFinished();
            }
        });
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void attachView(View view) {
        // Calls made while the dialog is showing are ignored, which prevents duplicate dialogs.
        if(dialog != null && dialog.isShowing()) return;
        // Since dialogView is reused, it must be detached from the previous AlertDialog before it
        // can be set on a new one.
        if(dialogView.getParent() != null) ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        final LinearLayout container = (LinearLayout) dialogView.getNativeAdContainer();
        try{
            // The ad slot is made visible before loading and hidden only when the callback reports
            // false; null leaves it visible.
            container.setVisibility(View.VISIBLE);
            AdUtils.loadNativeAd((Activity) context, container, 15, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if(result != null && !result) container.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            // Any exception, including a failed Activity cast of the context, hides the ad slot
            // while the dialog still opens.
            container.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Cancelling by back press or an outside touch skips onStay, onLeave and onFinished, since
        // no cancel listener is set.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void release() {
        dismissDialog();
    }

    private void dismissDialog(){
        if(dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
