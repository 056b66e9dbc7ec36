/*
 * Confirms leaving a test, using a SimpleDialogView inside an AlertDialog and loading a native ad
 * into the view's container on each show. The constructor sets the title, message and two buttons
 * once. attachView wraps that view in a new AlertDialog and shows it, and dismiss and release
 * close it if open. LeaveTestListener receives onLeave or onStay and then onFinished;
 * LeavePracticeDialog uses the same interface.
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

public class LeaveTestDialog implements ViewCallback {

    private AlertDialog dialog;
    private SimpleDialogView dialogView;
    private Context context;
    private LeaveTestListener listener;

    public LeaveTestDialog(Context context, LeaveTestListener listener) {
        this.context = context;
        this.listener = listener;
        dialogView = new SimpleDialogView(context);
        dialogView.setTitle(this.context.getResources().getString(R.string.label_leave_test_title));
        dialogView.setMessage(this.context.getResources().getString(R.string.label_leave_test_message));
        // Leave closes the dialog first, then calls onLeave, then onFinished.
        dialogView.setPositiveButton(this.context.getResources().getString(R.string.label_leave).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(LeaveTestDialog.this.listener != null) LeaveTestDialog.this.listener.onLeave();
                if(LeaveTestDialog.this.listener != null) LeaveTestDialog.this.listener.onFinished();
            }
        });
        // Cancel closes the dialog and calls onStay before onFinished, so onFinished is the last
        // call from either button.
        dialogView.setNeutralButton(this.context.getResources().getString(R.string.label_cancel).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(LeaveTestDialog.this.listener != null) LeaveTestDialog.this.listener.onStay();
                if(LeaveTestDialog.this.listener != null) LeaveTestDialog.this.listener.onFinished();
            }
        });
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void attachView(View view) {
        // While the dialog is showing, further calls return at once, so no second copy is created.
        if(dialog != null && dialog.isShowing()) return;
        // The one dialogView instance is carried from dialog to dialog; it is removed from its old
        // parent first, because a view with a parent cannot be added again.
        if(dialogView.getParent() != null) ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        final LinearLayout container = (LinearLayout) dialogView.getNativeAdContainer();
        try{
            // Visibility is set before the load, and the callback hides the slot only on an
            // explicit false.
            container.setVisibility(View.VISIBLE);
            AdUtils.loadNativeAd((Activity) context, container, 15, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if(result != null && !result) container.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            // A thrown exception, for example a context that is not an Activity, hides the ad slot
            // and does not prevent showing.
            container.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A back press or outside touch closes the dialog without any listener call.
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

    /**
     * onFinished follows both onStay and onLeave, so callers can put shared cleanup there.
     */
    public interface LeaveTestListener {
        void onStay();
        void onLeave();
        void onFinished();
    }
}
