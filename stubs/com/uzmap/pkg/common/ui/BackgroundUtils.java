package com.uzmap.pkg.common.ui;

import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the app runtime's background helper (a host program, not part of this library): a
 * colour background is applied; an image background needs the runtime and is left alone.
 */
public final class BackgroundUtils {

    public static void applyBackground(View view, String background) {
        if (background == null) {
            return;
        }
        try {
            view.setBackgroundColor(Color.parseColor(background));
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // not a colour
        }
    }
}
