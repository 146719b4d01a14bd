/*
 * Holds either a Bitmap tagged STATIC or GIF bytes tagged GIF. getBitmap and getGifBytes return
 * the value only when the kind matches and null otherwise. SVG and BUFFER holders therefore get
 * null from both getters.
 */
package com.uzmap.pkg.widget;

import android.graphics.Bitmap;

/**
 * 统一代表 uzapp 内的图片
 */
public class ImageHolder {


    public enum ImageKind {
        STATIC(0), GIF(1), SVG(2), BUFFER(3);

        private final int code;

        ImageKind(int code) {
            this.code = code;
        }
    }

    private final Object value;
    private final ImageKind kind;

    public ImageHolder(Bitmap bm) {
        this(bm, ImageKind.STATIC);
    }

    /**
     * The value is not checked against the kind, and the getters cast it. A STATIC holder must
     * therefore hold a Bitmap and a GIF holder a byte array.
     */
    public ImageHolder(Object data, ImageKind kind) {
        this.value = data;
        this.kind = kind;
    }

    public final static ImageHolder fromBitmap(Bitmap b) {
        return new ImageHolder(b);
    }

    public final static ImageHolder fromGif(byte[] gifs) {
        return new ImageHolder(gifs, ImageKind.GIF);
    }

    public final Bitmap getBitmap() {
        if (kind == ImageKind.STATIC) {
            return (Bitmap) value;
        }

        return null;
    }

    public final byte[] getGifBytes() {
        if (kind == ImageKind.GIF) {
            return (byte[]) value;
        }

        return null;
    }

    public final boolean isGif() {
        return kind == ImageKind.GIF;
    }

    public final boolean isStatic() {
        return kind == ImageKind.STATIC;
    }

}
