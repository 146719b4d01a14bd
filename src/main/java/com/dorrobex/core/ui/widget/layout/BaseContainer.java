package com.dorrobex.core.ui.widget.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrobex.core.ScopeContext;
import com.dorrobex.layout.node.LayoutInfo;

/**
 * A container of page elements; each child's LayoutInfo travels in its LayoutParams.
 */
public class BaseContainer extends FrameLayout {

    public BaseContainer(Context context) {
        super(context);
    }

    public BaseContainer(ScopeContext scope) {
        super(scope.getContext());
    }

    /**
     * A view outside a container gets a default LayoutInfo.
     */
    public static LayoutInfo getLayoutInfo(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The default is new on each call, so changes to it are lost.
        return params instanceof LayoutParams ? ((LayoutParams) params).layoutInfo : new LayoutInfo();
    }

    /**
     * A child whose content changed is laid out again.
     */
    public void onChildChanged(View child) {
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Java picks the ViewGroup.LayoutParams constructor here, so only width and height carry
        // over; layoutInfo starts fresh.
        return new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // False for other params makes addView convert them through generateLayoutParams.
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        /**
         * The child's position in the container, set while children are ordered.
         */
        public int index;

        public LayoutInfo layoutInfo = new LayoutInfo();

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
