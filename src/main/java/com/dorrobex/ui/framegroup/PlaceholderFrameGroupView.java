/*
 * A frame group that does nothing, used by the frame-group component when the frame factory yields
 * no group, so layout and attribute code still get a real view. Every setter ignores its argument.
 * getPageListener always returns null, so a listener set on it is never kept.
 */
package com.dorrobex.ui.framegroup;

import android.content.Context;
import android.widget.FrameLayout;

import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.deepengine.apiadapt.PageListener;

import java.util.List;

public class PlaceholderFrameGroupView extends FrameLayout implements FrameGroupView {

    public PlaceholderFrameGroupView(Context context) {
        super(context);
    }

    @Override
    public void setGroupName(String groupName) {
    }

    @Override
    public PageListener getPageListener() {
        return null;
    }

    @Override
    public void setPageListener(PageListener listener) {
    }

    @Override
    public void setIndex(int index, boolean animation, boolean reload) {
    }

    @Override
    public void setPreload(int preload) {
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
    }

    @Override
    public void setDefaultIndex(int defaultIndex) {
    }

    @Override
    public void loadFrames(List<APIParams> frames) {
    }
}
