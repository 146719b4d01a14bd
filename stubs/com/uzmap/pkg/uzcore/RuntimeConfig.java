package com.uzmap.pkg.uzcore;

/**
 * Stand-in for the app runtime's own config (a host program, not part of this library). It keeps
 * the debug switch that the runtime sets.
 */
public class RuntimeConfig {

    private static final RuntimeConfig INSTANCE = new RuntimeConfig();

    private boolean debuggable;

    public static RuntimeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }
}
