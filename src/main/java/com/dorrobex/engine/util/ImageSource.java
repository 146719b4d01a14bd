package com.dorrobex.engine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrobex.media.StreamUtils;
import com.dorrobex.media.UrlSchemes;

/**
 * Reads an image that the app ships (an asset url): a GIF as its bytes, so that it can animate,
 * anything else as a bitmap.
 */
public final class ImageSource {

    public static final int TYPE_BITMAP = 0;
    public static final int TYPE_BYTES = 1;

    /**
     * Null when the image can't be read or decoded.
     */
    public static Result decode(String url) {
        byte[] bytes = StreamUtils.loadBytes(url);
        // An empty read counts as failure, like one that gave nothing.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // Decided by the url alone; GIF bytes stay undecoded so that they can animate.
        if (UrlSchemes.isGif(url)) {
            return new Result(TYPE_BYTES, bytes);
        }
        // Bytes that BitmapFactory can't decode give null, and so a null result.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap != null ? new Result(TYPE_BITMAP, bitmap) : null;
    }

    public static final class Result {

        public final int type;
        private final Object value;

        Result(int type, Object value) {
            this.type = type;
            this.value = value;
        }

        public byte[] getBytes() {
            // Each getter gives null for the other type; check type first.
            return type == TYPE_BYTES ? (byte[]) value : null;
        }

        public Bitmap getBitmap() {
            return type == TYPE_BITMAP ? (Bitmap) value : null;
        }
    }
}
