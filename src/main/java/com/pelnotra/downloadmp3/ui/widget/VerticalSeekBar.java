/*
 * Seek bar drawn and touched vertically. Measure specs and size callbacks are swapped so the
 * horizontal parent works along the view's height. The canvas is rotated a quarter turn before
 * drawing, and touch position along y sets progress.
 */
package com.pelnotra.downloadmp3.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and then shifting by -height maps the parent's horizontal
        // drawing onto the vertical view.
        canvas.rotate(-90.0f);
        canvas.translate((float) (-getHeight()), 0.0f);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures with width and height swapped, and the result is swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            // A disabled bar leaves every touch unconsumed.
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // The top gives max and the bottom 0:
                // with max 100 and height 200, y 50 sets 75.
                setProgress(getMax() - ((int) ((((float) getMax()) * motionEvent.getY()) / ((float) getHeight()))));
                // Runs the swapped size change again with the current size after each progress
                // change.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        // When enabled, every action is consumed, including ones that set no progress.
        return true;
    }
}
