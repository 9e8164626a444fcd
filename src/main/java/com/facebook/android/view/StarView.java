/*
 * Animates white four-pointed stars that fly out from the view's centre in straight lines and fade
 * with distance. onDraw drives its own frame loop: while running is true, each draw posts the next
 * one. The time since lastFrame scales every step. A star that crosses any edge is relaunched at
 * the centre with a new direction, speed and size, so the star count stays what addStars set.
 */
package com.facebook.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A star burst behind the promo dialogs: stars fly out from the centre, fading as they go, and
 * start again from the centre once they leave the view. Frames run only between start() and
 * pause(); release() drops every star.
 */
public class StarView extends View {

    /**
     * Position is in px from the view's top-left, velocity is in px per second, and size is the
     * distance from the centre to a tip.
     */
    public static class Star {
        public float x;
        public float y;
        public float speedX;
        public float speedY;
        public float size;
    }

    /**
     * Iterated on each draw. Only addStars grows it and only release empties it.
     */
    public final List<Star> stars = new ArrayList<>();
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public boolean running;
    /**
     * Uptime in ms of the previous draw; 0 means no draw yet since start.
     */
    public long lastFrame;

    public StarView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public StarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        // Zeroing lastFrame makes the first frame after a pause move nothing, instead of jumping
        // by the whole paused time.
        lastFrame = 0;
        postInvalidateOnAnimation();
    }

    public void pause() {
        running = false;
    }

    public void release() {
        running = false;
        stars.clear();
        invalidate();
    }

    public int getStarNums() {
        return stars.size();
    }

    /**
     * New stars start at the current centre, so calling this before layout places them at (0, 0).
     * They stay off-centre until they leave the view.
     */
    public void addStars(int count) {
        for (int i = 0; i < count; i++) {
            Star star = new Star();
            launch(star);
            stars.add(star);
        }
    }

    // Puts the star back at the centre with a random direction, a speed of 40 to 200 dp per
    // second and a size of 2 to 6 dp.
    public final void launch(Star star) {
        float density = getResources().getDisplayMetrics().density;
        double angle = random.nextDouble() * 2 * Math.PI;
        float speed = (40 + random.nextFloat() * 160) * density;
        star.x = getWidth() / 2f;
        star.y = getHeight() / 2f;
        star.speedX = (float) Math.cos(angle) * speed;
        star.speedY = (float) Math.sin(angle) * speed;
        star.size = (2 + random.nextFloat() * 4) * density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // Elapsed seconds scale the motion so speed does not depend on frame rate, e.g. a 16 ms
        // frame at 200 px/s moves 3.2 px. When paused or on the first frame the step is 0, so
        // stars are redrawn in place.
        float seconds = running && lastFrame != 0 ? (now - lastFrame) / 1000f : 0f;
        lastFrame = now;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float reach = (float) Math.hypot(centerX, centerY);
        for (Star star : stars) {
            star.x += star.speedX * seconds;
            star.y += star.speedY * seconds;
            // Leaving by any edge relaunches the star in this same frame, so it is drawn at the
            // centre and never outside.
            if (star.x < 0 || star.y < 0 || star.x > getWidth() || star.y > getHeight()) {
                launch(star);
            }
            float distance = (float) Math.hypot(star.x - centerX, star.y - centerY);
            // Alpha falls linearly from 255 at the centre to 0 at a corner. E.g. in a 200×100 px
            // view reach is about 111.8, and a star 55.9 px out gets 127. Stars stay inside the
            // bounds, so the value is never negative; a zero-size view uses 255.
            paint.setAlpha(reach > 0 ? (int) (255 * (1 - distance / reach)) : 255);
            drawStar(canvas, star);
        }
        // Only a running view schedules the next frame; after pause the loop ends with this draw.
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    // A four-pointed star: long points on the axes, pinched in between.
    public final void drawStar(Canvas canvas, Star star) {
        // Tips lie size from the centre and the pinch points size/4 along each diagonal, e.g. size
        // 8 gives tips 8 px out and pinches at (±2, ±2).
        float inner = star.size / 4;
        path.reset();
        path.moveTo(star.x, star.y - star.size);
        path.lineTo(star.x + inner, star.y - inner);
        path.lineTo(star.x + star.size, star.y);
        path.lineTo(star.x + inner, star.y + inner);
        path.lineTo(star.x, star.y + star.size);
        path.lineTo(star.x - inner, star.y + inner);
        path.lineTo(star.x - star.size, star.y);
        path.lineTo(star.x - inner, star.y - inner);
        path.close();
        canvas.drawPath(path, paint);
    }
}
