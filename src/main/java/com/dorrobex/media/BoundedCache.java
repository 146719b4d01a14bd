package com.dorrobex.media;

import android.util.LruCache;

/**
 * A cache that drops its least recently used entries once their sizes (sizeOf, 1 each by
 * default) pass maxSize.
 */
public class BoundedCache<K, V> {

    private final LruCache<K, V> cache;

    public BoundedCache(int maxSize) {
        // maxSize is in the units sizeOf returns; with the default, a count of entries.
        cache = new LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                // Delegates, so a subclass sizes entries by overriding sizeOf in this class.
                return BoundedCache.this.sizeOf(key, value);
            }
        };
    }

    protected int sizeOf(K key, V value) {
        return 1;
    }

    @SuppressWarnings("unchecked")
    public final V lookup(Object key) {
        return cache.get((K) key);
    }

    @SuppressWarnings("unchecked")
    public final void insert(Object key, Object value) {
        cache.put((K) key, (V) value);
    }
}
