package com.dorrobex.deepengine;

/**
 * Stand-in for the deep engine's page options (an engine, not part of this library).
 */
public class Options {

    private int colorEdgeEffect;

    public void setColorEdgeEffect(int color) {
        this.colorEdgeEffect = color;
    }

    public int getColorEdgeEffect() {
        return colorEdgeEffect;
    }
}
