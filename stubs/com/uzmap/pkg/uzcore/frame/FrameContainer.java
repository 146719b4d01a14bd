package com.uzmap.pkg.uzcore.frame;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Stand-in for the app runtime's container of a frame's page (a host program, not part of this
 * library). It keeps its style, progress, bounces and open animation.
 */
public class FrameContainer extends FrameLayout {

    public String style;
    public JSONObject progress;
    public boolean bounces;
    public JSONObject openAnimation;

    public FrameContainer(Context context) {
        super(context);
    }

    public void setProgress(JSONObject progress) {
        this.progress = progress;
    }

    public void setBounces(boolean bounces) {
        this.bounces = bounces;
    }

    public void setOpenAnimation(JSONObject animation) {
        this.openAnimation = animation;
    }
}
