package com.uzmap.pkg.widget;

import android.content.Context;

import com.uzmap.pkg.common.util.Platform;

public class AppBootstrap {
    /**
     * Guards init so ApiSetup.setup runs at most once while this class is loaded, and only after
     * Platform.isSupported() passes.
     */
    private static boolean initialized;

    public static void init(Context context) {
        // Once, and only where supported, set up the deep-engine fetcher and debug state.
        if (Platform.isSupported() && !initialized) {
            ApiSetup.setup(context);
            initialized = true;
        }
    }
}
