/*
 * Applies JSON model keys to a compound button: the checked flag, a colour for the checked-state
 * drawable, icons for the unchecked and checked states, and a string value kept as a view tag.
 * setAttributes walks every key of the model and hands each to setAttribute, which routes the five
 * known keys to an apply method and ignores the rest. The colour and icon paths both read the
 * button's background as a StateDrawableHolder, so they rely on the background that the owning
 * component installs when it creates the view. Icons arrive asynchronously through the scope's
 * image loader and are swapped into the background once loaded.
 */
package com.dorrobex.ui.compoundbutton;

import android.graphics.drawable.Drawable;
import android.support.v4.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.graphics.ColorParseException;
import com.dorrobex.core.graphics.ColorUtils;
import com.dorrobex.imageloader.ImageCallback;
import com.dorrobex.imageloader.ImageLoader;
import com.dorrobex.core.ui.graphics.drawable.StateDrawable;
import com.dorrobex.core.ui.graphics.drawable.StateDrawableHolder;
import com.dorrobex.core.ui.widget.base.ViewAttributes;
import com.dorrobex.core.ui.widget.selectable.SelectableView;
import com.dorrobex.media.StringUtils;
import com.dorrobex.core.util.TypeConverter;

public class CompoundButtonAttributes<T extends CompoundButton> extends ViewAttributes<T> {

    public CompoundButtonAttributes(ScopeContext scope) {
        super(scope);
    }

    /**
     * Casts rather than checks, so a background of any other drawable type throws
     * ClassCastException. A null background returns null, which the callers treat as nothing to
     * change.
     */
    private StateDrawableHolder getStateDrawableHolder(View view) {
        return (StateDrawableHolder) view.getBackground();
    }

    /**
     * The background is reset with the holder that withState returns. With no background the
     * loaded drawable is dropped.
     */
    private void applyStateDrawable(T button, int state, Drawable drawable) {
        StateDrawableHolder background = getStateDrawableHolder(button);
        if (background != null) {
            button.setBackground(background.withState(state, drawable));
        }
    }

    /**
     * The state is an Android state attribute, negated for the off state. The callback captures
     * both button and state, so each loaded drawable lands on the state it was requested for even
     * when several loads are in flight.
     */
    private void loadStateIcon(final T button, final int state, String icon) {
        ImageLoader.RequestOptions options = ImageLoader.of(icon);
        options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getScope().getImageLoader().load(options, new ImageCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                applyStateDrawable(button, state, drawable);
            }
        });
    }

    private void applyChecked(T button, JsonParams model) {
        // The last applied value is stored in a view tag keyed by this dimen resource id, and
        // setChecked is called only when the new value differs from it, so repeated model updates
        // with the same value skip the call.
        Boolean checked = TypeConverter.toBoolean(model.getValue("checked"));
        Boolean oldChecked = (Boolean)button.getTag(R.dimen.notification_action_text_size);
        if (oldChecked != checked) {
            button.setChecked(checked);
            button.setTag(R.dimen.notification_action_text_size, checked);
        }
    }

    private void applyColor(T button, JsonParams model) {
        String color = model.optString("color");
        int parsed;
        try {
            // An unparsable colour is printed and the whole key is ignored, leaving the drawable's
            // colours as they were.
            parsed = ColorUtils.parseColor(color);
        } catch (ColorParseException e) {
            e.printStackTrace();
            return;
        }

        StateDrawableHolder background = getStateDrawableHolder(button);
        if (background == null) {
            return;
        }

        // Only the drawable registered for the checked state is recoloured. If it is absent or is
        // not a StateDrawable, nothing changes.
        Drawable drawable = background.getStateDrawable(android.R.attr.state_checked);
        if (drawable == null) {
            return;
        }

        if (!(drawable instanceof StateDrawable)) {
            return;
        }

        boolean selectable = false;
        // A SelectableView in selection mode 1 gets the colour as its selected colour. Every other
        // button, including any that is not a SelectableView, gets it as the normal colour.
        if (button instanceof SelectableView) {
            selectable = 1 == ((SelectableView) button).getSelectionMode();
        }

        StateDrawable stateDrawable = (StateDrawable) drawable;
        if (selectable) {
            stateDrawable.setSelectedColor(parsed);
        } else {
            stateDrawable.setNormalColor(parsed);
        }
    }

    private void applyIcon(T button, JsonParams model) {
        String icon = model.optString("icon");
        if (icon != null) {
            // The negated attribute registers the icon for the not-checked state, the counterpart
            // of selectedIcon.
            loadStateIcon(button, -android.R.attr.state_checked, icon);
        }
    }

    private void applySelectedIcon(T button, JsonParams model) {
        String selectedIcon = model.optString("selectedIcon");
        if (selectedIcon != null) {
            loadStateIcon(button, android.R.attr.state_checked, selectedIcon);
        }
    }

    private void applyValue(T button, JsonParams model) {
        String tag = model.optString("value");
        // Null and empty values are both stored as an empty string, so once a value key has been
        // applied this tag never holds null.
        button.setTag(R.dimen.notification_action_icon_size, StringUtils.isEmpty(tag) ? "" : tag);
    }

    /**
     * Ignores the key and always reports the checked state.
     */
    @Override
    public Object getAttribute(T button, String key) {
        return button.isChecked();
    }

    @Override
    public void setAttributes(T button, JsonParams model) {
        for (String key : model.keys()) {
            setAttribute(key, model, button);
        }
    }

    @Override
    public void setAttribute(String key, JsonParams model, T button) {
        // Unknown keys fall through the switch and are ignored. The break and the returns have the
        // same effect here, since nothing follows the switch.
        switch (key) {
            case "selectedIcon":
                applySelectedIcon(button, model);
                break;
            case "icon":
                applyIcon(button, model);
                return;
            case "color":
                applyColor(button, model);
                return;
            case "value":
                applyValue(button, model);
                return;
            case "checked":
                applyChecked(button, model);
                return;
        }
    }

}
