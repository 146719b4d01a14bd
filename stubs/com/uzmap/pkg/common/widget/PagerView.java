package com.uzmap.pkg.common.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the app runtime's pager (a host program, not part of this library).
 */
public class PagerView extends FrameLayout {

    public PagerView(Context context) {
        super(context);
    }

    public interface OnPageSelectedListener {

        void onPageSelected(int index);
    }
}
