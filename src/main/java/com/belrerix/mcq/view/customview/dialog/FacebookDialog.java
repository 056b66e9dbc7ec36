/*
 * Offers two social actions in a SimpleDialogView hosted by an AlertDialog, loading a native ad
 * into the view's ad container on each show. The constructor fills in the text and buttons once;
 * attachView builds a new AlertDialog around that view and shows it; dismiss and release close it
 * if open. The positive button reports onLikePage and the neutral button reports onJoinGroup, each
 * after the dialog closes; no dismissal callback exists, so closing any other way reports nothing.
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

public class FacebookDialog implements ViewCallback {

    private AlertDialog dialog;
    private SimpleDialogView dialogView;
    private Context context;
    private FacebookDialogListener listener;

    public FacebookDialog(Context context, FacebookDialogListener listener) {
        this.context = context;
        this.listener = listener;
        dialogView = new SimpleDialogView(context);
        dialogView.setTitle(this.context.getResources().getString(R.string.label_fbdialog_message_title));
        dialogView.setMessage(this.context.getResources().getString(R.string.label_fbdialog_message));
        // The positive button maps to onLikePage and the neutral button to onJoinGroup.
        dialogView.setPositiveButton(this.context.getResources().getString(R.string.label_fblikepagemsg).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(FacebookDialog.this.listener != null) FacebookDialog.this.listener.onLikePage();
            }
        });
        dialogView.setNeutralButton(this.context.getResources().getString(R.string.label_fbgroupmsg).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                if(FacebookDialog.this.listener != null) FacebookDialog.this.listener.onJoinGroup();
            }
        });
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void attachView(View view) {
        // An AlertDialog already showing is kept, so only one copy is ever on screen from this
        // instance.
        if(dialog != null && dialog.isShowing()) return;
        // The reused dialogView must leave its old parent before it is given to the new
        // AlertDialog, because a view may have only one parent.
        if(dialogView.getParent() != null) ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        final LinearLayout container = (LinearLayout) dialogView.getNativeAdContainer();
        try{
            // The ad slot starts visible and collapses only when the loader reports false; a null
            // result keeps it.
            container.setVisibility(View.VISIBLE);
            AdUtils.loadNativeAd((Activity) context, container, 15, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if(result != null && !result) container.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            // Failures, such as a context that is not an Activity, are logged only in debug mode
            // and then hide the ad slot without stopping the dialog.
            if(AdUtils.debugMode) e.printStackTrace();
            container.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        dialog = builder.create();
        // The animation style must be set before show for the opening to use it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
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

    public interface FacebookDialogListener {
        void onLikePage();
        void onJoinGroup();
    }
}
