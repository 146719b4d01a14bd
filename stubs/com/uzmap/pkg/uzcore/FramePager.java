package com.uzmap.pkg.uzcore;

import android.content.Context;

import com.uzmap.pkg.common.widget.PagerView;
import com.uzmap.pkg.uzcore.frame.FrameContext;
import com.uzmap.pkg.uzcore.uzmodule.params.FrameGroupParams;
import com.uzmap.pkg.uzcore.uzmodule.params.FrameParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app runtime's pager of frames (a host program, not part of this library). It
 * keeps the name, params and frames it is given, and tells its listener when a page is selected.
 */
public class FramePager extends PagerView {

    public String name;
    public boolean scrollEnabled = true;
    public boolean initialized;
    public int currentIndex = -1;
    public FrameGroupParams groupParams;
    public final List<FrameParams> frames = new ArrayList<>();
    private OnPageSelectedListener listener;

    public FramePager(Context context, FrameContext frameContext) {
        super(context);
    }

    protected boolean isEmbedded() {
        return false;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public FrameParams getFrameAt(int index) {
        return frames.get(index);
    }

    /**
     * An index outside the frames is ignored.
     */
    public void selectIndex(int index, boolean animation, boolean reload) {
        if (index < 0 || index >= frames.size()) {
            return;
        }
        currentIndex = index;
        if (listener != null) {
            listener.onPageSelected(index);
        }
    }

    public void initialize() {
        initialized = true;
    }

    public void applyName(String name) {
        this.name = name;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void applyParams(FrameGroupParams params) {
        this.groupParams = params;
    }

    public void applyFrames(FrameGroupParams params) {
        frames.clear();
        frames.addAll(params.frames);
    }
}
