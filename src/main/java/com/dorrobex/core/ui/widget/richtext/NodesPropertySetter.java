/*
 * Copies the "nodes" value of a JSON property map into a RichTextView: set casts the view,
 * readNodes picks out the "nodes" key, and applyNodes hands the string to setRichText.
 */
package com.dorrobex.core.ui.widget.richtext;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.media.StringUtils;
import com.dorrobex.core.ui.ViewPropertySetter;

public class NodesPropertySetter extends ViewPropertySetter {
	
	public NodesPropertySetter(ScopeContext ctx) {
		super(ctx);
	}
	
	private void applyNodes(RichTextView v, JsonParams params) {
		String nodes = params.optString("nodes");
		// An empty value returns early and leaves the view's current text as it is.
		if (StringUtils.isEmpty(nodes)) {
			return;
		}
		v.setRichText(nodes);
	}
	
	public void readNodes(RichTextView v, JsonParams params) {
		for (String key : params.keys()) {
			switch (key) {
				case "nodes": {
					applyNodes(v, params);
					break;
				}
			}
		}
	}
	
	@Override
	public void set(View v, JsonParams params) {
		readNodes((RichTextView)v, params);
	}
	
}
