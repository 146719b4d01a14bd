package com.uzmap.pkg.common.util;

/**
 * Stand-in for the app runtime's check that this device can run the deep engine (a host program,
 * not part of this library). It keeps what the runtime decides; supported until told otherwise.
 */
public final class Platform {

    private static boolean supported = true;

    public static boolean isSupported() {
        return supported;
    }

    public static void setSupported(boolean value) {
        supported = value;
    }
}
