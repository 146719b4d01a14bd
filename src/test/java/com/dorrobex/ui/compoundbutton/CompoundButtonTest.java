/*
 * Tests the compound button component against real CheckBoxes. Attributes set through its property
 * handler change the checked state, the value tag, the colour of the checked fill and the icon for
 * each state. listen wires change and click events to the holders registered in the scope.
 * Backgrounds are StateDrawableHolders keyed by state, positive for checked and negative for
 * unchecked, and each event is recorded as a line naming its holder, event and parameters.
 */
package com.dorrobex.ui.compoundbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.R;
import android.widget.CheckBox;

import com.dorrobex.Fixtures;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.bridge.JsHolder;
import com.dorrobex.core.property.PropertyHandler;
import com.dorrobex.core.ui.event.EventParams;
import com.dorrobex.core.ui.graphics.drawable.StateDrawable;
import com.dorrobex.core.ui.graphics.drawable.StateDrawableHolder;
import com.dorrobex.core.ui.widget.selectable.SelectableView;
import com.uzmap.pkg.widget.AppBootstrap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompoundButtonTest {

    private static final int CHECKED = android.R.attr.state_checked;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private ScopeContext scope;
    private CompoundButtonComponent<CheckBox> component;
    private final List<String> events = new ArrayList<>();

    /**
     * A CheckBox that reports selection mode 1, which moves the colour to the selected state.
     */
    private static class SelectableBox extends CheckBox implements SelectableView {
        SelectableBox(Application app) {
            super(app);
        }

        @Override
        public int getSelectionMode() {
            return 1;
        }
    }

    private JsHolder holder(final String name) {
        return new JsHolder() {
            @Override
            public void dispatchEvent(String event, EventParams params) {
                events.add(name + " " + event + " " + params.stringify());
            }
        };
    }

    private static JsonParams json(String text) throws Exception {
        return new JsonParams(new JSONObject(text));
    }

    /**
     * Views made from empty params are expected to carry a StateDrawableHolder background with a
     * StateDrawable for the checked state, which is what checkedFill casts on.
     */
    private CheckBox created() {
        return (CheckBox) component.createView(new JsonParams());
    }

    private static StateDrawable checkedFill(CheckBox box) {
        return (StateDrawable) ((StateDrawableHolder) box.getBackground()).getStateDrawable(CHECKED);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(app);
        scope = Fixtures.scope(app, "file://" + folder.getRoot() + "/index.html", null);
        component = new CompoundButtonComponent<>(scope);
    }

    @Test
    public void attributesCheckTagColourAndLoadTheStateIcons() throws Exception {
        File root = folder.getRoot();
        // The icons are 10 and 20 wide, so their intrinsic widths tell which state received which.
        Fixtures.write(new File(root, "img/off.png"), Fixtures.image("png", 10, 10));
        Fixtures.write(new File(root, "img/on.png"), Fixtures.image("png", 20, 20));
        CheckBox box = created();
        StateDrawable fill = checkedFill(box);
        PropertyHandler handler = component.getProHandler(box);

        // org.json accepts the unquoted keys and single-quoted strings used here.
        handler.set(box, json("{checked:true, value:'v1', color:'#ff0000', icon:'img/off.png',"
                + " selectedIcon:'img/on.png'}"));
        assertTrue(box.isChecked());
        assertEquals(true, handler.get(box, "checked"));
        // The value is kept as the view's tag under the resource id read here.
        assertEquals("v1", box.getTag(R.dimen.notification_action_icon_size));
        assertEquals(0xffff0000, fill.getColor());
        StateDrawableHolder background = (StateDrawableHolder) box.getBackground();
        // icon goes to the unchecked key and selectedIcon to the checked key.
        assertEquals(10, background.getStateDrawable(-CHECKED).getIntrinsicWidth());
        assertEquals(20, background.getStateDrawable(CHECKED).getIntrinsicWidth());

        box.setChecked(false);
        // Setting checked:true again after the box was unchecked by hand is expected to leave it
        // unchecked, while the empty value is still stored.
        handler.set(box, json("{checked:true, value:''}"));
        assertFalse(box.isChecked());
        assertEquals("", box.getTag(R.dimen.notification_action_icon_size));
    }

    @Test
    public void colourGoesToTheSelectedStateOnlyInSelectionModeOne() throws Exception {
        StateDrawable fill = new StateDrawable();
        CheckBox box = new SelectableBox(app);
        box.setBackground(new StateDrawableHolder().withState(CHECKED, fill));
        component.getProHandler(box).set(box, json("{color:'#00ff00'}"));
        // The colour is held for the selected state: the fill reads 0 until setState gives it
        // state_selected, and then it reads 0xff00ff00.
        assertEquals(0, fill.getColor());
        fill.setState(new int[] {android.R.attr.state_selected});
        assertEquals(0xff00ff00, fill.getColor());
    }

    @Test
    public void badColourAndMissingStateDrawableAreIgnored() throws Exception {
        CheckBox box = created();
        StateDrawable fill = checkedFill(box);
        // An unparseable colour leaves the fill at 0.
        component.getProHandler(box).set(box, json("{color:'no colour'}"));
        assertEquals(0, fill.getColor());

        CheckBox plain = new CheckBox(app);
        // This background has only the unchecked key, so there is no checked drawable to colour
        // and none is created.
        plain.setBackground(new StateDrawableHolder().withState(-CHECKED, fill));
        component.getProHandler(plain).set(plain, json("{color:'#0000ff'}"));
        assertEquals(0, fill.getColor());
        assertNull(((StateDrawableHolder) plain.getBackground()).getStateDrawable(CHECKED));
    }

    @Test
    public void changeGoesToTheButtonOrItsGroupWhileListened() {
        CheckBox box = new CheckBox(app);
        CheckBox grouped = new CheckBox(app);
        CheckBox leader = new CheckBox(app);
        // A tag starting with # points at a group, so grouped's change goes to the holder
        // registered as grp, not to b2.
        grouped.setTag("#grp");
        scope.register("b1", box, holder("b1"));
        scope.register("b2", grouped, holder("b2"));
        scope.register("grp", leader, holder("grp"));

        component.listen("cb", box, "change", true);
        component.listen("cb", grouped, "change", true);
        box.toggle();
        grouped.toggle();
        // Listening is turned off for box, so its next toggle records nothing and exactly two
        // change events remain; each box started unchecked, hence checked is true in both.
        component.listen("cb", box, "change", false);
        box.toggle();
        assertEquals(Arrays.asList("b1 change {\"checked\":true}", "grp change {\"checked\":true}"), events);

        CheckBox clicked = new CheckBox(app);
        scope.register("b3", clicked, holder("b3"));
        component.listen("cb", clicked, "click", true);
        // performClick is expected to return true, and the click event, with empty parameters, is
        // the third entry recorded.
        assertSame(true, clicked.performClick());
        assertEquals("b3 click {}", events.get(2));
    }
}
