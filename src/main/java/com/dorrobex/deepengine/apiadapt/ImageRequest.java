package com.dorrobex.deepengine.apiadapt;

/**
 * A remote image to fetch. Width and height are in pixels, 0 when unset.
 */
public class ImageRequest {

    public final String url;
    public int width;
    public int height;
    public int scaleFactor;
    public boolean thumbnail;
    /**
     * The raw bytes are wanted (an animated image), not a bitmap.
     */
    public boolean justBuffer;
    public int scaleMethod;

    /**
     * Only the url is required; other fields stay 0 or false until set.
     */
    public ImageRequest(String url) {
        this.url = url;
    }
}
