/*
 * Stand-in for the circleprogress library's ArcProgress (not served by any registry): an arc that
 * fills with the progress, with the percentage in its middle.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a light gray arc with a white fill and centered percentage in fixed colors and sizes,
 * ignoring any attributes set in XML, unlike the library's ArcProgress, which reads its colors and
 * widths from them.
 */
public class ArcProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMax = 100;
    private int mProgress;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.min(progress, mMax);
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        RectF bounds = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 135, 270, false, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawArc(bounds, 135, 270f * mProgress / Math.max(mMax, 1), false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getHeight() / 5f);
        canvas.drawText(mProgress * 100 / Math.max(mMax, 1) + "%", getWidth() / 2f, getHeight() / 2f, mPaint);
    }
}
