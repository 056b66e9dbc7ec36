/*
 * Shows a short text label beside an oval drawn in the same color, configured from XML attributes
 * or built-in defaults. Every constructor routes to init, which reads attributes first, inflates
 * layout_tag, then applies text, size and color to the inner views. setTagText changes only the
 * label text afterward.
 */
package com.belrerix.mcq.view.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dreamhouseapps.bcs_mcq.R;

public class TagView extends LinearLayout {

    private View backgroundView;
    private TextView labelView;
    private int textColor;
    private float textSize;
    private String text;

    public TagView(Context context) {
        super(context);
        init(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * readAttributes must run before the views are filled, because text, textColor and textSize
     * get their values only there.
     */
    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.layout_tag, this);
        backgroundView = findViewById(R.id.view);
        // The oval takes the text color, so the dot and the label share one color.
        backgroundView.setBackground(createBackground(textColor));
        labelView = findViewById(R.id.labelTag);
        labelView.setText(text);
        // textSize is already in pixels, from getDimensionPixelSize or the default, so
        // COMPLEX_UNIT_PX stops it being scaled again; the default is 13 px, not 13 sp.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        labelView.setTextColor(textColor);
        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Defaults are set before the null check, so a view built in code with no attributes still
        // gets empty text, a grey color and a 13 px size.
        text = "";
        textColor = Color.parseColor("#757575");
        textSize = 13;
        if(attrs == null) return;
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagView, 0,0);
        try {
            text = arr.getString(R.styleable.TagView_tagText);
            textColor = arr.getColor(R.styleable.TagView_tagColor, Color.parseColor("#757575"));
            textSize = arr.getDimensionPixelSize(R.styleable.TagView_tagTextSize, 13);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            arr.recycle();
        }
    }

    private GradientDrawable createBackground(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(color);
        return gd;
    }

    public void setTagText(String text) {
        this.text = text;
        labelView.setText(this.text);
    }
}
