/*
 * Lets the user choose how to share the app. It shows a SimpleDialogView in an AlertDialog and
 * loads a native ad into its container on each show. Only a title is set, so the message view
 * stays hidden. attachView builds and shows a fresh AlertDialog around the view, and dismiss and
 * release close it. The positive button reports onShareLink and the neutral button reports
 * onShareApk, each after the dialog has closed.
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

public class ShareAppDialog implements ViewCallback {

    private AlertDialog dialog;
    private SimpleDialogView dialogView;
    private Context context;
    private ShareListener listener;

    public ShareAppDialog(Context context, ShareListener listener) {
        this.context = context;
        this.listener = listener;
        dialogView = new SimpleDialogView(context);
        dialogView.setTitle(this.context.getResources().getString(R.string.share_app_link));
        // With no message set, the content is just the title, the ad slot and two buttons.
        dialogView.setPositiveButton(this.context.getResources().getString(R.string.label_share_link_txt).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(ShareAppDialog.this.listener != null) ShareAppDialog.this.listener.onShareLink();
            }
        });
        dialogView.setNeutralButton(this.context.getResources().getString(R.string.label_share_apk_txt).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(ShareAppDialog.this.listener != null) ShareAppDialog.this.listener.onShareApk();
            }
        });
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void attachView(View view) {
        // An already showing dialog is left untouched, so a second call does not open another.
        if(dialog != null && dialog.isShowing()) return;
        // The reused dialogView is taken off its previous AlertDialog before being added to the
        // next, as a view can belong to only one parent.
        if(dialogView.getParent() != null) ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        final LinearLayout container = (LinearLayout) dialogView.getNativeAdContainer();
        try{
            // The slot is shown optimistically; only a false result from the loader hides it, and
            // null keeps it visible.
            container.setVisibility(View.VISIBLE);
            AdUtils.loadNativeAd((Activity) context, container, 15, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if(result != null && !result) container.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            // In debug mode the exception is printed; in every case the slot is hidden and the
            // dialog still opens.
            if(AdUtils.debugMode) e.printStackTrace();
            container.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Cancelling by back press or an outside touch closes the dialog without onShareLink or
        // onShareApk.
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

    public interface ShareListener {
        void onShareLink();
        void onShareApk();
    }
}
