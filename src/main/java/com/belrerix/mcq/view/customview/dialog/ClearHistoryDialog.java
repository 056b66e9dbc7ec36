/*
 * Asks the user to confirm clearing practice history, using a SimpleDialogView hosted in an
 * AlertDialog, with a native ad loaded into its ad container each time it is shown. The
 * constructor builds the content once. attachView wraps it in a new AlertDialog and shows it, and
 * dismiss and release both close it if it is open. The yes button reports onClearHistory and then
 * onDismissed; the no button reports only onDismissed.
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

public class ClearHistoryDialog implements ViewCallback {

    private AlertDialog dialog;
    private SimpleDialogView dialogView;
    private Context context;
    private ClearHistoryListener listener;

    public ClearHistoryDialog(Context context, ClearHistoryListener listener) {
        this.context = context;
        this.listener = listener;
        dialogView = new SimpleDialogView(context);
        dialogView.setTitle(this.context.getResources().getString(R.string.clear_practice_history_title));
        dialogView.setMessage(this.context.getResources().getString(R.string.clear_practice_history_message));
        // On yes the dialog closes first, then onClearHistory runs, then onDismissed; the listener
        // is checked for null before each call.
        dialogView.setPositiveButton(this.context.getResources().getString(R.string.exit_dialog_yes).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(ClearHistoryDialog.this.listener != null) ClearHistoryDialog.this.listener.onClearHistory();
                if(ClearHistoryDialog.this.listener != null) ClearHistoryDialog.this.listener.onDismissed();
            }
        });
        dialogView.setNeutralButton(this.context.getResources().getString(R.string.exit_dialog_no).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(ClearHistoryDialog.this.listener != null) ClearHistoryDialog.this.listener.onDismissed();
            }
        });
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void attachView(View view) {
        // A dialog already on screen is left as is, so repeated calls do not stack copies.
        if(dialog != null && dialog.isShowing()) return;
        // The same dialogView is reused across shows, and a view can have only one parent, so it
        // is detached from the previous dialog before the new one takes it.
        if(dialogView.getParent() != null) ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        final LinearLayout container = (LinearLayout) dialogView.getNativeAdContainer();
        try{
            // The ad slot is shown up front and hidden only when the loader reports false; a null
            // result leaves it visible.
            container.setVisibility(View.VISIBLE);
            AdUtils.loadNativeAd((Activity) context, container, 15, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if(result != null && !result) container.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            // Any exception here, including a context that fails the Activity cast, hides the ad
            // slot, and the dialog still opens.
            container.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        dialog = builder.create();
        // The animation style is set on the window attributes before show, so the opening
        // transition uses it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Cancelling by back press or an outside touch closes the dialog without calling either
        // listener method.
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

    public interface ClearHistoryListener {
        void onClearHistory();
        void onDismissed();
    }
}
