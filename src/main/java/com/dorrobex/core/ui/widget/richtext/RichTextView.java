/*
 * A TextView that renders rich-text markup and tells its ContainerLayout parent about changes.
 * Only the ScopeContext constructor creates the binder that setRichText uses. requestLayout and
 * setText both call onChildChanged before laying out again.
 */
package com.dorrobex.core.ui.widget.richtext;

import android.content.Context;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.dorrobex.core.ScopeContext;
import com.dorrobex.ui.container.ContainerLayout;
import com.dorrobex.core.view.ViewInitializer;

public class RichTextView extends TextView {
    private RichTextBinder binder;

    public RichTextView(Context ctx) {
        super(ctx);
        ViewInitializer.initialize(this);
        enableNestedScrolling(true);
        // Lets the text scroll within the view's own bounds.
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public RichTextView(ScopeContext ctx) {
        this(ctx.getContext());
        binder = new RichTextBinder(ctx);
    }

    private final void enableNestedScrolling(boolean enabled) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            super.setNestedScrollingEnabled(enabled);
        }
    }

    public final void setRichText(String nodes) {
        binder.setHtml(nodes);
        binder.bind(this);
    }

    @Override
    public void requestLayout() {
        // Any non-null parent is cast to ContainerLayout, so this view must sit inside one.
        if (getParent() != null)
            ((ContainerLayout) getParent()).onChildChanged(this);
        super.requestLayout();
    }

    @Override
    public void setText(CharSequence s, BufferType type) {
        super.setText(s, type);
        if (getParent() != null)
            ((ContainerLayout) getParent()).onChildChanged(this);
        // Calls super directly, so this call does not notify the parent a second time through the
        // override above.
        super.requestLayout();
    }

    @Override
    public String toString() {
        return "[rich-text]";
    }
}
