/*
 * Declares the single access point a component uses to reach its host: the engine managers and
 * registries, the session and page config, the container and its views, the image loader and path
 * resolver, and the host's size, visibility and pause state. It also lets callers queue work with
 * post and postDelayed, the latter taking its delay in milliseconds.
 */
package com.dorrobex.imageloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.engine.base.Session;
import com.dorrobex.engine.base.frame.FrameInfo;
import com.dorrobex.engine.bridge.BridgeManager;
import com.dorrobex.engine.page.PageManager;
import com.dorrobex.engine.page.PageRegistry;
import com.dorrobex.engine.storage.StorageManager;
import com.dorrobex.engine.view.component.ComponentManager;

public interface ComponentProvider {
	BridgeManager getBridgeManager();
    
    FrameInfo getFrameInfo();
	
	PageConfig getPageConfig();
	
	Session getSession();
	
	boolean isReady();
	
	void reset();

	LoadListener getLoadListener();
	
	ViewGroup getContainer();
	
	View findView(String name);
	
	Context getContext();
	
	ImageLoader getImageLoader();
	
	com.dorrobex.engine.base.PathResolver getPathResolver();
	
	StorageManager getStorageManager();
	
	PageRegistry getPageRegistry();
	
	ComponentManager getComponentManager();
	
	com.dorrobex.engine.page.PageHandler getPageHandler();
	
	void post(Runnable runnable);
	
	void postDelayed(Runnable runnable, long delayMillis);

	int getHeight();

	int getWidth();
	
	boolean isVisible();

	boolean isPaused();

	PageManager getPageManager();

}
