package com.dorrobex.deepengine.apiadapt;

import com.dorrobex.ui.framegroup.FrameGroupView;

/**
 * A frame group that the host creates for the engine (APICallHandler.onCreateFrameGroup).
 */
public interface FrameGroup extends FrameGroupView {
}
