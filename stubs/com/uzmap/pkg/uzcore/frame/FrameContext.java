package com.uzmap.pkg.uzcore.frame;

import android.view.View;

import com.uzmap.pkg.uzcore.config.WidgetConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app runtime's context of a window's frames (a host program, not part of this
 * library): the widget config, the base url, and the frames registered by name.
 */
public class FrameContext {

    private final WidgetConfig config;
    private final String baseUrl;
    private final Map<String, View> frames = new HashMap<>();

    public FrameContext(WidgetConfig config, String baseUrl) {
        this.config = config;
        this.baseUrl = baseUrl;
    }

    public WidgetConfig getConfig() {
        return config;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void registerFrame(String name, View frame) {
        frames.put(name, frame);
    }

    public View getFrame(String name) {
        return frames.get(name);
    }
}
