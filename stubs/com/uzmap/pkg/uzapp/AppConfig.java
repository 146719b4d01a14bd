package com.uzmap.pkg.uzapp;

import org.json.JSONObject;

/**
 * Stand-in for the app runtime's packaged app config (a host program, not part of this library).
 * It keeps the debug switch and the fetcher config that the runtime reads from the app's package.
 */
public final class AppConfig {

    private static boolean debug;
    private static JSONObject fetcherConfig;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static JSONObject getFetcherConfig() {
        return fetcherConfig;
    }

    public static void setFetcherConfig(JSONObject config) {
        fetcherConfig = config;
    }
}
