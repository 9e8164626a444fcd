package com.pelnotra.downloadmp3.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the player's FFT capture as a ring of bars around the cover. Bar i shows frequency bin
 * i + 1; its length grows with the log of the bin's magnitude, out to the edge of the view.
 */
public class CircleVisualizerFFTView extends View {
    public static final int BAR_COUNT = 64;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public byte[] fft;

    public CircleVisualizerFFTView(Context context) {
        super(context);
        init();
    }

    public CircleVisualizerFFTView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CircleVisualizerFFTView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    public final void init() {
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp wide, which is 6 px at density 2.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setmCakeColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Takes the bytes of Visualizer.getFft: real and imaginary parts in pairs from index 2.
     */
    public void updateFft(byte[] bytes) {
        fft = bytes;
        // postInvalidate lets the capture arrive on any thread.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the first capture arrives.
        if (fft == null) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float outer = Math.min(centerX, centerY);
        // Bars run from three quarters of the radius to the edge: radius 200 gives bars from 150
        // to 200.
        float inner = outer * 0.75f;
        // Each bin takes two bytes and the first pair is skipped: 1024 bytes give 511 bins, capped
        // at 64, and fewer than 4 bytes give no bars.
        int bins = Math.min(BAR_COUNT, fft.length / 2 - 1);
        // 181 is the largest magnitude two signed bytes can give
        float maxLevel = (float) Math.log10(1 + 181);
        for (int i = 0; i < bins; i++) {
            float magnitude = (float) Math.hypot(fft[2 * (i + 1)], fft[2 * (i + 1) + 1]);
            // Log scale: magnitude 181 fills the span, 0 draws no bar and 17 fills about 55%.
            float length = (outer - inner) * (float) Math.log10(1 + magnitude) / maxLevel;
            // Bars are spread evenly around the circle, starting at three o'clock and running
            // clockwise on screen.
            double angle = 2 * Math.PI * i / bins;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(centerX + cos * inner, centerY + sin * inner,
                    centerX + cos * (inner + length), centerY + sin * (inner + length), paint);
        }
    }
}
