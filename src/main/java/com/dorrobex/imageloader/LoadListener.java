/*
 * Receives a LoadResult when a load succeeds or fails.
 */
package com.dorrobex.imageloader;

import com.dorrobex.engine.base.LoadResult;

public interface LoadListener {
	void onSuccess(LoadResult result);
	void onFailure(LoadResult result);
}
