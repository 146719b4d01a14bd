package com.uzmap.pkg.uzcore.uzmodule.params;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app runtime's parsed frame-group parameters (a host program, not part of this
 * library): the group's values and its frames.
 */
public class FrameGroupParams extends FrameParams {

    public boolean scrollEnabled;
    public int index;
    public int preload;
    public final List<FrameParams> frames = new ArrayList<>();

    public FrameGroupParams(JSONObject json) {
        super(json);
        scrollEnabled = json.optBoolean("scrollEnabled", true);
        index = json.optInt("index");
        preload = json.optInt("preload");
        JSONArray array = json.optJSONArray("frames");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject frame = array.optJSONObject(i);
            if (frame != null) {
                frames.add(new FrameParams(frame));
            }
        }
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        super.setBaseUrl(baseUrl);
        for (FrameParams frame : frames) {
            frame.setBaseUrl(baseUrl);
        }
    }
}
