/*
 * Checks how a container lays out, enables and draws its children, and how touches fan out to
 * handlers. Each test builds its layout on a scope created in setUp after the app bootstrap has
 * run. Children are plain views with 10 by 10 layout params carrying a z-index. The order of
 * drawing is read back through the Android hook that maps drawing step to child index. Touch
 * handlers record each call in a shared list, so the list's final text shows which handlers saw
 * which events, and in what order.
 */
package com.dorrobex.ui.container;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.Fixtures;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.ui.event.TouchHandler;
import com.dorrobex.core.ui.widget.layout.BaseContainer;
import com.dorrobex.core.ui.widget.richtext.RichTextView;
import com.uzmap.pkg.widget.AppBootstrap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContainerTest {

    /**
     * Robolectric's application; the bootstrap and the scope both use it.
     */
    private Application app;
    private ScopeContext scope;
    private final List<String> touches = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(app);
        // The scope gets a null API caller, so these tests need no page behind the scope.
        scope = Fixtures.scope(app, "file:///android_asset/widget/index.html", null);
    }

    /**
     * Adds a 10 by 10 plain view with the given z-index and returns it, so a test can inspect the
     * child the container received.
     */
    private View child(ContainerLayout layout, int zIndex) {
        View view = new View(app);
        BaseContainer.LayoutParams params = new BaseContainer.LayoutParams(10, 10);
        params.layoutInfo.setZIndex(zIndex);
        layout.addView(view, params);
        return view;
    }

    /**
     * Measures the layout at an exact 100 by 100, then asks for each drawing step i which child
     * index is drawn there. With three children, {1, 2, 0} means child 1 is drawn first and child
     * 0 last.
     */
    private static int[] drawingOrder(ContainerLayout layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        int[] order = new int[layout.getChildCount()];
        for (int i = 0; i < order.length; i++) {
            order[i] = layout.getChildDrawingOrder(order.length, i);
        }
        return order;
    }

    @Test
    public void childrenDrawInZIndexOrderKeepingAddOrderForEqualOnes() {
        ContainerLayout layout = (ContainerLayout) new ContainerComponent(scope).createView(new JsonParams());
        child(layout, 2);
        child(layout, 1);
        child(layout, 1);
        // Z-indices 2, 1, 1: the two children with z 1 are drawn first, in the order they were
        // added (1, then 2), and child 0 with z 2 is drawn last, on top.
        assertArrayEquals(new int[] {1, 2, 0}, drawingOrder(layout));

        ContainerLayout plain = new ContainerLayout(scope);
        child(plain, 0);
        child(plain, 0);
        // With equal z-indices, a directly constructed layout draws in add order.
        assertArrayEquals(new int[] {0, 1}, drawingOrder(plain));
    }

    @Test
    public void addedChildrenGetIdsAndADisabledContainerDisablesThem() {
        ContainerLayout layout = new ContainerLayout(scope);
        assertNotEquals(View.NO_ID, child(layout, 0).getId());
        layout.setEnabled(false);
        // Only a child added after the container is disabled is checked; the container passes its
        // disabled state to that new child.
        assertFalse(child(layout, 0).isEnabled());
    }

    @Test
    public void richTextTellsItsContainerOfChanges() {
        final List<View> changed = new ArrayList<>();
        ContainerLayout layout = new ContainerLayout(scope) {
            @Override
            public void onChildChanged(View child) {
                changed.add(child);
            }
        };
        RichTextView text = new RichTextView(scope);
        layout.addView(text);
        // Adding the text view may itself report a change, so the list is cleared and only the
        // later setText is counted.
        changed.clear();
        text.setText("x");
        assertEquals(1, changed.size());
    }

    /**
     * Each touch appends the name, and release appends "release " plus the name. The consumes flag
     * is the handler's answer to the touch.
     */
    private TouchHandler handler(final String name, final boolean consumes) {
        return new TouchHandler() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                touches.add(name);
                return consumes;
            }

            @Override
            public void release() {
                touches.add("release " + name);
            }
        };
    }

    @Test
    public void everyTouchHandlerGetsTheTouch() {
        TouchDispatcher dispatcher = new TouchDispatcher();
        dispatcher.getHandlers().add(handler("a", true));
        dispatcher.getHandlers().add(handler("b", false));
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(dispatcher.onTouch(new View(app), down));
        dispatcher.getHandlers().remove(0);
        assertFalse(dispatcher.onTouch(new View(app), down));
        dispatcher.release();
        // Trace: the first touch reaches a then b, and the dispatcher answers true because a
        // consumed it. After a is removed, only b is touched and the answer is false. The release
        // then reaches only b, which is still in the list.
        assertEquals("[a, b, b, release b]", touches.toString());
    }
}
