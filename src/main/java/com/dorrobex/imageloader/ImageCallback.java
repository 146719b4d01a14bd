package com.dorrobex.imageloader;

import android.graphics.drawable.Drawable;

/**
 * A load callback that only acts on success; a failed load leaves things as they were.
 */
public abstract class ImageCallback implements ImageLoader.LoadCallback {

    public abstract void onLoaded(Drawable drawable);

    @Override
    public void onSuccess(Drawable drawable) {
        onLoaded(drawable);
    }

    /**
     * Subclasses that need to see failures must override this as well.
     */
    @Override
    public void onFailure(Drawable drawable) {
    }
}
