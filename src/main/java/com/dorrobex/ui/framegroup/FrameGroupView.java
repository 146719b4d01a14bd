/*
 * Declares the view side of a frame group: its name, its page listener, the selected index,
 * preloading, scrolling, and loading its frames from a list of API parameters.
 */
package com.dorrobex.ui.framegroup;

import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.deepengine.apiadapt.PageListener;

import java.util.List;

/**
 * The calls that FrameGroupAttributes and FrameGroupComponent make on a frame-group element's view.
 */
public interface FrameGroupView {

    void setGroupName(String groupName);

    PageListener getPageListener();

    void setPageListener(PageListener listener);

    void setIndex(int index, boolean animation, boolean reload);

    void setPreload(int preload);

    void setScrollEnabled(boolean scrollEnabled);

    void setDefaultIndex(int defaultIndex);

    void loadFrames(List<APIParams> frames);
}
