/*
 * A lazily created, process-wide LRU cache of images keyed by url. Bitmaps and raw byte arrays
 * share one budget, which is measured in bytes.
 */
package com.dorrobex.engine.common;

import android.graphics.Bitmap;

import com.dorrobex.media.BoundedCache;

/**
 * The process's cache of loaded images, bitmaps and raw bytes by url, bounded by an eighth of the
 * heap.
 */
public final class MemoryCache extends BoundedCache<String, Object> {

    private static MemoryCache instance;

    private MemoryCache(int maxBytes) {
        super(maxBytes);
    }

    public static synchronized MemoryCache getInstance() {
        if (instance == null) {
            // The cap is maxMemory divided by eight and clamped to int range; for example, a 256
            // MB heap gives a 32 MB budget.
            instance = new MemoryCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
        }
        return instance;
    }

    public Bitmap getBitmap(String key) {
        Object value = lookup(key);
        // A url cached as bytes reads as null here, and getBytes likewise returns null for a
        // cached bitmap.
        return value instanceof Bitmap ? (Bitmap) value : null;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        insert(key, bitmap);
    }

    public byte[] getBytes(String key) {
        Object value = lookup(key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public void putBytes(String key, byte[] bytes) {
        insert(key, bytes);
    }

    @Override
    protected int sizeOf(String key, Object value) {
        // Sizes are in bytes to match the byte budget. Values must be a Bitmap or a byte[], as the
        // two put methods ensure; anything else fails the byte[] cast.
        return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : ((byte[]) value).length;
    }
}
