/*
 * Connects a view's event to a page's script object. On a compound button, "change" sends the new
 * checked state; on any view, "click" sends empty params. A listener is set only when enabled is
 * true and a holder exists; otherwise the same call clears the listener, so removing one needs no
 * holder. Any other event is ignored.
 */
package com.dorrobex.core.ui.event;

import android.view.View;
import android.widget.CompoundButton;

import com.dorrobex.core.bridge.JsHolder;

/**
 * Binds a view's "change" (a compound button's checked state) or "click" to a script object, or
 * unbinds it.
 */
public final class EventBridge {

    public static void dispatch(View view, final String event, boolean enabled, final JsHolder holder) {
        // Without a holder, even an add clears the listener instead of setting one that would call
        // a null holder.
        boolean bind = enabled && holder != null;
        // "change" on a view that is not a compound button falls through to the click check and
        // does nothing.
        if ("change".equals(event) && view instanceof CompoundButton) {
            ((CompoundButton) view).setOnCheckedChangeListener(!bind ? null
                    : new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            EventParams params = new EventParams();
                            // Ticking a box sends {"checked":true}.
                            params.put("checked", checked);
                            holder.dispatchEvent(event, params);
                        }
                    });
        } else if ("click".equals(event)) {
            view.setOnClickListener(!bind ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.dispatchEvent(event, new EventParams());
                }
            });
        }
    }
}
