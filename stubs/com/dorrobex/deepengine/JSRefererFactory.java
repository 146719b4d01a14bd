package com.dorrobex.deepengine;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the deep engine's factory of JavaScript runtimes (an engine, not part of this
 * library). It keeps the runtime it made for each view, so that a caller can act as that runtime.
 */
public final class JSRefererFactory {

    private static final Map<View, JSReferer> REFERERS = new WeakHashMap<>();

    public static JSReferer newReferer(View view) {
        JSReferer referer = new JSReferer(view);
        REFERERS.put(view, referer);
        return referer;
    }

    public static JSReferer refererOf(View view) {
        return REFERERS.get(view);
    }
}
