/*
 * Decodes base64 data URIs into images and keeps them in one bounded cache shared by all callers.
 * decodeDataUri splits the URI at its first comma and looks up the hex hash of the body. Only on a
 * miss does it decode the body, storing GIF payloads as raw bytes and everything else as a decoded
 * Bitmap. getInstance creates the shared cache, with size 20, on first use.
 */
package com.dorrobex.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class DataUriCache extends BoundedCache<String , DataUriCache.CachedImage>{
	
	/**
	 * Holds either a Bitmap or raw bytes; type decides which of asBitmap and asBytes returns the
	 * value, while the other returns null.
	 */
	public static class CachedImage{

		public int type;
		public Object value;
		
		public CachedImage(Bitmap bitmap){
			this.type = TYPE_BITMAP;
			this.value = bitmap;
		}
		public CachedImage(byte[] data){
			this.type = TYPE_DATA;
			this.value = data;
		}
		
		public Bitmap asBitmap(){
			return type == TYPE_BITMAP?(Bitmap)value:null;
		}
		public byte[] asBytes(){
			return type == TYPE_DATA?(byte[])value:null;
		}
		public int size(){
			return 1;
		}
		@Override
		public String toString() {
			return type == TYPE_BITMAP?"bitmap":"data";
		}
		
	}
	public static int TYPE_BITMAP = 0;
	public static int TYPE_DATA = 1;
	private static DataUriCache instance;
	
	private DataUriCache(int maxSize) {
		super(maxSize);
	}
	public static CachedImage decodeDataUri(String dataUri){
		if(StringUtils.isEmpty(dataUri)){
			return null;
		}
		try{
			int splitIndex = dataUri.indexOf(',');
			if(splitIndex < 0){
				return null;
			}
			String header = dataUri.substring(0, splitIndex);
			String body = dataUri.substring(splitIndex + 1).trim();
			// The key depends only on the body, so the same payload under a different header
			// returns whichever form was cached first, and a hit skips Base64 decoding.
			final String key = keyOf(body);
			CachedImage cachedImage = DataUriCache.getInstance().get(key);
			if(cachedImage != null){
				return cachedImage;
			}
			byte[] data = Base64.decode(body, Base64.DEFAULT);
			// GIF data is stored undecoded, so the caller gets it through asBytes instead of as a
			// Bitmap.
			if(isGif(header) && data != null){
				cachedImage = new CachedImage(data);
				DataUriCache.getInstance().put(key, cachedImage);
				return cachedImage;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// A failed decode is not cached and yields null; exceptions such as malformed Base64
			// are printed and also yield null.
			if(bitmap != null){
				cachedImage = new CachedImage(bitmap);
				DataUriCache.getInstance().put(key, cachedImage);
			}
			return cachedImage;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	public static DataUriCache getInstance(){
		if(instance == null){
			instance = new DataUriCache(20);
		}
		return instance;
	}
	private static String keyOf(String body){
		return StringUtils.hexHashCode(body);
	}
	/**
	 * For "data:image/gif;base64" the parts are "data:image/gif" and "base64", giving mime type
	 * "image/gif"; a header without ";" gives false.
	 */
	private static boolean isGif(String header){
		if(StringUtils.isEmpty(header)){
			return false;
		}
		String[] headers = header.split(";");
		if(headers.length < 2){
			return false;
		}
		String[] contents = headers[0].split(":");
		if(contents.length < 2){
			return false;
		}
		String mimeType = contents[1];
		return mimeType != null?mimeType.contains("gif"):false;
	}
	@Override
	protected final int sizeOf(String key, CachedImage value) {
		return value == null?0:value.size();
	}
	public final CachedImage get(String key) {
		return lookup(key);
	}
	public final void put(String key,CachedImage value){
		insert(key, value);
	}
}
