package com.dorrobex.deepengine.apiadapt;

import com.dorrobex.ui.framegroup.FrameView;

/**
 * A frame that the host creates for the engine (APICallHandler.onCreateFrame).
 */
public interface Frame extends FrameView {
}
