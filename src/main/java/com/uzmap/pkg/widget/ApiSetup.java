/*
 * Sets up the deep-engine AppContext with a ResourceFetcher and marks it debuggable when either
 * the app config or the host runtime config reports debug mode. The fetcher receives AppConfig's
 * fetcher config only when the app is not in debug mode. AppBootstrap calls setup at most once.
 */
package com.uzmap.pkg.widget;

import android.content.Context;

import com.dorrobex.deepengine.AppContext;
import com.uzmap.pkg.uzapp.AppConfig;
import com.uzmap.pkg.uzcore.RuntimeConfig;

final class ApiSetup {

    final static void setup(Context context) {
        ResourceFetcher fetcher = new ResourceFetcher(context);
        if (!AppConfig.isDebug()) {
            fetcher.configure(AppConfig.getFetcherConfig());
        }

        AppContext.initialize(context).setFetcher(fetcher);
        if (shouldDebug()) {
            applyDebug(true);
        }
    }

    final static void applyDebug(boolean debug) {
        AppContext.setDebuggable(debug);
    }

    final static boolean shouldDebug() {
         return isAppDebugEnabled() || isHostDebugEnabled();
    }

    final static boolean isAppDebugEnabled() {
        return AppConfig.isDebug();
    }

    final static boolean isHostDebugEnabled() {
        return RuntimeConfig.getInstance().isDebuggable();
    }
}
