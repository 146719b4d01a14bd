package com.dorrobex.engine.base;

/**
 * Resolves the paths that a page names against its base url.
 */
public interface PathResolver {

    String getBaseUrl();

    String resolve(String source);

    String join(String base, String segment);
}
