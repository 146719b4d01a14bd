/*
 * Decodes GIF bytes with the platform Movie class and, on each draw, shows the frame for the time
 * elapsed since the first draw, scaled to the bounds. Each draw invalidates the drawable again, so
 * it keeps animating while it is shown.
 */
package com.dorrobex.engine.view.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;

/**
 * A loaded animated image (GIF), drawn frame by frame while it is shown.
 */
public class AnimatedImageDrawable extends Drawable {

    private final Movie movie;
    /**
     * Bitmap filtering smooths the scaled frames, and setAlpha and setColorFilter take effect
     * through this paint.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * The uptime of the first draw; 0 means it hasn't been drawn yet, so the animation starts when
     * it is first shown, not when it is decoded.
     */
    private long startTime;

    /**
     * Bytes that the platform can't decode as an animation (or a single frame) are refused.
     */
    public AnimatedImageDrawable(byte[] bytes, String url) throws IOException {
        this.movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        // A duration of 0 is refused as well, because draw takes the time modulo the duration.
        if (movie == null || movie.duration() <= 0) {
            throw new IOException("no animated image: " + url);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        // Loops by taking the elapsed time modulo the duration; with a 1000 ms duration, a draw
        // 2350 ms after the start shows the frame at 350 ms.
        movie.setTime((int) ((now - startTime) % movie.duration()));
        Rect bounds = getBounds();
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Stretches the movie to the bounds on each axis; a 100x50 movie in 200x100 bounds is
        // drawn at twice its size.
        canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(save);
        // Asks for another draw at once, so the frame advances on every redraw.
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
