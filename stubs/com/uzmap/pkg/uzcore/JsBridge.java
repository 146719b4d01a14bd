package com.uzmap.pkg.uzcore;

/**
 * Stand-in for the app runtime's base of the bridges between a page's script and the runtime (a
 * host program, not part of this library).
 */
public abstract class JsBridge {
}
