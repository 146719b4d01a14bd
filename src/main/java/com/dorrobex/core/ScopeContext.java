/*
 * Holds one page's context, path resolver and frame factory for its components. It also keeps two
 * lookups that the engine fills through register: element id to view, and view to its script
 * object. The image loader is made lazily, then shared by every component of the scope. Errors go
 * to the reporter, which logs through Logger until another one is set.
 */
package com.dorrobex.core;

import android.content.Context;
import android.view.View;

import com.dorrobex.core.bridge.JsHolder;
import com.dorrobex.core.error.ErrorReporter;
import com.dorrobex.core.log.Logger;
import com.dorrobex.engine.base.PathResolver;
import com.dorrobex.imageloader.EngineHost;
import com.dorrobex.imageloader.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One page's services for its components. The engine that runs the page registers each element's
 * view under its id, with the view's script object.
 */
public class ScopeContext implements EngineHost {

    private final Context context;
    private final PathResolver pathResolver;
    private final FrameFactory frameFactory;
    /**
     * An id is a unique key: registering a second view under the same id replaces the first.
     */
    private final Map<String, View> views = new HashMap<>();
    /**
     * Weak keys, so a view's entry here does not keep a dropped view alive.
     */
    private final Map<Object, JsHolder> holders = new WeakHashMap<>();
    private ErrorReporter errorReporter = new ErrorReporter() {
        @Override
        public void report(String message) {
            Logger.error(message);
        }
    };
    private ImageLoader imageLoader;

    public ScopeContext(Context context, PathResolver pathResolver, FrameFactory frameFactory) {
        this.context = context;
        this.pathResolver = pathResolver;
        this.frameFactory = frameFactory;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public PathResolver getPathResolver() {
        return pathResolver;
    }

    public FrameFactory getFrameFactory() {
        return frameFactory;
    }

    /**
     * Made on first use, after the deep engine is set up (AppBootstrap.init).
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Created with this scope as its host, so it reads the context and the path resolver
            // from here.
            imageLoader = new ImageLoader(this);
        }
        return imageLoader;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    public void setErrorReporter(ErrorReporter reporter) {
        this.errorReporter = reporter;
    }

    public void register(String id, View view, JsHolder holder) {
        // A null id skips the id lookup, but a holder is still stored for the view.
        if (id != null) {
            views.put(id, view);
        }
        if (holder != null) {
            holders.put(view, holder);
        }
    }

    public void unregister(View view) {
        // Removes every id that maps to this view, through the map's live values view.
        views.values().remove(view);
        holders.remove(view);
    }

    public View findView(String id) {
        return views.get(id);
    }

    public JsHolder getJsHolder(Object view) {
        return holders.get(view);
    }
}
