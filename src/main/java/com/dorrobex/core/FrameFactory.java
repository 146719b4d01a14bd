package com.dorrobex.core;

import com.dorrobex.deepengine.apiadapt.APICallHandler;
import com.dorrobex.deepengine.apiadapt.Frame;
import com.dorrobex.deepengine.apiadapt.FrameGroup;

/**
 * Asks the page's API call handler for the views of frame and frame-group elements; null when the
 * page has no handler.
 */
public class FrameFactory {

    /**
     * May be null; both calls then return null, so callers must cope with a frame or group that
     * never came.
     */
    private final APICallHandler handler;

    public FrameFactory(APICallHandler handler) {
        this.handler = handler;
    }

    public Frame callCreateFrame(JsonParams params) {
        return handler != null ? handler.onCreateFrame(params) : null;
    }

    public FrameGroup callCreateFrameGroup(JsonParams params) {
        return handler != null ? handler.onCreateFrameGroup(params) : null;
    }
}
