package com.dorrobex.layout.node;

/**
 * What the page's layout gives one element: its z-index, and whether it must be drawn in
 * software.
 */
public class LayoutInfo {

    /**
     * 0 and no software layer until set.
     */
    private int zIndex;
    private boolean softwareLayer;

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public boolean needsSoftwareLayer() {
        return softwareLayer;
    }

    public void setNeedsSoftwareLayer(boolean softwareLayer) {
        this.softwareLayer = softwareLayer;
    }
}
