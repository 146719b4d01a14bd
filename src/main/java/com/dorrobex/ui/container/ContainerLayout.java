/*
 * A container layout that can draw its children in z-index order instead of child order, and that
 * switches to a software layer on older platforms when a child asks for one. addView records
 * whether any child has a nonzero z-index. After each measure pass, updateChildOrder stamps every
 * child's layout params with its real index and sorts the children by z-index.
 * getChildDrawingOrder then maps each drawing slot back to that stored index. Until a nonzero
 * z-index has been seen, drawing follows plain child order.
 */
package com.dorrobex.ui.container;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.ui.widget.layout.BaseContainer;
import com.dorrobex.layout.node.LayoutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContainerLayout extends BaseContainer {

    /**
     * Stateless, so one comparator is shared by all instances.
     */
    private static final ZIndexComparator Z_COMPARATOR = new ZIndexComparator();

    /**
     * Set on the first request, on every platform version, so later children needing a software
     * layer skip the work.
     */
    private boolean layerTypeSet;

    /**
     * Only ever set to true in this class, so once a child with a nonzero z-index is added,
     * sorting stays on even after that child is removed.
     */
    private boolean zIndexEnabled;

    /**
     * Children sorted by z-index, null until the first sorted measure pass.
     */
    private List<View> childViews;

    public ContainerLayout(Context context) {
        super(context);
        init();
    }

    public ContainerLayout(ScopeContext scope) {
        super(scope);
        init();
    }

    /**
     * Example: children A, B, C with z-index 2, 0, 1 get indices 0, 1, 2 and sort to B, C, A.
     * Drawing positions 0, 1, 2 then return 1, 2, 0, so A is drawn last and sits on top.
     */
    private int getChildIndex(int drawingPosition) {
        if (childViews == null) {
            return drawingPosition;
        }
        View child = childViews.get(drawingPosition);
        LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
        return layoutParams.index;
    }

    private void init() {
        // Children may draw outside the bounds. Drawing-order overriding must be enabled, or
        // getChildDrawingOrder is never consulted.
        setClipChildren(false);
        setFocusableInTouchMode(false);
        setChildrenDrawingOrderEnabled(true);
    }

    private void setSoftwareLayer() {
        if (layerTypeSet) {
            return;
        }
        layerTypeSet = true;
        // Only below Android O is the layer switched to software. The flag is already set, so this
        // runs at most once per container.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (LAYER_TYPE_SOFTWARE != getLayerType()) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    private void updateChildOrder() {
        if (!zIndexEnabled) {
            return;
        }

        if (childViews == null) {
            childViews = new ArrayList<>();
        } else {
            // The list is reused across passes, and each pass rebuilds it from the current
            // children so adds and removes are picked up.
            childViews.clear();
        }
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            layoutParams.index = i;
            childViews.add(child);
        }
        // Collections.sort is stable, so children with equal z-index keep their child order.
        Collections.sort(childViews, Z_COMPARATOR);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children without an id get a generated one before being added.
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }

        super.addView(child, index, params);

        // A disabled container disables each enabled child it receives, and a child that is
        // already disabled stays so.
        if (child.isEnabled()) {
            child.setEnabled(isEnabled());
        }

        LayoutInfo info = getLayoutInfo(child);
        if (info.getZIndex() != 0) {
            zIndexEnabled = true;
        }
        if (info.needsSoftwareLayer()) {
            setSoftwareLayer();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        if (!zIndexEnabled) {
            return drawingPosition;
        }
        return getChildIndex(drawingPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateChildOrder();
    }

    @Override
    public String toString() {
        return "[container]";
    }

    static class ZIndexComparator implements Comparator {

        public int compareZIndex(View lhs, View rhs) {
            LayoutInfo lInfo = getLayoutInfo(lhs);
            LayoutInfo rInfo = getLayoutInfo(rhs);
            // Ascending order puts lower z-index first, and what is drawn later appears on top.
            // For values far enough apart to overflow an int, the subtraction's sign would flip.
            return lInfo.getZIndex() - rInfo.getZIndex();
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareZIndex((View) o1, (View) o2);
        }

    }
}
