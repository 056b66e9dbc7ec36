/*
 * Shows a one-off dialog telling the user how many points they earned and how, using the values
 * passed to the constructor. attachView inflates the layout, fills both labels and shows the
 * dialog. dismiss, release and the layout's dismiss button all close it through dismissDialog.
 */
package com.belrerix.mcq.view.customview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrerix.mcq.view.common.ViewCallback;
import com.dreamhouseapps.bcs_mcq.R;

public class EarnedPointsDialog implements ViewCallback {

    private Context context;
    private AlertDialog dialog;

    private int points;
    private String howText;

    public EarnedPointsDialog(Context context, int points, String howText) {
        this.context = context;
        this.points = points;
        this.howText = howText;
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void attachView(View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the AlertDialog becomes its container once setView
        // is called.
        View dialogLayout = inflater.inflate(R.layout.dialog_earned_points, null);

        // points is the only format argument for the count string, and howText is the only one for
        // the how string below.
        String msg = String.format(context.getResources().getString(R.string.dialog_earned_points_labelc), points);
        TextView labelCount = dialogLayout.findViewById(R.id.labelCount);
        labelCount.setText(msg);
        msg = String.format(context.getResources().getString(R.string.dialog_earned_points_labelh), howText);
        TextView labelHow = dialogLayout.findViewById(R.id.labelHow);
        labelHow.setText(msg);

        View btnDismiss = dialogLayout.findViewById(R.id.btnDismiss);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Cancelable, so back or an outside touch also closes it, and nothing is notified either
        // way.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void release() {
        dismissDialog();
    }

    /**
     * Does nothing before attachView or when the dialog is already closed, so dismiss and release
     * can be called at any time, even twice.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
