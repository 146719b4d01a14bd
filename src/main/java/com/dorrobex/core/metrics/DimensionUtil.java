/*
 * Converts dp sizes to pixels using the system display density, which is read once when the class
 * loads.
 */
package com.dorrobex.core.metrics;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts the page's density-independent sizes to pixels of this screen.
 */
public final class DimensionUtil {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    /**
     * Set once at class load and not updated afterwards.
     */
    public static int screenWidth = METRICS.widthPixels;

    public static int toPixels(int dp) {
        // At density 2.0, 10 dp gives 20 px; halves round up, so 3 dp at density 1.5 gives 5 (from
        // 4.5).
        return Math.round(dp * METRICS.density);
    }

    public static int defaultPadding() {
        return toPixels(10);
    }
}
