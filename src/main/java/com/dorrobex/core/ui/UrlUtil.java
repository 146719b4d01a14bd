package com.dorrobex.core.ui;

import java.net.URI;
import java.net.URISyntaxException;

public final class UrlUtil {

    /**
     * Drops the fragment and the "." and ".." segments of the path; the scheme and host stay as
     * written, so "file:///" keeps its three slashes. A url that can't be parsed is returned as it
     * is.
     */
    public static String normalize(String url) {
        if (isInvalid(url)) {
            return url;
        }
        String result = url.trim();
        int hash = result.indexOf('#');
        if (hash >= 0) {
            // The fragment goes first, so "a.html#top" gives "a.html".
            result = result.substring(0, hash);
        }
        int scheme = result.indexOf("://");
        // The path starts at the first slash after "://"; with no scheme the whole url is path.
        int path = scheme < 0 ? 0 : result.indexOf('/', scheme + 3);
        if (path < 0) {
            return result;
        }
        try {
            return result.substring(0, path) + new URI(result.substring(path)).normalize();
        } catch (URISyntaxException e) {
            return result;
        }
    }

    /**
     * A blank url, or one that is no valid URI (spaces, brackets), can't be loaded.
     */
    public static boolean isInvalid(String url) {
        if (url == null || url.trim().length() == 0) {
            return true;
        }
        try {
            new URI(url.trim());
            return false;
        } catch (URISyntaxException e) {
            return true;
        }
    }
}
