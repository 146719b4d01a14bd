/*
 * Turns a loader result into a Drawable for one LoadCallback. Bitmaps become BitmapImageDrawable,
 * byte arrays are first tried as AnimatedImageDrawable and then as a plain decoded bitmap, and an
 * empty result is a failure. Before invoking the callback, onSuccess and onFailure remove the
 * target from the list it shares with ImageLoader.
 */
package com.dorrobex.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.dorrobex.engine.view.graphics.drawable.AnimatedImageDrawable;
import com.dorrobex.engine.view.graphics.drawable.BitmapImageDrawable;

import java.io.IOException;
import java.util.List;

class RequestTarget implements ImageReceiver {
	private final Resources resources;
	private final List<ImageReceiver> targets;
	private final String key;
	private final ImageLoader.LoadCallback callback;
	
	RequestTarget(Resources resources,List<ImageReceiver> targets,String key,ImageLoader.LoadCallback callback){
		this.resources = resources;
		this.targets = targets;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public void onLoadEmpty() {
		onFailure(null);
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
        // The resolved URL passed in as key travels with the drawable.
        onSuccess(new BitmapImageDrawable(resources,bitmap,key));
	}

	@Override
	public void onFailure(Drawable drawable) {
		// Removal uses equals, so List.remove drops the first entry with the same callback and
		// key, which need not be this instance.
		targets.remove(this);
        callback.onFailure(drawable);
	}

	@Override
	public void onBytesLoaded(byte[] bytes) {
		 if (bytes == null) {
			 onLoadEmpty();
	     } else {
	            try {
		            onSuccess(new AnimatedImageDrawable(bytes, key));
	            } catch (IOException e) {
		            e.printStackTrace();
			        //the bytes could not be decoded: retry as a plain bitmap
			        try {
				        // decodeByteArray returns null on unreadable data, which is a failure.
				        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				        if (bitmap != null) {
					        onBitmapLoaded(bitmap);
				        } else {
					        onFailure(null);
				        }
			        } catch (Exception ex) {
				        ex.printStackTrace();
			        }
	            }
	    }
	}

	public void onSuccess(Drawable drawable) {
		targets.remove(this);
        callback.onSuccess(drawable);
	}

	@Override
	public boolean equals(Object o) {
		 if (this == o) return true;
	     if (o == null || getClass() != o.getClass()) return false;

		 RequestTarget that = (RequestTarget)o;

	     if (!callback.equals(that.callback)) return false;

	     if (!key.equals(that.key)) return false;

	     return true;
	}
	/**
	 * Built from the same two fields as equals, keeping the two consistent; a null callback or key
	 * throws NullPointerException in either.
	 */
	@Override
	public int hashCode() {
		int result = callback.hashCode();
        result = 31 * result + key.hashCode();
        return result;
	}

}
