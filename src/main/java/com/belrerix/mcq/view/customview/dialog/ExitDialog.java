/*
 * Confirms whether the user wants to exit. It shows a SimpleDialogView inside an AlertDialog and
 * loads a native ad into the view's ad container on each show. The constructor sets the text and
 * buttons once; attachView creates and shows a fresh AlertDialog around that same view; dismiss
 * and release close it if it is showing. Yes reports onExit and then onDismissed, and no reports
 * only onDismissed.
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

public class ExitDialog implements ViewCallback {

    private AlertDialog dialog;
    private SimpleDialogView dialogView;
    private Context context;
    private ExitDialogListener listener;

    public ExitDialog(Context context, ExitDialogListener listener) {
        this.context = context;
        this.listener = listener;
        dialogView = new SimpleDialogView(context);
        dialogView.setTitle(this.context.getResources().getString(R.string.exit_dialog_title));
        dialogView.setMessage(this.context.getResources().getString(R.string.exit_dialog_message));
        // The dialog is closed before the callbacks run, so onExit and onDismissed see it already
        // gone; each call rechecks the listener.
        dialogView.setPositiveButton(this.context.getResources().getString(R.string.exit_dialog_yes).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(ExitDialog.this.listener != null) ExitDialog.this.listener.onExit();
                if(ExitDialog.this.listener != null) ExitDialog.this.listener.onDismissed();
            }
        });
        dialogView.setNeutralButton(this.context.getResources().getString(R.string.exit_dialog_no).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(ExitDialog.this.listener != null) ExitDialog.this.listener.onDismissed();
            }
        });
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void attachView(View view) {
        // Returning early while the dialog is showing keeps a second tap from opening a duplicate.
        if(dialog != null && dialog.isShowing()) return;
        // dialogView keeps its parent from the last AlertDialog, and adding a view that already
        // has a parent throws, so it is removed first.
        if(dialogView.getParent() != null) ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        final LinearLayout container = (LinearLayout) dialogView.getNativeAdContainer();
        try{
            // The container is made visible before loading starts; the callback hides it only on
            // an explicit false, not on null.
            container.setVisibility(View.VISIBLE);
            AdUtils.loadNativeAd((Activity) context, container, 15, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if(result != null && !result) container.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            // A stack trace is printed only when AdUtils.debugMode is set; in either case the ad
            // slot is hidden and showing continues.
            if(AdUtils.debugMode) e.printStackTrace();
            container.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        dialog = builder.create();
        // Window animations are assigned before show so they apply to this appearance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A cancel by back press or outside touch closes the dialog without onExit or onDismissed.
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

    public interface ExitDialogListener {
        void onExit();
        void onDismissed();
    }
}
