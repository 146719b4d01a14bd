package com.uzmap.pkg.uzcore.uzmodule.params;

import android.net.Uri;

/**
 * Stand-in for the app runtime's resolver of a script's image path (a host program, not part of
 * this library): a file url or an absolute path gives the file's path; anything else is refused
 * (null).
 */
public final class PathResolver {

    public static String resolve(String path, int width, boolean keepratio) {
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        return path != null && path.startsWith("/") ? path : null;
    }
}
