/*
 * Holds the engine's process-wide state in a static instance. initialize creates the instance and
 * keeps the application context; the fetcher is set on that instance afterwards.
 */
package com.dorrobex.deepengine;

import android.content.Context;

import com.dorrobex.deepengine.apiadapt.FetcherIntercept;

/**
 * The deep engine's process-wide state: the application context, the host's fetcher and the debug
 * switch.
 */
public final class AppContext {

    private static AppContext instance;
    /**
     * This is static and apart from the instance, so it keeps its value across initialize calls.
     */
    private static boolean debuggable;

    private final Context context;
    private FetcherIntercept fetcher;

    private AppContext(Context context) {
        // Keeps the application context rather than the caller's, so a passed activity isn't held.
        this.context = context.getApplicationContext();
    }

    /**
     * Each call replaces the earlier instance, along with its fetcher. Before the first call, get
     * and getContext return null.
     */
    public static AppContext initialize(Context context) {
        instance = new AppContext(context);
        return instance;
    }

    public static AppContext get() {
        return instance;
    }

    public static Context getContext() {
        return instance != null ? instance.context : null;
    }

    public static void setDebuggable(boolean debug) {
        debuggable = debug;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public AppContext setFetcher(FetcherIntercept fetcher) {
        this.fetcher = fetcher;
        return this;
    }

    public FetcherIntercept getFetcher() {
        return fetcher;
    }
}
