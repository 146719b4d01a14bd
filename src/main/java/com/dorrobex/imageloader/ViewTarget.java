/*
 * Delivers load results to a view only if the view still carries this target's tag under a fixed
 * tag key, so a view rebound to a newer request ignores older results. A null tag on either side
 * counts as a match. Subclasses act through onDrawableReady and onDrawableFailed, which do nothing
 * by default.
 */
package com.dorrobex.imageloader;

import android.graphics.drawable.Drawable;
import android.support.v4.R;
import android.view.View;

public class ViewTarget<T extends View> implements ImageLoader.LoadCallback {
	private final T view;
	private final String tag;
	
	public ViewTarget(T view,String tag){
		this.view = view;
		this.tag = tag;
		bindTag();
	}
	
	private void bindTag(){
		view.setTag(R.dimen.compat_button_padding_vertical_material,tag);
	}
	
	private boolean isTagMatching(){
		Object object = view.getTag(R.dimen.compat_button_padding_vertical_material);
		return object == null || tag == null || tag.equals(object);
	}
	
	@Override
	public void onSuccess(Drawable drawable){
		if(isTagMatching()){
			onDrawableReady(view,drawable);
		}
	}
	
	protected void onDrawableReady(T view,Drawable drawable){
		
	}
	
	@Override 
	public void onFailure(Drawable drawable){
		if(isTagMatching()){
			onDrawableFailed(view,drawable);
		}
	}
	
	protected void onDrawableFailed(T view,Drawable drawable){
		
	}
}
