package com.uzmap.pkg.common.util;

import android.webkit.ConsoleMessage;

/**
 * Stand-in for the app runtime's map of the engine's console levels (a host program, not part of
 * this library): 0 tip, 1 log, 2 warning, 3 error, 4 debug; any other level is a log.
 */
public final class ConsoleLevels {

    public static ConsoleMessage.MessageLevel toMessageLevel(int level) {
        ConsoleMessage.MessageLevel[] levels = ConsoleMessage.MessageLevel.values();
        return level >= 0 && level < levels.length ? levels[level] : ConsoleMessage.MessageLevel.LOG;
    }
}
