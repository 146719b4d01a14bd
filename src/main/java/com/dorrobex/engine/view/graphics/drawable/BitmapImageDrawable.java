package com.dorrobex.engine.view.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A loaded image, with the url it was loaded from.
 */
public class BitmapImageDrawable extends BitmapDrawable {

    private final String url;

    /**
     * url is kept only for getUrl; drawing uses the bitmap alone.
     */
    public BitmapImageDrawable(Resources resources, Bitmap bitmap, String url) {
        super(resources, bitmap);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
