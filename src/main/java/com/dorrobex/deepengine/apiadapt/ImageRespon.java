/*
 * Wraps an ImageReceiver so that fetch results sent from any thread are posted to the main looper
 * and delivered there in the order they were posted.
 */
package com.dorrobex.deepengine.apiadapt;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dorrobex.imageloader.ImageReceiver;

/**
 * Hands a fetched image to the waiting receiver, on the main thread, whatever thread fetched it.
 */
public class ImageRespon {

    /**
     * Bound to the main looper when it is made, so even a response created on a worker thread
     * delivers on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ImageReceiver receiver;

    public ImageRespon(ImageReceiver receiver) {
        this.receiver = receiver;
    }

    public void sendBitmap(final Bitmap bitmap) {
        main.post(new Runnable() {
            @Override
            public void run() {
                receiver.onBitmapLoaded(bitmap);
            }
        });
    }

    public void sendBytes(final byte[] bytes) {
        main.post(new Runnable() {
            @Override
            public void run() {
                receiver.onBytesLoaded(bytes);
            }
        });
    }

    public void sendFailure() {
        main.post(new Runnable() {
            @Override
            public void run() {
                // A failure carries no drawable, so the receiver gets null.
                receiver.onFailure(null);
            }
        });
    }
}
