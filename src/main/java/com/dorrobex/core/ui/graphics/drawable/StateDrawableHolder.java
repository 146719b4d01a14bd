package com.dorrobex.core.ui.graphics.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A view background with one drawable per state (a state attribute, negated for its absence).
 */
public class StateDrawableHolder extends StateListDrawable {

    /**
     * Insertion order is the order in which states are added, and the list drawable uses the first
     * match; replacing a state keeps its place.
     */
    private final LinkedHashMap<Integer, Drawable> drawables;

    public StateDrawableHolder() {
        this(new LinkedHashMap<Integer, Drawable>());
    }

    private StateDrawableHolder(LinkedHashMap<Integer, Drawable> drawables) {
        this.drawables = drawables;
        for (Map.Entry<Integer, Drawable> entry : drawables.entrySet()) {
            addState(new int[] {entry.getKey()}, entry.getValue());
        }
    }

    /**
     * A copy of this holder with the drawable for the state replaced; this one is unchanged.
     */
    public StateDrawableHolder withState(int state, Drawable drawable) {
        // StateListDrawable can't drop a state, so a changed one means a new holder.
        LinkedHashMap<Integer, Drawable> copy = new LinkedHashMap<>(drawables);
        copy.put(state, drawable);
        return new StateDrawableHolder(copy);
    }

    public Drawable getStateDrawable(int state) {
        return drawables.get(state);
    }
}
