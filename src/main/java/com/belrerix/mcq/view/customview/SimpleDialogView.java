/*
 * Builds a vertical dialog body from the view_simple_dialog layout, with an optional icon, title,
 * message, up to three buttons and a container for a native ad. Construction inflates the layout
 * and hides every part, so each piece appears only once its setter is called. The dialog classes
 * set the title, message and buttons, then take the ad container through getNativeAdContainer to
 * fill it. Getters hand out the inner views so callers can restyle them after setup.
 */
package com.belrerix.mcq.view.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dreamhouseapps.bcs_mcq.R;

public class SimpleDialogView extends LinearLayout {

    TextView messageView, titleView;
    TextView neutralButton, positiveButton, negativeButton;
    LinearLayout adContainer;
    ImageView iconView;

    FrameLayout neutralButtonHolder, positiveButtonHolder, negativeButtonHolder;

    public SimpleDialogView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as the root attaches the layout's children to this view, so
        // getReferences can find them with findViewById.
        inflate(context, R.layout.view_simple_dialog, this);
        getReferences();
    }

    void getReferences() {
        adContainer = findViewById(R.id.adFrameLayoutHolder);
        iconView = findViewById(R.id.ivApp);
        titleView = findViewById(R.id.labelTitle);
        messageView = findViewById(R.id.labelMessage);
        // Everything starts hidden and setters reveal only what a caller supplies, so a dialog
        // with no message shows no empty gap.
        adContainer.setVisibility(View.GONE);
        iconView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        messageView.setVisibility(GONE);

        negativeButton = findViewById(R.id.btnNegative);
        neutralButton = findViewById(R.id.btnNeutral);
        positiveButton = findViewById(R.id.btnPositive);

        negativeButtonHolder = findViewById(R.id.btnNegativeHolder);
        neutralButtonHolder = findViewById(R.id.btnNeutralHolder);
        positiveButtonHolder = findViewById(R.id.btnPositiveHolder);

        // Each button sits inside a FrameLayout holder, and the holder's visibility is what gets
        // toggled, so hiding it removes the button's surrounding space too.
        negativeButtonHolder.setVisibility(GONE);
        neutralButtonHolder.setVisibility(GONE);
        positiveButtonHolder.setVisibility(GONE);
    }

    public View getNativeAdContainer() {
        return adContainer;
    }

    public void setNativeContainerVisibility(int visibility){
        adContainer.setVisibility(visibility);
    }

    public void setTitleIcon(int icon){
        iconView.setImageResource(icon);
        iconView.setVisibility(VISIBLE);
        // The margin of 16 is in raw pixels, because it is written straight into the layout
        // params; it separates the icon from the title.
        MarginLayoutParams params = (MarginLayoutParams) iconView.getLayoutParams();
        params.rightMargin = 16;
    }

    public void setTitleIcon(Drawable drawable){
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(VISIBLE);
        MarginLayoutParams params = (MarginLayoutParams) iconView.getLayoutParams();
        params.rightMargin = 16;
    }

    public void setTitle(String title){
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public TextView getTitle(){
        return titleView;
    }

    public TextView getMessage(){
        return messageView;
    }

    public void setMessage(String message){
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
    }

    public TextView getNegativeButton() {
        return negativeButton;
    }

    /**
     * Label, listener and holder visibility are set together; calling this again replaces the
     * earlier listener.
     */
    public void setNeutralButton(String label, View.OnClickListener onClickListener) {
        neutralButton.setText(label);
        neutralButton.setOnClickListener(onClickListener);
        neutralButtonHolder.setVisibility(VISIBLE);
    }

    public TextView getNeutralButton() {
        return neutralButton;
    }

    public void setPositiveButton(String label, View.OnClickListener onClickListener) {
        positiveButton.setText(label);
        positiveButton.setOnClickListener(onClickListener);
        positiveButtonHolder.setVisibility(VISIBLE);
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }
}
