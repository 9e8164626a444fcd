// Stand-in for the QBadgeView library: a number badge drawn in the bound view's overlay.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends Drawable implements Badge, View.OnLayoutChangeListener {
    private final DisplayMetrics metrics;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float textSize;
    private int backgroundColor = 0xFFE84E40;
    private int textColor = Color.WHITE;

    public QBadgeView(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics);
    }

    /** Draws the badge over the target, following the target's size. */
    public Badge bindTarget(View target) {
        this.target = target;
        setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener(this);
        target.getOverlay().add(this);
        return this;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        setBounds(0, 0, right - left, bottom - top);
    }

    @Override
    public Badge setBadgeNumber(int number) {
        // Any number is drawn as its digits, so 0 shows "0"; the library hides the badge at 0,
        // draws a dot below 0 and "99+" above 99.
        this.number = number;
        invalidateSelf();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // This detaches the badge, so later setBadgeNumber calls show nothing until bindTarget
        // again; the library's hide keeps the binding.
        target.removeOnLayoutChangeListener(this);
        target.getOverlay().remove(this);
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics) : size;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textColor = color;
        invalidateSelf();
        return this;
    }

    /** A pill at least as wide as it is high, holding the number, placed by the gravity. */
    @Override
    public void draw(Canvas canvas) {
        String text = String.valueOf(number);
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int height = (int) (fontMetrics.descent - fontMetrics.ascent + textSize / 2);
        int width = (int) Math.max(height, paint.measureText(text) + height / 2f);
        Rect badge = new Rect();
        Gravity.apply(gravity, width, height, getBounds(), badge, target.getLayoutDirection());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(badge), height / 2f, height / 2f, paint);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, badge.exactCenterX(), badge.exactCenterY() - (fontMetrics.ascent + fontMetrics.descent) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
