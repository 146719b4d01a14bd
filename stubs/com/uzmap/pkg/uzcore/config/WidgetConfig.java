package com.uzmap.pkg.uzcore.config;

/**
 * Stand-in for the app runtime's widget config (a host program, not part of this library): the
 * settings that frames, frame groups and pages read.
 */
public class WidgetConfig {

    public int windowWidth;
    public int windowHeight;
    public int topOffset;
    public boolean localStorageEnabled;
    public boolean hScrollBarEnabled;
    public boolean vScrollBarEnabled = true;
    public boolean bounces;
    public String style;
    public String background;
    public int edgeEffectColor;

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public String getBackground() {
        return background;
    }
}
