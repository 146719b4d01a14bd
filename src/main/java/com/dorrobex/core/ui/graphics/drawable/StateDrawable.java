/*
 * Fills its bounds with one of two colours, chosen from its current state. While the state
 * includes selected or pressed it uses the selected colour, and otherwise the normal colour.
 * Setting either colour, or any state change, redraws it. isStateful returning true makes the
 * owning view pass its states in.
 */
package com.dorrobex.core.ui.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A fill in the normal colour, or in the selected colour while selected or pressed.
 */
public class StateDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both colours start at 0, fully transparent, until set.
     */
    private int normalColor;
    private int selectedColor;

    public void setNormalColor(int color) {
        normalColor = color;
        invalidateSelf();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidateSelf();
    }

    public int getColor() {
        // Either state is enough, wherever it sits in the state array.
        for (int state : getState()) {
            if (state == android.R.attr.state_selected || state == android.R.attr.state_pressed) {
                return selectedColor;
            }
        }
        return normalColor;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(getColor());
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        // Returns true on every change, even when the chosen colour stays the same.
        return true;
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
        // Reported as translucent because either colour may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
