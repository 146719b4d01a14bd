package com.dorrobex.imageloader;

import android.content.Context;

import com.dorrobex.engine.base.PathResolver;

/**
 * What an ImageLoader needs of the page it loads for.
 */
public interface EngineHost {

    PathResolver getPathResolver();

    Context getContext();
}
