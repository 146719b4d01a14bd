package com.dorrobex.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the result of one image load.
 */
public interface ImageReceiver {

    void onLoadEmpty();

    void onBitmapLoaded(Bitmap bitmap);

    /**
     * drawable may be null; ImageRespon always sends failures with null.
     */
    void onFailure(Drawable drawable);

    void onBytesLoaded(byte[] bytes);
}
