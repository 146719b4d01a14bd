package com.dorrobex.core.ui.widget.richtext.html;

import android.graphics.drawable.Drawable;

/**
 * Loads the images of rich text and tells how to size them.
 */
public interface ImageHandler {

    /**
     * Must end in exactly one callback call, onLoaded or onFailed; each of them resizes the holder
     * and lays the text out again.
     */
    void loadImage(String imageSrc, ImageHandlerCallback callback);

    /**
     * Shown until the image arrives; null shows nothing.
     */
    Drawable getPlaceholder();

    /**
     * Shown when the image fails; null leaves the text without it.
     */
    Drawable getErrorDrawable();

    /**
     * In pixels; 0 or less leaves every image at its own size.
     */
    int getMaxWidth();

    /**
     * true: every image is scaled to the maximum width; false: only wider ones shrink to it.
     */
    boolean shouldFitWidth();

    interface ImageHandlerCallback {

        void onLoaded(Drawable drawable);

        void onFailed();
    }
}
